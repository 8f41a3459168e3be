/*
 * Puts a service in the foreground with a low-key notification. startForegroundNotification first
 * makes sure the notification channel exists, then builds the notification and passes it to
 * startForeground. On API 26+ the notification uses that channel and opens the channel's settings
 * screen when tapped. Older versions use a minimum-priority notification with no tap action. On
 * API 24 and lower it also starts DummyBluetoothService.
 */
package bluetooth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.mellalor.wekey.R;
import com.melrario.authenticator.bluetoothle.peripheral.DummyBluetoothService;

public class ForegroundServiceNotifier {

    private static Notification buildForegroundNotification(Service service) {
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationSettingsIntent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, service.getApplicationContext().getPackageName())
                    .putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, service.getApplicationContext().getString(R.string.foreground_service_channel_id))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The settings intent is wrapped in a PendingIntent with request code 1.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE
            // meets the API 31+ rule that every PendingIntent declare its mutability.
            TaskStackBuilder pendingIntentBuilder = TaskStackBuilder.create(service.getApplicationContext());
            pendingIntentBuilder.addNextIntent(notificationSettingsIntent);
            PendingIntent backIntent = pendingIntentBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification.Builder builder =
                    new Notification.Builder(service, service.getApplicationContext().getString(R.string.foreground_service_channel_id))
                            .setContentTitle(service.getString(R.string.title_main_notification))
                            .setContentText(service.getString(R.string.title_foreground_service_notification))
                            .setContentIntent(backIntent)
                            .setAutoCancel(true)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setColor(ContextCompat.getColor(service.getApplicationContext(), R.color.logoColor));

            notification = builder.build();
        } else {
            // Below API 26 there are no channels, so PRIORITY_MIN lowers the notification's
            // visibility instead.
            notification = new NotificationCompat.Builder(service)
                    .setContentTitle(service.getString(R.string.title_main_notification))
                    .setContentText(service.getString(R.string.title_foreground_service_notification))
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(service.getApplicationContext(), R.color.logoColor)).build();
        }

        return notification;
    }

    /**
     * Creates the channel only on API 26+, but returns the manager on every level. Re-creating a
     * channel with the same ID does not reset its importance, so this can run on each start.
     */
    public static NotificationManager ensureNotificationChannel(Service service) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = service.getString(R.string.foreground_service_channel_name);
            NotificationChannel notificationChannel = new NotificationChannel(service.getApplicationContext()
                    .getString(R.string.foreground_service_channel_id), channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        return notificationManager;
    }

    public static void startForegroundNotification(Service service) {
        // On API 26+ the channel must exist before startForeground posts a notification on it.
        ensureNotificationChannel(service);
        // 12345678 is the ID of the foreground notification.
        service.startForeground(12345678, buildForegroundNotification(service));

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            service.startService(new Intent(service, DummyBluetoothService.class));
        }
    }
}
