package com.mellalor.wekeyapp.feature.rplist

import com.alibaba.android.arouter.launcher.ARouter
import com.mellalor.common.api.ICredManager
import shared.account.data.api.AccountService
import shared.core.base.mvp.BasePresenter
import shared.core.base.network.ApiClient

class AccountListPresenter : BasePresenter<Any>() {
    /**
     * Created on first access, so the presenter can be built before ApiClient is ready, as long as
     * the service is used later.
     */
    private val accountService: AccountService by lazy {
        ApiClient.instance.create(AccountService::class.java)
    }

    // Resolved through the router by its registered path
    private val credManager: ICredManager by lazy {
        // The cast throws if the path resolves to nothing or to a different type.
        ARouter.getInstance().build("/fido/CredManager").navigation() as ICredManager
    }

    var query = ""
    var filterText = ""
}
