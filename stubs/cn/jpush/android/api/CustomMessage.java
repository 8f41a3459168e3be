// Stand-in for cn.jpush.android.api.CustomMessage of the JPush SDK (not served here): a pushed custom message.
package cn.jpush.android.api;

public class CustomMessage {
    public String msgId;
    public String title;
    public String message;
    /** The message's extras, a JSON object as text. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{msgId='" + msgId + "', title='" + title + "', message='" + message + "', extra='" + extra + "'}";
    }
}
