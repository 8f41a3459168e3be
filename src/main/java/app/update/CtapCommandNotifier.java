/*
 * Holds one eagerly created, shared notice: post stores title, message and event, and dispatch
 * announces them; notify does both in that order. Observers get only the event as the update
 * argument and read title and message back through the getters. A post landing between dispatch
 * and those reads replaces what they see.
 */
package app.update;

import java.util.Observable;

/**
 * Carries the last notice about a CTAP command or a key update (title, message, event) to the
 * observing screens.
 */
public final class CtapCommandNotifier extends Observable {
    private static final CtapCommandNotifier INSTANCE = new CtapCommandNotifier();

    public enum NotificationEvent {
        CTAP_COMMAND, REMOTE_OBR, LOCAL_OBR_STARTED, LOCAL_OBR_SUCCESS, LOCAL_OBR_FAILED, UPDATE_WORKSPACE
    }

    private String title;
    private String message;
    private NotificationEvent event;

    public static CtapCommandNotifier getInstance() {
        return INSTANCE;
    }

    public void post(String title, String message, NotificationEvent event) {
        this.title = title;
        this.message = message;
        this.event = event;
    }

    /** Tells the observers about the notice that was posted last. */
    public void dispatch() {
        // java.util.Observable skips notifyObservers unless the changed flag is set first, and it
        // clears the flag again after notifying.
        setChanged();
        notifyObservers(event);
    }

    public void notify(String title, String message, NotificationEvent event) {
        post(title, message, event);
        dispatch();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public NotificationEvent getEvent() {
        return event;
    }
}
