/*
 * Reads the value lazily and only once, under the class lock, and caches it in a static field.
 * Each caller gets a fresh copy, so changing a returned array never alters the cache. Any failure
 * surfaces as IllegalStateException, and the next call tries again because the cache stays null.
 */
package attestation;

import com.melrario.authenticator.app.App;

import java.security.cert.X509Certificate;
import java.util.Arrays;

import keystore.KeyStoreHelper;

/**
 * The authenticator's AAGUID: the one that its attestation certificate (assets/attestation.p12)
 * names in the FIDO extension 1.3.6.1.4.1.45724.1.1.4, so that authData and certificate agree.
 */
public class SecretKeyProvider {
    private static final String AAGUID_EXTENSION = "1.3.6.1.4.1.45724.1.1.4";
    private static byte[] aaguid;

    public static synchronized byte[] getSecretKey() {
        if (aaguid == null) {
            try {
                X509Certificate certificate = KeyStoreHelper.readCertificates(
                        KeyStoreHelper.openAssetStream(App.getAppContext(), "attestation.p12"), "").get(0);
                // The extension value is an OCTET STRING that wraps the 16-byte OCTET STRING.
                byte[] value = certificate.getExtensionValue(AAGUID_EXTENSION);
                // The last 16 bytes are the inner octet string's content. A certificate without
                // the extension gives null here, and the catch turns that into the
                // IllegalStateException.
                aaguid = Arrays.copyOfRange(value, value.length - 16, value.length);
            } catch (Exception e) {
                throw new IllegalStateException("No AAGUID in the attestation certificate", e);
            }
        }
        return aaguid.clone();
    }
}
