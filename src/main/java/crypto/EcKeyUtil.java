/*
 * Builds software P-256 (secp256r1) key pairs and turns them into the forms an ECDH exchange
 * needs: 32-byte x and y coordinates to send, PKCS#8 and X.509 encodings to keep, and a public key
 * rebuilt from a peer's coordinates. deriveSharedSecret takes only the encoded bytes that
 * encodePrivateKey and encodePublicKey produce. A peer key from toPublicKey therefore goes through
 * encodePublicKey before it can be agreed with. All state lives in the arguments, and nothing is
 * cached between calls.
 */
package crypto;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

/**
 * P-256 keys for the CTAP2 PIN protocol 1 key agreement (ECDH), in software.
 */
public class EcKeyUtil {

    public static KeyPair generateKeyPair() throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    public static byte[] getXCoordinate(KeyPair keyPair) {
        // The cast requires an EC pair such as generateKeyPair returns. The coordinate is padded
        // to exactly 32 bytes by toBytes32.
        return toBytes32(((ECPublicKey) keyPair.getPublic()).getW().getAffineX());
    }

    public static byte[] getYCoordinate(KeyPair keyPair) {
        return toBytes32(((ECPublicKey) keyPair.getPublic()).getW().getAffineY());
    }

    /** PKCS#8 form of the private key. */
    public static byte[] encodePrivateKey(PrivateKey key) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory.getInstance("EC").getKeySpec(key, PKCS8EncodedKeySpec.class).getEncoded();
    }

    /** X.509 form of the public key. */
    public static byte[] encodePublicKey(PublicKey key) {
        return key.getEncoded();
    }

    /** The P-256 public key with the given affine coordinates. */
    public static PublicKey toPublicKey(byte[] x, byte[] y) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
        try {
            // This throwaway key pair is generated only to borrow the P-256 curve parameters for
            // the new key spec.
            KeyPair any = generateKeyPair();
            ECParameterSpec params = ((ECPublicKey) any.getPublic()).getParams();
            // Signum 1 reads the bytes as an unsigned big-endian number, so a first byte of 0x80
            // or more is not taken as negative.
            ECPoint point = new ECPoint(new BigInteger(1, x), new BigInteger(1, y));
            return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, params));
        } catch (InvalidAlgorithmParameterException e) {
            // The generator's parameter failure is rewrapped so that callers see only the declared
            // key-spec exceptions.
            throw new InvalidKeySpecException(e);
        }
    }

    /** The x coordinate of the ECDH shared point. */
    public static byte[] deriveSharedSecret(byte[] privateKey, byte[] publicKey)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        KeyFactory factory = KeyFactory.getInstance("EC");
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        // privateKey must be PKCS#8 bytes and publicKey must be X.509 bytes, the formats of
        // encodePrivateKey and encodePublicKey. Other encodings fail with InvalidKeySpecException.
        agreement.init(factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
        // true marks this as the last phase; two-party ECDH needs only one.
        agreement.doPhase(factory.generatePublic(new X509EncodedKeySpec(publicKey)), true);
        return agreement.generateSecret();
    }

    private static byte[] toBytes32(BigInteger value) {
        // toByteArray gives minimal two's complement. It can carry an extra leading zero sign byte
        // (33 bytes), or be shorter than 32 bytes when the high bytes are zero.
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(bytes.length, 32);
        // Copies the last n bytes right-aligned. For example, 33 bytes keep the low 32 and drop
        // the sign byte, and 31 bytes land at offsets 1 to 31 with out[0] left zero.
        System.arraycopy(bytes, bytes.length - n, out, 32 - n, n);
        return out;
    }
}
