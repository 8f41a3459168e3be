// Stand-in for cn.jpush.android.api.JPushInterface of the JPush SDK (not served here). There is no push
// service to reach: init registers nothing, so the registration id stays empty until a registration is
// delivered to a JPushMessageReceiver (an intent with ACTION_REGISTRATION_ID, see JPushMessageReceiver).
// The action and extra names are the ones the receiver reads when a test or tool delivers a message.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Where the delivered registration id is kept (JPushMessageReceiver writes it). */
    public static final String PREFS = "jpush_stand_in";
    public static final String PREF_REGISTRATION_ID = "registration_id";

    private JPushInterface() {
    }

    /** Turns the SDK's own logging on or off: the stand-in logs nothing. */
    public static void setDebugMode(boolean debug) {
    }

    /** Starts the push client: with no push service here it connects nowhere. */
    public static void init(Context context) {
    }

    /** The id this device was registered under, or "" while it has none. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_REGISTRATION_ID, "");
    }
}
