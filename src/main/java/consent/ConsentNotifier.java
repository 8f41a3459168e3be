/*
 * Turns authenticator requests into prompts shown by UserConsentService and sends the user's
 * answer back to the caller's callback. Each prompting method builds an Intent with a title, body,
 * notification channel and a new random action string. It then registers a global ActionReceiver
 * that listens only for that action, wakes the device and starts the service. When the service
 * broadcasts a reply on that action, the receiver dismisses the notification where the reply
 * carries an id, turns the reply extras into one callback call, and unregisters itself. All
 * prompts share one receiver field, which startOperation unregisters before it asks the service to
 * cancel; the notice-only methods start the service without registering any receiver.
 */
package consent;

import android.content.Context;
import android.content.Intent;

import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.fido.consent.UserConsentService;
import com.melrario.authenticator.model.Setting;

import app.repository.SettingRepository;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import notification.NotificationBuilder;
import app.lockscreen.BiometricChecker;
import app.update.CtapCommandNotifier;
import io.reactivex.rxjava3.core.Observable;
import auth.enrollment.AppFlags;
import fido.service.CancelReason;
import protocol.CtapCommandCode;
import flavor.FidoFlavor;
import broadcast.ActionReceiver;
import broadcast.ReceiverScope;

import java.util.ArrayList;
import java.util.List;

public class ConsentNotifier implements FidoClient {
    /**
     * Prefix on every log line; the anonymous receivers read it through getTag().
     */
    private static final String TAG = "o";
    private Context context;
    /**
     * Each prompting method assigns a new receiver here, so cancelReceiver can only reach the
     * receiver assigned most recently.
     */
    private ActionReceiver receiver;
    /**
     * Read only by isActive, where SOLO adds the user-verification setting to the device check.
     */
    private FidoFlavor mode;

    public ConsentNotifier(Context context, FidoFlavor mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Logs the id, then has NotificationBuilder remove the notification. The receivers reach this
     * private method through the static dismissNotification helper.
     */
    private void cancelNotification(int notificationId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": cancelNotification: notificationId: " + notificationId);
        NotificationBuilder.cancelNotification(context, notificationId);
    }

    /**
     * Asks UserConsentService to cancel the running procedure. The reason, CTAP command, tag id
     * and both flags go as extras, and the service decides what to do with them. No receiver is
     * involved, so nothing reports back to this class.
     */
    private void sendProcedureCancellation(final CtapCommandCode ctapCommand, final CancelReason cancelReason, final int tagId, final boolean notificationCancelled, final boolean activityCancelled) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": cancelProcedure: cancellationType: " + cancelReason + " tagId: " + tagId + " notificationCancelled: " + notificationCancelled + " activityCancelled: " + activityCancelled);
        final Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_PROCEDURE_CANCELLATION");
        intent.putExtra("EXTRA_CANCELLATION_TYPE", cancelReason);
        intent.putExtra("EXTRA_CTAP_COMMAND", ctapCommand);
        intent.putExtra("EXTRA_TAG_ID", tagId);
        intent.putExtra("EXTRA_NOTIFICATION_CANCELLED", notificationCancelled);
        intent.putExtra("EXTRA_ACTIVITY_CANCELLED", activityCancelled);
        context.startService(intent);
    }

    /**
     * Does nothing while no prompt has been shown, because the field starts out null.
     */
    private void cancelReceiver() {
        if (receiver != null) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": cancelReceiver");
            receiver.unregister();
        }
    }

    @Override
    public void startOperation(CtapCommandCode ctapCommand, CancelReason cancelReason, int tagId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": cancel: tagId: " + tagId);
        // The receiver is unregistered before the service is told to cancel, so an answer that
        // arrives late from the prompt being torn down no longer reaches its callback. Both flags
        // are passed as true.
        cancelReceiver();
        sendProcedureCancellation(ctapCommand, cancelReason, tagId, true, true);
    }

    @Override
    public void cancel() {
        // Shows a message-only notice on the attention channel using the plan-upgrade strings. It
        // has no source action and no receiver, so no answer is expected.
        final Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_NEED_TO_UPGRADE");
        intent.putExtra("EXTRA_MESSAGE_TITLE", context.getString(R.string.upgrade_your_plan));
        intent.putExtra("EXTRA_MESSAGE_BODY", context.getString(R.string.upgrade_your_plan_message));
        intent.putExtra("EXTRA_CHANNEL_ID", context.getString(R.string.attention_channel_id));
        intent.putExtra("EXTRA_CHANNEL_TITLE", context.getString(R.string.attention_channel_name));
        context.startService(intent);
    }

    @Override
    public void reset() {
        // Uses the same message-only pattern as cancel, with the strings for Bluetooth not being
        // available on the PC. No reply is listened for.
        final Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_BLUETOOTH_IS_NOT_AVAILABLE_ON_PC");
        intent.putExtra("EXTRA_MESSAGE_TITLE", context.getString(R.string.bluetooth_is_not_available_on_pc_title));
        intent.putExtra("EXTRA_MESSAGE_BODY", context.getString(R.string.bluetooth_is_not_available_on_pc_message));
        intent.putExtra("EXTRA_CHANNEL_ID", context.getString(R.string.attention_channel_id));
        intent.putExtra("EXTRA_CHANNEL_TITLE", context.getString(R.string.attention_channel_name));
        context.startService(intent);
    }

    /**
     * Prompts user for a tap on the phone and returns a boolean using the callback {@code {@link BooleanCallback}} reporting a user tap. <br>
     */
    @Override
    public void setCallback(final BooleanCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": confirmTap.");
        final String title = context.getString(R.string.title_confirm_tap);
        final String message = context.getString(R.string.message_confirm_tap);
        final String channelId = context.getString(R.string.confirm_tap_channel_id);
        final String channelTitle = context.getString(R.string.confirm_tap_channel_title);
        // This random action string ties the prompt to its reply. The service receives it as
        // EXTRA_SOURCE_ACTION and the receiver below listens for nothing else, so replies that
        // belong to other prompts are ignored.
        final String sourceAction = NotificationBuilder.randomString();

        receiver = new ActionReceiver(context, ReceiverScope.GLOBAL) {
            @Override
            public List<String> getActions() {
                final List<String> actions = new ArrayList<>();
                actions.add(sourceAction);
                return actions;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // Checks the action again inside onReceive, so only the reply carrying this
                // prompt's own random string is acted on.
                if (intent.getAction().equals(sourceAction)) {
                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": confirmTap. verified: " + intent.getBooleanExtra("EXTRA_VERIFIED", false));
                    // When the reply carries no notification id, getIntExtra falls back to 0 and
                    // cancelNotification is called with 0.
                    ConsentNotifier.dismissNotification(ConsentNotifier.this, intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0));

                    // A verified reply calls onFinished with a fixed false rather than the
                    // verified flag. Any other reply, including one without the extra, calls
                    // onDone.
                    if (intent.getBooleanExtra("EXTRA_VERIFIED", false)) {
                        // Observable.just(1) with no scheduler emits during subscribe on the
                        // current thread. The callback therefore runs on the broadcast-delivery
                        // thread and finishes before unregister below.
                        Observable
                                .just(1)
                                .subscribe(i -> notifyFinished(callback, i));
                    } else {
                        Observable
                                .just(1)
                                .subscribe(i -> notifyDone(callback, i));
                    }
                    // Unregistering after the first matching reply makes each receiver one-shot,
                    // so a duplicate broadcast cannot call the callback a second time.
                    unregister();
                }
            }

            private static void notifyFinished(final BooleanCallback callback, Integer i) throws Throwable {
                callback.onFinished(false);
            }

            private static void notifyDone(final BooleanCallback callback, Integer i) throws Throwable {
                callback.onDone();
            }
        };
        // The receiver is registered before the service starts, so a quick reply cannot arrive
        // while nobody is listening.
        receiver.register();

        final Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_USER_VERIFICATION");
        intent.putExtra("EXTRA_MESSAGE_TITLE", title);
        intent.putExtra("EXTRA_MESSAGE_BODY", message);
        intent.putExtra("EXTRA_CHANNEL_ID", channelId);
        intent.putExtra("EXTRA_CHANNEL_TITLE", channelTitle);
        intent.putExtra("EXTRA_SOURCE_ACTION", sourceAction);
        // The device is woken before the service is started, so the prompt is raised on an awake
        // screen.
        BiometricChecker.awakeDevice(context);
        context.startService(intent);
        AppLogger.debug(TAG, String.format("Listening to broadcast - Source Action: #%s", sourceAction));
    }


    /**
     * Prompts user for a presence of an authenticator, and returns if user was present, using {@code {@link BooleanCallback}} <br>
     */
    @Override
    public void performTapConfirmation(final RequestType requestType, final String origin, final String user, final BooleanCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": userPresence: type: " + requestType + " origin: " + origin + " user: " + user);
        // A reset request never shows a prompt here. The callback is told right away through
        // denyPresence, which calls onFinished(false), and the method returns before any receiver
        // or AppFlags state is touched.
        if (RequestType.AUTHENTICATOR_RESET.equals(requestType)) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": userPresence. user present. user not verified. type: " + requestType + " origin: " + origin + " user: " + user);
            Observable
                    .just(1)
                    .subscribe(i -> denyPresence(callback, i));
            return;
        }
        String title = null;
        String message = null;
        String channelId = null;
        String channelTitle = null;
        final Setting setting = SettingRepository.getInstance(App.getInstance()).getSetting();
        if (setting.getLoginGesture().equals(Setting.LoginGesture.PHONE_TAP)) {
        } else if (setting.getLoginGesture().equals(Setting.LoginGesture.TERMINAL_CLICK)) {
        }
        // Picks the texts and channel for the request type. A type that is not listed returns
        // through default without a prompt, a receiver or any callback call, so the caller gets no
        // answer.
        switch (requestType) {
            case FIDO1_REGISTRATION:
                title = context.getString(R.string.u2f_registration_title);
                message = context.getString(R.string.u2f_registration_msg_up);
                channelId = context.getString(R.string.u2f_registration_channel_id);
                channelTitle = context.getString(R.string.u2f_registration_channel_title);
                break;
            case FIDO1_AUTHENTICATION:
                title = context.getString(R.string.u2f_authentication_title);
                message = context.getString(R.string.u2f_authentication_msg_up);
                channelId = context.getString(R.string.u2f_authentication_channel_id);
                channelTitle = context.getString(R.string.u2f_authentication_channel_title);
                break;
            case FIDO2_REGISTRATION:
                // For FIDO2, non-null title and message from CtapCommandNotifier replace the
                // defaults. Each is checked on its own, so a custom title can appear with the
                // default message.
                title = CtapCommandNotifier.getInstance().getTitle() != null ? CtapCommandNotifier.getInstance().getTitle() : context.getString(R.string.title_registration);
                // The default format string gets origin and then user as its two arguments. For
                // example, origin "example.com" with user "alice" fills them in that order.
                message = CtapCommandNotifier.getInstance().getMessage() != null ? CtapCommandNotifier.getInstance().getMessage() : String.format(context.getString(R.string.message_registration_uv), origin, user);
                channelId = context.getString(R.string.registration_channel_id);
                channelTitle = context.getString(R.string.registration_channel_title);
                break;
            case FIDO2_AUTHENTICATION:
                title = CtapCommandNotifier.getInstance().getTitle() != null ? CtapCommandNotifier.getInstance().getTitle() : context.getString(R.string.title_authentication);
                // Without a message override, a null user selects the origin-only string. For
                // example, origin "example.com" with user null gives message_authentication_uv
                // formatted with that origin alone.
                message = CtapCommandNotifier.getInstance().getMessage() != null ? CtapCommandNotifier.getInstance().getMessage() : user != null ? String.format(context.getString(R.string.message_authentication_uv_complete), origin, user) : String.format(context.getString(R.string.message_authentication_uv), origin);
                channelId = context.getString(R.string.authentication_channel_id);
                channelTitle = context.getString(R.string.authentication_channel_title);
                break;
            // A duplicate-credential prompt reuses the registration channel but shows the
            // exclude-list message.
            case CREDENTIAL_DUPLICATION:
                title = context.getString(R.string.title_registration);
                message = context.getString(R.string.message_exclude_list);
                channelId = context.getString(R.string.registration_channel_id);
                channelTitle = context.getString(R.string.registration_channel_title);
                break;
            case AUTHENTICATOR_RESET:
                title = context.getString(R.string.title_reset);
                message = context.getString(R.string.message_reset_up);
                channelId = context.getString(R.string.reset_channel_id);
                channelTitle = context.getString(R.string.reset_channel_title);
                break;
            default:
                return;
        }
        final String sourceAction = NotificationBuilder.randomString();
        // Stores the current action string in AppFlags and clears userPresenceCanceled, so other
        // code can find this presence prompt. Of the methods here, only this one writes these
        // flags.
        AppFlags.sourceAction = sourceAction;
        AppFlags.userPresenceCanceled = false;
        receiver = new ActionReceiver(context, ReceiverScope.GLOBAL) {
            @Override
            public List<String> getActions() {
                final List<String> actions = new ArrayList<>();
                actions.add(sourceAction);
                return actions;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(sourceAction)) {
                    ConsentNotifier.dismissNotification(ConsentNotifier.this, intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0));
                    // EXTRA_CONFIRMED chooses the path. A confirmed reply passes EXTRA_VERIFIED to
                    // onFinished, so presence can be confirmed with verified false. Anything else,
                    // including a missing extra, calls onDone.
                    if (intent.getBooleanExtra("EXTRA_CONFIRMED", false)) {
                        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": userPresence. user present. user verify: " + intent.getBooleanExtra("EXTRA_VERIFIED", false) + ". type: " + requestType + " origin: " + origin + " user: " + user);
                        Observable
                                .just(1)
                                .subscribe(i -> notifyFinished(callback, intent, i));
                    } else {
                        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": userPresence. user denied. type: " + requestType + " origin: " + origin + " user: " + user);
                        Observable
                                .just(1)
                                .subscribe(i -> notifyDone(callback, i));
                    }
                    unregister();
                }
            }

            private static void notifyFinished(final BooleanCallback callback, final Intent intent, Integer i) throws Throwable {
                callback.onFinished(intent.getBooleanExtra("EXTRA_VERIFIED", false));
            }

            private static void notifyDone(final BooleanCallback callback, Integer i) throws Throwable {
                callback.onDone();
            }
        };
        receiver.register();

        final Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_USER_PRESENCE");
        intent.putExtra("EXTRA_MESSAGE_TITLE", title);
        intent.putExtra("EXTRA_MESSAGE_BODY", message);
        intent.putExtra("EXTRA_ORIGIN", origin);
        // When user is null the extra is left out entirely instead of being stored as a null
        // value.
        if (user != null) {
            intent.putExtra("EXTRA_USER", user);
        }
        intent.putExtra("EXTRA_CHANNEL_ID", channelId);
        intent.putExtra("EXTRA_CHANNEL_TITLE", channelTitle);
        intent.putExtra("EXTRA_SOURCE_ACTION", sourceAction);
        BiometricChecker.awakeDevice(context);
        context.startService(intent);
    }

    @Override
    public void stop() {
        // Sends a license-expired notice with OK and Later button labels on the attention channel.
        // No receiver is registered, so the button the user picks is not reported back to this
        // class.
        final Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_LICENSE_EXPIRED");
        intent.putExtra("EXTRA_MESSAGE_TITLE", context.getString(R.string.title_license_expired));
        intent.putExtra("EXTRA_MESSAGE_BODY", context.getString(R.string.message_license_expired));
        intent.putExtra("EXTRA_POSITIVE_ACTION_LABEL", context.getString(R.string.ok));
        intent.putExtra("EXTRA_NEGATIVE_ACTION_LABEL", context.getString(R.string.later));
        intent.putExtra("EXTRA_CHANNEL_ID", context.getString(R.string.attention_channel_id));
        intent.putExtra("EXTRA_CHANNEL_TITLE", context.getString(R.string.attention_channel_name));
        context.startService(intent);
    }

    @Override
    public boolean isBusy() {
        // Returns BiometricChecker.isDeviceSecure2 for this context as it stands, and isActive
        // builds on this result.
        return BiometricChecker.isDeviceSecure2(context);
    }

    @Override
    public boolean isActive() {
        // In SOLO mode, a user-verification setting that is off gives false even on a secure
        // device; with the setting on, the result follows the device check. Any other flavor uses
        // the device check alone.
        if (FidoFlavor.SOLO.equals(mode)) {
            return SettingRepository.getInstance(App.getInstance()).getSetting().isUserVerification() && isBusy();
        } else {
            return isBusy();
        }
    }

    /**
     * Reports user if user wants to reset authenticator <br>
     */
    @Override
    public void setStatusListener(final StatusCallback callback) {
        // Unlike the other prompts, this reply is never used to dismiss a notification, and the
        // request carries no title or body, so the service supplies that text itself.
        final String sourceAction = NotificationBuilder.randomString();
        receiver = new ActionReceiver(context, ReceiverScope.GLOBAL) {
            @Override
            public List<String> getActions() {
                final List<String> actions = new ArrayList<>();
                actions.add(sourceAction);
                return actions;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(sourceAction)) {
                    // A confirmed reply calls onStop. A reply that is not confirmed, or has no
                    // extra, calls onStart.
                    if (intent.getBooleanExtra("EXTRA_CONFIRMED", false)) {
                        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": resetAuthenticator. user accepted.");
                        Observable
                                .just(1)
                                .subscribe(i -> notifyStop(callback, i));
                    } else {
                        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": resetAuthenticator. user denied.");
                        Observable
                                .just(1)
                                .subscribe(i -> notifyStart(callback, i));
                    }
                    unregister();
                }
            }

            private static void notifyStop(StatusCallback callback, Integer i) throws Throwable {
                callback.onStop();
            }

            private static void notifyStart(StatusCallback callback, Integer i) throws Throwable {
                callback.onStart();
            }
        };
        receiver.register();

        final Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_RESET_AUTHENTICATOR");
        intent.putExtra("EXTRA_CHANNEL_ID", context.getString(R.string.attention_channel_id));
        intent.putExtra("EXTRA_CHANNEL_TITLE", context.getString(R.string.attention_channel_name));
        intent.putExtra("EXTRA_SOURCE_ACTION", sourceAction);
        BiometricChecker.awakeDevice(context);
        context.startService(intent);
    }

    /**
     * Reports the credential user has selected using {@code {@link PairCallback} }<br>
     */
    @Override
    public void requestDevices(final String origin, final PairCallback callback, final List<String> credentials) {
        // The whole credential list is written to the log file together with the origin.
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": selectCredential. origin: " + origin + " credentials: " + credentials);
        String title = null;
        String message = null;
        String channelId = null;
        String channelTitle = null;
        // The title and channel are fixed, and only the message depends on the request: origin
        // fills the format argument of message_choose_credential.
        title = context.getString(R.string.title_choose_credential);
        message = String.format(context.getString(R.string.message_choose_credential), origin);
        channelId = context.getString(R.string.choose_credential_channel_id);
        channelTitle = context.getString(R.string.choose_credential_channel_title);
        final String sourceAction = NotificationBuilder.randomString();

        receiver = new ActionReceiver(context, ReceiverScope.GLOBAL) {
            @Override
            public List<String> getActions() {
                final List<String> actions = new ArrayList<>();
                actions.add(sourceAction);
                return actions;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(sourceAction)) {
                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": selectCredential. credential selected: " + intent.getStringExtra("EXTRA_SELECTED_CREDENTIAL") + " selectedCredentialDisplayName: " + intent.getStringExtra("EXTRA_SELECTED_CREDENTIAL_DISPLAY_NAME") + " origin: " + origin + " credentials: " + credentials);
                    ConsentNotifier.dismissNotification(ConsentNotifier.this, intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0));

                    // Both values are read as they are and may be null if the service leaves them
                    // out. The callback receives them without any check.
                    final String selectedCredential = intent.getStringExtra("EXTRA_SELECTED_CREDENTIAL");
                    final String selectedCredentialDisplayName = intent.getStringExtra("EXTRA_SELECTED_CREDENTIAL_DISPLAY_NAME");

                    // Every matching reply goes to onResult, because no extra is checked here to
                    // tell a selection apart from a dismissal.
                    Observable
                            .just(1)
                            .subscribe(i -> notifyResult(callback, selectedCredential, selectedCredentialDisplayName, i));

                    unregister();
                }
            }

            private static void notifyResult(final PairCallback callback, final String selectedCredential, final String selectedCredentialDisplayName, Integer i) throws Throwable {
                callback.onResult(selectedCredential, selectedCredentialDisplayName);
            }
        };
        receiver.register();

        final Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_CREDENTIAL_SELECTION");
        intent.putExtra("EXTRA_MESSAGE_TITLE", title);
        intent.putExtra("EXTRA_MESSAGE_BODY", message);
        intent.putExtra("EXTRA_CHANNEL_ID", channelId);
        intent.putExtra("EXTRA_CHANNEL_TITLE", channelTitle);
        intent.putExtra("EXTRA_SOURCE_ACTION", sourceAction);
        // The raw cast means credentials must be an ArrayList at runtime, because a different List
        // implementation would throw a ClassCastException here.
        intent.putStringArrayListExtra("EXTRA_ELIGIBLE_CREDENTIALS", (ArrayList) credentials);
        BiometricChecker.awakeDevice(context);
        context.startService(intent);
    }

    /**
     * Reports user input using {@code {@link ActionCallback} }<br>
     */
    @Override
    public void setActionListener(final ActionCallback callback) {
        // Only the action string is sent. The texts, channel and what counts as confirmation are
        // left to the service.
        final String sourceAction = NotificationBuilder.randomString();
        receiver = new ActionReceiver(context, ReceiverScope.GLOBAL) {
            @Override
            public List<String> getActions() {
                final List<String> actions = new ArrayList<>();
                actions.add(sourceAction);
                return actions;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(sourceAction)) {
                    // A confirmed reply calls onError and an unconfirmed one calls onSuccess. The
                    // notification is not dismissed from here.
                    if (intent.getBooleanExtra("EXTRA_CONFIRMED", false)) {
                        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": userProximity. device found. user verify: " + intent.getBooleanExtra("EXTRA_VERIFIED", false));
                        Observable
                                .just(1)
                                .subscribe(i -> notifyError(callback, i));
                    } else {
                        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": userProximity. user denied");
                        Observable
                                .just(1)
                                .subscribe(i -> notifySuccess(callback, i));
                    }
                    unregister();
                }
            }

            private static void notifyError(ActionCallback callback, Integer i) throws Throwable {
                callback.onError();
            }

            private static void notifySuccess(ActionCallback callback, Integer i) throws Throwable {
                callback.onSuccess();
            }
        };
        receiver.register();

        final Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_USER_PROXIMITY");
        intent.putExtra("EXTRA_SOURCE_ACTION", sourceAction);
        BiometricChecker.awakeDevice(context);
        context.startService(intent);
    }

    /**
     * Prompts user for user presence or verified user, and returns if user verification was attempted or not, using {@code {@link VoidCallback} }<br>
     */
    @Override
    public void startWithCallback(final RequestType requestType, final String origin, final String user, final VoidCallback callback) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": userVerification: type: " + requestType + " origin: " + origin + " user: " + user);
        // A reset request skips the prompt and reports onFailure right away through verifyUser,
        // before any receiver is created.
        if (RequestType.AUTHENTICATOR_RESET.equals(requestType)) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, TAG + ": userVerification. user verified. type: " + requestType + " origin: " + origin + " user: " + user);
            Observable
                    .just(1)
                    .subscribe(i -> verifyUser(callback, i));
            return;
        }
        String title = null;
        String message = null;
        String channelId = null;
        String channelTitle = null;
        // Uses the same text table as performTapConfirmation but ignores the CtapCommandNotifier
        // overrides. It also has no CREDENTIAL_DUPLICATION case, so that type falls to default and
        // returns without calling the callback.
        switch (requestType) {
            case FIDO1_REGISTRATION:
                title = context.getString(R.string.u2f_registration_title);
                message = context.getString(R.string.u2f_registration_msg_up);
                channelId = context.getString(R.string.u2f_registration_channel_id);
                channelTitle = context.getString(R.string.u2f_registration_channel_title);
                break;
            case FIDO1_AUTHENTICATION:
                title = context.getString(R.string.u2f_authentication_title);
                message = context.getString(R.string.u2f_authentication_msg_up);
                channelId = context.getString(R.string.u2f_authentication_channel_id);
                channelTitle = context.getString(R.string.u2f_authentication_channel_title);
                break;
            case FIDO2_REGISTRATION:
                title = context.getString(R.string.title_registration);
                message = String.format(context.getString(R.string.message_registration_uv), origin, user);
                channelId = context.getString(R.string.registration_channel_id);
                channelTitle = context.getString(R.string.registration_channel_title);
                break;
            case FIDO2_AUTHENTICATION:
                title = context.getString(R.string.title_authentication);
                message = user != null ? String.format(context.getString(R.string.message_authentication_uv_complete), origin, user) : String.format(context.getString(R.string.message_authentication_uv), origin);
                channelId = context.getString(R.string.authentication_channel_id);
                channelTitle = context.getString(R.string.authentication_channel_title);
                break;
            case AUTHENTICATOR_RESET:
                title = context.getString(R.string.title_reset);
                message = context.getString(R.string.message_reset_uv);
                channelId = context.getString(R.string.reset_channel_id);
                channelTitle = context.getString(R.string.reset_channel_title);
                break;
            default:
                return;
        }
        final String sourceAction = NotificationBuilder.randomString();

        receiver = new ActionReceiver(context, ReceiverScope.GLOBAL) {
            @Override
            public List<String> getActions() {
                final List<String> actions = new ArrayList<>();
                actions.add(sourceAction);
                return actions;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(sourceAction)) {
                    ConsentNotifier.dismissNotification(ConsentNotifier.this, intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0));
                    // A verified reply first records the origin in AccountCache and then calls
                    // onFailure. A reply that is not verified, or has no extra, calls onSuccess.
                    if (intent.getBooleanExtra("EXTRA_VERIFIED", false)) {
                        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": userVerification. user verified. type: " + requestType + " origin: " + origin + " user: " + user);
                        Observable
                                .just(1)
                                .subscribe(i -> addOriginAndFail(origin, callback, i));
                    } else {
                        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_CONSENT, ConsentNotifier.getTag() + ": userVerification. user denied. type: " + requestType + " origin: " + origin + " user: " + user);
                        Observable
                                .just(1)
                                .subscribe(i -> notifySuccess(callback, i));
                    }
                    unregister();
                }
            }

            private static void notifySuccess(VoidCallback callback, Integer i) throws Throwable {
                callback.onSuccess();
            }

            private static void addOriginAndFail(final String origin, final VoidCallback voidCallback, Integer i) throws Throwable {
                // The origin is added before onFailure runs, so code reached from the callback
                // already finds it recorded in the cache.
                final AccountCache cache = AccountCache.getInstance();

                cache.addVerificationOrigin(origin);
                voidCallback.onFailure();
            }
        };
        // As in the other prompts, the receiver is registered before the service starts so the
        // reply cannot be missed.
        receiver.register();

        final Intent intent = new Intent(context, UserConsentService.class);
        // Uses the same service action as setCallback. The two differ only in their texts and in
        // how the receiver maps the reply.
        intent.setAction("SERVICE_ACTION_USER_VERIFICATION");
        intent.putExtra("EXTRA_MESSAGE_TITLE", title);
        intent.putExtra("EXTRA_MESSAGE_BODY", message);
        intent.putExtra("EXTRA_CHANNEL_ID", channelId);
        intent.putExtra("EXTRA_CHANNEL_TITLE", channelTitle);
        intent.putExtra("EXTRA_SOURCE_ACTION", sourceAction);
        BiometricChecker.awakeDevice(context);
        context.startService(intent);
    }

    /**
     * Static entry point that lets the anonymous receivers call the private cancelNotification on
     * the outer instance.
     */
    static void dismissNotification(ConsentNotifier notifier, int notificationId) {
        notifier.cancelNotification(notificationId);
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Used by the reset short-circuit in performTapConfirmation to report a result with no prompt
     * shown.
     */
    private static void denyPresence(BooleanCallback booleanCallback, Integer i) throws Throwable {
        booleanCallback.onFinished(false);
    }

    /**
     * Used by the reset short-circuit in startWithCallback, which reports onFailure with no prompt
     * shown.
     */
    private static void verifyUser(VoidCallback voidCallback, Integer i) throws Throwable {
        voidCallback.onFailure();
    }

    @Override
    public void startRequest(CtapCommandCode ctapCommand, CancelReason cancelReason) {
        // Delegates with tag id 0, so it unregisters the receiver and sends the same cancellation
        // as a call that passes an explicit tag.
        startOperation(ctapCommand, cancelReason, 0);
    }
}
