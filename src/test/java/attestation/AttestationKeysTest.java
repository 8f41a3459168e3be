/*
 * Checks two key-loading paths under Robolectric. The first test builds AttestationKeys twice from
 * the PKCS#12 assets into one key store. It then checks that the attestation certificate chains to
 * the root and that KeyStoreManager.signData's signature verifies under it. The second test
 * re-wraps the attestation asset's key under a password in a temporary file, and checks that
 * KeyStoreHelper.readKeyPairs gets the same public key back.
 */
package attestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import keystore.KeyStoreHelper;
import keystore.KeyStoreManager;
import keystore.SoftAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttestationKeysTest {
    /** The attestation key comes from the shipped PKCS#12 assets into the key store, once, and signs what its certificate verifies. */
    @Test
    public void attestationKeySignsWhatItsCertificateVerifies() throws Exception {
        SoftAndroidKeyStore.install();
        KeyStoreManager manager = new KeyStoreManager();
        KeyStore keyStore = manager.load();
        AttestationKeys keys = new AttestationKeys.Builder(keyStore).setRootFileName("root.p12")
                .setAttestationFileName("attestation.p12").build();
        // A second build on the same store, to show that building again adds no entry.
        new AttestationKeys.Builder(keyStore).setRootFileName("root.p12").setAttestationFileName("attestation.p12").build();
        // One entry after both builds, so the second build left the store as the first one did.
        assertEquals(1, keyStore.size());

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(keys.getAttestationCertificateBytes()));
        X509Certificate root = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(keys.getRootCertificateBytes()));
        // Throws unless the attestation certificate was signed by the root's key.
        cert.verify(root.getPublicKey());

        byte[] data = "register".getBytes(StandardCharsets.US_ASCII);
        // Signs through the alias the builder stored, the same path KeyStoreManager uses for any
        // key.
        byte[] sig = manager.signData(data, keyStore, keys.getAttestationKeyAlias());
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(cert.getPublicKey());
        verifier.update(data);
        assertTrue(verifier.verify(sig));
    }

    /** A key pair is read from a PKCS#12 file that a password protects. */
    @Test
    public void keyPairsAreReadFromAPasswordProtectedFile() throws Exception {
        KeyStore source = KeyStore.getInstance("pkcs12");
        source.load(KeyStoreHelper.openAssetStream(RuntimeEnvironment.getApplication(), "attestation.p12"), "".toCharArray());
        String alias = source.aliases().nextElement();
        KeyStore protectedStore = KeyStore.getInstance("pkcs12");
        protectedStore.load(null, null);
        // Copies the key and its chain under the new password "secret", which protects both the
        // entry and the file.
        protectedStore.setKeyEntry(alias, source.getKey(alias, "".toCharArray()), "secret".toCharArray(), source.getCertificateChain(alias));
        File file = File.createTempFile("keys", ".p12");
        try (FileOutputStream out = new FileOutputStream(file)) {
            protectedStore.store(out, "secret".toCharArray());
        }
        KeyPair pair = KeyStoreHelper.readKeyPairs(new FileInputStream(file), "secret").get(0);
        // The pair's public key must equal the one in the source certificate.
        assertEquals(source.getCertificate(alias).getPublicKey(), pair.getPublic());
        assertNotNull(pair.getPrivate());
    }
}
