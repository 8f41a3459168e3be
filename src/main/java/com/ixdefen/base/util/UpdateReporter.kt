package com.ixdefen.base.util

import android.content.Intent
import android.os.Build
import com.mellalor.common.dialog.DialogHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * The app's version, and the check against the server's latest release: a newer one is offered for
 * download (UpdateService).
 */
object UpdateReporter {
    private val client by lazy { OkHttpClient() }

    @Suppress("DEPRECATION")
    private fun packageInfo() = Base64Codec.appContext().let {
        it.packageManager.getPackageInfo(it.packageName, 0)
    }

    fun getVersionName(): String = packageInfo().versionName ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(): Long =
        if (Build.VERSION.SDK_INT >= 28) packageInfo().longVersionCode else packageInfo().versionCode.toLong()

    /** Asks the server for the latest version ({versionCode, versionName, downloadUrl}). */
    @JvmStatic
    fun check(request: Request) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.log("UpdateReporter", "version check failed: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { if (it.isSuccessful) it.body?.string() else null } ?: return
                val json = JSONObject(body)
                if (json.optLong("versionCode") <= getVersionCode()) return
                val url = json.optString("downloadUrl")
                Base64Codec.mainHandler().post {
                    val activity = ActivityTracker.INSTANCE.topActivity() ?: return@post
                    DialogHelper.showDialog(activity, "发现新版本 ${json.optString("versionName")}，是否更新？") {
                        activity.startService(
                            Intent().setClassName(activity, "com.ixdefen.base.uitls.UpdateService")
                                .putExtra("downloadUrl", url)
                        )
                    }
                }
            }
        })
    }
}
