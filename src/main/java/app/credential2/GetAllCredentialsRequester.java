/*
 * Contract for fetching all credentials, reporting the result through a callback.
 */
package app.credential2;

public interface GetAllCredentialsRequester {
    void fetch(String token, Integer insideId, GetAllCredentialsCallback callback);
}
