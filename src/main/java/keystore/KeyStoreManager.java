/*
 * Wraps the Android KeyStore: it loads the store, signs bytes or Base64 text with SHA256withECDSA
 * under a named alias, and deletes every entry. Each method takes the KeyStore that load returned,
 * so load comes first. sign decodes the text and hands it to signData, and AttestationKeysTest
 * signs through signData with the attestation alias.
 */
package keystore;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Collections;

/**
 * The Android KeyStore that holds the credential and attestation keys: load, sign (ES256), clear.
 */
public class KeyStoreManager {
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    public KeyStore load() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // The Android KeyStore takes no stream or password, but it has to be loaded before any
        // entry can be read.
        keyStore.load(null);
        return keyStore;
    }

    public KeyStore loadKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        // Another name for load that behaves the same.
        return load();
    }

    /**
     * Signs the Base64-encoded data with SHA256withECDSA under the alias's private key.
     */
    public byte[] sign(String base64Data, KeyStore keyStore, String alias) throws UnrecoverableEntryException,
            NoSuchAlgorithmException, KeyStoreException, InvalidKeyException, SignatureException {
        // Base64.DEFAULT decoding; the decoded bytes are then signed by signData.
        return signData(Base64.decode(base64Data, Base64.DEFAULT), keyStore, alias);
    }

    public byte[] signData(byte[] data, KeyStore keyStore, String alias) throws UnrecoverableEntryException,
            NoSuchAlgorithmException, KeyStoreException, InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        // Android KeyStore keys have no password, so null is passed; a missing alias returns null,
        // which the next line handles.
        PrivateKey key = (PrivateKey) keyStore.getKey(alias, null);
        if (key == null) throw new KeyStoreException("No key under " + alias); // a reset wipes the keys
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    /** Deletes every entry of the key store. */
    public void clear(KeyStore keyStore) throws KeyStoreException {
        // Collections.list reads all aliases into a list first, so deleteEntry runs only after the
        // enumeration is done.
        for (String alias : Collections.list(keyStore.aliases())) {
            keyStore.deleteEntry(alias);
        }
    }
}
