/*
 * Builds a KeyGenParameterSpec for an EC signing key on secp256r1 under the given alias and lets
 * the AndroidKeyStore provider generate it. The private key material stays inside the key store,
 * and the returned pair only refers to it. generateKeyPair is a plain alias of createKeyPair.
 */
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.ECGenParameterSpec;

/**
 * Creates the P-256 signing key pairs of credentials in the Android KeyStore.
 */
public class KeyStoreAccess {

    /**
     * @param withSha256 whether the key is bound to SHA-256 digests (ES256)
     * @param alias the key's alias in the Android KeyStore
     * @param challenge a key-attestation challenge; none when empty
     */
    public static KeyPair createKeyPair(boolean withSha256, String alias, String challenge)
            throws InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KeyStoreManager.ANDROID_KEY_STORE);
        KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(withSha256 ? KeyProperties.DIGEST_SHA256 : KeyProperties.DIGEST_NONE);
        if (challenge != null && !challenge.isEmpty()) {
            // getBytes uses the platform charset, which is UTF-8 on Android. A null or empty
            // challenge both mean no attestation.
            spec.setAttestationChallenge(challenge.getBytes());
        }
        generator.initialize(spec.build());
        return generator.generateKeyPair();
    }

    public static KeyPair generateKeyPair(boolean withSha256, String alias, String challenge)
            throws InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException {
        return createKeyPair(withSha256, alias, challenge);
    }
}
