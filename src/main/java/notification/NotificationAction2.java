/*
 * Describes one notification tap or button target and turns it into a PendingIntent.
 * createPendingIntent picks the PendingIntent factory by type, and each factory method calls
 * buildIntent, which picks the matching Intent builder by the same type and adds the notification
 * id. Every intent carries the action string and any non-empty extras bundle; activity and service
 * intents name targetClass, while the broadcast intent has no component and carries the confirmed
 * flag only when confirmable is set. Each PendingIntent gets a random request code.
 */
package notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ThreadLocalRandom;

public class NotificationAction2 {
    private final NotificationAction type;
    private final String tag;
    private final String action;
    private final Class<?> targetClass;
    private final Bundle extras;
    /**
     * Both flags stay false until their setters are called.
     */
    private boolean confirmed;
    private boolean confirmable;

    public NotificationAction2(NotificationAction type, String tag, String action, Class<?> targetClass, Bundle extras) {
        this.type = type;
        this.tag = tag;
        this.action = action;
        this.targetClass = targetClass;
        this.extras = extras;
    }

    private Intent buildActivityIntent(Context context) {
        Intent intent = new Intent(context, this.targetClass);
        intent.setAction(this.action);
        intent.addFlags(67108864);
        // An empty bundle is left out, so the receiver sees no EXTRA_BUNDLE at all rather than an
        // empty one.
        if (this.extras != null && !this.extras.isEmpty()) {
            intent.putExtra("EXTRA_BUNDLE", this.extras);
        }
        return intent;
    }

    private PendingIntent createActivityPendingIntent(Context context, int notificationId) {
        // A new random request code is drawn on each call, but codes come from only 9000 values,
        // so two PendingIntents can still share one.
        return PendingIntent.getActivity(context, randomRequestCode(), buildIntent(context, notificationId), 201326592);
    }

    private Intent buildBroadcastIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(this.action);
        // EXTRA_CONFIRMED is added only after setConfirmable(true), so a receiver can tell an
        // action that is not confirmable by the missing extra rather than by a false value.
        if (this.confirmable) {
            intent.putExtra("EXTRA_CONFIRMED", this.confirmed);
        }
        if (this.extras != null && !this.extras.isEmpty()) {
            intent.putExtra("EXTRA_BUNDLE", this.extras);
        }
        return intent;
    }

    private PendingIntent createBroadcastPendingIntent(Context context, int notificationId) {
        return PendingIntent.getBroadcast(context, randomRequestCode(), buildIntent(context, notificationId), 201326592);
    }

    private Intent buildIntent(Context context, int notificationId) {
        Intent intent = null;
        // A null type throws NullPointerException here; each enum constant has a case, so any
        // non-null type yields a non-null intent.
        switch (this.type) {
            case BROADCAST:
                intent = buildBroadcastIntent(context);
                break;
            case START_ACTIVITY:
                intent = buildActivityIntent(context);
                break;
            case START_SERVICE:
                intent = buildServiceIntent(context);
                break;
        }
        if (intent != null) {
            // The id is added after the type-specific builder runs, so every kind of intent
            // carries it.
            intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
        }
        return intent;
    }

    private Intent buildServiceIntent(Context context) {
        Intent intent = new Intent(context, this.targetClass);
        intent.setAction(this.action);
        if (this.extras != null && !this.extras.isEmpty()) {
            intent.putExtra("EXTRA_BUNDLE", this.extras);
        }
        return intent;
    }

    private PendingIntent createServicePendingIntent(Context context, int notificationId) {
        return PendingIntent.getService(context, randomRequestCode(), buildIntent(context, notificationId), 201326592);
    }

    public PendingIntent createPendingIntent(Context context, int notificationId) {
        switch (this.type) {
            case BROADCAST:
                return createBroadcastPendingIntent(context, notificationId);
            case START_ACTIVITY:
                return createActivityPendingIntent(context, notificationId);
            case START_SERVICE:
                return createServicePendingIntent(context, notificationId);
            default:
                // No current enum constant reaches this branch.
                return null;
        }
    }

    private static final int randomRequestCode() {
        // The upper bound of nextInt is exclusive, so codes run from 1000 to 9999.
        return ThreadLocalRandom.current().nextInt(1000, 10000);
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * Returns this so calls can be chained, as NotificationBuilder does with
     * setConfirmable(true).setConfirmed(false).
     */
    public NotificationAction2 setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
        return this;
    }

    public NotificationAction2 setConfirmable(boolean confirmable) {
        this.confirmable = confirmable;
        return this;
    }
}
