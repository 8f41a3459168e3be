/*
 * Maps the stored integer flag to a constant: 0 is resident and 1 is transient. fromValue returns
 * null for any other value, such as 2. Fido2Credential uses this enum.
 */
package credentials;

/**
 * Whether a stored credential is discoverable (resident) or only usable with its id given.
 */
public enum CredentialType {
    RESIDENT_CREDENTIAL(0),
    TRANSIENT_CREDENTIAL(1);

    private final int value;

    CredentialType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CredentialType fromValue(int value) {
        for (CredentialType type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
