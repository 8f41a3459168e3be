/*
 * Packs the home screen's calls as function objects: each suspend class runs one HomePresenter
 * service request, and the paired plain class handles its result. In the invite flow, AcceptInvite
 * sends the code, InviteSuccess shows the licence, SelectProfile fetches its profiles, and
 * SelectProfileResult stores them and restarts home. Logout clears the session before the screen
 * hears of it.
 */
package shared.app.main.feature.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.base.core.net.ApiResult
import com.alibaba.android.arouter.launcher.ARouter
import com.ixdefen.base.util.GsonSupplier
import com.ixdefen.base.util.PreferenceHelper
import com.ixdefen.base.util.SessionManager
import com.mellalor.wekeyapp.feature.home.HomePresenter
import com.mellalor.wekeyapp.model.ProfileItem
import shared.app.main.model.LicenseInfo
import kotlin.coroutines.Continuation

// The home screen's server requests and what follows them. The Continuation argument the screen
// passes (null) is the one a suspend lambda's constructor takes; these need none.

/** Accepts the invite link of the screen's current intent (its "code" query parameter). */
class AcceptInvite(private val presenter: HomePresenter, completion: Continuation<*>?) : suspend () -> ApiResult<LicenseInfo> {
    override suspend fun invoke(): ApiResult<LicenseInfo> {
        // Assumes the presenter's view is an Activity; a missing payload or code sends an empty
        // code.
        val invite = (presenter.view as Activity).intent.getParcelableExtra<Uri>("KEY_INVITE_PAYLOAD")
        return HomePresenter.getService(presenter).acceptInvite(invite?.getQueryParameter("code") ?: "")
    }
}

/** Offers the accepted licence: join with an existing profile or make a new one. */
class InviteSuccess(private val presenter: HomePresenter) : (LicenseInfo) -> Unit {
    override fun invoke(licence: LicenseInfo) {
        presenter.mvpView?.showProfiles(listOf(licence))
    }
}

class Logout(private val presenter: HomePresenter, completion: Continuation<*>?) : suspend () -> ApiResult<Any?> {
    override suspend fun invoke(): ApiResult<Any?> = HomePresenter.getService(presenter).logout()
}

class LogoutResult(private val presenter: HomePresenter) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // The result is ignored; the session is cleared before onLogout, so the screen sees a
        // signed-out state.
        SessionManager.clear()
        presenter.mvpView?.onLogout()
    }
}

/** Takes the user's profiles under a licence. */
class SelectProfile(private val presenter: HomePresenter, private val licenseId: String, completion: Continuation<*>?) :
    suspend () -> ApiResult<ArrayList<ProfileItem>> {
    override suspend fun invoke(): ApiResult<ArrayList<ProfileItem>> = HomePresenter.getService(presenter).selectProfile(licenseId)
}

/** Adds the licence's profiles to the shown ones (AUTH_ID_LIST) and shows home again. */
class SelectProfileResult(private val presenter: HomePresenter) : (ArrayList<ProfileItem>) -> Unit {
    override fun invoke(profiles: ArrayList<ProfileItem>) {
        // An empty list changes nothing and leaves the screen open.
        if (profiles.isEmpty()) return
        // The stored list defaults to "[]", so a first run merges into an empty list.
        val shown = GsonSupplier.gson.fromJson(PreferenceHelper.getString("AUTH_ID_LIST", "[]"), Array<ProfileItem>::class.java)
        // Stored profiles whose id reappears are replaced, and the new ones go last: stored [A, B]
        // with new [B2, C], where B2 has B's id, gives [A, B2, C].
        val list = shown.filter { old -> profiles.none { it.id == old.id } } + profiles
        PreferenceHelper.putString("AUTH_ID_LIST", GsonSupplier.gson.toJson(list))
        // The first new profile becomes the current one.
        PreferenceHelper.putString("AUTH_ID", profiles[0].id)
        (presenter.view as Activity).finish()
        ARouter.getInstance().build("/wekeyapp/MainActivity").navigation()
    }
}

/** Opens the system's security settings, where a lock screen is set. */
class SecurityPromptAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
    }
}
