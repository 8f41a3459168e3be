package signing;

import webauthn.CoseKey;
import webauthn.RelyingParty;
import webauthn.UserEntity;

import android.util.Base64;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.Map;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyType;

import app.fido2.repo.Fido2CredentialRepository;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.util.HexUtils;
import app.util.LongBytes;

import keystore.Digest;
import keystore.KeyStoreAccess;
import keystore.KeyStoreManager;

import util.bytes.ByteArrays;

import credential.CredentialAlgorithm;

import creation.KeyCreationCallback;
import app.keystore.KeyCreationResult;

import failure.KeyChainErrorType;

import callback.ResponseCallback;

import crypto.hmacsecret.HmacSecretExtension;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Random;

public class LocalSigner implements Signer {

    public static final String TAG = "";

    private SecurityKeyType securityKeyType = SecurityKeyType.LOCAL;

    /**
     * SHA-256 hash of the relying party id, user id, a timestamp and random bytes
     */
    private byte[] deviceKeyId = null;

    /**
     * Hex string of the SHA-256 hash of deviceKeyId, used as the key alias
     */
    private String keyId = null;

    /**
     * Generated public/private keypair
     */
    private KeyPair keyPair = null;

    /**
     * Random salt from HmacSecretExtension
     */
    private byte[] deviceKeyBytes = null;

    /**
     * Public key in COSEKey format
     */
    private byte[] publicKeyCose = null;

    /**
     * Result passed to the key creation callback
     */
    private KeyCreationResult signingResult = new KeyCreationResult();

    private RelyingParty relyingParty;
    private UserEntity userEntity;
    Fido2CredentialRepository keyChainStore;


    public LocalSigner() {
        keyChainStore = Fido2CredentialRepository.getInstance(App.getInstance());

    }

    /**
     * Compute hash of relyingParty and users for deviceKeyId
     */
    private byte[] computeHash(RelyingParty rpEntity, UserEntity userEntity) {
        //Combine RP ID and User ID before Hash
        byte[] H1a = rpEntity.id.concat(HexUtils.bytesToHex(userEntity.id)).getBytes();
        //Get current timestamp
        byte[] timeStamp = LongBytes.toBytes(System.currentTimeMillis());
        //Get a random int
        byte[] randomByte = new byte[4];
        new Random().nextBytes(randomByte);
        //Combine all byte array
        byte[] prepareHash = ByteArrays.concat(H1a, timeStamp, randomByte);
        //Return sha256 value of new byte array
        return Digest.hash("SHA-256", prepareHash);


    }

    /**
     * Generate the keypair under the alias computed from deviceKeyId
     */
    private void generateKeyPair() {
        try {
            keyPair = KeyStoreAccess.generateKeyPair(true, computeKeyId(), "");
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    /**
     * Build COSEkey object
     */
    private byte[] buildCoseKey() {
        generateKeyPair();
        //Get the public key and copy the x and y coordinates
        byte[] publicKey = keyPair.getPublic().getEncoded();
        byte[] X = Arrays.copyOfRange(publicKey, 27, 59);
        byte[] Y = Arrays.copyOfRange(publicKey, 59, 91);
        //Prepare a CoseKey object using the X,Y coordinates and return as byte array.
        CoseKey coseKey = new CoseKey();
        coseKey.keyType = new BigInteger("2");
        coseKey.algorithm = CredentialAlgorithm.fromCode(new BigInteger("-7"));
        coseKey.curve = new BigInteger("1");
        coseKey.xCoordinate = X;
        coseKey.yCoordinate = Y;

        Map cborMap = (Map) coseKey.toCbor();

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            new CborEncoder(baos).encode(new CborBuilder().add(cborMap).build());

            return baos.toByteArray();

        } catch (CborException e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * Sign hash with private key
     *
     * @param credentialId credential id used to look up the key alias
     * @param hash         hash of signing data
     * @param callback     ResponseCallback
     */
    @Override
    public void sign(String credentialId, byte[] hash, ResponseCallback callback) {

        String alias = Fido2CredentialRepository.getInstance(App.getInstance()).find(credentialId).getKeyAlias();
        KeyStoreManager crypt = new KeyStoreManager();
        KeyStore androidKeyStore;
        try {
            androidKeyStore = crypt.loadKeyStore();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            callback.onFailure(KeyChainErrorType.KEY_CHAIN_SIGN_ERROR);
            return;
        }
        byte[] signatureData = null;
        String base64Data = Base64.encodeToString(hash, Base64.DEFAULT);

        try {
            signatureData = crypt.sign(base64Data, androidKeyStore, alias);
            // get Signature data.
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.KEY_CHAIN_ENCRYPTION_PROVIDER,
                    TAG + ": sign: signatureData: " + HexUtils.bytesToHex(signatureData));

        } catch (UnrecoverableEntryException | KeyStoreException | InvalidKeyException | SignatureException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (signatureData == null) {
            callback.onFailure(KeyChainErrorType.KEY_CHAIN_SIGN_ERROR);
        } else {
            callback.onSuccess(signatureData);
        }

    }


    /**
     * pre-build data for user credential registration
     *
     * @param relyingParty relying party
     * @param userEntity   user
     * @param callback     KeyCreationCallback
     */
    @Override
    public void prepare(RelyingParty relyingParty, UserEntity userEntity, KeyCreationCallback callback) {
        this.relyingParty = relyingParty;
        this.userEntity = userEntity;
        deviceKeyBytes = loadDeviceKeyId();
        //Create a byte[] hash
        deviceKeyId = computeHash(relyingParty, userEntity);
        //Create a CoseKey byte array
        publicKeyCose = buildCoseKey();
        //Compute Key Id
        keyId = computeKeyId();

        //Update the instance of KeyCreationResult object.
        signingResult.setSecret(deviceKeyBytes);
        signingResult.setCredentialId(deviceKeyId);
        signingResult.setPublicKey(publicKeyCose);
        signingResult.setCredentialKeyAlias(keyId);

        callback.onSuccess(signingResult);
    }

    /**
     * Get a random salt used as device key bytes
     *
     * @return byte array
     */
    private byte[] loadDeviceKeyId() {
        return HmacSecretExtension.getInstance().randomSalt();
    }

    /**
     * Compute keyId as hex of the SHA-256 hash of deviceKeyId.
     *
     * @return returns string containing keyId.
     */
    private String computeKeyId() {
        String keyId = HexUtils.bytesToHex(Digest.hash("SHA-256", deviceKeyId));
        return keyId;
    }

    @Override
    public SecurityKeyType getSecurityKeyType() {
        return securityKeyType;
    }
}
