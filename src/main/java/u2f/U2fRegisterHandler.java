/*
 * Handles a U2F registration request: it creates a new keystore key pair for the caller's
 * application, stores a credential record, and answers with the new public key and key handle
 * signed by the attestation key. The chain runs start, parseRequest, initKeyStore,
 * requestPresence, then from the presence callback generateKeyPair and finishRegistration, whose
 * buildRegistrationResponse assembles the bytes. Any step can stop the chain through fail, and
 * reaching DONE clears the request fields through reset.
 */
package u2f;

import android.util.Base64;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.fido.ctap1.CtapException;

import app.glide.AppLogger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Random;

import fido.service.CancelReason;

import consent.RequestType;
import consent.VoidCallback;

import app.model.CredentialInfo;

import keystore.KeyStoreManager;
import keystore.KeyStoreAccess;
import keystore.Digest;

import attestation.AttestationKeys;

import eltario.ErrorCode;

import app.util.HexUtils;
import app.util.LongBytes;

import util.bytes.ByteArrays;

import db.CredentialRepository;

import fido.FidoMessenger;
import fido.FidoVersion;

import analytics.AnalyticsEvent;

public class U2fRegisterHandler extends U2fRequestHandler {
	private byte[] challenge;
	private byte[] applicationParameter;
	private byte reservedByte;
	private byte[] publicKey;
	private byte keyHandleLength;
	private byte[] keyHandle;
	private byte[] attestationCert;
	private byte[] signature;

	private KeyStoreManager keyStoreHelper;
	private KeyStore keyStore = null;
	private String credentialKeyAlias = null;
	private KeyPair keyPair = null;
	private byte[] credentialId = null;
	private AttestationKeys attestation;
	private CredentialRepository storage = CredentialRepository.getInstance(App.getAppContext());

	private void finishRegistration() {
		this.setState(U2fRequestHandler.HandlerState.PROCESSING);
		byte[] registrationResponse = this.buildRegistrationResponse();
		if (registrationResponse != null) {
			FidoMessenger.getInstance()
					.sendWithGeneration(AnalyticsEvent.INFO_USER_REGISTERED, FidoVersion.U2F_V2);
			this.succeed(registrationResponse);
		} else {
			this.fail(new CtapException(ErrorCode.SW_CONDITIONS_NOT_SATISFIED));
		}

	}

	private void generateKeyPair() {
		this.setState(U2fRequestHandler.HandlerState.PROCESSING);
		// The key alias is the hex SHA-256 of the credential id, so each credential gets its own
		// key entry named from its id.
		this.credentialId = this.generateCredentialId();
		this.credentialKeyAlias = HexUtils.bytesToHex(Digest.hash("SHA-256", this.credentialId));
		AppLogger.debug(LOG_TAG, "mCredentialId:      " + HexUtils.bytesToHex(this.credentialId));
		AppLogger.debug(LOG_TAG, "credentialKeyAlias: " + this.credentialKeyAlias);

		try {
			this.keyPair = KeyStoreAccess.createKeyPair(true, this.credentialKeyAlias, "");
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Each creation exception is only printed; a null key pair is what turns it into
		// SW_CONDITIONS_NOT_SATISFIED.
		if (this.keyPair == null) {
			this.fail(new CtapException(ErrorCode.SW_CONDITIONS_NOT_SATISFIED));
			return;
		}

		this.finishRegistration();
	}

	private void requestPresence() {
		this.setState(U2fRequestHandler.HandlerState.PROCESSING);
		// As in authentication, the presence prompt proceeds from onFailure, here straight into
		// key generation, and onSuccess fails the request.
		this.listener.startWithCallback(RequestType.FIDO1_REGISTRATION, null, null, new VoidCallback() {
			@Override
			public void onFailure() {
				U2fRegisterHandler.this.generateKeyPair();
			}

			@Override
			public void onSuccess() {
				U2fRegisterHandler.this.fail(new CtapException(ErrorCode.SW_CONDITIONS_NOT_SATISFIED));
			}

		});
		this.setState(U2fRequestHandler.HandlerState.UP_NEEDED);
	}

	private byte[] generateCredentialId() {
		// Challenge, application parameter, the current time and 32 fresh SecureRandom bytes are
		// hashed together, so two registrations with identical requests still get different ids;
		// the SHA-256 output makes the key handle 32 bytes.
		byte[] milliseconds = ByteArrays.concat(this.challenge, this.applicationParameter);
		long now = System.currentTimeMillis();
		byte[] bytesSeconds = LongBytes.toBytes(now);
		SecureRandom random = new SecureRandom();
		byte[] bytesRandom = new byte[32];
		random.nextBytes(bytesRandom);
		milliseconds = ByteArrays.concat(milliseconds, bytesSeconds, bytesRandom);
		return Digest.hash("SHA-256", milliseconds);
	}

	private byte[] buildAttestation() {
		try {
			// Attestation keys are built with the loaded keystore from root.p12 and
			// attestation.p12; a failure here, or in encoding the certificate, returns null and so
			// fails the registration.
			this.attestation = new AttestationKeys.Builder(this.keyStore).setRootFileName("root.p12")
					.setAttestationFileName("attestation.p12")
					.build();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		byte[] certBytes;

		try {
			certBytes = this.attestation.getAttestationCertificateBytes();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
			return null;
		}

		return certBytes;
	}

	private byte[] encodePublicKey() {
		byte[] publicKeyBytes = this.keyPair.getPublic().getEncoded();
		// Takes bytes 26 to 89 of the key's standard encoding plus its last byte; the hex round
		// trip is plain concatenation, so the result is 32 + 32 + 1 = 65 bytes.
		byte[] publick1 = Arrays.copyOfRange(publicKeyBytes, 26, 58);
		byte[] publick2 = Arrays.copyOfRange(publicKeyBytes, 58, 90);
		return HexUtils
				.hexToBytes(HexUtils.bytesToHex(publick1) + HexUtils.bytesToHex(publick2) + String.format("%02x",
						publicKeyBytes[publicKeyBytes.length - 1]));
	}

	private byte[] signRegistration() {
		// The attestation key, not the new credential key, signs a zero byte followed by
		// application parameter, challenge, key handle and public key, passed as Base64 text.
		String dataToSign = Base64.encodeToString(ByteArrays.concat(new byte[]{0}, this.applicationParameter, this.challenge,
				this.keyHandle, this.publicKey), 0);
		byte[] signedData = null;

		try {
			signedData = this.keyStoreHelper.sign(dataToSign, this.keyStore, attestation.getAttestationKeyAlias());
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

	protected void reset() {
		// Clears the request fields so the shared handler starts the next registration empty.
		this.challenge = null;
		this.applicationParameter = null;
		this.reservedByte = 0;
		this.publicKey = null;
		this.keyHandleLength = 0;
		this.keyHandle = null;
		this.attestationCert = null;
		this.signature = null;
		this.keyStoreHelper = null;
		this.keyStore = null;
		this.credentialKeyAlias = null;
		this.keyPair = null;
		this.credentialId = null;
	}

	@Override
	public void handleResponse(CancelReason cause) {
		// Hands the cancel reason to the listener, then DONE resets the handler and terminates the
		// callback.
		listener.startRequest(null, cause);
		setState(HandlerState.DONE);
	}

	@Override
	public void setState(U2fRequestHandler.HandlerState state) {
		this.state = state;
		if (state.equals(U2fRequestHandler.HandlerState.ANSWERING)) {
			this.callback.onFinish();
		} else if (state.equals(U2fRequestHandler.HandlerState.DONE)) {
			this.reset();
			this.callback.onTerminate();
		}

	}

	@Override
	public void start() {
		this.parseRequest();
	}

	protected void parseRequest() {
		this.setState(U2fRequestHandler.HandlerState.PROCESSING);

		try {
			// A registration request must be exactly 64 bytes; null or any other length fails with
			// SW_WRONG_LENGTH before the keystore is touched.
			if (this.request == null || this.request.length != 64) {
				throw new CtapException("The length of the request was invalid.", ErrorCode.SW_WRONG_LENGTH);
			}

			this.challenge = Arrays.copyOfRange(this.request, 0, 32);
			this.applicationParameter = Arrays.copyOfRange(this.request, 32, 64);
			AppLogger.debug(LOG_TAG, "Challenge Parameter:   " + HexUtils.bytesToHex(this.challenge));
			AppLogger.debug(LOG_TAG, "Application Parameter: " + HexUtils.bytesToHex(this.applicationParameter));
		} catch (CtapException e) {
			this.fail(e);
			return;
		}

		this.initKeyStore();
	}

	protected byte[] buildRegistrationResponse() {
		// Order matters: the key handle must be set before its length byte, and both before
		// signing, which covers them.
		this.reservedByte = this.getVersion();
		this.publicKey = this.getPublicKey();
		this.keyHandle = this.getCredentialId();
		this.keyHandleLength = this.getKeyHandleLength();
		this.attestationCert = this.buildAttestation();
		if (this.attestationCert == null) return null; // the attestation keys did not load
		this.signature = this.signRegistration();
		if (this.signature == null) return null; // nothing is stored without the attestation signature
		// The stored record holds the hex application parameter, the hex key handle, the key
		// alias, 0, a name whose suffix is a random 000 to 999 (42 gives R042) and the current
		// time.
		CredentialInfo credential = new CredentialInfo(HexUtils.bytesToHex(applicationParameter),
				HexUtils.bytesToHex(keyHandle), credentialKeyAlias, 0,
				String.format("U2F Credential R%03d", new Random().nextInt(1000)),
				System.currentTimeMillis());
		storage.insert(credential);
		// Response is reserved byte, public key, key handle length byte, key handle, attestation
		// certificate and signature.
		return ByteArrays.concat(new byte[]{this.reservedByte}, this.publicKey, new byte[]{this.keyHandleLength}, this.keyHandle, this.attestationCert,
				this.signature);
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

		// Presence is requested only after the keystore loads, so no prompt appears when loading
		// fails.
		this.requestPresence();
	}

	private byte[] getCredentialId() {
		return this.credentialId;
	}

	private byte lengthOf(byte[] array) {
		// Null gives 0; the cast keeps only the low eight bits, so a length of 200 reads as -56 in
		// the byte but is sent as 0xC8.
		return array == null ? 0 : (byte) array.length;
	}

	private byte getVersion() {
		// This value becomes the first byte of the registration response.
		return 5;
	}

	private byte getKeyHandleLength() {
		return this.lengthOf(this.keyHandle);
	}

	private byte[] getPublicKey() {
		return this.encodePublicKey();
	}
}
