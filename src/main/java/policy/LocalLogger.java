/*
 * Dispatches a credential to one LocalLogListener method based on the credential.
 */
package policy;

import fido2.Fido2Credential;

public interface LocalLogger {
    void dispatch(Fido2Credential credential, LocalLogListener listener);
}
