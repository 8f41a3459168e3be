/*
 * Holds one set of settings: a login gesture, three on/off flags for user verification, client PIN
 * and connection vibration, and a service UUID string. The nested LoginGesture enum maps each
 * gesture to an int code and back through ofValue, and toString prints every field.
 */
package com.melrario.authenticator.model;

public class Setting {
    /**
     * Final and fixed at 1 by the constructor, so every instance reports getId() == 1 whatever
     * settingId is passed.
     */
    private final int id;
    /**
     * May be null, for example when it comes from LoginGesture.ofValue with an unknown code; the
     * constructor and the setter both accept null.
     */
    private LoginGesture loginGesture;
    private boolean userVerification;
    private boolean clientPin;
    private boolean connectionVibration;
    /**
     * Kept as a plain string; no UUID format check happens here.
     */
    private String serviceUuid;

    public Setting(int settingId, LoginGesture loginGesture, boolean userVerification, boolean clientPin, boolean connectionVibration, String serviceUuid) {
        this.id = 1;
        this.loginGesture = loginGesture;
        this.userVerification = userVerification;
        this.clientPin = clientPin;
        this.connectionVibration = connectionVibration;
        this.serviceUuid = serviceUuid;
    }

    public int getId() {
        return id;
    }

    public LoginGesture getLoginGesture() {
        return loginGesture;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public boolean isClientPin() {
        return clientPin;
    }

    public boolean isConnectionVibration() {
        return connectionVibration;
    }

    public boolean isUserVerification() {
        return userVerification;
    }

    public void setClientPin(boolean clientPin) {
        this.clientPin = clientPin;
    }

    public void setConnectionVibration(boolean connectionVibration) {
        this.connectionVibration = connectionVibration;
    }

    public void setLoginGesture(LoginGesture loginGesture) {
        this.loginGesture = loginGesture;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public void setUserVerification(boolean userVerification) {
        this.userVerification = userVerification;
    }

    /**
     * This Enum is used for settings.
     */
    public enum LoginGesture {
        PHONE_TAP(0),
        TERMINAL_CLICK(1),
        PHONE_CONFIRMATION(2);

        /**
         * Integer code of each constant: PHONE_TAP is 0, TERMINAL_CLICK is 1 and
         * PHONE_CONFIRMATION is 2.
         */
        private final int value;

        LoginGesture(int value) {
            this.value = value;
        }

        /**
         * Compares the code against each constant in turn and returns the match, or null for
         * anything else. For example, ofValue(1) gives TERMINAL_CLICK, while ofValue(3) or
         * ofValue(-1) gives null, so callers must check the result before use.
         */
        public static LoginGesture ofValue(final int value) {
            if (value == LoginGesture.PHONE_TAP.getValue())
                return LoginGesture.PHONE_TAP;
            else if (value == LoginGesture.TERMINAL_CLICK.getValue())
                return LoginGesture.TERMINAL_CLICK;
            else if (value == LoginGesture.PHONE_CONFIRMATION.getValue())
                return LoginGesture.PHONE_CONFIRMATION;
            else
                return null;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public String toString() {
        return "Setting{" +
                "id=" + id +
                ", loginGesture=" + loginGesture +
                ", userVerification=" + userVerification +
                ", clientPin=" + clientPin +
                ", connectionVibration=" + connectionVibration +
                ", serviceUuid='" + serviceUuid + '\'' +
                '}';
    }
}
