/*
 * Reads the installed version from the package manager and checks a server reply against it. check
 * enqueues the request on a lazily built OkHttp client and parses data on OkHttp's thread. It then
 * moves to the main thread to compare versions and, for a newer one, shows a dialog on the top
 * activity whose confirm starts a service carrying downloadUrl. Failures are only logged.
 */
package com.ixdefen.base.util

import android.content.Intent
import com.mellalor.common.dialog.DialogHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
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

    /** Whether dotted version [latest] is above [current] ("1.10.0" > "1.9.2"). */
    fun isNewer(latest: String, current: String): Boolean {
        // Parts that are not numbers count as 0, and a shorter version is padded with 0s. For
        // example, "1.2" against "1.2.0" compares 1=1, 2=2, 0=0 and returns false. "1.10.0"
        // against "1.9.2" stops at 10−9=1 and returns true.
        val a = latest.split('.').map { it.toIntOrNull() ?: 0 }
        val b = current.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    /** Asks the server for the latest version (data: {versionName, minVersionName, downloadUrl}). */
    @JvmStatic
    fun check(request: Request) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.log("UpdateReporter", "version check failed: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                // A failed status or a missing body ends the check. use closes the response either
                // way.
                val body = response.use { if (it.isSuccessful) it.body?.string() else null } ?: return
                val json = try {
                    // optJSONObject gives null when data is absent or is not an object, and
                    // malformed JSON throws into the catch. Either case ends the check.
                    JSONObject(body).optJSONObject("data")
                } catch (e: JSONException) {
                    AppLogger.log("UpdateReporter", "version check failed: $e")
                    null
                } ?: return
                val url = json.optString("downloadUrl")
                Base64Codec.mainHandler().post {
                    if (!isNewer(json.optString("versionName"), getVersionName())) return@post
                    val activity = ActivityTracker.topActivity() ?: return@post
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
