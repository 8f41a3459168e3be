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
}
