/*
 * A plain mutable holder: the constructor sets the four public fields in argument order, any
 * caller may later overwrite them, and nothing rejects a null id, name or style.
 */
package app.auth.common.entity;

/**
 * An authenticator of the signed-in user as the home pager and the credential picker list it;
 * the list is also kept as JSON in preferences under AUTH_ID_LIST.
 */
public class AuthenticatorEntity {
    public String id;
    public String name;
    public String style;
    public boolean hsm;

    public AuthenticatorEntity(String id, String name, String style, boolean hsm) {
        this.id = id;
        this.name = name;
        this.style = style;
        this.hsm = hsm;
    }
}
