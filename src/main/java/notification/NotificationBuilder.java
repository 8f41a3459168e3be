package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.lockscreen.BiometricChecker;

import com.mellalor.wekey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Fluent notification builder. setContext and setChannel must come before build. build must come
 * before show, showById, cancel or cancelById, because they use the manager and notification that
 * build fills in.
 */
public class NotificationBuilder {

    public static final String TAG = "d";
    private String title;
    private String body;
    private String positiveLabel = "YES";
    private String negativeLabel = "NO";

    private Context context;
    private NotificationManager notificationManager;
    private NotificationAction2 contentAction;
    private NotificationAction2 deleteAction;
    private List<NotificationAction2> actions;
    private Notification notification;
    private boolean ongoing = false;
    private String channelId;
    private String channelName;
    private int smallIcon;
    private int soundType;
    private int priority = 2;
    /**
     * 0 means no id yet. build and show replace it with a random id from 1 to 1000.
     */
    private int notificationId = 0;

    public NotificationBuilder() {

    }

    /**
     * Cancels the notification with the given id, if the id is positive.
     * @param notificationId
     *  The id of the notification
     */
    public static void cancelNotification(Context context, int notificationId) {
        // Ids of 0 or below are skipped; random ids start at 1.
        if (notificationId > 0) {
            ((NotificationManager) context.getSystemService("notification")).cancel(notificationId);
        }
    }

    /**
     * Ten lowercase letters. nextFloat is below 1, so each offset is 0 to 25. For example, 0.5 *
     * 26 = 13 gives 97 + 13, which is 'n'.
     */
    public static String randomString(){
        Random random = new Random();
        StringBuilder value = new StringBuilder(10);
        for (int j = 0; j < 10; j++) {
            value.append((char) (97 + (int) (random.nextFloat() * 26)));
        }
        return value.toString();
    }

    /**
     * Fills in and returns the caller's bundle, or a new one for null. Titles and labels are
     * copied at call time, so set title, body and labels before adding actions.
     */
    private Bundle putMessageExtras(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("EXTRA_MESSAGE_TITLE", title);
        extras.putString("EXTRA_MESSAGE_BODY", body);
        extras.putString("EXTRA_POSITIVE_ACTION_LABEL", positiveLabel);
        extras.putString("EXTRA_NEGATIVE_ACTION_LABEL", negativeLabel);
        return extras;
    }

    public NotificationBuilder addBroadcastAction(String action) {
        if (this.actions == null) {
            this.actions = new ArrayList<>();
        }
        // The button text is the negative label current at this call. The action is a confirmable
        // broadcast with confirmed false.
        this.actions.add(new NotificationAction2(NotificationAction.BROADCAST, this.negativeLabel, action, null, putMessageExtras(null)).setConfirmable(true).setConfirmed(false));
        return this;
    }

    public NotificationBuilder addAction(NotificationAction type, String tag, String action, Class<?> targetClass, Bundle extras) {
        if (this.actions == null) {
            this.actions = new ArrayList<>();
        }
        this.actions.add(new NotificationAction2(type, tag, action, targetClass, putMessageExtras(extras)));
        return this;
    }

    public NotificationBuilder build() {
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
        RingtoneManager.getDefaultUri(this.soundType);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, this.channelId)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(this.body))
                .setContentTitle(this.title)
                .setContentText(this.body)
                .setSmallIcon(this.smallIcon)
                .setColor(context.getResources().getColor(R.color.logoColor, context.getTheme()))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(this.priority)
                ;

        // The id is fixed before the PendingIntents below are made, so they carry the same id that
        // show later posts under.
        if (this.notificationId == 0) {
            this.notificationId = randomNotificationId();
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_WRAPPER, TAG + ": Building notification. messageTitle: " + this.title + " messageBody: " + this.body + " notificationId: " + this.notificationId);

        if (this.ongoing) {
            builder.setProgress(0, 0, true).setPriority(NotificationCompat.PRIORITY_LOW).setOngoing(true).setAutoCancel(false);
        }

        if (this.contentAction != null) {
            builder.setContentIntent(this.contentAction.createPendingIntent(this.context, this.notificationId));
        }

        if (this.deleteAction != null) {
            builder.setDeleteIntent(this.deleteAction.createPendingIntent(this.context, this.notificationId));
        }

        if (this.actions != null) {
            for (NotificationAction2 action : this.actions) {
                builder.addAction(new NotificationCompat.Action(0, action.getTag(), action.createPendingIntent(this.context, this.notificationId)));
            }
        }

        // The notification is built before the channel exists. The channel only has to exist by
        // the time showById posts it.
        this.notification = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // build runs this each time. Registering an existing channel id again does not add a
            // second channel.
            NotificationChannel channel = new NotificationChannel(this.channelId, this.channelName, importance);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Register the channel with the system
            this.notificationManager.createNotificationChannel(channel);
        }

        return this;
    }
    
    public NotificationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public void cancelAll() {
        this.notificationManager.cancelAll();
    }

    public void cancelById(final int notificationId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_WRAPPER, TAG + ": Canceling notification. notificationId: " + notificationId);
        this.notificationManager.cancel(notificationId);
    }
    
    public NotificationBuilder setChannel(String id, String name) {
        this.channelId = id;
        this.channelName = name;
        return this;
    }

    /**
     * The notification itself comes from build, so build must still run first; this fallback only
     * sets the id.
     */
    public void show() {
        if (this.notificationId == 0) {
            this.notificationId = randomNotificationId();
        }
        showById(this.notificationId);
    }
    
    /**
     * Posting with an id already shown replaces that notification. The device is woken after
     * posting.
     */
    public void showById(final int notificationId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.NOTIFICATION_WRAPPER, TAG + ": Showing notification. notificationId: " + notificationId);
        this.notificationManager.notify(notificationId, this.notification);
        BiometricChecker.awakeDevice(this.context);
    }

    /**
     * Ids run from 1 to 1000, so two builders that draw the same id replace each other's
     * notification.
     */
    public static int randomNotificationId() {
        return ThreadLocalRandom.current().nextInt(1, 1001);
    }

    /**
     * Shortcut for cancelById with the stored notification id
     */
    public void cancel() {
        // Before build or show the stored id is still 0.
        cancelById(this.notificationId);
    }

    /**
     * Set the context for this notification builder
     * @param context
     *  The Android context
     */
    public NotificationBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Sets the ongoing flag that is applied when the notification is built.
     * 
     * @param ongoing
     *  The boolean flag value
     * @return
     *  this instance
     */
    public NotificationBuilder setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    /**
     * Sets the icon to display in the status bar
     * 
     * @param smallIcon
     *  The icon drawable id used in the status bar
     * @return
     *  this instance
     */
    public NotificationBuilder setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * Sets an action to process when the user clicks the notification item in the
     * shade (notification panel).
     * 
     * @param type
     *  The action type
     * @param tag
     *  A tag for the action
     * @param action
     *  The action marker value
     * @param targetClass
     *  The target class (if a start_activity), may be null if a broadcast
     * @param extras
     *  The extras to send to the target, may be null
     * @return
     *  this instance
     */
    public NotificationBuilder setContentAction(NotificationAction type, String tag, String action, Class<?> targetClass, Bundle extras) {
        this.contentAction = new NotificationAction2(type, tag, action, targetClass, putMessageExtras(extras));
        return this;
    }

    /**
     * Sets the body text for the notification
     * 
     * @param body
     *  The notification body text value
     * @return
     *  this instance
     */
    public NotificationBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * Sets the title text for the notification
     * 
     * @param title
     *  The notification title text value
     * @return
     *  this instance
     */
    public NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets the negative action button label for the notification item
     * 
     * @param negativeLabel
     *  The negative (do not take action) label value for the action button
     * @return
     *  this instance
     */
    public NotificationBuilder setNegativeLabel(String negativeLabel) {
        this.negativeLabel = negativeLabel;
        return this;
    }

    /**
     * Sets the positive action button label for the notification item
     * 
     * @param positiveLabel
     *  The positive (take action) label value for the action button
     * @return
     *  this instance
     */
    public NotificationBuilder setPositiveLabel(String positiveLabel) {
        this.positiveLabel = positiveLabel;
        return this;
    }

    /**
     * Sets the ringtone type looked up when the notification is built
     * @param soundType
     *  The ringtone type
     * @return
     *  this instance
     */
    public NotificationBuilder setSoundType(int soundType) {
        this.soundType = soundType;
        return this;
    }
}
