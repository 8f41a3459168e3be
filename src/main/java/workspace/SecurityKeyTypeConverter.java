/*
 * Converts a SecurityKeyType to its integer code and back through the companion's ofValue; a null
 * type is written as LOCAL's code.
 */
package workspace;

import com.melrario.authenticator.domain.SecurityKeyType;

/**
 * Stores a SecurityKeyType as its integer code.
 */
public final class SecurityKeyTypeConverter {
    public static int toValue(SecurityKeyType type) {
        return type == null ? SecurityKeyType.LOCAL.getValue() : type.getValue();
    }

    public static SecurityKeyType fromValue(int value) {
        return SecurityKeyType.Companion.ofValue(value);
    }
}
