/*
 * The presenter pushes profile data in and reports removal, passing whether the session expired so
 * the screen can pick its next step.
 */
package shared.app.main.feature.authenticatorinfo

import com.ixdefen.base.mvp.BaseView
import com.mellalor.wekeyapp.model.ProfileItem

/** The authenticator info screen as its presenter sees it. */
interface AuthenticatorView : BaseView {
    fun showProfile(profile: ProfileItem)

    /** The authenticator is gone; [isSessionExpire]: the session ended first, so sign in again. */
    fun onAuthenticatorRemoved(isSessionExpire: Boolean)
}
