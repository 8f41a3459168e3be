/*
 * Keeps PIN state in encrypted shared preferences: the mismatch count, remaining retries, PIN
 * token and new PIN. Each access builds an AES-256-GCM master key and opens the encrypted file.
 * Byte arrays are stored as Base64 text and numbers as decimal text. The two counter getters seed
 * a default when their key is missing, so reading them can also write. resetAll clears everything
 * with a synchronous commit, while the setters use apply.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import org.spongycastle.util.encoders.Base64;

public class SecurePinStore {

    public static final String TAG = "b";

    private static final String KEY_CLIENT_PIN_CONSECUTIVE_MISMATCHES = "KEY_CLIENT_PIN_CONSECUTIVE_MISMATCHES";
    private static final String KEY_CLIENT_PIN_PIN_TOKEN = "KEY_CLIENT_PIN_PIN_TOKEN";
    private static final String KEY_CLIENT_PIN_REMAINING_RETRIES = "KEY_CLIENT_PIN_REMAINING_RETRIES";
    private static final String KEY_CLIENT_PIN_NEW_PIN = "KEY_CLIENT_PIN_NEW_PIN";
    private static final String CLIENT_PIN_MASTER_KEY_ALIAS = "client_pin_master_key";
    private static final String FIDO2_SECURE_SHARED_PREFERENCES = "FIDO2_SECURE_SHARED_PREFERENCES";
    /**
     * Seed used by getRemainingRetries when no retry count is stored, and written back at that
     * moment.
     */
    private static final int DEFAULT_NUMBER_OF_RETRIES = 8;

    public static int getConsecutiveMismatches(Context context) {
        String preferenceValue = getSecurePreferences(context).getString(KEY_CLIENT_PIN_CONSECUTIVE_MISMATCHES, null);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SECURE_SHARED_PREFERENCES, TAG + ": Get value from SharedPreferences: Key = " + KEY_CLIENT_PIN_CONSECUTIVE_MISMATCHES + " - Value = " + preferenceValue);
        if (preferenceValue == null) {
            // Seeds the missing key with 0 so later reads find a stored value; the returned value
            // is 0 either way.
            setConsecutiveMismatches(context, 0);
        }
        return preferenceValue != null ? Integer.parseInt(preferenceValue) : 0;
    }

    public static byte[] getPinToken(Context context) {
        String preferenceValue =  getSecurePreferences(context).getString(KEY_CLIENT_PIN_PIN_TOKEN, null);
        // Only the key is logged here, not the token, unlike the counter getters, which include
        // their values.
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SECURE_SHARED_PREFERENCES, TAG + ": Get value from SharedPreferences: Key = " + KEY_CLIENT_PIN_PIN_TOKEN);
        // Returns null when no token has been stored; otherwise decodes the Base64 text back to
        // the bytes given to setPinToken.
        return preferenceValue != null ? Base64.decode(preferenceValue) : null;
    }

    public static BigInteger getRemainingRetries(Context context) {
        String preferenceValue =  getSecurePreferences(context).getString(KEY_CLIENT_PIN_REMAINING_RETRIES, null);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SECURE_SHARED_PREFERENCES, TAG + ": Get value from SharedPreferences: Key = " + KEY_CLIENT_PIN_REMAINING_RETRIES + " - Value = " + preferenceValue);
        if (preferenceValue == null) {
            // A missing count is seeded with 8 and 8 is returned; a stored "5" is returned as 5
            // without writing anything.
            setRemainingRetries(context, new BigInteger(String.valueOf(DEFAULT_NUMBER_OF_RETRIES)));
        }
        return preferenceValue == null ? new BigInteger(String.valueOf(DEFAULT_NUMBER_OF_RETRIES)) : new BigInteger(preferenceValue);
    }

    public static byte[] getNewPin(Context context) {
        String preferenceValue =  getSecurePreferences(context).getString(KEY_CLIENT_PIN_NEW_PIN, null);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SECURE_SHARED_PREFERENCES, TAG + ": Get value from SharedPreferences: Key = " + KEY_CLIENT_PIN_NEW_PIN);
        return preferenceValue != null ? Base64.decode(preferenceValue) : null;
    }

    /**
     * Builds the master key and opens the encrypted file anew on every call, using the application
     * context for both whatever Context is passed. Returns null if either step throws
     * GeneralSecurityException or IOException.
     */
    private static SharedPreferences getSecurePreferences(final Context context) {
        try {
            MasterKey masterKeyAlias = new MasterKey.Builder(context.getApplicationContext(),
                    CLIENT_PIN_MASTER_KEY_ALIAS)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            // Preference names are encrypted deterministically with AES-256-SIV, so the same name
            // always maps to the same stored entry; values use AES-256-GCM.
            return EncryptedSharedPreferences.create(context.getApplicationContext(),
                    FIDO2_SECURE_SHARED_PREFERENCES,
                    masterKeyAlias,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception was caught, so callers receive null in that case.
        return null;
    }

    public static void resetAll(Context context) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SECURE_SHARED_PREFERENCES, TAG + ": resetAll");
        SharedPreferences.Editor sharedPreferencesEditor = getSecurePreferences(context).edit();
        sharedPreferencesEditor.clear();
        // commit writes synchronously, so the cleared state is on disk before resetAll returns.
        sharedPreferencesEditor.commit();
    }

    public static void setConsecutiveMismatches(Context context, int consecutiveMismatches) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SECURE_SHARED_PREFERENCES, TAG + ": Put value in SharedPreferences: Key = " + KEY_CLIENT_PIN_CONSECUTIVE_MISMATCHES + " - Value = " + Integer.toString(consecutiveMismatches));
        SharedPreferences.Editor sharedPreferencesEditor = getSecurePreferences(context).edit();
        sharedPreferencesEditor.putString(KEY_CLIENT_PIN_CONSECUTIVE_MISMATCHES, Integer.toString(consecutiveMismatches));
        sharedPreferencesEditor.apply();
    }

    public static void setNewPin(Context context, byte[] newPin) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SECURE_SHARED_PREFERENCES, TAG + ": Put value in SharedPreferences: Key = " + KEY_CLIENT_PIN_NEW_PIN);
        SharedPreferences.Editor sharedPreferencesEditor = getSecurePreferences(context).edit();
        // Base64 lets the raw bytes be stored as a string; getNewPin reverses the encoding.
        sharedPreferencesEditor.putString(KEY_CLIENT_PIN_NEW_PIN, Base64.toBase64String(newPin));
        sharedPreferencesEditor.apply();
    }

    public static void setPinToken(Context context, byte[] pinToken) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SECURE_SHARED_PREFERENCES, TAG + ": Put value in SharedPreferences: Key = " + KEY_CLIENT_PIN_PIN_TOKEN);
        SharedPreferences.Editor sharedPreferencesEditor = getSecurePreferences(context).edit();
        sharedPreferencesEditor.putString(KEY_CLIENT_PIN_PIN_TOKEN, Base64.toBase64String(pinToken));
        sharedPreferencesEditor.apply();
    }

    public static void setRemainingRetries(Context context, BigInteger remainingRetries) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SECURE_SHARED_PREFERENCES, TAG + ": Put value in SharedPreferences: Key = " + KEY_CLIENT_PIN_REMAINING_RETRIES + " - Value = " + remainingRetries.toString());
        SharedPreferences.Editor sharedPreferencesEditor = getSecurePreferences(context).edit();
        // Stored as BigInteger.toString decimal text, which getRemainingRetries parses back with
        // the BigInteger string constructor.
        sharedPreferencesEditor.putString(KEY_CLIENT_PIN_REMAINING_RETRIES, remainingRetries.toString());
        sharedPreferencesEditor.apply();
    }

}
