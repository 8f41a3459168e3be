/*
 * Presenter for the authenticator detail screen: it loads a profile, removes an authenticator and
 * saves edits to one, reporting back through the attached AuthenticatorView. Removal and editing
 * call the server first. Only on success do they change the local copy of the authenticator list,
 * a JSON array of AuthenticatorEntity kept under the AUTH_ID_LIST preference, so a rejected
 * request never alters that cache. Both read the array with "[]" as default, so a missing key
 * behaves as an empty list.
 */
package com.mellalor.wekeyapp.feature.authenticatorinfo

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.auth.common.entity.AuthenticatorEntity
import core.app.main.api.AppService
import shared.app.main.api.AuthService
import shared.app.main.feature.authenticatorinfo.AuthenticatorView
import shared.app.main.model.AuthInfoRequest
import com.ixdefen.base.mvp.BasePresenter
import com.ixdefen.base.net.ServiceLocator
import com.ixdefen.base.util.GsonSupplier
import com.ixdefen.base.util.PreferenceHelper
import com.mellalor.common.api.ICredManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.shared.core.error.ApiException

class AuthenticatorInfoPresenter : BasePresenter<AuthenticatorView>() {
    /**
     * Both services are looked up from ServiceLocator on first use, not when the presenter is
     * built.
     */
    private val authService by lazy { ServiceLocator.get(AuthService::class.java) }
    private val appService by lazy { ServiceLocator.get(AppService::class.java) }

    fun loadProfile(authId: String) {
        request({ appService.getProfile(authId) }) { mvpView?.showProfile(it) }
    }

    /**
     * Removes the authenticator on the server, then the accounts it kept on this phone and its entry
     * in AUTH_ID_LIST; an ended session is reported as such.
     */
    fun removeAuthenticator(activity: FragmentActivity, authId: String) {
        // Loading is shown before launching and hidden in onComplete, whether the block succeeded
        // or failed.
        view?.showLoading()
        launch({
            val result = appService.removeAuthenticator(authId)
            // Throwing here sends a server failure to onError and skips every local deletion
            // below.
            if (!result.isSuccess) throw ApiException(result.message, result.code)
            withContext(Dispatchers.IO) {
                val credManager = ARouter.getInstance().build("/fido/CredManager").navigation(activity) as ICredManager
                credManager.listCredentials(authId).forEach { credManager.deleteCredential(it.id) }
            }
            val list: ArrayList<AuthenticatorEntity> = GsonSupplier.gson.fromJson(
                PreferenceHelper.getString("AUTH_ID_LIST", "[]"),
                object : TypeToken<ArrayList<AuthenticatorEntity>>() {}.type
            )
            // Every entry with this id is dropped; an id not in the list leaves it unchanged.
            list.removeAll { it.id == authId }
            PreferenceHelper.putString("AUTH_ID_LIST", GsonSupplier.gson.toJson(list))
            // If the removed authenticator was the current AUTH_ID, the first remaining one
            // becomes current, or an empty string when none is left.
            if (PreferenceHelper.getString("AUTH_ID", "") == authId) PreferenceHelper.putString("AUTH_ID", list.firstOrNull()?.id ?: "")
            mvpView?.onAuthenticatorRemoved(false)
        }, onError = {
            if (it is ApiException && it.code == 11401) mvpView?.onAuthenticatorRemoved(true) else view?.onError(it)
        }, onComplete = { view?.dismissLoading() })
    }

    fun submit(authId: String, hsm: Boolean, style: String, name: String, callback: () -> Unit) {
        request({ authService.updateAuthenticator(authId, AuthInfoRequest(hsm, name, style)) }, {
            // 同步更新本地缓存的认证器列表
            val listJSON = PreferenceHelper.getString("AUTH_ID_LIST", "[]")
            val list: ArrayList<AuthenticatorEntity> = Gson().fromJson(
                listJSON,
                object : TypeToken<ArrayList<AuthenticatorEntity>>() {}.type
            )
            // All entries with a matching id get the new style, hsm and name, and callback runs
            // only after the list is written back.
            list.forEach { item ->
                if (item.id == authId) {
                    item.style = style
                    item.hsm = hsm
                    item.name = name
                }
            }
            PreferenceHelper.putString("AUTH_ID_LIST", GsonSupplier.gson.toJson(list))
            callback()
        })
    }
}
