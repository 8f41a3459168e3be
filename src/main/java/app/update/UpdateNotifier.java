/*
 * Turns an update status into a prompt. notifyUpdate only asks UpdateManager to tell its
 * observers. show and showUpdateDialog take status, link and version from the caller, build an
 * AlertDialog and post its display to the UI thread. showNotification covers the case with no
 * activity and takes the version from UpdateManager rather than from a parameter.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.model.UpdateStatus;

import notification.NotificationBuilder;

/**
 * Shows the update prompt: a required update can only be taken (its link opens for request 99,
 * which BaseActivity handles); an available one can be put off.
 */
public final class UpdateNotifier {

    public void notifyUpdate() {
        UpdateManager.getInstance().showUpdateDialog();
    }

    public void show(Activity activity, UpdateStatus status, String link, String version) {
        showUpdateDialog(activity, status, link, version);
    }

    public void showUpdateDialog(Activity activity, UpdateStatus status, String link, String version) {
        // Nothing is shown for a finishing activity, a null status or UP_TO_DATE. Any other status
        // counts as available unless it is UPDATE_REQUIRED.
        if (activity.isFinishing() || status == null || status == UpdateStatus.UP_TO_DATE) return;
        boolean required = status == UpdateStatus.UPDATE_REQUIRED;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.title_update)
                .setMessage(activity.getString(required ? R.string.message_update_required : R.string.message_update_available, version))
                .setCancelable(!required)
                .setPositiveButton(R.string.update, (dialog, which) -> {
                    // With a null link the button just closes the dialog and opens nothing.
                    if (link != null) activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 99);
                });
        // A required prompt gets no dismiss button, and with setCancelable(false) it cannot be
        // escaped by back press either.
        if (!required) builder.setNegativeButton(R.string.later, null);
        // Observers are told on the caller's thread (server callbacks, the BLE side).
        activity.runOnUiThread(builder::show);
    }

    /** In the background the prompt becomes a notification. */
    public static void showNotification(UpdateStatus status) {
        // Uses the application context because there is no activity here. A null status falls into
        // the available-update message.
        Context context = App.getAppContext();
        boolean required = status == UpdateStatus.UPDATE_REQUIRED;
        new NotificationBuilder().setContext(context)
                .setTitle(context.getString(R.string.title_update))
                .setBody(context.getString(required ? R.string.message_update_required : R.string.message_update_available,
                        UpdateManager.getInstance().getLatestVersion()))
                .setSmallIcon(R.drawable.ic_notification)
                .setChannel(context.getString(R.string.attention_channel_id), context.getString(R.string.attention_channel_name))
                .build().show();
    }
}
