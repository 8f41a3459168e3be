/*
 * Routes a credential to one listener method by registration type: LOCAL and BASIC count as local,
 * REMOTE as remote, and any other type as other.
 */
package policy;

import fido2.Fido2Credential;

public class LocalLogWriter implements LocalLogger {
    @Override
    public void dispatch(Fido2Credential credential, LocalLogListener listener) {
        switch (credential.getRegistrationType()) {
            case LOCAL:
            case BASIC:
                listener.onLocal();
                break;
            case REMOTE:
                listener.onRemote();
                break;
            default:
                listener.onOther();
        }
    }
}
