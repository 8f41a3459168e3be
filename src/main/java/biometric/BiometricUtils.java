/*
 * BIOMETRIC_WEAK also accepts strong biometrics. Any other answer, such as no hardware or nothing
 * enrolled, yields false.
 */
package biometric;

import android.content.Context;

import androidx.biometric.BiometricManager;

/**
 * Tells whether the device can authenticate its user with a biometric.
 */
public final class BiometricUtils {
    public static boolean isBiometricAvailable(Context context) {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
