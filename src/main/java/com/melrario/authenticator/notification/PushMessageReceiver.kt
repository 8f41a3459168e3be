/*
 * Receives callbacks from the JPush SDK and turns push traffic into backend registration, in-app
 * events or system notifications. When a registration id arrives it is compared with the stored
 * notify id. It is then either registered through InitPushTokenService, whose InitPushCallback
 * saves the returned notify id, or refreshed through UpdatePushTokenService. Custom messages and
 * arrived notifications take the same route. Each first requires a stored auth token, then parses
 * JSON extras, checks channel_id for three special channels, otherwise branches on the enrollment
 * type and hands the fields to BtInfoStore. App.isForegrounded picks between CtapCommandNotifier
 * events and a system notification, and the remaining overrides only log.
 */
package com.melrario.authenticator.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat

import preferences.AppPreferences

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import com.melrario.authenticator.domain.gate.notifyservice.InitNewPushNotificationResponseModel
import com.melrario.authenticator.domain.gate.notifyservice.UpdatePushNotificationTokenResponseModel
import com.melrario.authenticator.presentation.main.MainActivity
import com.melrario.authenticator.presentation.splash.SplashActivity

import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel

import notification.NotificationAction
import notification.NotificationBuilder
import notification.NotificationPriority
import push.PushProvider
import notification.PushState

import app.notifyid.InitPushTokenCallback
import app.notifyid.InitPushTokenService
import app.notifyid.UpdatePushTokenCallback
import app.notifyid.UpdatePushTokenService

import app.credential2.SecurityKeyTokenCallback
import app.credential2.SecurityKeyTokenRequest

import app.update.CtapCommandNotifier
import org.json.JSONObject as JsonObject
import token.AuthTokenStore
import auth.enrollment.BtInfoStore
import auth.enrollment.EnrollmentMode

/**
 * Every callback receives a nullable context and payload. State shared between callbacks lives
 * outside this class, in AppPreferences, PushState, AuthTokenStore and the notifier and store
 * singletons.
 */
class PushMessageReceiver : JPushMessageReceiver() {

    private val TAG = PushMessageReceiver::class.java.simpleName

    /**
     * A null or empty registration id gets only the log line and the broadcast. A non-empty one
     * marks registration as available and is synced with the backend notify id.
     */
    override fun onRegister(context: Context?, registrationId: String?) {
        AppLogger.logMessage(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED,
            "$TAG: onRegister: registrationId: $registrationId"
        )
        // The broadcast goes out before the id is checked, so listeners receive it even when the
        // id is null or empty. It carries no extras.
        val intent = Intent("com.jalderio.demo.register")
        context?.sendBroadcast(intent)
        registrationId?.let {
            if (it.isNotEmpty()) {
                // Set before any backend call starts, so observers see registration as available
                // even if the init or update request later fails.
                PushState.registrationAvailable().setValue(true)

                // Update notify id if need; without a stored one the token is registered for one
                if (AppPreferences.getNotifyId(context!!) != null) {
                    // This is a substring test, not equality. The update is skipped whenever the
                    // registration id appears anywhere inside the stored notify id.
                    if (!AppPreferences.getNotifyId(context).contains(it)) {
                        updateNotifyId(it)
                    }
                } else {
                    // Once InitPushCallback saves a notify id, later onRegister calls take the
                    // update branch instead.
                    initNotifyId(it)
                }
            }
        }
    }

    /**
     * Title and body come from the CustomMessage fields, while every routing field is read from
     * its extra JSON string.
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        AppLogger.logMessage(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED,
            "$TAG: onMessage: customMessage: $customMessage isAppForegrounded: ${App.isForegrounded}"
        )

        // If current application has token, then app will show push message, otherwise abort.
        val token = AuthTokenStore().token ?: run {
            AppLogger.logMessage(
                LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED,
                "$TAG: onMessage: token null. abort."
            )
            // The message is dropped here and is not kept for a later time when a token exists.
            return
        }

        try {
            // A null message, or an extra that is not a JSON object, throws here and ends in the
            // catch below, so nothing is shown.
            val json = JsonObject(customMessage!!.extra)
            // A missing or unrecognised channel_id matches none of these branches and falls
            // through to the enrollment-type switch.
            when (json.optString("channel_id")) {
                "ATTENTION" -> {
                    createNotificationForAttention(customMessage.title, customMessage.message)
                    // Channel messages return early and never reach BtInfoStore.process, which is
                    // kept only for the enrollment-type path.
                    return
                }
                "UPDATE_WORKSPACE" -> {
                    // Nothing is shown until the security key token fetch inside updateWorkspace
                    // succeeds.
                    updateWorkspace(customMessage.title, customMessage.message)
                    return
                }
                "FIDONOTIF_REMOTE_OBR" -> {
                    // In the foreground the in-app notifier replaces the system notification, so
                    // the user sees no status-bar entry.
                    if (App.isForegrounded) {
                        val notifier = CtapCommandNotifier.getInstance()
                        notifier.post(
                            customMessage.title,
                            customMessage.message,
                            CtapCommandNotifier.NotificationEvent.REMOTE_OBR
                        )
                        // Each foreground branch calls dispatch after post. The CTAP_COMMAND
                        // branch below posts without calling dispatch.
                        notifier.dispatch()
                    } else {
                        createNotificationForOBR(customMessage.title, customMessage.message)
                    }
                    return
                }

            }
            // Reached only when channel_id matched none of the three channels. Any fromValue
            // result other than LOCAL_OBR, whatever the type string was, posts a CTAP_COMMAND
            // event.
            when (EnrollmentMode.fromValue(json.optString("type"))) {
                EnrollmentMode.LOCAL_OBR -> {
                    if (App.isForegrounded) {
                        val notifier = CtapCommandNotifier.getInstance()
                        notifier.post(
                            customMessage.title,
                            customMessage.message,
                            CtapCommandNotifier.NotificationEvent.LOCAL_OBR_STARTED
                        )
                        notifier.dispatch()
                    } else {
                        // In the background a local OBR uses the registration channel and the
                        // shared OBR notification id, with no tap action set.
                        createNotificationForLocalOBR(customMessage.title, customMessage.message)
                    }
                }
                else -> {
                    CtapCommandNotifier.getInstance().post(
                        customMessage.title, customMessage.message, CtapCommandNotifier.NotificationEvent.CTAP_COMMAND
                    )
                }
            }

            // Runs for every message that reaches the type switch, after the notifier or
            // notification step. All nine fields are passed as strings, and missing keys are not
            // rejected here.
            BtInfoStore.getInstance().process(
                json.optString("msgRequest"),
                json.optString("id"),
                json.optString("ip"),
                json.optString("location"),
                json.optString("msgTimestamp"),
                json.optString("appId"),
                json.optString("requestId"),
                json.optString("BTInfo"),
                json.optString("type")
            )
        } catch (e: Exception) {
            // Any exception from parsing, building notifications or the calls above is logged with
            // its stack trace. The message is then dropped, and nothing is rethrown to the SDK.
            AppLogger.logErrorMessage(LogLevel.ERROR, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED, e.stackTraceToString())
        }
    }

    /**
     * Applies the same routing as onMessage to notifications the SDK delivers. The SDK's own
     * notification is cancelled first, and title and message are read from the extras JSON rather
     * than from the message object.
     */
    override fun onNotifyMessageArrived(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        AppLogger.logMessage(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED,
            "$TAG: onNotifyMessageArrived: notificationMessage: $notificationMessage " +
                "isAppForegrounded: ${App.isForegrounded}"
        )
        // This runs before the token check, so without an auth token the SDK notification
        // disappears and nothing replaces it.
        notificationMessage?.let { NotificationBuilder.cancelNotification(App.appContext, it.notificationId) }

        // If current application has token, then app will show push message, otherwise abort.
        val token = AuthTokenStore().token ?: run {
            AppLogger.logMessage(
                LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED,
                "$TAG: onMessage: token null. abort."
            )
            return
        }

        try {
            // A null message or null extras leaves json null, and the json!! below then throws
            // into the catch.
            val json = notificationMessage
                ?.notificationExtras?.let { JsonObject(it) }
            when (json!!.optString("channel_id")) {
                "ATTENTION" -> {
                    // Missing title or message keys are not rejected. The notification is built
                    // with whatever optString returns.
                    createNotificationForAttention(json.optString("title"), json.optString("message"))
                    return
                }
                "UPDATE_WORKSPACE" -> {
                    updateWorkspace(json.optString("title"), json.optString("message"))
                    return
                }
                "FIDONOTIF_REMOTE_OBR" -> {
                    // Same foreground rule as onMessage: in-app REMOTE_OBR event when
                    // foregrounded, otherwise a system notification that opens MainActivity.
                    if (App.isForegrounded) {
                        val notifier = CtapCommandNotifier.getInstance()
                        notifier.post(
                            json.optString("title"),
                            json.optString("message"),
                            CtapCommandNotifier.NotificationEvent.REMOTE_OBR
                        )
                        notifier.dispatch()

                    } else {
                        createNotificationForOBR(json.optString("title"), json.optString("message"))
                    }
                    return
                }
            }
            // Reached only when no channel matched. Any type other than LOCAL_OBR falls to the
            // CTAP_COMMAND post.
            when (EnrollmentMode.fromValue(json.optString("type"))) {
                EnrollmentMode.LOCAL_OBR -> {
                    if (App.isForegrounded) {
                        val notifier = CtapCommandNotifier.getInstance()
                        notifier.post(
                            json.optString("title"),
                            json.optString("message"),
                            CtapCommandNotifier.NotificationEvent.LOCAL_OBR_STARTED
                        )
                        notifier.dispatch()
                    } else {
                        createNotificationForLocalOBR(json.optString("title"), json.optString("message"))
                    }
                }
                else -> {
                    CtapCommandNotifier.getInstance().post(
                        json.optString("title"),
                        json.optString("message"),
                        CtapCommandNotifier.NotificationEvent.CTAP_COMMAND
                    )
                }
            }

            // Receives the same nine extras fields, in the same order, as the call in onMessage.
            BtInfoStore.getInstance().process(
                json.optString("msgRequest"),
                json.optString("id"),
                json.optString("ip"),
                json.optString("location"),
                json.optString("msgTimestamp"),
                json.optString("appId"),
                json.optString("requestId"),
                json.optString("BTInfo"),
                json.optString("type")
            )
        } catch (e: Exception) {
            // Failures are only logged. The SDK notification has already been cancelled, so the
            // user sees nothing for this message.
            AppLogger.logErrorMessage(LogLevel.ERROR, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED, e.stackTraceToString())
        }
    }

    /**
     * Only logs. Unlike most overrides here it does not call super, so whatever the base class
     * does on open is not run.
     */
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        AppLogger.logMessage(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED,
            "$TAG: onNotifyMessageOpened: notificationMessage: $message isAppForegrounded: ${App.isForegrounded}"
        )
    }

    /**
     * This override and the similar ones below only log and then delegate to the base class.
     * Return values come from super unchanged.
     */
    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageDismiss(context, message)
        Log.d(TAG, "onNotifyMessageDismiss: $message")
    }

    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
        Log.d(TAG, "onNotificationSettingsCheck: $isOn")
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        super.onMultiActionClicked(context, intent)
        Log.d(TAG, "onMultiActionClicked: $intent")
    }

    override fun onInAppMessageClick(context: Context?, message: NotificationMessage?) {
        super.onInAppMessageClick(context, message)
        Log.d(TAG, "onInAppMessageClick: $message")
    }

    override fun onPullInAppResult(context: Context?, message: JPushMessage?) {
        super.onPullInAppResult(context, message)
        Log.d(TAG, "onPullInAppResult: $message")
    }

    /**
     * Connection changes are logged to the log file and published, not just written to logcat.
     */
    override fun onConnected(context: Context?, isConnected: Boolean) {
        super.onConnected(context, isConnected)
        AppLogger.logMessage(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED,
            "$TAG: onConnected: isConnected: $isConnected"
        )
        // Each callback overwrites the previous value, so observers see only the latest connection
        // state.
        PushState.connection().setValue(isConnected)
    }

    /**
     * Only one command code with non-null extras is inspected further. All other command results
     * are just logged.
     */
    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        super.onCommandResult(context, cmdMessage)
        // Sent through logErrorMessage but tagged with LogLevel.LOG.
        AppLogger.logErrorMessage(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED,
            "$TAG: onCommandResult: cmdMessage: $cmdMessage"
        )
        if (cmdMessage != null && cmdMessage.cmd == 10000) {
            if (cmdMessage.extra != null) {
                // Stays unknown for any platform code without a branch below, for example 0 or 7.
                var deviceName = "unknown"
                cmdMessage.extra.getString("token")
                // Platform codes reported by the push SDK
                when (cmdMessage.extra.getInt("platform")) {
                    1 -> deviceName = "Xiaomi"
                    2 -> deviceName = "Huawei"
                    3 -> deviceName = "Meizu"
                    4 -> deviceName = "OPPO"
                    5 -> deviceName = "VIVO"
                    6 -> deviceName = "ASUS"
                    8 -> deviceName = "FCM"
                }
                AppLogger.logMessage(
                    LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_RECEIVED,
                    "$TAG: onCommandResult: deviceName: $deviceName"
                )
            }
        }
    }

    override fun onNotifyMessageUnShow(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageUnShow(context, message)
        Log.d(TAG, "onNotifyMessageUnShow: $message")
    }

    override fun onTagOperatorResult(context: Context?, message: JPushMessage?) {
        super.onTagOperatorResult(context, message)
        Log.d(TAG, "onTagOperatorResult: $message")
    }

    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        super.onAliasOperatorResult(context, message)
        Log.d(TAG, "onAliasOperatorResult: $message")
    }

    override fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) {
        super.onMobileNumberOperatorResult(context, message)
        Log.d(TAG, "onMobileNumberOperatorResult: $message")
    }

    override fun onCheckTagOperatorResult(context: Context?, p1: JPushMessage?) {
        super.onCheckTagOperatorResult(context, p1)
        Log.d(TAG, "onCheckTagOperatorResult: $p1")
    }

    /**
     * Returns the base notification unchanged; the override only adds logging.
     */
    override fun getNotification(
        context: Context?,
        notificationMessage: NotificationMessage?
    ): Notification {
        Log.d(TAG, "getNotification: $notificationMessage")
        return super.getNotification(context, notificationMessage)
    }

    override fun isNeedShowInAppMessage(
        context: Context?,
        message: NotificationMessage?,
        p2: String?
    ): Boolean {
        Log.d(TAG, "isNeedShowInAppMessage: $message $p2")
        return super.isNeedShowInAppMessage(context, message, p2)
    }

    override fun onInAppMessageUnShow(context: Context?, messageArrived: NotificationMessage?) {
        super.onInAppMessageUnShow(context, messageArrived)
        Log.d(TAG, "onInAppMessageUnShow: $messageArrived")
    }

    override fun onCheckInAppMessageState(context: Context?, p1: String?): Byte {
        Log.d(TAG, "onCheckInAppMessageState: $p1")
        return super.onCheckInAppMessageState(context, p1)
    }

    override fun onCheckSspNotificationState(context: Context?, p1: String?): Byte {
        Log.d(TAG, "onCheckSspNotificationState: $p1")
        return super.onCheckSspNotificationState(context, p1)
    }

    override fun onGeofenceReceived(context: Context?, p1: String?) {
        super.onGeofenceReceived(context, p1)
        Log.d(TAG, "onGeofenceReceived: $p1")
    }

    override fun onGeofenceRegion(context: Context?, p1: String?, p2: Double, p3: Double) {
        super.onGeofenceRegion(context, p1, p2, p3)
        Log.d(TAG, "onGeofenceRegion: $p1 $p2 $p3")
    }

    override fun onInAppMessageArrived(context: Context?, message: NotificationMessage?) {
        super.onInAppMessageArrived(context, message)
        Log.d(TAG, "onInAppMessageArrived: $message")
    }

    override fun onInAppMessageDismiss(context: Context?, m: NotificationMessage?) {
        super.onInAppMessageDismiss(context, m)
        Log.d(TAG, "onInAppMessageDismiss: $m")
    }

    /**
     * The base class decides whether the notification is shown; this override only logs the
     * inputs.
     */
    override fun isNeedShowNotification(
        context: Context?,
        message: NotificationMessage?,
        p2: String?
    ): Boolean {
        Log.d(TAG, "isNeedShowNotification: $message $p2")
        return super.isNeedShowNotification(context, message, p2)
    }

    override fun onSspNotificationWillShow(
        context: Context?,
        message: NotificationMessage?,
        sspData: String?
    ): Boolean {
        Log.d(TAG, "onSspNotificationWillShow: $message $sspData")
        return super.onSspNotificationWillShow(context, message, sspData)
    }

    /**
     * Builds a max-priority notification on the attention channel that opens SplashActivity with
     * ACTION_ATTENTION when tapped. It is also the background fallback for workspace updates.
     */
    private fun createNotificationForAttention(title: String, message: String) {
        NotificationBuilder()
            .setContext(App.appContext)
            .setTitle(title)
            .setBody(message)
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setChannel(
                App.appContext.getString(R.string.attention_channel_id),
                App.appContext.getString(R.string.attention_channel_name)
            )
            .setContentAction(
                NotificationAction.START_ACTIVITY,
                null,
                "ACTION_ATTENTION",
                SplashActivity::class.java,
                null
            )
            .build()
            .show()
    }

    private fun createNotificationForLocalOBR(title: String, message: String) {
        // Calls show without a fixed id, unlike the two OBR builders below.
        NotificationBuilder()
            .setContext(App.appContext)
            .setTitle(title)
            .setBody(message)
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setChannel(
                App.appContext.getString(R.string.registration_channel_id),
                App.appContext.getString(R.string.registration_channel_title)
            )
            .build()
            .showById(NotificationPriority.OBR.id)
    }

    /**
     * Uses the remote OBR channel and opens MainActivity with ACTION_NEW_OBR. It passes the same
     * NotificationPriority.OBR.id as the local OBR builder to showById.
     */
    private fun createNotificationForOBR(title: String, message: String) {
        NotificationBuilder()
            .setContext(App.appContext)
            .setTitle(title)
            .setBody(message)
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setChannel(
                App.appContext.getString(R.string.remote_OBR_channel_id),
                App.appContext.getString(R.string.remote_OBR_channel_name)
            )
            .setContentAction(
                NotificationAction.START_ACTIVITY,
                null,
                "ACTION_NEW_OBR",
                MainActivity::class.java,
                null
            )
            .build()
            .showById(NotificationPriority.OBR.id)
    }

    // Init notify id functions
    internal class UpdatePushCallback : UpdatePushTokenCallback {
        /**
         * Every outcome is ignored, so an update never changes the stored notify id or provider.
         */
        override fun onSuccess(data: UpdatePushNotificationTokenResponseModel) {}
        override fun onNetworkUnavailable() {}
        override fun onError() {}
    }

    /**
     * Sends the registration id with a fixed version string, the platform name and the JPush
     * provider value. Only InitPushCallback.onSuccess stores anything, so after a failure the next
     * onRegister tries again.
     */
    private fun initNotifyId(registrationToken: String) {
        InitPushTokenService().initPushToken(
            "1.58.2",
            "android",
            registrationToken,
            PushProvider.JPUSH.value,
            InitPushCallback()
        )
    }

    /**
     * Reads the stored notify id through App.appContext, not through the receiver's context. It
     * passes the PushProvider enum itself, whereas init passes its value.
     */
    private fun updateNotifyId(registrationToken: String) {
        UpdatePushTokenService().updatePushToken(
            AppPreferences.getNotifyId(App.appContext),
            registrationToken,
            PushProvider.JPUSH,
            UpdatePushCallback()
        )
    }

    /**
     * Fetches a security key token with the current auth token before anything is shown. Network,
     * general and key errors drop the title and message silently.
     */
    private fun updateWorkspace(title: String, message: String) {
        SecurityKeyTokenRequest().fetchToken(AuthTokenStore().token, object : SecurityKeyTokenCallback {
            override fun onNetworkUnavailable() {}
            override fun onError() {}
            override fun onSecurityKeyError(errorBody: SecurityKeyErrorModel) {}

            override fun onSuccess(response: SecurityKeyResponseModel) {
                // The foreground check runs when the fetch completes, not when the push arrived,
                // so the app state may have changed in between.
                if (App.isForegrounded) {
                    val notifier = CtapCommandNotifier.getInstance()
                    notifier.post(
                        title,
                        message,
                        CtapCommandNotifier.NotificationEvent.UPDATE_WORKSPACE
                    )
                    notifier.dispatch()
                } else {
                    // In the background this falls back to the attention notification, so a tap
                    // opens SplashActivity.
                    createNotificationForAttention(title, message)
                }
            }
        })
    }

    /**
     * Network and other errors store nothing, so onRegister keeps taking the init branch until a
     * success arrives.
     */
    internal class InitPushCallback : InitPushTokenCallback {
        override fun onSuccess(model: InitNewPushNotificationResponseModel?) {
            // model may be null, in which case a null notify id is stored. The next onRegister
            // then registers the token again.
            AppPreferences.setNotifyId(App.appContext, model?.notifyId)
            // The provider is recorded even when the notify id saved above is null.
            AppPreferences.setNotifyServiceProvider(App.appContext, PushProvider.JPUSH)
        }

        override fun onNetworkUnavailable() {}
        override fun onError() {}
    }
}
