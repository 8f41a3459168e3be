/*
 * Writes a SecurityKeyVerification's integer code, or 0 for null, and turns a code back into a
 * value through the companion's ofValue.
 */
package workspace;

import com.melrario.authenticator.domain.SecurityKeyVerification;

/**
 * Stores a SecurityKeyVerification as its integer code; no verification is stored as 0.
 */
public final class SecurityKeyVerificationConverter {
    public static int toValue(SecurityKeyVerification verification) {
        return verification == null ? 0 : verification.getValue();
    }

    public static SecurityKeyVerification fromValue(int value) {
        return SecurityKeyVerification.Companion.ofValue(value);
    }
}
