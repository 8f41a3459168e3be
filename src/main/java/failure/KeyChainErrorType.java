/*
 * The one phone key-store cause, usable wherever an ApiFailure is expected.
 */
package failure;

/**
 * Failures of the phone's key store.
 */
public enum KeyChainErrorType implements ApiFailure {
    KEY_CHAIN_SIGN_ERROR
}
