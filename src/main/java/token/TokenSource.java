/*
 * A single getter, so the token lookup can be swapped, for example for AuthTokenStore.
 */
package token;

/**
 * Hands out the auth token of the activated security key.
 */
public interface TokenSource {
    String getToken();
}
