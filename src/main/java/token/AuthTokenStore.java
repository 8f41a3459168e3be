/*
 * Reads the stored key afresh on every call, so a key activated or removed in the meantime shows
 * at once; the token and the plan type both come from that one key.
 */
package token;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.model.SecurityKey;

import app.repository.SecurityKeyRepository;

/**
 * The auth token and plan type of the security key stored on the phone; null while no key is
 * activated.
 */
public class AuthTokenStore implements TokenSource {

    private SecurityKey securityKey() {
        return SecurityKeyRepository.getInstance(App.getInstance()).getSecurityKey();
    }

    @Override
    public String getToken() {
        SecurityKey key = securityKey();
        // Null when no key is stored, so callers of TokenSource must allow for it.
        return key == null ? null : key.getToken();
    }

    public SecurityKeyType getSecurityKeyType() {
        SecurityKey key = securityKey();
        return key == null ? null : key.getTokenPolicyCredentialType();
    }
}
