package app.keys;

import com.melrario.authenticator.domain.SecurityKeyType;

import credentials.CredentialType;

/**
 * The CredentialEntity model.
 * Used for representing credentials for the FIDO2 tokens.
 */
public class CredentialEntity {

    /**
     * The representing the key type.
     */
    private final SecurityKeyType keyType;

    /**
     * The certificate.
     */
    private final CredentialType certificate;

    /**
     * The ID.
     */
    private final String id;

    /**
     * The label.
     */
    private final String label;

    /**
     * The token.
     */
    private final String token;

    /**
     * The secret key.
     */
    private String secret;

    /**
     * The public key.
     */
    private final String publicKey;

    /**
     * The alias.
     */
    private String alias;

    /**
     * The created time.
     */
    private long createdTime;

    /**
     * The updated time.
     */
    private long updatedTime;

    /**
     * Initializes a new CredentialEntity instance.
     *
     * @param keyType The key type.
     * @param certificate The certificate.
     * @param id The ID.
     * @param label The label.
     * @param token The token.
     * @param secret The secret key.
     * @param publicKey The public key.
     * @param alias The alias.
     * @param createdTime The created time.
     * @param updatedTime The updated time.
     */
    public CredentialEntity(SecurityKeyType keyType, CredentialType certificate, String id, String label, String token,
                            String secret, String publicKey, String alias, long createdTime, long updatedTime) {
        // The ten arguments are positional, and six of them are Strings in a row. Swapping id,
        // label, token, secret, publicKey or alias still compiles, so callers must keep this exact
        // order. None of them is null-checked.
        this.keyType = keyType;
        this.certificate = certificate;
        this.id = id;
        this.label = label;
        this.token = token;
        // secret, alias, createdTime and updatedTime are not final, yet no method in this class
        // changes them, so every field keeps its constructor value.
        this.secret = secret;
        this.publicKey = publicKey;
        this.alias = alias;
        // The timestamps are stored as raw longs; this class neither converts them nor checks that
        // updatedTime is not before createdTime.
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
    }

    /**
     * Gets the updated time.
     *
     * @return The updated time.
     */
    public long getUpdatedTime() {
        return this.updatedTime;
    }

    /**
     * Gets the alias.
     *
     * @return The alias.
     */
    public String getAlias() {
        return this.alias;
    }

    /**
     * Gets the certificate.
     *
     * @return The certificate.
     */
    public CredentialType getCertificate() {
        return this.certificate;
    }

    /**
     * Gets the ID.
     *
     * @return The ID of the entry
     */
    public String getId() {
        return this.id;
    }

    /**
     * Gets the public key.
     *
     * @return The public key.
     */
    public String getPublicKey() {
        return this.publicKey;
    }

    /**
     * Gets the key type.
     *
     * @return The key type.
     */
    public SecurityKeyType getKeyType() {
        return this.keyType;
    }

    /**
     * Gets the label.
     *
     * @return The label for the entry
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Gets the created time.
     *
     * @return The created time.
     */
    public long getCreatedTime() {
        return this.createdTime;
    }

    public String getToken() {
        return token;
    }

    /**
     * Gets the secret key string.
     *
     * @return The secret key.
     */
    public String getSecret() {
        // This returns the secret string exactly as it was passed in, with no copy or masking.
        return this.secret;
    }
}
