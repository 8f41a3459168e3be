// Stand-in for cn.jpush.android.api.JPushInterface of the JPush SDK (not served here). There is no push
// service to reach: init registers the device itself, once, under a random registration id that it delivers
// to the app's JPushMessageReceiver (an intent with ACTION_REGISTRATION_ID, see JPushMessageReceiver).
// The action and extra names are the ones the receiver reads when a test or tool delivers a message.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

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

    /**
     * Starts the push client: with no push service here it connects nowhere. A device not yet registered gets
     * its registration id, stored at once and delivered to the app's receivers as the SDK delivers it.
     */
    public static void init(Context context) {
        if (!getRegistrationID(context).isEmpty()) return;
        // A random UUID without its four dashes gives 32 hex digits made on the device, whereas
        // the SDK's id comes from its server.
        String registrationId = UUID.randomUUID().toString().replace("-", "");
        // Stored first, so getRegistrationID has the id once init returns; the SDK gives "" until
        // registration completes.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_REGISTRATION_ID, registrationId).apply();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /** The id this device was registered under, or "" while it has none. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_REGISTRATION_ID, "");
    }
}
