/*
 * Routes each consent step of a FIDO procedure, named by the action of a start intent, to a
 * handler that either opens an activity straight away or posts a notification. The handler picks
 * the path from whether the app is in the foreground, whether BiometricChecker.isDeviceLocked2
 * reports the device locked, and whether the device runs below Android Q. Data flows from the
 * incoming intent's extras into a Bundle, which is either put under "EXTRA_BUNDLE" on an activity
 * intent or attached to notification actions. Three pieces of state are shared: the static
 * instance, the most recently built notification, and a ScreenStateReceiver. That receiver is
 * registered only while a request waits for the user to unlock; on unlock it broadcasts a positive
 * verification back on the request's source action. onCreate must run before any handler, because
 * it creates that receiver.
 */
package com.melrario.authenticator.fido.consent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.lockscreen.RequestUnlockDeviceActivity;
import com.melrario.authenticator.presentation.biometricAuthentication.BiometricAuthenticationActivity;
import com.melrario.authenticator.presentation.bluetoothProximity.BluetoothProximityActivity;
import com.melrario.authenticator.presentation.credentialSelection.CredentialSelectionActivity;
import com.melrario.authenticator.presentation.main.MainActivity;
import com.melrario.authenticator.presentation.upa.PresenceAlertActivity;

import app.lockscreen.BiometricChecker;
import broadcast.ActionReceiver;
import broadcast.BroadcastUtil;
import broadcast.ReceiverScope;
import fido.service.CancelReason;
import app.crash.AppLogger;
import notification.NotificationAction;
import notification.NotificationBuilder;
import io.reactivex.rxjava3.core.Observable;
import concurrent.scheduler.RxSchedulers;
import auth.enrollment.AppFlags;
import auth.enrollment.BtInfoStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static app.crash.EventTag.USER_CONSENT_SERVICE;
import static app.crash.LogCategory.LOG_FILE;
import static app.crash.LogLevel.LOG;

/**
 * The Service responsible for
 * handling the user consent
 * for Fido procedures
 */
public class UserConsentService extends Service {
    /**
     * Assigned in onCreate to the running service so other code can reach it without binding.
     */
    public static UserConsentService instance;

    public static final String TAG = UserConsentService.class.getSimpleName();

    /**
     * Created in onCreate and handed out by onBind; LocalBinder has no members, so a bound client
     * gets a handle and nothing more.
     */
    private IBinder binder;
    /**
     * Created in onCreate; it is registered only between openKeyguard and the next clearListener,
     * which happens on unlock, on destroy or when a new wait replaces the old one.
     */
    private ScreenStateReceiver screenStateReceiver;
    /**
     * Null until the first notification is built. Every display method and
     * onActionUserNotification replace it, so cancellation and the 30-second dismissal both act
     * through whichever notification was built last.
     */
    private NotificationBuilder notificationBuilder;

    /**
     * Forwards the intent's four message extras (title, body and two action labels) to
     * MainActivity under "EXTRA_BUNDLE". An extra missing from the request is stored as null.
     */
    private void openLicenseExpiredActivity(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE, TAG + ": "
                + "openLicenseExpiredActivity");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TITLE", intent.getStringExtra("EXTRA_MESSAGE_TITLE"));
        bundle.putString("EXTRA_MESSAGE_BODY", intent.getStringExtra("EXTRA_MESSAGE_BODY"));
        bundle.putString("EXTRA_POSITIVE_ACTION_LABEL", intent.getStringExtra("EXTRA_POSITIVE_ACTION_LABEL"));
        bundle.putString("EXTRA_NEGATIVE_ACTION_LABEL", intent.getStringExtra("EXTRA_NEGATIVE_ACTION_LABEL"));

        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        // A Service has no activity task of its own, so starting an activity from its context
        // needs FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the same action string as the content action of displayLicenseExpiredNotification,
        // so MainActivity sees one action whichever path delivered the request.
        mainActivityIntent.setAction("SERVICE_ACTION_LICENSE_EXPIRED");
        mainActivityIntent.putExtra("EXTRA_BUNDLE", bundle);

        startActivity(mainActivityIntent);
    }

    /**
     * Same shape as the license-expired path, but only title and body are forwarded, and the
     * action "ACTION_NEED_TO_UPGRADE" matches the one in displayNeedToUpgradeNotification.
     */
    private void openNeedToUpgradeActivity(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE, TAG + ": "
                + "openNeedToUpgradeActivity");
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TITLE", intent.getStringExtra("EXTRA_MESSAGE_TITLE"));
        bundle.putString("EXTRA_MESSAGE_BODY", intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivityIntent.setAction("ACTION_NEED_TO_UPGRADE");
        mainActivityIntent.putExtra("EXTRA_BUNDLE", bundle);

        startActivity(mainActivityIntent);
    }

    /**
     * isAppForegrounded and verified come from the caller and are stored as booleans next to the
     * copied request strings. Both shown callers pass false for verified.
     */
    private void openPresenceAlertActivity(Intent intent, boolean isAppForegrounded, boolean verified) {
        AppLogger.writeLog(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": openPresenceAlertActivity: " + "ORIGIN: " + "EXTRA_ORIGIN",
                intent.getStringExtra("EXTRA_ORIGIN")
                        + " USER: " + intent.getStringExtra("EXTRA_USER")
                        + " EXTRA_FOREGROUNDED: " + isAppForegrounded
                        + " EXTRA_VERIFIED: " + verified
                        + " MessageTitle: " + intent.getStringExtra("EXTRA_MESSAGE_TITLE")
                        + " MessageBody: " + intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        Bundle bundle = new Bundle();

        bundle.putString("EXTRA_SOURCE_ACTION", intent.getStringExtra("EXTRA_SOURCE_ACTION"));
        bundle.putString("EXTRA_MESSAGE_TITLE", intent.getStringExtra("EXTRA_MESSAGE_TITLE"));
        bundle.putString("EXTRA_MESSAGE_BODY", intent.getStringExtra("EXTRA_MESSAGE_BODY"));
        bundle.putBoolean("EXTRA_FOREGROUNDED", isAppForegrounded);
        bundle.putString("EXTRA_ORIGIN", intent.getStringExtra("EXTRA_ORIGIN"));
        bundle.putString("EXTRA_USER", intent.getStringExtra("EXTRA_USER"));
        bundle.putBoolean("EXTRA_VERIFIED", verified);

        // Location and IP are read from the BtInfoStore singleton when the activity is launched,
        // not when the request arrived. Either may be null if the store has none.
        bundle.putString("EXTRA_LOCATION", BtInfoStore.getInstance().location);
        bundle.putString("EXTRA_IP", BtInfoStore.getInstance().ip);

        Intent presenceAlertActivityIntent = new Intent(this, PresenceAlertActivity.class);
        presenceAlertActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        presenceAlertActivityIntent.putExtra("EXTRA_BUNDLE", bundle);
        startActivity(presenceAlertActivityIntent);
    }

    /**
     * Title and body come from string resources rather than from the request. Only the source
     * action is forwarded, so the activity can answer the requester.
     */
    private void openResetAuthenticatorActivity(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE, TAG + ": "
                + "openResetAuthenticatorActivity");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TITLE", this.getString(R.string.reset_authenticator_dialog_title));
        bundle.putString("EXTRA_MESSAGE_BODY", this.getString(R.string.reset_authenticator_dialog_message));
        bundle.putString("EXTRA_SOURCE_ACTION", intent.getStringExtra("EXTRA_SOURCE_ACTION"));

        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivityIntent.setAction("ACTION_RESET_AUTHENTICATOR");
        mainActivityIntent.putExtra("EXTRA_BUNDLE", bundle);

        startActivity(mainActivityIntent);
    }

    /**
     * Sends the request to MainActivity when App reports it running, otherwise to
     * BiometricAuthenticationActivity. Either way the action is "SERVICE_ACTION_USER_VERIFICATION"
     * and the bundle carries the foreground flag.
     */
    private void openUserVerificationActivity(Intent intent, boolean isAppForegrounded) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": openUserVerificationActivity: "
                        + " EXTRA_FOREGROUNDED: " + isAppForegrounded
                        + " MessageTitle: " + intent.getStringExtra("EXTRA_MESSAGE_TITLE")
                        + " MessageBody: " + intent.getStringExtra("EXTRA_MESSAGE_BODY"));


        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SOURCE_ACTION", intent.getStringExtra("EXTRA_SOURCE_ACTION"));
        bundle.putString("EXTRA_MESSAGE_TITLE", intent.getStringExtra("EXTRA_MESSAGE_TITLE"));
        bundle.putString("EXTRA_MESSAGE_BODY", intent.getStringExtra("EXTRA_MESSAGE_BODY"));
        bundle.putBoolean("EXTRA_FOREGROUNDED", isAppForegrounded);

        Intent userVerificationActivityIntent = new Intent(this, App.isMainActivityRunning() ? MainActivity.class : BiometricAuthenticationActivity.class);
        userVerificationActivityIntent.setAction("SERVICE_ACTION_USER_VERIFICATION");
        // setFlags replaces all flags, so it must come before addFlags; the other way round it
        // would wipe out CLEAR_TOP. CLEAR_TOP removes activities above an existing instance of the
        // target, so that instance ends up on top.
        userVerificationActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        userVerificationActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        userVerificationActivityIntent.putExtra("EXTRA_BUNDLE", bundle);

        startActivity(userVerificationActivityIntent);
    }

    /**
     * Answers a requester by broadcasting on the action it supplied as its source action. The
     * result travels in EXTRA_VERIFIED and the broadcast uses GLOBAL scope.
     */
    private void sendVerificationResponse(String action, boolean verified) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": " + "sendVerificationResponse:"
                        + " EXTRA_VERIFIED: " + verified);

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        broadcastIntent.putExtra("EXTRA_VERIFIED", verified);
        BroadcastUtil.sendBroadcast(this.getApplicationContext(), broadcastIntent,
                ReceiverScope.GLOBAL);
    }

    /**
     * Tapping the notification opens MainActivity with "ACTION_BLUETOOTH_IS_NOT_AVAILABLE_ON_PC",
     * the same action openBluetoothIsNotAvailableOnPCActivity sets. It is posted under the fixed
     * id 102.
     */
    private void displayBluetoothIsNotAvailableOnPCNotification(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": displayBluetoothIsNotAvailableOnPCNotification");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TITLE", intent.getStringExtra("EXTRA_MESSAGE_TITLE"));
        bundle.putString("EXTRA_MESSAGE_BODY", intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        notificationBuilder = new NotificationBuilder()
                .setContext(getApplicationContext())
                .setTitle(intent.getStringExtra("EXTRA_MESSAGE_TITLE"))
                .setBody(intent.getStringExtra("EXTRA_MESSAGE_BODY"))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannel(intent.getStringExtra("EXTRA_CHANNEL_ID"), intent.getStringExtra("EXTRA_CHANNEL_TITLE"))
                .setContentAction(NotificationAction.START_ACTIVITY,
                        null,
                        "ACTION_BLUETOOTH_IS_NOT_AVAILABLE_ON_PC",
                        MainActivity.class,
                        bundle)
                .build();
        notificationBuilder.showById(102);
    }

    /**
     * The bundle carries the source action and the eligible-credential list. Both the notification
     * body and the OK button open CredentialSelectionActivity with
     * "SERVICE_ACTION_CREDENTIAL_SELECTION".
     */
    private void displayCredentialSelectionNotification(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": displayCredentialSelectionNotification: "
                        + " EXTRA_ELIGIBLE_CREDENTIALS: " + intent.getStringArrayListExtra("EXTRA_ELIGIBLE_CREDENTIALS").toString()
                        + " MessageTitle: " + intent.getStringExtra("EXTRA_MESSAGE_TITLE")
                        + " MessageBody: " + intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        String sourceAction = intent.getStringExtra("EXTRA_SOURCE_ACTION");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SOURCE_ACTION", sourceAction);
        bundle.putStringArrayList("EXTRA_ELIGIBLE_CREDENTIALS", intent.getStringArrayListExtra("EXTRA_ELIGIBLE_CREDENTIALS"));

        // Resource labels; the positive text is also the button label passed to addAction below.
        String positiveText = this.getString(R.string.ok);
        String negativeText = this.getString(R.string.cancel);

        // The OK button gets bundle.clone(), a separate Bundle holding the same entries, so the
        // content action and the button each get their own Bundle object. It is posted with show()
        // rather than a fixed id.
        notificationBuilder = new NotificationBuilder()
                .setContext(getApplicationContext())
                .setTitle(intent.getStringExtra("EXTRA_MESSAGE_TITLE"))
                .setBody(intent.getStringExtra("EXTRA_MESSAGE_BODY"))
                .setPositiveLabel(positiveText)
                .setNegativeLabel(negativeText)
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannel(intent.getStringExtra("EXTRA_CHANNEL_ID"), intent.getStringExtra("EXTRA_CHANNEL_TITLE"))
                .setContentAction(NotificationAction.START_ACTIVITY,
                        null,
                        "SERVICE_ACTION_CREDENTIAL_SELECTION",
                        CredentialSelectionActivity.class,
                        bundle)
                .addBroadcastAction(sourceAction)
                .addAction(NotificationAction.START_ACTIVITY,
                        positiveText,
                        "SERVICE_ACTION_CREDENTIAL_SELECTION",
                        CredentialSelectionActivity.class,
                        (Bundle) bundle.clone())
                .build();
        notificationBuilder.show();
    }

    /**
     * Tapping opens MainActivity with "SERVICE_ACTION_LICENSE_EXPIRED", matching
     * openLicenseExpiredActivity.
     */
    private void displayLicenseExpiredNotification(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": displayLicenseExpiredNotification");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TITLE", intent.getStringExtra("EXTRA_MESSAGE_TITLE"));
        bundle.putString("EXTRA_MESSAGE_BODY", intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        notificationBuilder = new NotificationBuilder()
                .setContext(getApplicationContext())
                .setTitle(intent.getStringExtra("EXTRA_MESSAGE_TITLE"))
                .setBody(intent.getStringExtra("EXTRA_MESSAGE_BODY"))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannel(intent.getStringExtra("EXTRA_CHANNEL_ID"), intent.getStringExtra("EXTRA_CHANNEL_TITLE"))
                .setContentAction(NotificationAction.START_ACTIVITY,
                        null,
                        "SERVICE_ACTION_LICENSE_EXPIRED",
                        MainActivity.class,
                        bundle)
                .build();
        // Id 100 is also the id used by displayNeedToUpgradeNotification.
        notificationBuilder.showById(100);
    }

    /**
     * Mirrors displayLicenseExpiredNotification, with "ACTION_NEED_TO_UPGRADE" as the content
     * action and the same id, 100.
     */
    private void displayNeedToUpgradeNotification(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": displayNeedToUpgradeNotification");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TITLE", intent.getStringExtra("EXTRA_MESSAGE_TITLE"));
        bundle.putString("EXTRA_MESSAGE_BODY", intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        notificationBuilder = new NotificationBuilder()
                .setContext(getApplicationContext())
                .setTitle(intent.getStringExtra("EXTRA_MESSAGE_TITLE"))
                .setBody(intent.getStringExtra("EXTRA_MESSAGE_BODY"))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannel(intent.getStringExtra("EXTRA_CHANNEL_ID"), intent.getStringExtra("EXTRA_CHANNEL_TITLE"))
                .setContentAction(NotificationAction.START_ACTIVITY,
                        null,
                        "ACTION_NEED_TO_UPGRADE",
                        MainActivity.class,
                        bundle)
                .build();
        notificationBuilder.showById(100);
    }

    /**
     * The notification's own title and body are notification-specific resources. The bundle
     * carries the dialog title and body that MainActivity shows after the tap, which are the same
     * resources openResetAuthenticatorActivity uses.
     */
    private void displayResetAuthenticatorNotification(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": displayResetAuthenticatorNotification");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TITLE", this.getString(R.string.reset_authenticator_dialog_title));
        bundle.putString("EXTRA_MESSAGE_BODY", this.getString(R.string.reset_authenticator_dialog_message));
        bundle.putString("EXTRA_SOURCE_ACTION", intent.getStringExtra("EXTRA_SOURCE_ACTION"));

        notificationBuilder = new NotificationBuilder()
                .setContext(getApplicationContext())
                .setTitle(this.getString(R.string.reset_authenticator_notification_title))
                .setBody(this.getString(R.string.reset_authenticator_notification_body))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannel(intent.getStringExtra("EXTRA_CHANNEL_ID"), intent.getStringExtra("EXTRA_CHANNEL_TITLE"))
                .setContentAction(NotificationAction.START_ACTIVITY,
                        null,
                        "ACTION_RESET_AUTHENTICATOR",
                        MainActivity.class,
                        bundle)
                .build();
        // Id 101 keeps this notification apart from the license and upgrade notifications, which
        // use 100.
        notificationBuilder.showById(101);
    }

    /**
     * Builds the background form of the presence prompt. The content action and the "YES" button
     * both open PresenceAlertActivity, each with its own copy of the bundle.
     */
    private void displayUserPresenceNotification(Intent intent, boolean isDeviceLocked) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": displayUserPresenceNotification:"
                        + " ORIGIN: " + intent.getStringExtra("EXTRA_ORIGIN")
                        + " USER: " + intent.getStringExtra("EXTRA_USER")
                        + " EXTRA_VERIFIED: " + isDeviceLocked
                        + " MessageTitle: " + intent.getStringExtra("EXTRA_MESSAGE_TITLE")
                        + " MessageBody: " + intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        String sourceAction = intent.getStringExtra("EXTRA_SOURCE_ACTION");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SOURCE_ACTION", sourceAction);
        bundle.putString("EXTRA_ORIGIN", intent.getStringExtra("EXTRA_ORIGIN"));
        bundle.putString("EXTRA_USER", intent.getStringExtra("EXTRA_USER"));
        // The lock state is stored under EXTRA_VERIFIED, the key openPresenceAlertActivity fills
        // from its verified argument. PresenceAlertActivity therefore reads true here when the
        // device was locked, for example after the locked branch of onActionUserPresence.
        bundle.putBoolean("EXTRA_VERIFIED", isDeviceLocked);

        // Location and IP are copied from BtInfoStore now, when the notification is built, not
        // when it is tapped.
        bundle.putString("EXTRA_LOCATION", BtInfoStore.getInstance().location);
        bundle.putString("EXTRA_IP", BtInfoStore.getInstance().ip);

        notificationBuilder = new NotificationBuilder()
                .setContext(getApplicationContext())
                .setTitle(intent.getStringExtra("EXTRA_MESSAGE_TITLE"))
                .setBody(intent.getStringExtra("EXTRA_MESSAGE_BODY"))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannel(intent.getStringExtra("EXTRA_CHANNEL_ID"), intent.getStringExtra("EXTRA_CHANNEL_TITLE"))
                .setContentAction(NotificationAction.START_ACTIVITY,
                        null,
                        "SERVICE_ACTION_USER_PRESENCE",
                        PresenceAlertActivity.class,
                        bundle)
                .addBroadcastAction(sourceAction)
                .addAction(NotificationAction.START_ACTIVITY,
                        "YES",
                        "SERVICE_ACTION_USER_PRESENCE",
                        PresenceAlertActivity.class,
                        (Bundle) bundle.clone())
                .build();

        notificationBuilder.show();
    }

    /**
     * Builds the background form of the verification prompt. The content action and the "YES"
     * button both open BiometricAuthenticationActivity.
     */
    private void displayUserVerificationNotification(Intent intent, boolean isDeviceLocked) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": displayUserVerificationNotification:"
                        + " ORIGIN: " + intent.getStringExtra("EXTRA_ORIGIN")
                        + " USER: " + intent.getStringExtra("EXTRA_USER")
                        + " EXTRA_LOCK_SCREEN: " + isDeviceLocked
                        + " MessageTitle: " + intent.getStringExtra("EXTRA_MESSAGE_TITLE")
                        + " MessageBody: " + intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        String sourceAction = intent.getStringExtra("EXTRA_SOURCE_ACTION");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SOURCE_ACTION", sourceAction);
        // EXTRA_LOCK_SCREEN tells the activity whether the device was locked when the prompt was
        // posted; the direct-launch path does not set this key.
        bundle.putBoolean("EXTRA_LOCK_SCREEN", isDeviceLocked);

        notificationBuilder = new NotificationBuilder()
                .setContext(getApplicationContext())
                .setTitle(intent.getStringExtra("EXTRA_MESSAGE_TITLE"))
                .setBody(intent.getStringExtra("EXTRA_MESSAGE_BODY"))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannel(intent.getStringExtra("EXTRA_CHANNEL_ID"), intent.getStringExtra("EXTRA_CHANNEL_TITLE"))
                .setContentAction(NotificationAction.START_ACTIVITY,
                        null,
                        "SERVICE_ACTION_USER_VERIFICATION",
                        BiometricAuthenticationActivity.class,
                        bundle)
                .addBroadcastAction(sourceAction)
                .addAction(NotificationAction.START_ACTIVITY,
                        "YES",
                        "SERVICE_ACTION_USER_VERIFICATION",
                        BiometricAuthenticationActivity.class,
                        (Bundle) bundle.clone())
                .build();

        notificationBuilder.show();
    }

    /**
     * Runs from the ScreenStateReceiver listener once the user unlocks. It reports verified=true
     * to the waiting request, then unregisters, so a later unlock cannot answer the same request
     * again.
     */
    private void completeAfterUnlock(Intent intent) {
        String sourceAction = intent.getStringExtra("EXTRA_SOURCE_ACTION");
        sendVerificationResponse(sourceAction, true);
        screenStateReceiver.clearListener();
    }

    /**
     * Foreground requests open MainActivity directly; background requests post notification 102
     * instead.
     */
    private void onActionBluetoothIsNotAvailableOnPC(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionBluetoothIsNotAvailableOnPC:"
                        + " isAppForegrounded: " + App.isForegrounded());
        final boolean isAppForegrounded = App.isForegrounded();

        if (isAppForegrounded)
            openBluetoothIsNotAvailableOnPCActivity(intent);
        else
            displayBluetoothIsNotAvailableOnPCNotification(intent);
    }

    /**
     * Example with the app in the background. Unlocked on API 28: the activity opens directly.
     * Unlocked on API 29: a notification is posted. Locked: a notification is posted whatever the
     * API level. In the foreground the activity always opens.
     */
    private void onActionCredentialSelection(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionCredentialSelection: "
                        + "isAppForegrounded: " + App.isForegrounded()
                        + " isDeviceLocked: " + BiometricChecker.isDeviceLocked2(getApplicationContext()));
        final boolean isAppForegrounded = App.isForegrounded();

        if (isAppForegrounded) {
            openCredentialSelectionActivity(intent);
        } else {
            boolean isDeviceLocked = BiometricChecker.isDeviceLocked2(getApplicationContext());
            if (!isDeviceLocked) {
                // From Android Q on, the platform restricts apps from starting activities while in
                // the background, so below Q a direct launch is used and from Q on a notification
                // is posted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    openCredentialSelectionActivity(intent);
                } else {
                    displayCredentialSelectionNotification(intent);
                }
            } else {
                displayCredentialSelectionNotification(intent);
            }
        }
    }

    private void onActionLicenseExpired(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionLicenseExpired:"
                        + " isAppForegrounded: " + App.isForegrounded());
        final boolean isAppForegrounded = App.isForegrounded();

        if (isAppForegrounded)
            openLicenseExpiredActivity(intent);
        else
            displayLicenseExpiredNotification(intent);
    }

    private void onActionNeedToUpgrade(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionNeedToUpgrade:"
                        + " isAppForegrounded: " + App.isForegrounded());
        final boolean isAppForegrounded = App.isForegrounded();

        if (isAppForegrounded)
            openNeedToUpgradeActivity(intent);
        else
            displayNeedToUpgradeNotification(intent);
    }

    /**
     * Handles two independent flags, so a single request may both cancel notifications and tell
     * open activities to close.
     */
    private void onActionProcedureCancellation(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionProcedureCancellation:"
                        + " isAppForegrounded: " + App.isForegrounded()
                        + " EXTRA_NOTIFICATION_CANCELLED: " + intent.getBooleanExtra("EXTRA_NOTIFICATION_CANCELLED", false)
                        + " EXTRA_ACTIVITY_CANCELLED: " + intent.getBooleanExtra("EXTRA_ACTIVITY_CANCELLED", false)
                        + " EXTRA_CANCELLATION_TYPE: " + (CancelReason) intent.getSerializableExtra("EXTRA_CANCELLATION_TYPE")
                        + " HAS_USER_PRESENCE_CANCELED: " + AppFlags.userPresenceCanceled);
        // A tag id of 0, the default, cancels all notifications. Any other value cancels just that
        // id; for example, 102 removes the Bluetooth notice. Nothing happens if no notification
        // has been built yet.
        final int tagId = intent.getIntExtra("EXTRA_TAG_ID", 0);
        if (intent.getBooleanExtra("EXTRA_NOTIFICATION_CANCELLED", false)) {
            if (null != notificationBuilder)
                if (0 == tagId) notificationBuilder.cancelAll(); else notificationBuilder.cancelById(tagId);
        }

        if (intent.getBooleanExtra("EXTRA_ACTIVITY_CANCELLED", false)) {
            // Re-broadcasts on the same action name this service received, forwarding the
            // cancellation type and CTAP command unchanged.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("SERVICE_ACTION_PROCEDURE_CANCELLATION");
            broadcastIntent.putExtra("EXTRA_CANCELLATION_TYPE", intent.getSerializableExtra("EXTRA_CANCELLATION_TYPE"));
            broadcastIntent.putExtra("EXTRA_CTAP_COMMAND", intent.getSerializableExtra("EXTRA_CTAP_COMMAND"));
            BroadcastUtil.sendBroadcast(this.getApplicationContext(), broadcastIntent, ReceiverScope.GLOBAL);

            // Resets the shared consent flags after the activities have been told to cancel:
            // presence becomes canceled, and verification becomes neither canceled nor pending.
            AppFlags.userPresenceCanceled = true;
            AppFlags.userVerificationCanceled = false;
            AppFlags.userVerificationPending = false;
        }
    }

    /**
     * Foreground requests open MainActivity; background requests post notification 101.
     */
    private void onActionResetAuthenticator(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionResetAuthenticator:"
                        + " isAppForegrounded: " + App.isForegrounded());
        final boolean isAppForegrounded = App.isForegrounded();

        if (isAppForegrounded)
            openResetAuthenticatorActivity(intent);
        else
            displayResetAuthenticatorNotification(intent);
    }

    /**
     * On an unlocked device, success is reported at once. On a locked one, this service waits for
     * the unlock but does not launch RequestUnlockDeviceActivity, because openKeyguard is called
     * with false.
     */
    private void onActionUnlockDevice(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionUnlockDevice:"
                        + " isAppForegrounded: " + App.isForegrounded()
                        + " isDeviceLocked: " + BiometricChecker.isDeviceLocked2(getApplicationContext()));

        final boolean isDeviceLocked = BiometricChecker.isDeviceLocked2(getApplicationContext());

        if (isDeviceLocked) {
            openKeyguard(intent, false);
        } else {
            sendVerificationResponse(intent.getStringExtra("EXTRA_SOURCE_ACTION"), true);
        }
    }

    /**
     * Posts a notice only while the app is in the background; in the foreground it does nothing.
     * The notice is shown under the request's EXTRA_TAG_ID, which defaults to 0.
     */
    private void onActionUserNotification(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionUserNotification:"
                        + " isAppForegrounded: " + App.isForegrounded());
        final boolean isAppForegrounded = App.isForegrounded();

        if (!isAppForegrounded) {

            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_SOURCE_ACTION", intent.getStringExtra("EXTRA_SOURCE_ACTION"));

            notificationBuilder = new NotificationBuilder()
                    .setContext(getApplicationContext())
                    .setTitle(intent.getStringExtra("EXTRA_MESSAGE_TITLE"))
                    .setBody(intent.getStringExtra("EXTRA_MESSAGE_BODY"))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setChannel(intent.getStringExtra("EXTRA_CHANNEL_ID"), intent.getStringExtra("EXTRA_CHANNEL_TITLE"))
                    .setContentAction(NotificationAction.START_ACTIVITY,
                            null,
                            "SERVICE_ACTION_USER_NOTIFICATION",
                            MainActivity.class,
                            bundle)
                    .build();

            // The same tagId is captured by the timer below, so the dismissal targets this
            // notice's id, through whatever builder the field holds 30 seconds later.
            int tagId = intent.getIntExtra("EXTRA_TAG_ID", 0);
            notificationBuilder.showById(tagId);

            // dismiss the notification again after 30 seconds
            Observable
                    .timer(30000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(RxSchedulers.background())
                    .subscribe((timestamp) -> cancelNotification(tagId, timestamp));
        }
    }

    /**
     * Same decision table as credential selection, except that the foreground flag and, on the
     * notification path, the lock state are passed on. For example, locked on API 29 gives
     * displayUserPresenceNotification(intent, true).
     */
    private void onActionUserPresence(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionUserPresence:"
                        + " isAppForegrounded: " + App.isForegrounded()
                        + " isDeviceLocked: " + BiometricChecker.isDeviceLocked2(getApplicationContext()));
        final boolean isAppForegrounded = App.isForegrounded();

        if (isAppForegrounded) {
            openPresenceAlertActivity(intent, true, false);
        } else {
            boolean isDeviceLocked = BiometricChecker.isDeviceLocked2(getApplicationContext());

            if (!isDeviceLocked) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    openPresenceAlertActivity(intent, false, false);
                } else {
                    displayUserPresenceNotification(intent, false);
                }
            } else {
                displayUserPresenceNotification(intent, true);
            }
        }
    }

    /**
     * Opens the proximity activity in every case; the foreground state only travels along as a
     * flag.
     */
    private void onActionUserProximity(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionUserProximity: "
                        + "isAppForegrounded: " + App.isForegrounded()
                        + " isDeviceLocked: " + BiometricChecker.isDeviceLocked2(getApplicationContext()));
        final boolean isAppForegrounded = App.isForegrounded();

        openBluetoothProximityActivity(intent, isAppForegrounded);
    }

    /**
     * In the background: unlocked below Q opens the activity directly; unlocked from Q on posts a
     * notification with the lock flag false; locked below Q launches RequestUnlockDeviceActivity
     * and waits for the unlock; locked from Q on posts a notification with the lock flag true.
     */
    private void onActionUserVerification(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": onActionUserVerification: "
                        + "isAppForegrounded: " + App.isForegrounded()
                        + " isDeviceLocked: " + BiometricChecker.isDeviceLocked2(getApplicationContext()));
        final boolean isAppForegrounded = App.isForegrounded();

        if (isAppForegrounded) {
            openUserVerificationActivity(intent, true);
        } else {
            boolean isDeviceLocked = BiometricChecker.isDeviceLocked2(getApplicationContext());
            if (!isDeviceLocked) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    openUserVerificationActivity(intent, false);
                } else {
                    displayUserVerificationNotification(intent, false);
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Passing true launches the unlock activity. The response then comes from
                    // completeAfterUnlock, not from BiometricAuthenticationActivity.
                    openKeyguard(intent, true);
                } else {
                    displayUserVerificationNotification(intent, true);
                }
            }
        }
    }

    /**
     * Foreground counterpart of displayBluetoothIsNotAvailableOnPCNotification; it forwards only
     * title and body.
     */
    private void openBluetoothIsNotAvailableOnPCActivity(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE, TAG + ": "
                + "openBluetoothIsNotAvailableOnPCActivity");

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TITLE", intent.getStringExtra("EXTRA_MESSAGE_TITLE"));
        bundle.putString("EXTRA_MESSAGE_BODY", intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivityIntent.setAction("ACTION_BLUETOOTH_IS_NOT_AVAILABLE_ON_PC");
        mainActivityIntent.putExtra("EXTRA_BUNDLE", bundle);

        startActivity(mainActivityIntent);
    }

    /**
     * Forwards just the source action and the foreground flag; origin, user and message are only
     * logged.
     */
    private void openBluetoothProximityActivity(Intent intent, boolean isAppForegrounded) {
        AppLogger.writeLog(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": openBluetoothProximityActivity: " + "ORIGIN: " + "EXTRA_ORIGIN",
                intent.getStringExtra("EXTRA_ORIGIN")
                        + " USER: " + intent.getStringExtra("EXTRA_USER")
                        + " EXTRA_FOREGROUNDED: " + isAppForegrounded
                        + " MessageTitle: " + intent.getStringExtra("EXTRA_MESSAGE_TITLE")
                        + " MessageBody: " + intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SOURCE_ACTION", intent.getStringExtra("EXTRA_SOURCE_ACTION"));
        bundle.putBoolean("EXTRA_FOREGROUNDED", isAppForegrounded);

        Intent proximityActivityIntent = new Intent(this, BluetoothProximityActivity.class);
        proximityActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        proximityActivityIntent.putExtra("EXTRA_BUNDLE", bundle);

        startActivity(proximityActivityIntent);
    }

    /**
     * Foreground and pre-Q path for credential selection. Unlike the notification path, it also
     * forwards title and body.
     */
    private void openCredentialSelectionActivity(Intent intent) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": openCredentialSelectionActivity: "
                        + " EXTRA_ELIGIBLE_CREDENTIALS: " + intent.getStringArrayListExtra("EXTRA_ELIGIBLE_CREDENTIALS").toString()
                        + " MessageTitle: " + intent.getStringExtra("EXTRA_MESSAGE_TITLE")
                        + " MessageBody: " + intent.getStringExtra("EXTRA_MESSAGE_BODY"));

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SOURCE_ACTION", intent.getStringExtra("EXTRA_SOURCE_ACTION"));
        bundle.putString("EXTRA_MESSAGE_TITLE", intent.getStringExtra("EXTRA_MESSAGE_TITLE"));
        bundle.putString("EXTRA_MESSAGE_BODY", intent.getStringExtra("EXTRA_MESSAGE_BODY"));
        bundle.putStringArrayList("EXTRA_ELIGIBLE_CREDENTIALS",
                intent.getStringArrayListExtra("EXTRA_ELIGIBLE_CREDENTIALS"));

        Intent credentialSelectionActivityIntent = new Intent(this, CredentialSelectionActivity.class);
        credentialSelectionActivityIntent.setAction("SERVICE_ACTION_CREDENTIAL_SELECTION");
        // As in openUserVerificationActivity, setFlags must precede addFlags or CLEAR_TOP would be
        // lost.
        credentialSelectionActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        credentialSelectionActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        credentialSelectionActivityIntent.putExtra("EXTRA_BUNDLE", bundle);
        startActivity(credentialSelectionActivityIntent);
    }

    /**
     * Registers the unlock listener last, after any unlock activity has been started. The listener
     * keeps the original request, and its source action is read only when the unlock arrives. A
     * second call replaces the first listener, so only the latest waiting request is answered.
     */
    private void openKeyguard(final Intent consentRequest, boolean requestUnlockDevice) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE,
                TAG + ": openKeyguard: requestUnlockDevice: " + requestUnlockDevice);

        if (requestUnlockDevice) {
            Intent requestUnlockDeviceActivityIntent = new Intent(this, RequestUnlockDeviceActivity.class);
            requestUnlockDeviceActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(requestUnlockDeviceActivityIntent);
        }

        screenStateReceiver.setListener(() -> completeAfterUnlock(consentRequest));
    }

    /**
     * Returns the LocalBinder made in onCreate.
     */
    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.debug(TAG, "onBind()");
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.debug(TAG, "onConfigurationChanged()");
    }

    /**
     * The platform calls onCreate before the first onStartCommand, so screenStateReceiver exists
     * before any handler can reach openKeyguard.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE, TAG + ": "
                + "onCreate");

        instance = this;
        binder = new LocalBinder();
        screenStateReceiver = new ScreenStateReceiver(getApplicationContext(), ReceiverScope.GLOBAL);
    }

    /**
     * Unregisters any pending unlock wait, so a request still waiting gets no response from this
     * service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE, TAG + ": "
                + "onDestroy");

        screenStateReceiver.clearListener();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppLogger.debug(TAG, "onLowMemory()");
    }

    @Override
    public void onRebind(Intent intent) {
        AppLogger.debug(TAG, "onRebind()");
        super.onRebind(intent);
    }

    /**
     * The return value START_NOT_STICKY means that if the system kills the service, it is not
     * restarted until a new start intent arrives.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE, TAG + ": "
                + "onStartCommand: action: " + intent.getAction());

        String action = intent.getAction();

        // A String switch compares with equals, so the start intent must carry an action. An
        // action that matches no case is ignored.
        switch (action) {
            case "SERVICE_ACTION_USER_VERIFICATION":
                onActionUserVerification(intent);
                break;

            case "SERVICE_ACTION_CREDENTIAL_SELECTION":
                onActionCredentialSelection(intent);
                break;

            case "SERVICE_ACTION_USER_PRESENCE":
                onActionUserPresence(intent);
                break;

            case "SERVICE_ACTION_PROCEDURE_CANCELLATION":
                onActionProcedureCancellation(intent);
                break;

            case "SERVICE_ACTION_NEED_TO_UPGRADE":
                onActionNeedToUpgrade(intent);
                break;

            case "SERVICE_ACTION_LICENSE_EXPIRED":
                onActionLicenseExpired(intent);
                break;

            case "SERVICE_ACTION_USER_NOTIFICATION":
                onActionUserNotification(intent);
                break;

            case "SERVICE_ACTION_RESET_AUTHENTICATOR":
                onActionResetAuthenticator(intent);
                break;

            case "SERVICE_ACTION_BLUETOOTH_IS_NOT_AVAILABLE_ON_PC":
                onActionBluetoothIsNotAvailableOnPC(intent);
                break;

            case "SERVICE_ACTION_UNLOCK_DEVICE":
                onActionUnlockDevice(intent);
                break;

            case "SERVICE_ACTION_USER_PROXIMITY":
                onActionUserProximity(intent);
                break;
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppLogger.debug(TAG, "onTrimMemory()");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLogger.debug(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * Timer callback from onActionUserNotification. The emitted value is ignored, and the throws
     * clause matches RxJava's Consumer signature.
     */
    private void cancelNotification(int tagId, Long aLong) throws Throwable {
        notificationBuilder.cancelById(tagId);
    }

    /**
     * Only delegates to the default behaviour.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * An empty Binder subclass; a bound client can use it only as a token.
     */
    public class LocalBinder extends Binder {

    }

    /**
     * Watches for ACTION_USER_PRESENT, which the platform sends once the user has dismissed the
     * keyguard. It is registered only while a listener is set.
     */
    private static class ScreenStateReceiver extends ActionReceiver {
        private Listener listener;

        public ScreenStateReceiver(Context context, ReceiverScope scope) {
            super(context, scope);
        }

        /**
         * The only action returned is the one onReceive handles.
         */
        @Override
        public List<String> getActions() {
            List<String> actions = new ArrayList<>();
            actions.add(Intent.ACTION_USER_PRESENT);
            return actions;
        }

        /**
         * Clears first, which also unregisters, then stores the new listener and registers again.
         * A new listener therefore replaces any earlier one instead of sitting alongside it.
         */
        public void setListener(Listener listener) {
            clearListener();
            this.listener = listener;
            register();
        }

        /**
         * Called from completeAfterUnlock, onDestroy and setListener. Afterwards, unlock events
         * reach no listener.
         */
        public void clearListener() {
            this.listener = null;
            unregister();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            AppLogger.logMessage(LOG, LOG_FILE, USER_CONSENT_SERVICE, TAG + ": "
                    + "ScreenStateChangesReceiver: onReceive: action: " + action);

            // Only ACTION_USER_PRESENT is acted on; with no listener set, the event is just
            // logged.
            switch (action) {
                case Intent.ACTION_USER_PRESENT:
                    AppLogger.debug(TAG, "ACTION_USER_PRESENT");
                    if (null != listener)
                        listener.onUserPresent();
                    break;
            }
        }

        /**
         * Callback run on the receiver's thread each time an ACTION_USER_PRESENT event arrives
         * while it is set.
         */
        public interface Listener {
            void onUserPresent();
        }
    }
}
