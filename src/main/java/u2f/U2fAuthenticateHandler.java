/*
 * Handles a U2F authentication request by checking a stored credential and signing the challenge
 * with that credential's keystore key. Control runs as a chain: start, parseRequest, initKeyStore,
 * lookupCredential, handleCheckOnly, then requestUserPresence or straight to checkKeyHandle, then
 * completeAuthentication, and any step can end the request through fail. The request fields are
 * filled as the chain runs and cleared by reset when the state reaches DONE, so they only describe
 * the request in progress. Results reach the caller only through the callback set on the base
 * class.
 */
package u2f;

import android.util.Base64;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.fido.ctap1.CtapException;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import fido.service.CancelReason;

import consent.RequestType;
import consent.VoidCallback;

import app.model.CredentialInfo;

import keystore.KeyStoreManager;

import eltario.ControlMode;
import eltario.ErrorCode;

import app.util.HexUtils;
import app.util.LengthUtils;

import util.bytes.ByteArrays;

import db.CredentialRepository;

import fido.FidoMessenger;
import fido.FidoVersion;

import analytics.AnalyticsEvent;

public class U2fAuthenticateHandler extends U2fRequestHandler {
    private byte controlByte2;
    private byte[] challenge;
    private byte[] applicationParameter;
    private byte keyHandleLength;
    private byte[] keyHandle;
    private byte userPresence;
    private byte[] counterBytes;
    private byte[] signedData;

    private KeyStoreManager keyStoreHelper;
    private KeyStore keyStore = null;
    private String credentialKeyAlias = null;
    private KeyPair keyPair = null;

    private CredentialRepository storage = CredentialRepository.getInstance(App.getAppContext());
    /**
     * Set true only by the presence callback and cleared by reset, so it stays false when presence
     * is not enforced.
     */
    private boolean userPresent;
    private CredentialInfo credential;

    private void handleCheckOnly() {
        this.setState(U2fRequestHandler.HandlerState.PROCESSING);
        ControlMode control = ControlMode.fromCode(this.controlByte2);
        // A check-only request never signs: it fails with SW_CONDITIONS_NOT_SATISFIED when the key
        // handle belongs to this application parameter and with SW_WRONG_DATA otherwise.
        if(ControlMode.CONTROL_CHECK_ONLY == control) {
            if(this.credential != null && this.credential.getSerial().equals(HexUtils.bytesToHex(this.applicationParameter))) {
                this.fail(new CtapException(ErrorCode.SW_CONDITIONS_NOT_SATISFIED));
            } else {
                this.fail(new CtapException(ErrorCode.SW_WRONG_DATA));
            }
        } else {
            this.requestUserPresence();
        }

    }

    private void lookupCredential() {
        this.setState(U2fRequestHandler.HandlerState.PROCESSING);
        // Credentials are looked up by the hex form of the key handle; a miss leaves credential
        // null, which the later checks treat as wrong data.
        this.credential = this.storage.findByCredentialId(HexUtils.bytesToHex(this.keyHandle));
        this.handleCheckOnly();
    }

    private void checkKeyHandle() {
        this.setState(U2fRequestHandler.HandlerState.PROCESSING);
        // The stored serial must equal the hex application parameter, so a key handle registered
        // for another application is refused; the issuer then names the keystore alias to sign
        // with.
        if(this.credential != null && this.credential.getSerial().equals(HexUtils.bytesToHex(this.applicationParameter))) {
            this.credentialKeyAlias = this.credential.getIssuer();
            this.completeAuthentication();
        } else {
            this.fail(new CtapException(ErrorCode.SW_WRONG_DATA));
        }

    }

    private void completeAuthentication() {
        this.setState(U2fRequestHandler.HandlerState.PROCESSING);
        byte[] sig = this.buildSignature();
        if(sig != null) {
            FidoMessenger.getInstance().sendWithGeneration(AnalyticsEvent.INFO_USER_AUTHENTICATED, FidoVersion.U2F_V2);
            this.credential.setCreatedAt(System.currentTimeMillis());
            this.storage.update(this.credential);
            this.succeed(sig);
        } else {
            this.fail(new CtapException(ErrorCode.SW_CONDITIONS_NOT_SATISFIED));
        }

    }

    private void requestUserPresence() {
        this.setState(U2fRequestHandler.HandlerState.PROCESSING);
        ControlMode control = ControlMode.fromCode(this.controlByte2);
        if(ControlMode.CONTROL_ENFORCE_USER_PRESENCE_AND_SIGN == control) {
            // The presence prompt continues authentication from its onFailure callback, which
            // marks the user present, while onSuccess ends the request with
            // SW_CONDITIONS_NOT_SATISFIED.
            this.listener.startWithCallback(RequestType.FIDO1_AUTHENTICATION, null, null, new VoidCallback() {
                @Override
                public void onFailure() {
                    U2fAuthenticateHandler.this.userPresent = true;
                    U2fAuthenticateHandler.this.checkKeyHandle();
                }

                @Override
                public void onSuccess() {
                    U2fAuthenticateHandler.this.fail(new CtapException(ErrorCode.SW_CONDITIONS_NOT_SATISFIED));
                }
            });
            this.setState(U2fRequestHandler.HandlerState.UP_NEEDED);
        } else {
            // Any remaining control mode skips the prompt and signs with a presence byte of 0.
            this.checkKeyHandle();
        }

    }

    private byte[] nextCounter() {
        // The counter is bumped and saved before signing, so a signature that then fails still
        // uses up that value; a stored counter of 7 yields 8, encoded in four bytes.
        int nextCounter = this.credential.getCounter() + 1;
        this.credential.setCounter(nextCounter);
        this.storage.update(this.credential);
        return LengthUtils.intToBytes(nextCounter, 4);
    }

    private byte[] signData() {
        // Signed bytes are application parameter, presence byte, counter bytes and challenge, in
        // that order; their Base64 text, not the raw bytes, is handed to the keystore helper.
        byte[] dataToSign = ByteArrays.concat(this.applicationParameter, new byte[]{this.userPresence}, this.counterBytes, this.challenge);
        String dataStrToSign = Base64.encodeToString(dataToSign, 0);
        byte[] signedData = null;

        try {
            signedData = this.keyStoreHelper.sign(dataStrToSign, this.keyStore, this.credentialKeyAlias);
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }

        return signedData;
    }

    @Override
    public void handleResponse(CancelReason cause) {
        // Passes the cancel reason on to the listener, then DONE resets the fields and terminates
        // the callback.
        this.listener.startRequest(null, cause);
        this.setState(U2fRequestHandler.HandlerState.DONE);
    }

    @Override
    public void setState(U2fRequestHandler.HandlerState state) {
        this.state = state;
        // fail and succeed pass through both states, so onFinish fires before the result is
        // delivered and onTerminate after the fields are cleared.
        if(state.equals(U2fRequestHandler.HandlerState.ANSWERING)) {
            this.callback.onFinish();
        } else if(state.equals(U2fRequestHandler.HandlerState.DONE)) {
            this.reset();
            this.callback.onTerminate();
        }

    }

    @Override
    public void start() {
        // The base control byte is copied into this handler's own field, which the chain reads and
        // reset clears.
        this.controlByte2 = this.controlByte;
        this.parseRequest();
    }

    protected void parseRequest() {
        this.setState(U2fRequestHandler.HandlerState.PROCESSING);

        try {
            // Layout: 32-byte challenge, 32-byte application parameter, one length byte at index
            // 64, then the key handle. Arrays.copyOfRange zero-pads past the end, so only requests
            // of 64 bytes or fewer reach the catch, and a key handle shorter than its length byte
            // is padded with zeros.
            this.challenge = Arrays.copyOfRange(this.request, 0, 32);
            this.applicationParameter = Arrays.copyOfRange(this.request, 32, 64);
            this.keyHandleLength = this.request[64];
            // Masking keeps the length unsigned: byte 0x80 reads as 128, not -128.
            this.keyHandle = Arrays.copyOfRange(this.request, 65, 65 + (this.keyHandleLength & 0xFF));
        } catch (ArrayIndexOutOfBoundsException e) {
            try {
                // A length error is reported through fail as SW_WRONG_LENGTH and stops the chain
                // before the keystore is loaded.
                throw new CtapException("The length of the request was invalid.", ErrorCode.SW_WRONG_LENGTH);
            } catch (CtapException e1) {
                this.fail(e1);
                return;
            }
        }

        this.initKeyStore();
    }

    protected byte[] buildSignature() {
        this.userPresence = this.userPresenceByte();
        this.counterBytes = this.nextCounter();
        this.signedData = this.signData();
        if (this.signedData == null) return null; // the key could not sign
        // The response is presence byte, counter bytes and signature; the challenge and
        // application parameter are signed but not echoed.
        return ByteArrays.concat(new byte[]{this.userPresence}, this.counterBytes, this.signedData);
    }

    protected void initKeyStore() {
        this.setState(U2fRequestHandler.HandlerState.PROCESSING);
        this.keyStoreHelper = new KeyStoreManager();

        try {
            this.keyStore = this.keyStoreHelper.load();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            this.fail(new CtapException(e.getMessage(), ErrorCode.SW_CONDITIONS_NOT_SATISFIED));
            return;
        }

        this.lookupCredential();
    }

    protected void reset() {
        // Clearing every request field keeps the shared handler from carrying data into the next
        // request.
        this.controlByte2 = 0;
        this.challenge = null;
        this.applicationParameter = null;
        this.keyHandleLength = 0;
        this.keyHandle = null;
        this.userPresence = 0;
        this.counterBytes = null;
        this.signedData = null;
        this.keyStoreHelper = null;
        this.keyStore = null;
        this.credentialKeyAlias = null;
        this.keyPair = null;
        this.userPresent = false;
        this.credential = null;
    }

    private byte userPresenceByte() {
        return (byte)(this.userPresent?1:0);
    }
}
