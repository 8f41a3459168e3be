/*
 * Reads, writes and removes string values in one private preference file used by AppPreferences,
 * and can clear that file. Every change is committed synchronously and logged by key only, so
 * stored values do not reach the log.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

public class SharedPreferencesHelper {

    public static final String TAG = "c";

    /**
     * Separate from the dongle and encrypted PIN files, so clearAll leaves those untouched.
     */
    private static final String FIDO2_SHARED_PREFERENCE = "FIDO2_SHARED_PREFERENCE";

    public static void clearAll(Context context) {
        SharedPreferences.Editor sharedPreferencesEditor = getPreferences(context).edit();
        sharedPreferencesEditor.clear();
        // commit blocks until the cleared file is written, so reads afterwards see no keys.
        sharedPreferencesEditor.commit();
        AppLogger.debug(TAG, "Clear SharedPreferences of Application");
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent, which AppPreferences relies on for its defaults.
        String preferenceValue =  getPreferences(context).getString(key, null);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SHARED_PREFERENCES_HELPER, TAG + ": Get value from SharedPreferences: Key = " + key);
        return preferenceValue;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor sharedPreferencesEditor = getPreferences(context).edit();
        sharedPreferencesEditor.putString(key, value);
        sharedPreferencesEditor.commit();
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SHARED_PREFERENCES_HELPER, TAG + ": Put value in SharedPreferences: Key = " + key);
    }

    public static void removeString(Context context, String key) {
        SharedPreferences.Editor sharedPreferencesEditor = getPreferences(context).edit();
        // Removing a key that is not present leaves the file unchanged.
        sharedPreferencesEditor.remove(key);
        sharedPreferencesEditor.commit();
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SHARED_PREFERENCES_HELPER, TAG + ": Remove value from SharedPreferences: Key = " + key);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FIDO2_SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

}
