/*
 * Holds one stored credential whose only mutable parts are credRandom and the last-use timestamp;
 * everything else is fixed at construction. credentialType uses the resident/transient enum from
 * the credentials package, not the WebAuthn one in credential. Sorting with the natural order puts
 * the most recently used credential first.
 */
package fido2;

import com.melrario.authenticator.domain.SecurityKeyType;

import credentials.CredentialType;

/**
 * A FIDO2 credential held by this authenticator: on the phone or in the cloud HSM (its
 * registration type), with the time it was last used and the time it was made.
 */
public class Fido2Credential implements Comparable<Fido2Credential> {
    private final SecurityKeyType registrationType;
    private final CredentialType credentialType;
    private final String credentialId;
    private final String rpId;
    private final String userId;
    private final String userName;
    private final String keyAlias;
    private String credRandom;
    /**
     * timestamp is the value compareTo orders by. createdAt is set once and never changes.
     */
    private long timestamp;
    private final long createdAt;

    public Fido2Credential(SecurityKeyType registrationType, CredentialType credentialType, String credentialId,
                           String rpId, String userId, String userName, String keyAlias, String credRandom,
                           long timestamp, long createdAt) {
        this.registrationType = registrationType;
        this.credentialType = credentialType;
        this.credentialId = credentialId;
        this.rpId = rpId;
        this.userId = userId;
        this.userName = userName;
        this.keyAlias = keyAlias;
        this.credRandom = credRandom;
        this.timestamp = timestamp;
        this.createdAt = createdAt;
    }

    public SecurityKeyType getRegistrationType() { return registrationType; }

    public CredentialType getCredentialType() { return credentialType; }

    public String getCredentialId() { return credentialId; }

    public String getRpId() { return rpId; }

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public String getKeyAlias() { return keyAlias; }

    public String getCredRandom() { return credRandom; }

    public void setCredRandom(String credRandom) { this.credRandom = credRandom; }

    public long getTimestamp() { return timestamp; }

    /**
     * Changing the timestamp does not reorder a list or set that is already sorted, so re-sort
     * afterwards. For example, with timestamps 200 and 100, compareTo on the 200 one gives
     * Long.compare(100, 200) = -1, so that credential comes first.
     */
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public long getCreatedAt() { return createdAt; }

    /** The most recently used credential sorts first. */
    @Override
    public int compareTo(Fido2Credential other) { return Long.compare(other.timestamp, timestamp); }

    @Override
    public String toString() {
        // Prints only the id, the rp and the user name. credRandom, keyAlias and the times are
        // left out.
        return "Fido2Credential{" + credentialId + ", rp=" + rpId + ", user=" + userName + "}";
    }
}
