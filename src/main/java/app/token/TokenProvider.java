/*
 * Fetches the repository's current SecurityKey through the App singleton on every getter call.
 * Nothing is cached, so a key stored or removed later shows up at once.
 */
package app.token;

import app.repository.SecurityKeyRepository;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.model.SecurityKey;

/**
 * The stored security key's activation token and token type, read from the database on each call;
 * null while no key is stored (the requests that take the token check for null).
 */
public class TokenProvider {
    private SecurityKey securityKey() {
        return SecurityKeyRepository.getInstance(App.getInstance()).getSecurityKey();
    }

    public String getActivationToken() {
        SecurityKey key = securityKey();
        return key == null ? null : key.getToken();
    }

    /**
     * This is a separate read, so it and getActivationToken may see different keys if the key
     * changes between the two calls.
     */
    public SecurityKeyType getTokenType() {
        SecurityKey key = securityKey();
        return key == null ? null : key.getTokenPolicyCredentialType();
    }
}
