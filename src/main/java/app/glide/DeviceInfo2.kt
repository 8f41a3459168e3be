/*
 * Reports facts about the device: a readable model name with the Android release, a
 * per-installation random ID kept in preferences, biometric availability, and heuristic root and
 * emulator checks built from Build fields. The installation ID is created on the first request and
 * read back from preferences afterwards, so it stays the same until preferences are cleared. The
 * emulator check also writes its verdict to the crash logger's log file category.
 */
package app.glide

import android.os.Build
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import biometric.BiometricUtils
import com.melrario.authenticator.app.App
import preferences.AppPreferences
import java.io.File
import java.util.Locale
import java.util.UUID

object DeviceInfo2 {
    private val tag = DeviceInfo2::class.java.simpleName

    /**
     * Uppercases only the first character; null or empty input gives an empty string, e.g. "pixel"
     * becomes "Pixel" and "Pixel" comes back unchanged.
     */
    private fun capitalize(str: String?): String {
        if (!str.isNullOrEmpty()) {
            val first = str[0]
            return if (Character.isUpperCase(first)) {
                str
            } else {
                Character.toUpperCase(first).toString() + str.substring(1)
            }
        }
        return ""
    }

    fun getInstallationId(): String {
        // A UUID is generated and stored only when none is stored yet; the return then reads
        // preferences again instead of using the generated string.
        if (AppPreferences.getDeviceRandomUuid(App.appContext).isNullOrEmpty())
            AppPreferences.setDeviceRandomUuid(
                App.appContext,
                UUID.randomUUID().toString()
            )

        return AppPreferences.getDeviceRandomUuid(App.appContext)
    }

    fun getDeviceInfo(): String {
        // Kept when building the string throws; otherwise a Google Pixel 7 on Android 14 gives
        // "Google Pixel 7 - Android 14".
        var result = "Information Unavailable"
        try {
            result = "${getDeviceModel()} - Android ${getAndroidRelease()}"
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    fun getDeviceModel(): String? {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Leaves out the manufacturer when the model already starts with it, ignoring case: "htc"
        // with "HTC One" gives "HTC One", while "samsung" with "SM-G991B" gives "Samsung
        // SM-G991B".
        return if (model.lowercase(Locale.getDefault())
                .startsWith(manufacturer.lowercase(Locale.getDefault()))
        ) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    fun isBiometricCapable(): Boolean {
        return BiometricUtils.isBiometricAvailable(App.appContext)
    }

    /** A build signed with test keys, or an installed su binary, marks a rooted device. */
    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    fun isRunningOnEmulator(): Boolean {
        // Any single marker makes the result true; && binds tighter than ||, so a generic BRAND
        // counts only with a generic DEVICE, while every other test stands alone. A PRODUCT
        // containing "sdk" already satisfies the sdk_x86 and sdk_google tests.
        val result =
            Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") || Build.FINGERPRINT.startsWith(
                "generic"
            ) || Build.FINGERPRINT.startsWith("unknown") || Build.HARDWARE.contains(
                "goldfish"
            ) || Build.HARDWARE.contains("ranchu") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains(
                "Emulator"
            ) || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains(
                "Genymotion"
            ) || Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains("google_sdk") || Build.PRODUCT.contains(
                "sdk"
            ) || Build.PRODUCT.contains("sdk_x86") || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains(
                "emulator"
            ) || Build.PRODUCT.contains("simulator")
        // Logs the result whether it is true or false.
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.DEVICE_INFO,
            "$tag: isRunningOnEmulator: $result"
        )
        return result
    }

    private fun getAndroidRelease(): String = Build.VERSION.RELEASE
}
