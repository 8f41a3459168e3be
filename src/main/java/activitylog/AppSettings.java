/*
 * Holds the user's app preferences: a login gesture code, biometric, PIN and notification toggles,
 * and a language string. createDefault builds the first-run values. After that, the fields are
 * only read through getters, because the class has no setters.
 */
package activitylog;

import biometric.BiometricUtils;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.model.Setting;
import app.ble.DefaultLocale;

public class AppSettings {
    private final int version = 1;
    private int loginGesture;
    private boolean biometricEnabled;
    private boolean pinEnabled;
    private boolean notificationsEnabled;
    private String language;


    /**
     * Default values are the phone-tap gesture code, biometric on only when the device reports it
     * available, PIN off, notifications on, and the text of DefaultLocale.serviceFffd as language.
     * App.getAppContext() must return a usable context when this is called.
     */
    public static AppSettings createDefault() {
        return new AppSettings(1, Setting.LoginGesture.PHONE_TAP.getValue(),
                BiometricUtils.isBiometricAvailable(App.getAppContext()),
                false, true, DefaultLocale.serviceFffd.toString());
    }

    public AppSettings(int version, int loginGesture, boolean biometricEnabled,
                       boolean pinEnabled, boolean notificationsEnabled, String language) {
        this.loginGesture = loginGesture;
        this.biometricEnabled = biometricEnabled;
        this.pinEnabled = pinEnabled;
        this.notificationsEnabled = notificationsEnabled;
        this.language = language;
    }

    public int getVersion() {
        return version;
    }

    public int getLoginGesture() {
        return loginGesture;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isPinEnabled() {
        return pinEnabled;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public boolean isBiometricEnabled() {
        return biometricEnabled;
    }
}
