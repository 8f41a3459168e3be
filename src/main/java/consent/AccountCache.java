package consent;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Cache to store and manage authenticating accounts related to an R/P
 * 
 */
public class AccountCache {

    /**
     * Each cache, except verificationCache, is cleared before a new entry is added, so it holds at
     * most one entry. The get methods return that entry or null.
     */
    public static final String TAG = "d";

    /**
     * Private constructor for a singleton instance.
     */
    private AccountCache() {
    }

    /**
     * Verified origins and their timestamps
     */
    private final HashMap<String, Long> verificationCache = new HashMap<String, Long>();
    /**
     * Selected accounts and their timestamps
     */
    private final HashMap<Map<String, String>, Long> selectedAccountCache = new HashMap<Map<String, String>, Long>();
    /**
     * RP saved for multiple account verification
     */
    private String verificationRp = null;
    /**
     * Single RP saved with its presence responses
     */
    private final HashMap<String, Map<Boolean, Boolean>> presenceRpCache = new HashMap<String, Map<Boolean, Boolean>>();
    /**
     * Single RP saved with its proximity response
     */
    private final HashMap<String, Boolean> proximityRpCache = new HashMap<String, Boolean>();

    /**
     * Store millis of the cache age (6 seconds).
     */
    private final long cacheTimeoutMillis = 6000L;

    /**
     * Save an RP and its corresponding presence responses
     * 
     * @param rp
     * @param isPresent
     * @param isProximate
     */
    public void addPresenceRp(String rp, boolean isPresent, boolean isProximate) {
        // The log line labels the proximity flag as isVerified; the presence flag is not logged.
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER,
                TAG + ": addToMultipleAccountPresenceRpCacheMap: rp: " + rp + " isVerified: " + isProximate);

        // Clearing first keeps at most one RP in the cache, so getPresenceRpEntry can never pick
        // between entries.
        clearPresenceRp();
        presenceRpCache.put(rp, PairMap.of(isPresent, isProximate));
    }

    public void addProximityRp(String rp, boolean isProximate) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER,
                TAG + ": addToMultipleAccountProximityRpCacheMap: rp: " + rp);

        clearProximityRp();
        proximityRpCache.put(rp, isProximate);
    }

    /**
     * Save an authenticating account after it is selected, previously selected
     * accounts are purged
     * 
     * @param rp
     * @param account
     */
    public void addSelectedAccount(String rp, String account) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER,
                TAG + ": addToSelectedAccountCacheMap: credential: " + rp + " label: " + account);

        clearSelectedAccount();
        // The single-entry map itself is the key, so lookups need an equal map of the same RP and
        // account.
        selectedAccountCache.put(SingleEntryMap.of(rp, account), System.currentTimeMillis());
    }

    /**
     * Add a device authentication response origin
     * 
     * @param origin
     */
    public void addVerificationOrigin(String origin) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER, TAG + ": addToVerificationCacheMap: origin: " + origin);

        // Adding the same origin again only refreshes its timestamp, so there is still just one
        // entry.
        verificationCache.put(origin, System.currentTimeMillis());
    }

    /**
     * Clear single entry presence cache
     */
    public void clearPresenceRp() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER, TAG + ": clearMultipleAccountPresenceRpCacheMap");

        presenceRpCache.clear();
    }

    /**
     * Clear single entry proximity cache
     */
    public void clearProximityRp() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER, TAG + ": clearMultipleAccountProximityRpCacheMap");

        proximityRpCache.clear();
    }

    /**
     * Clear single entry verification cache
     */
    public void clearVerificationRp() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER, TAG + ": clearMultipleAccountVerificationRpCache");

        verificationRp = null;
    }

    /**
     * Clear selected account cache
     */
    public void clearSelectedAccount() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER, TAG + ": clearSelectedAccountCacheMap");

        selectedAccountCache.clear();
    }

    /**
     * Obtain an RP and its corresponding presence/verification response
     * 
     * @return the first entry, or null if the cache is empty
     */
    public Map.Entry<String, Map<Boolean, Boolean>> getPresenceRpEntry() {
        for (final Map.Entry<String, Map<Boolean, Boolean>> rp : presenceRpCache.entrySet()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER,
                    TAG + ": getMultipleAccountPresenceRpCacheEntry: " + rp.toString());

            return rp;
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER, TAG + ": getMultipleAccountPresenceRpCacheEntry: null");

        return null;
    }

    /**
     * Obtain an RP and its corresponding proximity response
     * 
     * @return the first entry, or null if the cache is empty
     */
    public Map.Entry<String, Boolean> getProximityRpEntry() {
        for (final Map.Entry<String, Boolean> rp : proximityRpCache.entrySet()) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER,
                    TAG + ": getMultipleAccountProximityRpCacheEntry: " + rp.toString());

            return rp;
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER, TAG + ": getMultipleAccountProximityRpCacheEntry: null");

        return null;
    }

    /**
     * Obtain the single device verification account RP
     * 
     * @return the saved RP
     */
    public String getVerificationRp() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER, TAG + ": getMultipleAccountVerificationRpCache: " + verificationRp);

        return verificationRp;
    }

    /**
     * Obtains the Selected Account from the Cache
     * 
     * @return single Selected Account Map
     */
    public Map<String, String> getSelectedAccount() {
        for (final Map.Entry<Map<String, String>, Long> entry : selectedAccountCache.entrySet()) {
            final Map<String, String> selectedAccount = entry.getKey();
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER,
                    TAG + ": getSelectedAccountCacheMap: " + selectedAccount.toString());

            return selectedAccount;
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER, TAG + ": getSelectedAccountCacheMap: null");

        return null;
    }

    /**
     * Returns true or false based on whether the origin is available in the cache
     * map and within the timeout period of 6 seconds. A matching entry is removed.
     * 
     * @param origin
     * @return whether the origin was found
     */
    public boolean isInVerificationCache(String origin) {
        // Each call also removes every expired entry it passes, until it finds a match. For
        // example, an entry stored at time 1000 has expired by time 7001 because the gap is 6001
        // ms, which is more than 6000.
        final Iterator<Map.Entry<String, Long>> it = verificationCache.entrySet().iterator();
        final long currentTimeMillis = System.currentTimeMillis();

        while (it.hasNext()) {
            final Map.Entry<String, Long> entry = it.next();
            // An entry exactly 6000 ms old still counts as valid, because the test is strictly
            // greater than.
            if (currentTimeMillis - entry.getValue() > cacheTimeoutMillis) {
                it.remove();
            } else {
                // Non-expired entry: consume it if it matches the origin.
                if (origin.equals(entry.getKey())) {
                    // Remove from map and return.
                    it.remove();

                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER,
                            TAG + ": isInVerificationCacheMap? origin: " + origin + " true");

                    return true;
                }
            }
        }

        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER,
                TAG + ": isInVerificationCacheMap? origin: " + origin + " false");
        return false;
    }

    /**
     * Save a single multiple account verification RP
     * 
     * @param rp
     */
    public void setVerificationRp(String rp) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CACHE_MANAGER,
                TAG + ": setMultipleAccountVerificationRpCache: rp: " + rp);

        verificationRp = rp;
    }

    private static class InstanceHolder {
        /**
         * The holder class makes the JVM create the instance lazily, on the first getInstance
         * call, with thread-safe initialization. The cache maps themselves are not synchronized.
         */
        private static final AccountCache INSTANCE = new AccountCache();

        static AccountCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Get the single instance of the AccountCache.
     * 
     * @return the instance
     */
    public static AccountCache getInstance() {
        return InstanceHolder.getInstance();
    }
}
