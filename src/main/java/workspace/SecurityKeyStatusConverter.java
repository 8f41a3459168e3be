/*
 * Converts a SecurityKeyStatus to its integer code and back through the companion's ofValue; a
 * null status is written as UNKNOWN's code.
 */
package workspace;

import com.melrario.authenticator.domain.SecurityKeyStatus;

/**
 * Stores a SecurityKeyStatus as its integer code.
 */
public final class SecurityKeyStatusConverter {
    public static int toValue(SecurityKeyStatus status) {
        return status == null ? SecurityKeyStatus.UNKNOWN.getValue() : status.getValue();
    }

    public static SecurityKeyStatus fromValue(int value) {
        return SecurityKeyStatus.Companion.ofValue(value);
    }
}
