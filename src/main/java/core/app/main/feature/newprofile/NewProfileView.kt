/*
 * Declares the one callback that create calls after saving the new profile.
 */
package core.app.main.feature.newprofile

import com.ixdefen.base.mvp.BaseView

/** The new-profile screen as its requests see it. */
interface NewProfileView : BaseView {
    fun navigateToHome()
}
