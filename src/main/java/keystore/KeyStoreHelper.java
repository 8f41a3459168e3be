package keystore;

import android.content.Context;
import android.content.res.AssetManager;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import app.glide.AppLogger;
import app.util.HexUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class KeyStoreHelper {
    private static final String TAG = "";


    /**
     * Import certificate to AndroidKeyStore
     *
     * @param certificate x5c
     * @param alias       key store alias
     * @throws Exception
     */
    public static void importCertificate(X509Certificate certificate, String alias) throws Exception {
        KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
        androidKeyStore.load(null);
        androidKeyStore.setCertificateEntry(alias, certificate);
    }

    /**
     * Import private key to AndroidKeyStore
     *
     * @param certificates certificate chain
     * @param key          private key
     * @param alias        key store alias
     * @throws Exception
     */
    public static void importPrivateKey(X509Certificate[] certificates, PrivateKey key, String alias) throws Exception {
        KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
        androidKeyStore.load(null);
        androidKeyStore.setEntry(alias, new KeyStore.PrivateKeyEntry(key, certificates),
                new KeyProtection.Builder(KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .build());
        AppLogger.debug(TAG, String.format("Import %s key to AndroidKeyStore successfully.", alias));
    }


    /**
     * Open a file stream for an asset
     *
     * @param context context
     * @param name    asset file path
     * @return Asset file stream, or null if it cannot be opened
     */
    public static FileInputStream openAssetStream(Context context, String name) {
        AssetManager am = context.getApplicationContext().getAssets();
        FileInputStream is = null;
        try {
            is = am.openFd(name).createInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is;
    }


    /**
     * Read certificates from a PKCS12 stream; the stream is closed after loading
     *
     * @param is       P12 file stream
     * @param password p12 password
     * @return certificate list
     * @throws Exception if the key store cannot be read
     */
    public static List<X509Certificate> readCertificates(FileInputStream is, String password) throws Exception {
        List<X509Certificate> localKeys = new ArrayList<>();
        KeyStore ks = KeyStore.getInstance("pkcs12");
        ks.load(is, password.toCharArray());
        is.close();
        Enumeration<String> aliases = ks.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            X509Certificate certificate = (X509Certificate) ks.getCertificate(alias);
            localKeys.add(certificate);
            AppLogger.debug(TAG, "Retrieved x5c from P12 file: " + HexUtils.bytesToHex(certificate.getEncoded()));
        }
        return localKeys;
    }


    /**
     * Read key pairs from a PKCS12 stream; the stream is closed after loading
     *
     * @param is       P12 file stream
     * @param password p12 password
     * @return keypair list
     * @throws Exception if the key store cannot be read
     */
    public static List<KeyPair> readKeyPairs(FileInputStream is, String password) throws Exception {
        List<KeyPair> localKeys = new ArrayList<>();
        KeyStore ks = KeyStore.getInstance("pkcs12");
        ks.load(is, password.toCharArray());
        is.close();
        Enumeration<String> aliases = ks.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            PrivateKey prK = (PrivateKey) ks.getKey(alias, password.toCharArray());
            Certificate certificate = ks.getCertificate(alias);
            PublicKey puK = certificate.getPublicKey();
            localKeys.add(new KeyPair(puK, prK));
            AppLogger.debug(TAG, "Retrieved PuK from P12 file: " + HexUtils.bytesToHex(puK.getEncoded()));
            AppLogger.debug(TAG, "Retrieved PrK from P12 file");
        }

        return localKeys;
    }
}
