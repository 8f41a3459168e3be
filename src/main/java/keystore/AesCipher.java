/*
 * Encrypts and decrypts raw byte arrays with AES in CBC mode without padding. Both methods use the
 * same fixed 16-byte IV of zeros, so decrypt inverts encrypt under the same key. Inputs must be a
 * whole number of 16-byte blocks, and keys must be 16, 24 or 32 bytes.
 */
package keystore;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static byte[] decrypt(byte[] key, byte[] cipherText) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte) 0);
        // With NoPadding, doFinal throws IllegalBlockSizeException unless the input is a multiple
        // of 16 bytes: 32 bytes pass, 30 fail. The output is exactly as long as the input.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        return cipher.doFinal(cipherText);
    }

    public static byte[] encrypt(byte[] key, byte[] plainText) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        SecureRandom randomSecureRandom = new SecureRandom();
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte) 0);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        return cipher.doFinal(plainText);
    }
}
