// Stand-in for cn.jpush.android.api.NotificationMessage of the JPush SDK (not served here): a pushed notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    /** The notification's extras, a JSON object as text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationExtras='" + notificationExtras + "'}";
    }
}
