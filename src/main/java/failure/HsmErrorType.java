/*
 * Remote-HSM causes that an ApiFailure can carry to KeyCreationCallback.onError.
 */
package failure;

/**
 * Failures of the remote HSM: no network, or the server call failed.
 */
public enum HsmErrorType implements ApiFailure {
    REMOTE_HSM_UNAVAILABLE_NETWORK, REMOTE_HSM_HTTP_CONNECTION
}
