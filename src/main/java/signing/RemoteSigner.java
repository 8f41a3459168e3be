/*
 * Implements Signer by delegating to a remote service instead of a local key store. sign hashes
 * the data, encodes the hash as Base64 and requests a signature with the session token and a
 * stored counter. prepare asks the remote side to create a key for the relying party and user.
 * Each flow maps remote outcomes onto the caller's callback: network unavailable, HTTP error, or
 * success with the returned data. Both flows create fresh client objects on every call.
 */
package signing;

import webauthn.RelyingParty;
import webauthn.UserEntity;

import android.util.Base64;

import remotehsm.GattClient;
import app.credential2.KeyCreateCallback;
import app.credential2.KeyCreator;
import app.credential2.SignInfoCallback;
import app.credential2.SignInfoFetcher;
import app.credential2.SignInfoRequester;
import app.repository.SecurityKeyRepository;

import preferences.AppPreferences;

import app.util.HexUtils;

import token.AuthTokenStore;
import token.TokenSource;

import keystore.Digest;

import creation.KeyCreationCallback;
import app.keystore.KeyCreationResult;

import failure.HsmErrorType;

import callback.ResponseCallback;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.gate.remoteHsm.sign.SignDataModel;

public class RemoteSigner implements Signer {

    private SignInfoRequester remoteHsmClient;
    private SecurityKeyType securityKeyType = SecurityKeyType.REMOTE;
    private SecurityKeyRepository session;
    private GattClient remoteSigningClient;
    private TokenSource keyStoreHelper;


    public RemoteSigner() {
        // The repository supplies the security key whose token authorizes sign requests.
        session = SecurityKeyRepository.getInstance(App.getInstance());
    }

    @Override
    public void sign(String keyId, byte[] data, final ResponseCallback callback) {

        // A new fetcher is created for each sign call, so no request state carries over between
        // calls.
        remoteHsmClient = new SignInfoFetcher();
        // The stored crypto counter is read here and later narrowed to int for the request.
        long counter = AppPreferences.getCryptoCounter(App.getAppContext());
        // calculate hash value and change to base64
        byte[] sha256Data = Digest.hash("SHA-256", data);
        // A SHA-256 hash is 32 bytes, which Base64 encodes as 44 characters. Base64.DEFAULT
        // appends a newline, giving 45 characters, and the next line trims back to 44.
        String base64Data = Base64.encodeToString(sha256Data, Base64.DEFAULT);
        // drop the last character (the line break added by Base64.DEFAULT)
        String utf8Data = base64Data.substring(0, base64Data.length() - 1);

        // The token comes from the repository's current security key. Network failure and HTTP
        // failure map to distinct HsmErrorType values.
        remoteHsmClient.fetchSignInfo(session.getSecurityKey().getToken(), keyId, utf8Data, (int) counter, new SignInfoCallback() {
            @Override
            public void onUnavailable() {
                callback.onFailure(HsmErrorType.REMOTE_HSM_UNAVAILABLE_NETWORK);
            }

            @Override
            public void onError() {
                callback.onFailure(HsmErrorType.REMOTE_HSM_HTTP_CONNECTION);
            }

            @Override
            public void onSuccess(SignDataModel data) {
                // Passes on only the raw signature bytes from the response model.
                callback.onSuccess(data.getSignature().getData());
            }
        });
    }

    @Override
    public void prepare(RelyingParty rpEntity, UserEntity userEntity, final KeyCreationCallback callback) {
        // The token for key creation comes from a new AuthTokenStore, not from the session
        // repository used by sign.
        keyStoreHelper = new AuthTokenStore();
        remoteSigningClient = new KeyCreator();
        // The user id is sent as hex, and the relying party and user fields are passed through as
        // given.
        remoteSigningClient.createKey(keyStoreHelper.getToken(), rpEntity.id, rpEntity.name, rpEntity.icon, HexUtils.bytesToHex(userEntity.id), userEntity.name,
                userEntity.displayName, userEntity.icon, " ", new KeyCreateCallback() {
                    @Override
                    public void onUnavailable() {
                        callback.onError(HsmErrorType.REMOTE_HSM_UNAVAILABLE_NETWORK);
                    }

                    @Override
                    public void onError() {
                        callback.onError(HsmErrorType.REMOTE_HSM_HTTP_CONNECTION);
                    }

                    @Override
                    public void onSuccess(KeyCreationResult data) {
                        // The remote KeyCreationResult goes straight to the caller, with no local
                        // key material involved.
                        callback.onSuccess(data);
                    }
                });
    }

    @Override
    public SecurityKeyType getSecurityKeyType() {
        return securityKeyType;
    }
}
