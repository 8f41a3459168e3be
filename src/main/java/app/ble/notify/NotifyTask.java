/*
 * Base for notify tasks: a fixed task type and a timeout in milliseconds.
 */
package app.ble.notify;

public abstract class NotifyTask {
    public final NotifyType type;
    public final int timeoutMs;

    public NotifyTask(NotifyType type, int timeoutMs) {
        this.type = type;
        this.timeoutMs = timeoutMs;
    }
}
