/*
 * Lets the presenter's requests report a logout, a rejected invite and the licences to offer.
 */
package shared.app.main.feature.home

import com.ixdefen.base.mvp.BaseView
import shared.app.main.model.LicenseInfo

/** The home screen as its presenter's requests see it. */
interface HomeView : BaseView {
    fun onLogout()

    fun onInviteRejected()

    fun showProfiles(list: List<LicenseInfo>)
}
