/*
 * Starts UpdateService with a download URL the server does not serve. It then polls notification 1
 * until its title is the failure text, pumping the main looper between tries because the download
 * runs elsewhere. The failure notification's content intent must carry the same URL as its data.
 */
package com.ixdefen.base.uitls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    /** A download the server refuses ends in the failure notification that reopens the URL. */
    @Test
    public void failedDownloadShowsFailure() throws Exception {
        String url = StandInServer.start() + "/no-such.apk";
        Robolectric.buildService(UpdateService.class, new Intent().putExtra("downloadUrl", url))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String title = null;
        // At most 100 polls 50 ms apart, about 5 seconds. The loop stops as soon as the title
        // matches; otherwise the assertion below reports the last title seen.
        for (int i = 0; i < 100 && !"下载失败".equals(title); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            title = shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE);
        }
        assertEquals("下载失败", title);
        Notification notification = shadowOf(manager).getNotification(1);
        // getSavedIntent gives the intent wrapped in the PendingIntent; its data string must equal
        // the refused URL.
        assertEquals(url, shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }
}
