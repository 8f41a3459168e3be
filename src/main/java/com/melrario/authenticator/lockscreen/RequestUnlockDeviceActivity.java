/*
 * On creation, logs the event, installs a new CrashHandler as the default uncaught-exception
 * handler, and asks BiometricChecker to request a device unlock for this activity. It then
 * schedules its own finish 100 ms later, and onDestroy logs once more.
 */
package com.melrario.authenticator.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.crash.AppLogger;
import app.crash.CrashHandler;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.lockscreen.BiometricChecker;

/**
 * Activity used for asking to unlock the device; it finishes itself shortly afterwards.
 */

public class RequestUnlockDeviceActivity extends Activity {
    private static final String logTag = "RequestUnlockDeviceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logMessage(LogLevel.LOG, LogCategory.UI, EventTag.REQUEST_UNLOCK_DEVICE_VIEW, logTag + " - onCreate");
        // Applies to every thread in the process, not just this activity, and replaces any default
        // handler set before it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        // Ask for device unlocking
        BiometricChecker.requestUnlockDeviceWithFlags(this);
        // The delay is in milliseconds; the Handler binds to the looper of the thread running
        // onCreate, so finish runs only after onCreate has returned.
        new Handler().postDelayed(this::finishActivity, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.logMessage(LogLevel.LOG, LogCategory.UI, EventTag.REQUEST_UNLOCK_DEVICE_VIEW, logTag + " - onDestroy");
    }

    private void finishActivity() {
        finish();
    }
}
