/*
 * Returns nothing; the result reaches the caller through a SecurityKeyTokenCallback.
 */
package app.credential2;

/**
 * Fetches the security key's state for an authorization value.
 */
public interface SecurityKeyTokenUseCase {
    void fetchToken(String authorization, SecurityKeyTokenCallback callback);
}
