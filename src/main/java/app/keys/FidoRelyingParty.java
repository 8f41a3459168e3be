/*
 * Holds an id, alias, public key and secret string, all set in the constructor and only read
 * through getters; there are no setters, even for the three fields that are not final.
 */
package app.keys;

public class FidoRelyingParty {
    private final String id;
    private String alias;
    private String publicKey;
    private String secret;

    public FidoRelyingParty(String id, String alias, String publicKey, String secret) {
        this.id = id;
        this.alias = alias;
        this.publicKey = publicKey;
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }
}
