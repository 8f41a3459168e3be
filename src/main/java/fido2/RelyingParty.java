/*
 * Describes a relying party by its fixed id and default credential id, with a display name and
 * icon that can be updated after construction.
 */
package fido2;

/**
 * A relying party and the credential picked as its default, if any.
 */
public class RelyingParty {
    private final String rpId;
    private String name;
    private String icon;
    private final String defaultCredentialId;

    public RelyingParty(String rpId, String name, String icon, String defaultCredentialId) {
        this.rpId = rpId;
        this.name = name;
        this.icon = icon;
        this.defaultCredentialId = defaultCredentialId;
    }

    public String getRpId() { return rpId; }

    public String getName() { return name; }

    /**
     * getDisplayName reads this name and falls back to rpId when it is null or empty. For example,
     * name "" with rpId "example.com" shows "example.com".
     */
    public void setName(String name) { this.name = name; }

    /** The name, else the relying party id. */
    public String getDisplayName() { return name != null && !name.isEmpty() ? name : rpId; }

    public String getIcon() { return icon; }

    public void setIcon(String icon) { this.icon = icon; }

    /**
     * Returns whatever the constructor was given, so it is null when no default was passed.
     */
    public String getDefaultCredentialId() { return defaultCredentialId; }

    @Override
    public String toString() {
        return "RelyingParty{" + rpId + ", default=" + defaultCredentialId + "}";
    }
}
