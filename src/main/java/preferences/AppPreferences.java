/*
 * Stores application settings and counters as strings in the preference file handled by
 * SharedPreferencesHelper, so every write is committed synchronously. Booleans are written with
 * Boolean.toString and read with Boolean.parseBoolean, so a missing key reads as false. The
 * exception is the first-time-opening flag, which reads as true until set. Numeric getters return
 * 0 for a missing key and throw NumberFormatException if the stored text is not a number. String
 * getters return null when missing, except the pairing token, which falls back to an empty string.
 */
package preferences;

import android.content.Context;

import push.PushProvider;

public class AppPreferences {

    /**
     * Each constant's text is also the stored preference key, so renaming one leaves values
     * already saved under the old name unreachable.
     */
    private static final String AGREED_EULA = "AGREED_EULA";
    private static final String APP_VERSION = "APP_VERSION";
    private static final String KEY_CONGRATULATION_SCREEN_ALREADY_DISPLAYED = "KEY_CONGRATULATION_SCREEN_ALREADY_DISPLAYED";
    private static final String KEY_CRYPTO_COUNTER_VALUE = "KEY_CRYPTO_COUNTER_VALUE";
    private static final String KEY_DEVICE_RANDOM_UUID_VALUE = "KEY_DEVICE_RANDOM_UUID_VALUE";
    private static final String KEY_FIRST_TIME_OPENING_APP = "KEY_FIRST_TIME_OPENING_APP";
    private static final String KEY_IN_APP_REVIEW_ALREADY_SHOWN = "KEY_IN_APP_REVIEW_ALREADY_SHOWN";
    private static final String KEY_IS_FORCE_UPDATE = "KEY_IS_FORCE_UPDATE";
    private static final String KEY_LAST_NOTIFIED_UPDATE_VERSION = "KEY_LAST_NOTIFIED_UPDATE_VERSION";
    private static final String KEY_LAST_REQUESTS_BLOCKED_TIME = "KEY_LAST_REQUESTS_BLOCKED_TIME";
    private static final String KEY_NEED_TO_UPGRADE = "KEY_NEED_TO_UPGRADE";
    private static final String KEY_PAIRING_TOKEN = "KEY_PAIRING_TOKEN";
    private static final String KEY_SUCCESSFUL_GET_ASSERTION_COUNT = "KEY_SUCCESSFUL_GET_ASSERTION_COUNT";
    private static final String KEY_UNSUCCESSFUL_PROXIMITY_COUNT = "KEY_UNSUCCESSFUL_PROXIMITY_COUNT";
    private static final String LAST_ACTION_LOCAL_CREDENTIAL_ID = "LAST_ACTION_LOCAL_CREDENTIAL_ID";
    private static final String NOTIFY_ID = "NOTIFY_ID";
    private static final String NOTIFY_SERVICE_PROVIDER = "NOTIFY_SERVICE_PROVIDER";
    private static final String OLD_TOKEN = "OLD_TOKEN";

    /**
     * Writes the same "true" text as setAgreedEula(context, true).
     */
    public static void acceptEula(Context context) {
        SharedPreferencesHelper.putString(context, AGREED_EULA, Boolean.toString(true));
    }

    /**
     * Removes the key instead of writing zero; getCryptoCounter then returns 0 through its
     * missing-key branch.
     */
    public static void resetCryptoCounter(Context context) {
        SharedPreferencesHelper.removeString(context, KEY_CRYPTO_COUNTER_VALUE);
    }

    /**
     * Stored as decimal text and parsed back with Long.parseLong, so the whole long range
     * round-trips, negative values included.
     */
    public static void setCryptoCounter(Context context, long value) {
        SharedPreferencesHelper.putString(context, KEY_CRYPTO_COUNTER_VALUE, String.valueOf(value));
    }

    public static void setAgreedEula(Context context, boolean agreedEula) {
        SharedPreferencesHelper.putString(context, AGREED_EULA, Boolean.toString(agreedEula));
    }

    /**
     * Stored verbatim, with no format check on the version text.
     */
    public static void setAppVersion(Context context, String version) {
        SharedPreferencesHelper.putString(context, APP_VERSION, version);
    }

    public static void setCongratulationsShown(Context context, boolean congratsDialogAlreadyDisplayed) {
        SharedPreferencesHelper.putString(context, KEY_CONGRATULATION_SCREEN_ALREADY_DISPLAYED, Boolean.toString(congratsDialogAlreadyDisplayed));
    }

    public static void setFirstTimeOpeningApp(Context context, boolean firstTimeOpeningApp) {
        SharedPreferencesHelper.putString(context, KEY_FIRST_TIME_OPENING_APP, Boolean.toString(firstTimeOpeningApp));
    }

    public static void setForceUpdate(Context context, boolean isForceUpdate) {
        SharedPreferencesHelper.putString(context, KEY_IS_FORCE_UPDATE, Boolean.toString(isForceUpdate));
    }

    public static void setInAppReviewShown(Context context, boolean shown) {
        SharedPreferencesHelper.putString(context, KEY_IN_APP_REVIEW_ALREADY_SHOWN, Boolean.toString(shown));
    }

    public static void setLastActionLocalCredentialId(Context context, String lastActionLocalCredentialId) {
        SharedPreferencesHelper.putString(context, LAST_ACTION_LOCAL_CREDENTIAL_ID, lastActionLocalCredentialId);
    }

    public static void setLastNotifiedUpdateVersion(Context context, String lastNotifiedUpdateVersion) {
        SharedPreferencesHelper.putString(context, KEY_LAST_NOTIFIED_UPDATE_VERSION, lastNotifiedUpdateVersion);
    }

    public static void setNeedToUpgrade(Context context, boolean needsUpgrade) {
        SharedPreferencesHelper.putString(context, KEY_NEED_TO_UPGRADE, Boolean.toString(needsUpgrade));
    }

    public static void setNotifyId(Context context, String notifyId) {
        SharedPreferencesHelper.putString(context, NOTIFY_ID, notifyId);
    }

    /**
     * Stores the integer code from PushProvider.Companion.toValue rather than the provider itself;
     * getNotifyServiceProvider maps the code back with fromValue.
     */
    public static void setNotifyServiceProvider(Context context, PushProvider provider) {
        SharedPreferencesHelper.putString(context, NOTIFY_SERVICE_PROVIDER, String.valueOf(PushProvider.Companion.toValue(provider)));
    }

    public static void setOldToken(Context context, String oldNotificatioToken) {
        SharedPreferencesHelper.putString(context, OLD_TOKEN, oldNotificatioToken);
    }

    /**
     * An empty pairing token is stored as is and reads back the same as a missing one through
     * getPairingToken.
     */
    public static void setPairingToken(Context context, String pairingToken) {
        SharedPreferencesHelper.putString(context, KEY_PAIRING_TOKEN, pairingToken);
    }

    /**
     * String.valueOf turns a null argument into the text "null", so a null uuid is stored and
     * later read back as that four-letter string, not as a missing value.
     */
    public static void setDeviceRandomUuid(Context context, String deviceRandomUuid) {
        SharedPreferencesHelper.putString(context, KEY_DEVICE_RANDOM_UUID_VALUE, String.valueOf(deviceRandomUuid));
    }

    /**
     * getSuccessfulGetAssertionCount returns 0 until this has been called once.
     */
    public static void setSuccessfulGetAssertionCount(Context context, int count) {
        SharedPreferencesHelper.putString(context, KEY_SUCCESSFUL_GET_ASSERTION_COUNT, String.valueOf(count));
    }

    public static void setUnsuccessfulProximityCount(Context context, int count) {
        SharedPreferencesHelper.putString(context, KEY_UNSUCCESSFUL_PROXIMITY_COUNT, String.valueOf(count));
    }

    public static boolean hasAgreedEula(Context context) {
        // parseBoolean ignores case, so "TRUE" reads as true, while null, an empty value or any
        // other text reads as false.
        return Boolean.parseBoolean(SharedPreferencesHelper.getString(context, AGREED_EULA));
    }

    public static boolean hasSeenCongratulations(Context context) {
        return Boolean.parseBoolean(SharedPreferencesHelper.getString(context, KEY_CONGRATULATION_SCREEN_ALREADY_DISPLAYED));
    }

    public static boolean isFirstTimeOpeningApp(Context context) {
        // Null means the flag was never written, which counts as a first opening; once
        // setFirstTimeOpeningApp(false) stores "false", this returns false.
        String preferenceValue = SharedPreferencesHelper.getString(context, KEY_FIRST_TIME_OPENING_APP);
        return preferenceValue == null || Boolean.parseBoolean(preferenceValue);
    }

    public static boolean hasSeenInAppReview(Context context) {
        return Boolean.parseBoolean(SharedPreferencesHelper.getString(context, KEY_IN_APP_REVIEW_ALREADY_SHOWN));
    }

    public static boolean needsUpgrade(Context context) {
        return Boolean.parseBoolean(SharedPreferencesHelper.getString(context, KEY_NEED_TO_UPGRADE));
    }

    public static boolean isForceUpdate(Context context) {
        return Boolean.parseBoolean(SharedPreferencesHelper.getString(context, KEY_IS_FORCE_UPDATE));
    }

    public static long getCryptoCounter(Context context) {
        String counter = SharedPreferencesHelper.getString(context, KEY_CRYPTO_COUNTER_VALUE);
        // A missing key yields 0, for example after resetCryptoCounter; stored text "42" yields
        // 42.
        return counter == null ? 0 : Long.parseLong(counter);
    }

    /**
     * Follows the same missing-means-0 rule as the crypto counter, parsing the stored text as a
     * long.
     */
    public static long getLastRequestsBlockedTime(Context context) {
        String lastRequestsBlockedTime = SharedPreferencesHelper.getString(context, KEY_LAST_REQUESTS_BLOCKED_TIME);
        return lastRequestsBlockedTime == null ? 0 : Long.parseLong(lastRequestsBlockedTime);
    }

    /**
     * A missing key yields 0; a stored "3" yields 3.
     */
    public static int getSuccessfulGetAssertionCount(Context context) {
        String value = SharedPreferencesHelper.getString(context, KEY_SUCCESSFUL_GET_ASSERTION_COUNT);
        return value != null ? Integer.parseInt(value) : 0;
    }

    public static int getUnsuccessfulProximityCount(Context context) {
        String value = SharedPreferencesHelper.getString(context, KEY_UNSUCCESSFUL_PROXIMITY_COUNT);
        return value != null ? Integer.parseInt(value) : 0;
    }

    public static PushProvider getNotifyServiceProvider(Context context) {
        String value = SharedPreferencesHelper.getString(context, NOTIFY_SERVICE_PROVIDER);
        // Returns null when no provider was saved; otherwise parses the stored code and maps it
        // with PushProvider.Companion.fromValue.
        return value == null ? null : PushProvider.Companion.fromValue(Integer.parseInt(value));
    }

    /**
     * Returns whatever setAppVersion stored, or null if it never ran.
     */
    public static String getAppVersion(Context context) {
        return SharedPreferencesHelper.getString(context, APP_VERSION);
    }

    public static String getDeviceRandomUuid(Context context) {
        return SharedPreferencesHelper.getString(context, KEY_DEVICE_RANDOM_UUID_VALUE);
    }

    public static String getLastActionLocalCredentialId(Context context) {
        return SharedPreferencesHelper.getString(context, LAST_ACTION_LOCAL_CREDENTIAL_ID);
    }

    public static String getLastNotifiedUpdateVersion(Context context) {
        return SharedPreferencesHelper.getString(context, KEY_LAST_NOTIFIED_UPDATE_VERSION);
    }

    public static String getNotifyId(Context context) {
        return SharedPreferencesHelper.getString(context, NOTIFY_ID);
    }

    public static String getOldToken(Context context) {
        return SharedPreferencesHelper.getString(context, OLD_TOKEN);
    }

    public static String getPairingToken(Context context) {
        // Defaults.firstNonNull substitutes an empty string when the key is missing, so callers
        // never receive null; the cast is needed because firstNonNull returns Object.
        return (String) Defaults.firstNonNull(SharedPreferencesHelper.getString(context, KEY_PAIRING_TOKEN), "");
    }


}
