/*
 * Checks AttestationKeys built over the key store that KeyStoreManager loads once
 * SoftAndroidKeyStore is installed. The attestation certificate it exposes must verify against the
 * root certificate's public key. A SHA256withECDSA signature that KeyStoreManager.signData makes
 * under the attestation alias must be accepted by that certificate's public key.
 */
package attestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import keystore.KeyStoreManager;
import keystore.SoftAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttestationKeysTest {
    /** The attestation key comes from the shipped PKCS#12 assets into the key store, once, and signs what its certificate verifies. */
    @Test
    public void attestationKeySignsWhatItsCertificateVerifies() throws Exception {
        // Installed before KeyStoreManager.load, so that load has a key store to return under
        // Robolectric.
        SoftAndroidKeyStore.install();
        KeyStoreManager manager = new KeyStoreManager();
        KeyStore keyStore = manager.load();
        AttestationKeys keys = new AttestationKeys.Builder(keyStore).setRootFileName("root.p12")
                .setAttestationFileName("attestation.p12").build();
        // A second build over the same store must not add an entry. The size of 1 below shows the
        // key is imported once and then reused.
        new AttestationKeys.Builder(keyStore).setRootFileName("root.p12").setAttestationFileName("attestation.p12").build();
        assertEquals(1, keyStore.size());

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(keys.getAttestationCertificateBytes()));
        X509Certificate root = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(keys.getRootCertificateBytes()));
        // verify throws, failing the test, unless the attestation certificate was signed with the
        // root's private key.
        cert.verify(root.getPublicKey());

        byte[] data = "register".getBytes(StandardCharsets.US_ASCII);
        // The signature is made inside the key store by alias and checked outside it using only
        // the certificate's public key.
        byte[] sig = manager.signData(data, keyStore, keys.getAttestationKeyAlias());
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(cert.getPublicKey());
        verifier.update(data);
        assertTrue(verifier.verify(sig));
    }
}
