/*
 * Groups a Fido2Credential with its Fido2User and RelyingParty. The three references are fixed at
 * construction but shared, so setters on the user or the party still change what these getters
 * return.
 */
package fido2;

/**
 * A credential with its user and relying party.
 */
public class Fido2Account {
    private final Fido2Credential credential;
    private final Fido2User user;
    private final RelyingParty relyingParty;

    public Fido2Account(Fido2Credential credential, Fido2User user, RelyingParty relyingParty) {
        this.credential = credential;
        this.user = user;
        this.relyingParty = relyingParty;
    }

    public Fido2Credential getCredential() { return credential; }

    public Fido2User getUser() { return user; }

    public RelyingParty getRelyingParty() { return relyingParty; }
}
