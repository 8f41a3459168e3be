/*
 * Declares the one callback that the refresh request calls after saving the new list.
 */
package core.app.main.feature.home.authenticator

import com.ixdefen.base.mvp.BaseView

/** The authenticator pager as its presenter's requests see it. */
interface AuthenticatorView : BaseView {
    fun refresh()
}
