package com.mellalor.wekeyapp.feature.accountinfo.activitylogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.alibaba.android.arouter.launcher.ARouter
import com.ixdefen.base.mvp.BasePresenter
import com.ixdefen.base.net.ServiceLocator
import com.mellalor.common.api.IDeviceManager
import com.mellalor.wekeyapp.api.ActivityLogApi

class ActivityLogsPresenter : BasePresenter<Any>() {
    private val deviceManagerLazy = lazy { ARouter.getInstance().build("/ms/DeviceManager").navigation() as IDeviceManager }
    val activityLogApiLazy = lazy { ServiceLocator.get(ActivityLogApi::class.java) }

    val deviceManager by deviceManagerLazy
    val activityLogApi by activityLogApiLazy

    /**
     * Empty string is the initial page token.
     */
    var pageToken = ""

    /** The authenticator whose logs are listed. */
    @JvmField
    var authId = ""

    /** True while the first page came back empty. */
    val emptyLiveData = MutableLiveData<Boolean>()

    /** The logs a page at a time, as [loader] fetches them; a new list on each call. */
    fun loadPaged(loader: ActivityLogsLoader): LiveData<PagedList<ActivityLogApi.Log>> =
        LivePagedListBuilder({ loader }, 10).build()
}
