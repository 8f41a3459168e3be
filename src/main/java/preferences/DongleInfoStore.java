/*
 * Saves the dongle name, serial number and version in a private preference file of their own,
 * separate from the one used by SharedPreferencesHelper. Each setter opens an editor, stores one
 * string, applies it and then logs the key together with the value.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

public class DongleInfoStore {

    public static final String TAG = "a";

    private static final String KEY_DONGLE_NAME = "KEY_DONGLE_NAME";
    private static final String KEY_DONGLE_SERIAL_NUMBER = "KEY_DONGLE_SERIAL_NUMBER";
    private static final String KEY_DONGLE_VERSION = "KEY_DONGLE_VERSION";
    /**
     * Name of this class's preference file; changing it leaves values saved earlier in the old
     * file.
     */
    private static final String DONGLE_INFO_SHARED_PREFERENCES = "DONGLE_INFO_SHARED_PREFERENCES";

    public static void setDongleName(Context context, String dongleName) {
        SharedPreferences.Editor sharedPreferencesEditor = getPreferences(context).edit();
        sharedPreferencesEditor.putString(KEY_DONGLE_NAME, dongleName);
        // apply updates the in-memory values at once and writes to disk in the background, unlike
        // the synchronous commit used by SharedPreferencesHelper.
        sharedPreferencesEditor.apply();
        // Logs the value as well as the key, so whatever name is passed ends up in the log.
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.DONGLE_INFO_SHARED_PREFERENCE, TAG + ": Put value in DongleInfoSharedPreference: Key = " + KEY_DONGLE_NAME + " - Value = " + dongleName);
    }

    public static void setDongleSerialNumber(Context context, String serialNumber) {
        SharedPreferences.Editor sharedPreferencesEditor = getPreferences(context).edit();
        sharedPreferencesEditor.putString(KEY_DONGLE_SERIAL_NUMBER, serialNumber);
        sharedPreferencesEditor.apply();
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.DONGLE_INFO_SHARED_PREFERENCE, TAG + ": Put value in DongleInfoSharedPreference: Key = " + KEY_DONGLE_SERIAL_NUMBER + " - Value = " + serialNumber);
    }

    public static void setDongleVersion(Context context, String dongleVersion) {
        SharedPreferences.Editor sharedPreferencesEditor = getPreferences(context).edit();
        sharedPreferencesEditor.putString(KEY_DONGLE_VERSION, dongleVersion);
        sharedPreferencesEditor.apply();
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.DONGLE_INFO_SHARED_PREFERENCE, TAG + ": Put value in DongleInfoSharedPreference: Key = " + KEY_DONGLE_VERSION + " - Value = " + dongleVersion);
    }

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE restricts the file to this application, and the same name returns the same
        // preferences instance within a process.
        return context.getSharedPreferences(DONGLE_INFO_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

}
