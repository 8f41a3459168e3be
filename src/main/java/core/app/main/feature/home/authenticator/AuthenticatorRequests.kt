/*
 * Holds the home pager's server refresh as a suspend lambda class, and a handler that passes any
 * failure to the view.
 */
package core.app.main.feature.home.authenticator

import app.auth.common.entity.AuthenticatorEntity
import com.google.gson.reflect.TypeToken
import com.ixdefen.base.net.ServiceLocator
import com.ixdefen.base.util.GsonSupplier
import com.ixdefen.base.util.PreferenceHelper
import com.mellalor.wekeyapp.feature.home.authenticator.AuthenticatorPresenter
import core.app.main.api.AppService
import kotlinx.coroutines.CoroutineScope
import lib.shared.core.error.ApiException
import kotlin.coroutines.Continuation

/**
 * Subclassing TypeToken keeps the generic List<AuthenticatorEntity> type at run time, which Gson
 * needs to decode the stored list.
 */
class AuthenticatorListTypeToken : TypeToken<List<AuthenticatorEntity>>()

/**
 * Refreshes the shown authenticators (AUTH_ID_LIST) from the server: names, skins and storage
 * change there; one removed there leaves the list. The Continuation argument (null) is the one a
 * suspend lambda's constructor takes.
 */
class AuthenticatorLoadRequest(private val presenter: AuthenticatorPresenter, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (presenter.serviceHolder.value as AppService).getAuthenticators()
        val all = result.data
        // A failed call or missing data throws here, before anything is written, so the stored
        // list stays unchanged.
        if (!result.isSuccess || all == null) throw ApiException(result.message, result.code)
        val shown: List<AuthenticatorEntity> =
            GsonSupplier.gson.fromJson(PreferenceHelper.getString("AUTH_ID_LIST", "[]"), AuthenticatorListTypeToken().type)
        // Keeps the stored order and takes each entry fresh from the server. Ids the server lacks
        // drop out, and new server entries are not added. Example: stored [A, B] and server [B, C]
        // give [B].
        val list = shown.mapNotNull { old -> all.firstOrNull { it.id == old.id } }
        PreferenceHelper.putString("AUTH_ID_LIST", GsonSupplier.gson.toJson(list))
        presenter.mvpView?.refresh()
    }
}

class AuthenticatorErrorHandler(private val presenter: AuthenticatorPresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view?.onError(e)
    }
}
