package app.ble.notify;

// Represents the type of notify task being performed
public enum NotifyType {
    /**
     * Tags which kind of notify task a queued item carries.
     */
    NOTIFY_SERVICE,
    NOTIFY_CHARACTERISTIC,
}
