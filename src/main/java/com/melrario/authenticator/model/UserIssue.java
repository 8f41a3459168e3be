/*
 * Lists eight user-facing authentication and screen-lock problems, each with a fixed English
 * message that getMessage returns.
 */
package com.melrario.authenticator.model;

public enum UserIssue {
    USER_CONSENT_TIMEOUT("User presence/verification timed out."),
    CONFIRM_DEVICE_CREDENTIAL_FAILED("Lock Screen Credential authentication is failed!"),
    BIOMETRIC_ERROR_NO_HARDWARE("No biometric features available on this device."),
    BIOMETRIC_ERROR_HW_UNAVAILABLE("Biometric features are currently unavailable."),
    BIOMETRIC_ERROR_NONE_ENROLLED("The user hasn't associated any biometric credentials with their account."),
    USER_AUTHENTICATION_ERROR("Authentication error."),
    USER_AUTHENTICATION_FAILED("Authentication failed."),
    /**
     * This message holds an embedded \n, so it spans two lines when printed.
     */
    DEVICE_NOT_SECURE("Device is not protected with any screen lock type. \nPlease first set a secure lock type.");

    private final String message;

    UserIssue(String description) {
        this.message = description;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose message exactly
     * equals the argument, else null. For example, "Authentication failed." gives
     * USER_AUTHENTICATION_FAILED, while null or "authentication failed." gives null.
     */
    private static UserIssue ofMessage(final String message) {
        for (UserIssue item : UserIssue.values()) {
            if (item.getMessage().equals(message))
                return item;
        }

        return null;
    }

}
