/*
 * Static helpers over the power and keyguard system services that share no state. They wake the
 * screen and CPU for a bounded time and query whether the device is locked or has a secure lock.
 * They also ask for an activity's lock screen to be dismissed, by window flag before API 27 and
 * through KeyguardManager from API 27 on.
 */
package app.lockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

public class BiometricChecker {

    private static final String TAG = "a";

    @SuppressWarnings("deprecation")
    public static void awakeDevice(Context context) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.LOCK_SCREEN_UTILS, TAG + ": awakeDevice");
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is taken, and ON_AFTER_RELEASE
        // keeps it on briefly after release. Each tag is the package name plus ":SCREEN" or
        // ":CPU".
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                String.format("%s:%s", context.getPackageName(), "SCREEN"));
        // A 10000 ms timeout makes the lock release itself after ten seconds without an explicit
        // release.
        wakeLock.acquire(10000L);

        PowerManager.WakeLock cpuLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                String.format("%s:%s", context.getPackageName(), "CPU"));
        // The partial lock keeps the CPU running for the same ten seconds, even if the screen
        // turns off.
        cpuLock.acquire(10000L);

    }

    public static boolean isDeviceLocked2(Context context) {
        KeyguardManager keyGuardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyGuardManager.isDeviceLocked();
    }

    public static boolean isDeviceSecure2(Context context) {
        KeyguardManager keyGuardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyGuardManager.isDeviceSecure();
    }

    @SuppressWarnings("deprecation")
    public static void requestUnlockDeviceWithFlags(Activity activity) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.LOCK_SCREEN_UTILS,
                TAG + ": requestUnlockDeviceWithFlags: activity: " + activity.getLocalClassName());
        // Below API 27 the window flag is set; from 27 the request goes to KeyguardManager with a
        // null callback, so its outcome is not reported back.
        if (Build.VERSION.SDK_INT < 27) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            // If the service is unavailable, nothing is requested.
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(activity, null);
            }
        }

    }
}
