/*
 * Push receiver that routes incoming push events according to whether the app is in the
 * foreground, using the shared ActivityTracker singleton. When the app is in the foreground,
 * custom messages and arriving notifications go to a TransactionHandler together with the top
 * FragmentActivity and a ResultCallback. Arriving notifications are also cancelled from the system
 * tray. When the app is in the background, an opened notification instead starts a home activity
 * with a JSON extra built from the message id and the notification extras.
 */
package com.jalderio.sdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.ixdefen.base.util.ActivityTracker;
import com.ixdefen.base.util.AppLogger;
import com.mellalor.common.handler.HandlerFactory;
import com.mellalor.common.handler.Submitter;
import com.mellalor.common.handler.TransactionHandler;

import org.json.JSONObject;

public class LocalReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

        // The message is logged before the background check, so it is logged even when it is then
        // dropped.
        AppLogger.log("PUSH", customMessage.message);
        if (ActivityTracker.INSTANCE.isAppInBackground()) {
            return;
        }
        Activity activity = ActivityTracker.INSTANCE.topActivity();
        // A null top activity also fails instanceof, so the message is dropped whenever no
        // FragmentActivity is on top.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // A new handler is created from the factory for every message, always with the same
        // argument 2.
        TransactionHandler handler = HandlerFactory.create(2);
        // The submitter wraps the same string that is handed to the handler.
        Submitter submitter = new ResultCallback(customMessage.message);
        handler.handle((FragmentActivity) activity, customMessage.message, submitter);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        if (ActivityTracker.INSTANCE.isAppInBackground()) {
            return;
        }
        Activity activity = ActivityTracker.INSTANCE.topActivity();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        TransactionHandler handler = HandlerFactory.create(2);
        // For notifications, the extras string is what gets handled, not the notification body.
        String extraStr = notificationMessage.notificationExtras;
        Submitter submitter = new ResultCallback(extraStr);
        handler.handle((FragmentActivity) activity, extraStr, submitter);

        // 关闭系统通知
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancellation uses the notification's own id and only happens on this foreground path; in
        // the background the system notification stays.
        manager.cancel(notificationMessage.notificationId);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {

        // This inverts the check used above: taps while the app is in the foreground return here
        // without starting anything.
        if (!ActivityTracker.INSTANCE.isAppInBackground()) {
            return;
        }

        try {
            //打开自定义的Activity
            Intent i = new Intent(context, Class.forName("com.mellalor.wekeyapp.feature.home.HomeActivity"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg_id", notificationMessage.msgId);

            // The extras must be a valid JSON object string. A JSONException or a null value is
            // caught below, and the launch is skipped. The extra ends up shaped as {"msg_id": ...,
            // "n_extras": {...}}.
            JSONObject extJson = new JSONObject(notificationMessage.notificationExtras);
            jsonObject.put("n_extras", extJson);

            i.putExtra("JMessageExtra", jsonObject.toString());
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
            // context. CLEAR_TASK removes the existing task before the home activity starts.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
