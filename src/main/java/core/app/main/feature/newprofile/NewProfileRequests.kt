/*
 * Creates a profile on the server through two request classes, one for a profile of the user's own
 * and one under an invite's licence; both use create. create shows loading, posts the request,
 * saves the result locally and opens home. Any failure throws, and the matching error handler
 * hides loading and reports the error.
 */
package core.app.main.feature.newprofile

import app.base.core.net.ApiResult
import com.ixdefen.base.util.GsonSupplier
import com.ixdefen.base.util.PreferenceHelper
import com.mellalor.wekeyapp.feature.newprofile.NewProfilePresenter
import com.mellalor.wekeyapp.model.ProfileItem
import core.app.main.api.AppService
import kotlinx.coroutines.CoroutineScope
import lib.shared.core.error.ApiException
import kotlin.coroutines.Continuation

// The new-profile screen's requests. The Continuation argument the screen passes (null) is the one
// a suspend lambda's constructor takes; these need none.

/** Creates a profile of the user's own, then shows it on home. */
class NewProfileCreateRequest(
    private val name: String, private val style: String, private val presenter: NewProfilePresenter, completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        create(presenter, AppService.ProfileRequest(name, style, null, false))
}

/** Creates the profile under an invite's licence, in the storage it picked. */
class NewProfileUpdateRequest(
    private val licenseId: String, private val hsm: Boolean, private val name: String, private val style: String,
    private val presenter: NewProfilePresenter, completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        create(presenter, AppService.ProfileRequest(name, style, licenseId, hsm))
}

/** The new profile joins the shown ones (AUTH_ID_LIST) and becomes the current one (AUTH_ID). */
private suspend fun create(presenter: NewProfilePresenter, request: AppService.ProfileRequest) {
    presenter.view?.showLoading()
    val result: ApiResult<ProfileItem> = NewProfilePresenter.getService(presenter).createProfile(request)
    // Loading is hidden before the result check, so a server-side failure also clears it. If the
    // call itself throws, this line is skipped, which is why both error handlers hide loading too.
    presenter.view?.dismissLoading()
    val profile = result.data
    if (!result.isSuccess || profile == null) throw ApiException(result.message, result.code)
    val shown = GsonSupplier.gson.fromJson(PreferenceHelper.getString("AUTH_ID_LIST", "[]"), Array<ProfileItem>::class.java)
    // Appends the new profile last. With nothing stored yet, the "[]" default gives an empty array
    // and the list becomes [new]; stored [A] becomes [A, new].
    PreferenceHelper.putString("AUTH_ID_LIST", GsonSupplier.gson.toJson(shown.toList() + profile))
    // Both keys are written only after the server succeeded, so a failed creation leaves them as
    // they were.
    PreferenceHelper.putString("AUTH_ID", profile.id)
    presenter.mvpView?.navigateToHome()
}

class NewProfileCreateErrorHandler(private val presenter: NewProfilePresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view?.dismissLoading()
        presenter.view?.onError(e)
    }
}

class NewProfileUpdateErrorHandler(private val presenter: NewProfilePresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view?.dismissLoading()
        presenter.view?.onError(e)
    }
}
