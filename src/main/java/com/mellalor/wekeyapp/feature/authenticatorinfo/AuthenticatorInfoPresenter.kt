package com.mellalor.wekeyapp.feature.authenticatorinfo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import shared.app.common.model.AuthenticatorEntity
import shared.app.main.api.AuthService
import shared.app.main.feature.authenticatorinfo.AuthenticatorView
import shared.app.main.model.AuthInfoRequest
import shared.base.core.mvp.BasePresenter
import shared.base.core.net.ServiceLocator
import com.ixdefen.base.util.PreferenceHelper

class AuthenticatorInfoPresenter : BasePresenter<AuthenticatorView>() {
    private val authService by lazy { ServiceLocator.get(AuthService::class.java) }

    fun submit(authId: String, hsm: Boolean, style: String, name: String, callback: () -> Unit) {
        request({ authService.updateAuthenticator(authId, AuthInfoRequest(hsm, name, style)) }, {
            // 同步更新本地缓存的认证器列表
            val listJSON = PreferenceHelper.getString("AUTH_ID_LIST", "[]")
            // The stored list is read with its element type kept, so each entry can be changed and
            // written back; with nothing stored, the "[]" default yields an empty list and nothing
            // changes.
            val list: ArrayList<AuthenticatorEntity> = Gson().fromJson(
                listJSON,
                object : TypeToken<ArrayList<AuthenticatorEntity>>() {}.type
            )
            // Only entries whose id equals authId are updated; an id absent from the cache leaves
            // the list as it was.
            list.forEach { item ->
                if (item.id == authId) {
                    item.style = style
                    item.hsm = hsm
                    item.name = name
                }
            }
            // The whole list is written back under the same key, so entries for other
            // authenticators are kept.
            PreferenceHelper.storage.put("AUTH_ID_LIST", PreferenceHelper.gson.toJson(list))
            callback()
        })
    }
}
