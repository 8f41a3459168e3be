package app.keys;

/**
 * Represents a credential entity with details.
 * Used to encapsulate a credential entity, Fido2User metadata and Fido2 credentials
 */
public class CredentialWithDetails {

    /**
     * The credential entity.
     */
    private final CredentialEntity entry;

    /**
     * The Fido2User metadata.
     */
    private final Fido2User metadata;

    /**
     * The FIDO2 credentials.
     */
    private final FidoRelyingParty credentials;

    /**
     * Initializes a new CredentialWithDetails instance.
     *
     * @param credential The credential entity.
     * @param relyingParty The Fido2User metadata.
     * @param metadata The FIDO2 credentials.
     */
    public CredentialWithDetails(CredentialEntity credential, Fido2User relyingParty, FidoRelyingParty metadata) {
        // The second argument, a Fido2User, is kept as metadata, and the third, a
        // FidoRelyingParty, is kept as credentials, whatever the parameter names say.
        this.entry = credential;
        this.metadata = relyingParty;
        this.credentials = metadata;
    }

    /**
     * Gets the credential entity.
     *
     * @return The credential entity.
     */
    public CredentialEntity getEntry() {
        return entry;
    }

    /**
     * Gets the relying party.
     *
     * @return The relying party.
     */
    public FidoRelyingParty getCredentials() {
        // This returns the FidoRelyingParty passed as the third constructor argument.
        return credentials;
    }

    /**
     * Gets the metadata.
     *
     * @return The metadata.
     */
    public Fido2User getMetadata() {
        return metadata;
    }
}
