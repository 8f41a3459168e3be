/*
 * Publishes FIDO status messages to in-app observers and, for some statuses, to a system
 * notification path. A lazily created singleton keeps a BehaviorSubject, so getMessages
 * subscribers get the latest message at once and then each later one. dispatchMessage stamps each
 * status with the current time, emits it on the subject, and then runs notifyUser. notifyUser
 * hands only non-event messages raised while the app is in the background to UserConsentService.
 * The send helpers route through FidoMessages back into dispatchMessage.
 */
package fido;

import android.content.Context;
import android.content.Intent;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import analytics.FidoStatus;
import analytics.AnalyticsEvent;
import app.lockscreen.BiometricChecker;
import notification.NotificationBuilder;

import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.fido.consent.UserConsentService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class FidoMessenger implements MessageSink {
    private static final String TAG = "e";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FidoMessenger instance;
    /**
     * Replays the most recent message to each new subscriber; it is replaced whenever it has
     * terminated.
     */
    private BehaviorSubject<FidoMessage> subject;

    private FidoMessenger() {
        resetQueue();
    }

    /**
     * A completed or errored subject ignores onNext, so a fresh one is made in that case.
     * Subscribers of the old subject don't see later messages and must call getMessages again.
     */
    private void resetQueue() {
        if (subject == null) {
            subject = BehaviorSubject.create();
        } else if (subject.hasComplete() || subject.hasThrowable()) {
            subject = BehaviorSubject.create();
        }
    }

    public static FidoMessenger getInstance() {
        if (null == instance) {
            synchronized (FidoMessenger.class) {
                if (null == instance) {
                    instance = new FidoMessenger();
                }
            }
        }
        return instance;
    }

    private void notifyUser(FidoMessage msg) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO_MESSENGER,
                TAG + ": FidoMessage: " + msg);
        Context context = App.getAppContext();
        // AnalyticsEvent messages and messages raised while the app is foregrounded reach only the
        // subject; the intent below is built only for the remaining cases in the background.
        if (msg.log instanceof AnalyticsEvent || App.isForegrounded()) {
            return;
        }
        Intent intent = new Intent(context, UserConsentService.class);
        intent.setAction("SERVICE_ACTION_USER_NOTIFICATION");
        // tagId is derived from the message contents, so repeats of the same status, origin and
        // user carry the same tag value.
        intent.putExtra("EXTRA_TAG_ID", msg.tagId());
        intent.putExtra("EXTRA_MESSAGE_TITLE", msg.getTitle());
        intent.putExtra("EXTRA_MESSAGE_BODY", msg.getMessage(context));
        intent.putExtra("EXTRA_CHANNEL_ID", context.getString(R.string.notify_channel_id));
        intent.putExtra("EXTRA_CHANNEL_TITLE", context.getString(R.string.notify_channel_title));
        intent.putExtra("EXTRA_SOURCE_ACTION", NotificationBuilder.randomString());
        // The device is woken before the service starts so that the notification it raises can be
        // seen.
        BiometricChecker.awakeDevice(context);
        context.startService(intent);
    }

    @Override
    public void dispatchMessage(
            FidoStatus log,
            FidoVersion generation,
            String origin,
            String user
    ) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO_MESSENGER,
                TAG + ": dispatchMessage: log: " + log + " generation: "
                        + generation + " origin: " + origin + " user: " + user);
        // Ensures onNext below reaches a live subject even if the previous one has terminated.
        resetQueue();
        FidoMessage fidoMsg = new FidoMessage(log, generation, origin, user, System.currentTimeMillis());
        // Observers receive the message before notifyUser runs, and both run on the thread that
        // called dispatchMessage.
        subject.onNext(fidoMsg);
        notifyUser(fidoMsg);
    }

    public Observable<FidoMessage> getMessages() {
        resetQueue();
        return subject;
    }

    public void send(FidoStatus log) {
        FidoMessages.send(this, log);
    }

    public void sendWithGeneration(FidoStatus log, FidoVersion generation) {
        FidoMessages.sendWithGeneration(this, log, generation);
    }

    public void sendWithOrigin(FidoStatus log, FidoVersion generation, String origin) {
        FidoMessages.sendWithOrigin(this, log, generation, origin);
    }
}
