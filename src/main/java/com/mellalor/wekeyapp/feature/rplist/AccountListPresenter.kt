package com.mellalor.wekeyapp.feature.rplist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.alibaba.android.arouter.launcher.ARouter
import com.mellalor.common.api.ICredManager
import com.mellalor.wekeyapp.bean.RPInfo
import shared.account.data.api.AccountService
import com.ixdefen.base.mvp.BasePresenter
import com.ixdefen.base.net.ServiceLocator

class AccountListPresenter : BasePresenter<Any>() {
    /**
     * Created on first access, so the presenter can be built before ApiClient is ready, as long as
     * the service is used later.
     */
    val accountService: AccountService by lazy {
        ServiceLocator.get(AccountService::class.java)
    }

    // Resolved through the router by its registered path
    private val credManager: ICredManager by lazy {
        // The cast throws if the path resolves to nothing or to a different type.
        ARouter.getInstance().build("/fido/CredManager").navigation() as ICredManager
    }

    @JvmField
    var query = ""
    @JvmField
    var filterText = ""

    /** True while the first page of the list came back empty. */
    val emptyState = MutableLiveData<Boolean>()

    /** The accounts a page at a time, as [request] fetches them; a new list on each refresh. */
    fun load(request: AccountRefreshRequest): LiveData<PagedList<RPInfo>> =
        LivePagedListBuilder({ request }, AccountRefreshRequest.PAGE).build()
}
