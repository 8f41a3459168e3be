/*
 * The Builder reads the root and attestation certificates from two PKCS#12 asset files. If the
 * fixed alias is missing from the key store, it puts the attestation private key there with a
 * two-certificate chain. It then yields an immutable holder of both certificates. The built object
 * exposes the alias and the certificates' DER encodings, and it never holds the private key.
 */
package attestation;

import com.melrario.authenticator.app.App;

import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.List;

import keystore.KeyStoreHelper;

/**
 * The attestation key and certificate chain, read from the PKCS#12 assets and held in the key store.
 */
public class AttestationKeys {
    private static final String ATTESTATION_KEY_ALIAS = "attestation";

    private final X509Certificate rootCertificate;
    private final X509Certificate attestationCertificate;

    private AttestationKeys(X509Certificate rootCertificate, X509Certificate attestationCertificate) {
        this.rootCertificate = rootCertificate;
        this.attestationCertificate = attestationCertificate;
    }

    public String getAttestationKeyAlias() {
        return ATTESTATION_KEY_ALIAS;
    }

    /**
     * getEncoded returns the DER form and throws CertificateEncodingException if encoding fails.
     */
    public byte[] getAttestationCertificateBytes() throws CertificateEncodingException {
        return attestationCertificate.getEncoded();
    }

    public byte[] getRootCertificateBytes() throws CertificateEncodingException {
        return rootCertificate.getEncoded();
    }

    public static class Builder {
        private final KeyStore keyStore;
        private String rootFileName;
        private String attestationFileName;

        public Builder(KeyStore keyStore) {
            this.keyStore = keyStore;
        }

        public Builder setRootFileName(String rootFileName) {
            this.rootFileName = rootFileName;
            return this;
        }

        public Builder setAttestationFileName(String attestationFileName) {
            this.attestationFileName = attestationFileName;
            return this;
        }

        /**
         * Reads both certificates; the attestation private key is imported into the key store once.
         */
        public AttestationKeys build() throws Exception {
            // Only the first certificate each file yields is used. An empty list makes get(0)
            // throw IndexOutOfBoundsException, which build passes on to its caller.
            X509Certificate root = KeyStoreHelper.readCertificates(KeyStoreHelper.openAssetStream(App.getAppContext(), rootFileName), "").get(0);
            X509Certificate attestation = KeyStoreHelper.readCertificates(KeyStoreHelper.openAssetStream(App.getAppContext(), attestationFileName), "").get(0);
            // Checking the alias first means later builds skip reading the key pair and importing
            // it again.
            if (!keyStore.containsAlias(ATTESTATION_KEY_ALIAS)) {
                List<KeyPair> keyPairs = KeyStoreHelper.readKeyPairs(KeyStoreHelper.openAssetStream(App.getAppContext(), attestationFileName), "");
                PrivateKey key = keyPairs.get(0).getPrivate();
                // The chain is ordered leaf first, attestation then root, which is the order a key
                // store certificate chain uses.
                KeyStoreHelper.importPrivateKey(new X509Certificate[]{attestation, root}, key, ATTESTATION_KEY_ALIAS);
            }
            return new AttestationKeys(root, attestation);
        }
    }
}
