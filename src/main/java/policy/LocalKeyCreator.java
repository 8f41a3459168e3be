/*
 * Decides where a new key is created from the stored security key and reports the answer through
 * exactly one callback method per call.
 */
package policy;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.StorageLocation;

import app.repository.SecurityKeyRepository;

public class LocalKeyCreator implements KeyCreationTask {
    /**
     * The repository is fetched once, when this object is built, from the application instance.
     */
    private SecurityKeyRepository tokenPolicyState = SecurityKeyRepository.getInstance(App.getInstance());

    @Override
    public void check(LocalKeyCallback callback) {
        // An explicit storage location decides first. The credential type below is used only when
        // the location is neither cloud HSM nor smartphone.
        if (tokenPolicyState.getSecurityKey().getStorageLocation() == StorageLocation.ON_CLOUD_HSM) {
            callback.onCloudHsm();
        } else if (tokenPolicyState.getSecurityKey().getStorageLocation() == StorageLocation.ON_SMARTPHONE) {
            callback.onSmartphone();
        } else {
            // No fixed storage location: fall back to the token policy's credential type
            switch (tokenPolicyState.getSecurityKey().getTokenPolicyCredentialType()) {
                case LOCAL:
                // LOCAL and BASIC both lead to the smartphone.
                case BASIC:
                    callback.onSmartphone();
                    break;
                case REMOTE:
                    callback.onCloudHsm();
                    break;
                // Any other credential type ends in onOther, so each call fires exactly one
                // callback.
                default:
                    callback.onOther();
            }
        }
    }
}
