/*
 * A launch screen that waits one second and then opens the login screen or the main screen,
 * depending on whether a non-blank auth id is stored. `initView` and `onNewIntent` parse a push
 * message from the intent into `fidoPayload`. The delayed runnable later reads it, so parsing must
 * happen before that second ends. An invite link, if present, is forwarded alongside. Once the
 * target screen arrives, a version check starts and this activity finishes; `onDestroy` cancels
 * the runnable if it has not run yet.
 */
package com.mellalor.fidotrustasia

import android.content.Intent
import android.net.Uri
import support.ui.ByteEncoder
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.base.core.ApiConfig
import com.ixdefen.base.mvp.BaseView
import com.ixdefen.base.util.AppLogger
import com.ixdefen.base.util.Base64Codec
import com.ixdefen.base.util.PreferenceHelper
import com.ixdefen.base.util.UpdateReporter
import com.ixdefen.base.base.BaseActivity
import com.mellalor.common.api.IPush
import com.mellalor.common.data.model.RequestEvent
import com.mellalor.fidotrustasia.databinding.ActivityLauncherBinding
import okhttp3.Request
import org.json.JSONObject
import java.io.Serializable

class LauncherActivity : BaseActivity<LauncherPresenter, ActivityLauncherBinding>(), BaseView {
    /**
     * Resolved through the router on first access, which happens only when the stored auth id is
     * non-blank.
     */
    private val pushProvider by lazy { ARouter.getInstance().build("/push/PushProvider").navigation() as IPush }
    /**
     * The runnable is held in a lazy so that `initData` posts and `onDestroy` removes the very
     * same instance; `removeCallbacks` only matches that object.
     */
    private val navigationTaskLazy = lazy {
        Runnable {
            // A missing id reads as the empty default and so routes to login.
            val authId = PreferenceHelper.getString("AUTH_ID", "")
            val route = if (authId.isBlank()) {
                "/wekeyapp/LoginActivity"
            } else {
                "/wekeyapp/MainActivity"
            }
            if (authId.isNotBlank()) {
                pushProvider.initPush(applicationContext, false)
            }
            // Both extras may be null: `fidoPayload` when no push message was parsed, and the
            // invite Uri when the link host does not match.
            ARouter.getInstance().build(route)
                .withSerializable("KEY_FIDO_PAYLOAD", fidoPayload)
                .withParcelable("KEY_INVITE_PAYLOAD", getInviteUri())
                .navigation(this, object : NavCallback() {
                    // Finishing only on arrival keeps this screen up until the target exists and
                    // leaves it out of the back stack afterwards.
                    override fun onArrival(postcard: Postcard?) {
                        checkVersion()
                        finish()
                    }
                })
        }
    }
    private val navigationTask by navigationTaskLazy

    var fidoPayload: Serializable? = null

    private fun checkVersion() {
        val url = ApiConfig.baseUrl + "/ta-app/versions/android"
        val request = Request.Builder()
            .url(url)
            .method("GET", null)
            .build()
        UpdateReporter.check(request)
    }

    /**
     * Returns the activity's intent data only when its host equals the invite host; no data or any
     * other host gives null.
     */
    private fun getInviteUri(): Uri? {
        val maybeInviteReq = intent?.data ?: return null
        if ("invite.app.example" != maybeInviteReq.host) return null
        return maybeInviteReq
    }

    /**
     * The invite check reads the activity's current intent, not the argument, so an invite launch
     * skips all push parsing.
     */
    private fun parseMessageIntent(intent: Intent?) {
        if (getInviteUri() != null) {
            return
        }
        if (intent == null) return
        // Push messages arrive either as an extra or as the intent data
        var messageStr = intent.getStringExtra("JMessageExtra") ?: intent.data?.toString() ?: return
        // For example, `{"msg_id":"42","n_extras":{"k":"v"}}` yields `RequestEvent("42",
        // "{"k":"v"}")`; a missing `msg_id` gives an empty id, and non-JSON text lands in the
        // catch.
        try {
            val messageJson = JSONObject(messageStr)
            AppLogger.log("TAG", messageJson.toString())
            val msgId = messageJson.optString("msg_id")
            // Without `n_extras` nothing is stored, even when `msg_id` is present.
            val extras = messageJson.optJSONObject("n_extras") ?: return
            messageStr = extras.toString()
            fidoPayload = RequestEvent(msgId, messageStr)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun initData() {
        // Navigation waits 1000 ms on the main thread.
        Base64Codec.mainHandler().postDelayed(navigationTask, 1000)
    }

    override fun initView() {
        parseMessageIntent(intent)
        ByteEncoder.setLightMode(this, true)
        ByteEncoder.setStatusBarColor(this, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a still-pending navigation from running against a destroyed activity.
        Base64Codec.mainHandler().removeCallbacks(navigationTask)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseMessageIntent(intent)
    }
}
