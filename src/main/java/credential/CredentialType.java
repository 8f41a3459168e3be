/*
 * Pairs the one WebAuthn credential type with its string. fromValue matches exactly, so
 * "public-key" gives PUBLIC_KEY, and any other spelling or null gives null.
 */
package credential;

/**
 * WebAuthn credential types (PublicKeyCredentialType).
 */
public enum CredentialType {
    PUBLIC_KEY("public-key");

    private final String value;

    CredentialType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Returns null for an unknown type. */
    public static CredentialType fromValue(String value) {
        for (CredentialType type : values())
            if (type.value.equals(value)) return type;
        return null;
    }
}
