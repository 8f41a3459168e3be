/*
 * The common face of both key homes: prepare makes a key for a relying party and user, and sign
 * signs data under a credential id, each answering by callback.
 */
package signing;

import com.melrario.authenticator.domain.SecurityKeyType;

import callback.ResponseCallback;
import creation.KeyCreationCallback;
import webauthn.RelyingParty;
import webauthn.UserEntity;

/**
 * Where a credential's key lives: on the phone (LocalSigner) or in the remote HSM (RemoteSigner).
 */
public interface Signer {
    void sign(String credentialId, byte[] data, ResponseCallback callback);

    void prepare(RelyingParty relyingParty, UserEntity userEntity, KeyCreationCallback callback);

    SecurityKeyType getSecurityKeyType();
}
