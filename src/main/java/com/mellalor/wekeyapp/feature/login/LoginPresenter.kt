/*
 * Backs the login screen: apiService is fetched lazily from ServiceLocator on first use, and
 * LoginActivity calls login and sendCode on it inside request.
 */
package com.mellalor.wekeyapp.feature.login

import com.alibaba.android.arouter.launcher.ARouter
import com.ixdefen.base.mvp.BasePresenter
import com.ixdefen.base.net.ServiceLocator
import com.mellalor.common.api.IPush
import com.mellalor.wekeyapp.api.ApiService

class LoginPresenter : BasePresenter<LoginView>() {

    val apiService by lazy { ServiceLocator.get(ApiService::class.java) }

    val pushService by lazy {
        ARouter.getInstance()
            .build("/push/PushProvider")
            .navigation() as IPush
    }
}
