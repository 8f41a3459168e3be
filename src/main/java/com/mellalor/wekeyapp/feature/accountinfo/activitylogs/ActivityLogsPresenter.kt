package com.mellalor.wekeyapp.feature.accountinfo.activitylogs

import com.alibaba.android.arouter.launcher.ARouter
import com.base.core.mvp.BasePresenter
import com.base.core.net.ServiceManager
import com.mellalor.common.api.IDeviceManager
import com.mellalor.wekeyapp.api.ActivityLogApi

class ActivityLogsPresenter : BasePresenter<Any>() {
    private val deviceManagerLazy = lazy { ARouter.getInstance().build("/ms/DeviceManager").navigation() as IDeviceManager }
    val activityLogApiLazy = lazy { ServiceManager.create(ActivityLogApi::class.java) }

    val deviceManager by deviceManagerLazy
    val activityLogApi by activityLogApiLazy

    /**
     * Empty string is the initial page token.
     */
    var pageToken = ""
}
