/*
 * Turns incoming user presence and verification intents into events for the UI and sends the
 * user's answers back as broadcasts. handleIntent sorts an intent by action into presenceIntents
 * or verificationIntents, which screens read through the getters. Each respond or send method
 * builds an Intent whose action is the caller's sourceAction, limits it to this app's package,
 * adds EXTRA_CONFIRMED, EXTRA_VERIFIED or both, and sends it through BroadcastUtil at GLOBAL
 * scope. verifyOnLockScreen instead starts UserConsentService with an unlock action and the source
 * action.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.glide.SingleLiveEvent;

import com.melrario.authenticator.fido.consent.UserConsentService;
import com.melrario.authenticator.model.UserPresenceIntent;
import com.melrario.authenticator.model.UserVerificationIntent;

import app.lockscreen.BiometricChecker;
import broadcast.BroadcastUtil;
import broadcast.ReceiverScope;

public class UserPresenceViewModel extends ViewModel {

    private static final String LOG_TAG = "n";

    /**
     * Final, so observers attached through the getters keep receiving every later event.
     */
    private final SingleLiveEvent<UserVerificationIntent> verificationIntents = new SingleLiveEvent<>();
    private final SingleLiveEvent<UserPresenceIntent> presenceIntents = new SingleLiveEvent<>();

    public void handleIntent(Intent intent) {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.USER_PRESENCE_VM,
                LOG_TAG + ": New user presence/verification intent: " + intent.getAction());

        // The literal is compared first, so a null action matches neither branch; an intent with
        // any other action is only logged.
        if ("SERVICE_ACTION_USER_PRESENCE".equals(intent.getAction())) {
            postPresenceIntent(new UserPresenceIntent.Builder()
                    .setIntent(intent)
                    .build());
        } else if ("SERVICE_ACTION_USER_VERIFICATION".equals(intent.getAction())) {
            postVerificationIntent(new UserVerificationIntent.Builder()
                    .setIntent(intent)
                    .build());
        }
    }

    /**
     * Carries only EXTRA_CONFIRMED: for example sourceAction "A" and true produce an intent with
     * action "A" and EXTRA_CONFIRMED true, with no EXTRA_VERIFIED.
     */
    public void onResetAuthenticatorResult(Context context, String sourceAction, boolean isConfirmed) {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.USER_PRESENCE_VM,
                LOG_TAG + ": Sending reset authenticator result: source action: " + sourceAction + " confirmed: " + isConfirmed);

        Intent intent = new Intent();
        intent.setAction(sourceAction);
        // Setting the package keeps the broadcast to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_CONFIRMED", isConfirmed);
        BroadcastUtil.sendBroadcast(context, intent, ReceiverScope.GLOBAL);
    }

    public void verifyOnLockScreen(Context context, UserVerificationIntent userVerificationIntentModel) {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.USER_PRESENCE_VM,
                LOG_TAG + ": Sending unlock device request: UserVerificationIntent: " + userVerificationIntentModel.toString());

        // An explicit intent for UserConsentService; the source action travels as
        // EXTRA_SOURCE_ACTION, not as the intent's action.
        Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_UNLOCK_DEVICE");
        intent.putExtra("EXTRA_SOURCE_ACTION", userVerificationIntentModel.getSourceAction());
        // Wakes the device before starting the unlock service.
        BiometricChecker.awakeDevice(context);
        context.startService(intent);
    }

    /**
     * Sends both flags: for example sourceAction "A", confirmed true, verified false produce
     * action "A" with EXTRA_CONFIRMED true and EXTRA_VERIFIED false.
     */
    public void respondUserPresence(Context context, String sourceAction, boolean isConfirmed, boolean isVerified) {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.USER_PRESENCE_VM,
                LOG_TAG + ": Sending user presence result: source action: " + sourceAction + " confirmed: " + isConfirmed + " isVerified: " + isVerified);

        Intent intent = new Intent();
        intent.setAction(sourceAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_CONFIRMED", isConfirmed);
        intent.putExtra("EXTRA_VERIFIED", isVerified);
        BroadcastUtil.sendBroadcast(context, intent, ReceiverScope.GLOBAL);
    }

    /**
     * Same shape as the reset result: only EXTRA_CONFIRMED is added.
     */
    public void sendUserProximityResult(Context context, String sourceAction, boolean isConfirmed) {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.USER_PRESENCE_VM,
                LOG_TAG + ": Sending user proximity result: source action: " + sourceAction + " confirmed: " + isConfirmed);

        Intent intent = new Intent();
        intent.setAction(sourceAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_CONFIRMED", isConfirmed);
        BroadcastUtil.sendBroadcast(context, intent, ReceiverScope.GLOBAL);
    }

    /**
     * Carries only EXTRA_VERIFIED and no EXTRA_CONFIRMED.
     */
    public void respondUserVerification(Context context, String sourceAction, boolean isVerified) {
        AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.USER_PRESENCE_VM,
                LOG_TAG + ": Sending user verification result: source action: " + sourceAction + " verified: " + isVerified);

        Intent intent = new Intent();
        intent.setAction(sourceAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_VERIFIED", isVerified);
        BroadcastUtil.sendBroadcast(context, intent, ReceiverScope.GLOBAL);
    }

    /**
     * Private, so presence events enter only through handleIntent.
     */
    private void postPresenceIntent(UserPresenceIntent presenceIntent) {
        presenceIntents.postValue(presenceIntent);
    }

    /**
     * Private, so verification events enter only through handleIntent.
     */
    private void postVerificationIntent(UserVerificationIntent verificationIntent) {
        verificationIntents.postValue(verificationIntent);
    }

    /**
     * Screens observe this to receive presence intents posted by handleIntent.
     */
    public SingleLiveEvent<UserPresenceIntent> getPresenceIntents() {
        return presenceIntents;
    }

    public SingleLiveEvent<UserVerificationIntent> getVerificationIntents() {
        return verificationIntents;
    }
}
