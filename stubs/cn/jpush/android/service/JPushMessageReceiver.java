// Stand-in for cn.jpush.android.service.JPushMessageReceiver of the JPush SDK (not served here). The SDK would
// hand what its push service delivers to these callbacks; here JPushInterface.init delivers the registration,
// and a test or tool delivers the rest, by sending the receiver an intent with one of JPushInterface's actions and extras:
// ACTION_REGISTRATION_ID (EXTRA_REGISTRATION_ID) -> onRegister, ACTION_MESSAGE_RECEIVED (EXTRA_MSG_ID,
// EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_EXTRA) -> onMessage, ACTION_NOTIFICATION_RECEIVED / ACTION_NOTIFICATION_OPENED
// (EXTRA_MSG_ID, EXTRA_NOTIFICATION_ID, EXTRA_EXTRA) -> onNotifyMessageArrived / onNotifyMessageOpened,
// ACTION_CONNECTION_CHANGE (EXTRA_CONNECTION_CHANGE) -> onConnected. The other callbacks are never called here.
package cn.jpush.android.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String registrationId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            // Stored before onRegister runs, so inside that callback and after it
            // getRegistrationID gives this id, including one a test delivers in place of init's;
            // the SDK's receiver does no such write.
            context.getSharedPreferences(JPushInterface.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(JPushInterface.PREF_REGISTRATION_ID, registrationId).apply();
            onRegister(context, registrationId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
            message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            NotificationMessage message = new NotificationMessage();
            message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
            // An intent without this extra gives notification id 0.
            message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
            message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                onNotifyMessageArrived(context, message);
            } else {
                onNotifyMessageOpened(context, message);
            }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
            // A missing extra reads as disconnected.
            onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onPullInAppResult(Context context, JPushMessage message) {
    }

    public void onInAppMessageArrived(Context context, NotificationMessage message) {
    }

    public void onInAppMessageClick(Context context, NotificationMessage message) {
    }

    public void onInAppMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onInAppMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onGeofenceReceived(Context context, String geofence) {
    }

    public void onGeofenceRegion(Context context, String geofence, double longitude, double latitude) {
    }

    /** The notification to show for a pushed message; this SDK stand-in posts none, so it is a bare one. */
    public Notification getNotification(Context context, NotificationMessage message) {
        return new Notification();
    }

    public boolean isNeedShowNotification(Context context, NotificationMessage message, String extra) {
        return true;
    }

    public boolean isNeedShowInAppMessage(Context context, NotificationMessage message, String extra) {
        return true;
    }

    /** Whether a sponsored notification may show: there is no such service here. */
    public boolean onSspNotificationWillShow(Context context, NotificationMessage message, String sspData) {
        return false;
    }

    public byte onCheckInAppMessageState(Context context, String messageId) {
        return 0;
    }

    public byte onCheckSspNotificationState(Context context, String messageId) {
        return 0;
    }
}
