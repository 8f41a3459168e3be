/*
 * Maps a CredentialType to its integer code and back through CredentialType.fromValue, passing
 * null through unchanged in both directions.
 */
package workspace;

import credentials.CredentialType;

/**
 * Stores a CredentialType as its integer code.
 */
public final class CredentialTypeConverter {
    public static Integer toValue(CredentialType type) {
        return type == null ? null : type.getValue();
    }

    public static CredentialType toCredentialType(Integer value) {
        return value == null ? null : CredentialType.fromValue(value);
    }
}
