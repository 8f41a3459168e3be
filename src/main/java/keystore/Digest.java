/*
 * Static wrappers over the JCA digest and MAC classes. They turn a missing algorithm or a rejected
 * key into an unchecked IllegalArgumentException, so callers need no checked handling. Both digest
 * overloads end in hash, and string input is hashed as its UTF-8 bytes.
 */
package keystore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests by algorithm name.
 */
public class Digest {

    public static byte[] hash(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] digest(String algorithm, byte[] data) {
        return hash(algorithm, data);
    }

    public static byte[] digest(String algorithm, String data) {
        return hash(algorithm, data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The MAC of the data under the key, e.g. with "HmacSHA256". */
    public static byte[] hmac(String algorithm, byte[] key, byte[] data) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance(algorithm);
            // The key spec is labelled with the MAC's own name. SecretKeySpec refuses an empty key
            // array with IllegalArgumentException before init runs.
            mac.init(new javax.crypto.spec.SecretKeySpec(key, algorithm));
            return mac.doFinal(data);
        } catch (NoSuchAlgorithmException | java.security.InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Compares in constant time. */
    public static boolean isEqual(byte[] a, byte[] b) {
        return MessageDigest.isEqual(a, b);
    }
}
