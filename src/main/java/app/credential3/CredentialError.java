/*
 * Two ApiFailure values: credential not found, and any other error.
 */
package app.credential3;

import failure.ApiFailure;

public enum CredentialError implements ApiFailure {
    NOT_FOUND_THIS_CREDENTIAL,
    OTHER_ERROR
}
