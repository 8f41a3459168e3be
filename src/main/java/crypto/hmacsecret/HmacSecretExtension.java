/*
 * Handles the authenticator side of the "hmac-secret" extension through one lazily created shared
 * instance. processExtension sends that single supported name to buildHmacSecret. buildHmacSecret
 * hashes the result of EcKeyUtil.deriveSharedSecret into a shared secret, using the authenticator
 * key pair and the platform's COSE key. It then checks saltAuth against a truncated HMAC of
 * saltEnc, decrypts one or two 32-byte salts, and HMACs each one with the credential key. It
 * returns their concatenation encrypted under the shared secret. Failures surface as an empty
 * array from buildHmacSecret, or as null from the helpers.
 */
package crypto.hmacsecret;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import util.bytes.ByteArrays;
import app.glide.AppLogger;
import keystore.Digest;
import crypto.EcKeyUtil;
import webauthn.CoseKey;
import webauthn.ExtensionContext;
import keystore.AesCipher;
import app.util.HexUtils;

public class HmacSecretExtension {
  private static final String tag = "b";
  /**
   * Holds only "hmac-secret", which is added in the private constructor; filterExtensions and
   * processExtension both check against this list.
   */
  private List<String> supportedExtensions = new ArrayList();

  private HmacSecretExtension() {
    this.supportedExtensions.add("hmac-secret");
  }

  /**
   * With both outputs present the plaintext is their concatenation, for example two 32-byte HMACs
   * giving 64 bytes. With only the first present, the plaintext is that output alone. With no
   * first output, or if the cipher throws, the result is null.
   */
  private byte[] encryptOutput(byte[] sharedSecret, byte[] first, byte[] second) {
    byte[] output = null;
    if (first != null && second != null) {
      output = ByteArrays.combine(first, second);
    } else if (first != null) {
      output = first;
    }

    if (output != null) {
      AppLogger.debug(tag, "Plain HMAC-Secret output ready.");

      try {
        return AesCipher.encrypt(sharedSecret, output);
      } catch (NoSuchPaddingException e) {
        e.printStackTrace();
        return null;
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
        return null;
      } catch (InvalidAlgorithmParameterException e) {
        e.printStackTrace();
        return null;
      } catch (InvalidKeyException e) {
        e.printStackTrace();
        return null;
      } catch (BadPaddingException e) {
        e.printStackTrace();
        return null;
      } catch (IllegalBlockSizeException e) {
        e.printStackTrace();
        return null;
      }
    }

    return null;
  }

  /**
   * Returns an empty array rather than null in every failure case: a saltAuth mismatch, salts that
   * cannot be recovered, a salt count other than one or two, or a failed encryption.
   */
  private byte[] buildHmacSecret(byte[] credentialKey, KeyPair keyPair, ExtensionContext context) {
    byte[] sharedSecret = this.computeSharedSecret(keyPair, context.coseKey);
    byte[] saltAuth = this.computeHmac(sharedSecret, context.saltEnc);
    AppLogger.debug(tag, "saltAuth by Platform:      " + HexUtils.bytesToHex(context.saltAuth));
    AppLogger.debug(tag, "saltAuth by Authenticator: " + HexUtils.bytesToHex(saltAuth));
    // If computeHmac returned null, Arrays.equals is false here, so the request fails
    // verification.
    if (!Arrays.equals(saltAuth, context.saltAuth)) {
      AppLogger.debug(tag, "saltEnc value does not verified.");
      return new byte[0];
    } else {
      AppLogger.debug(tag, "saltEnc value verified.");
      byte[][] salts = this.decryptSalts(sharedSecret, context.saltEnc);
      if (salts != null && salts.length != 0) {
        byte[] firstOutput = null;
        byte[] secondOutput = null;
        // One salt produces a single 32-byte HMAC output; two salts produce two outputs that
        // encryptOutput concatenates.
        if (salts.length == 1) {
          AppLogger.debug(tag, "One salt retrieved.");
          firstOutput = this.hmacSha256(credentialKey, salts[0]);
        } else {
          if (salts.length != 2) {
            AppLogger.debug(tag, "More than wo salts retrieved!");
            return new byte[0];
          }

          AppLogger.debug(tag, "Two salts retrieved.");
          firstOutput = this.hmacSha256(credentialKey, salts[0]);
          secondOutput = this.hmacSha256(credentialKey, salts[1]);
        }

        byte[] encrypted = this.encryptOutput(sharedSecret, firstOutput, secondOutput);
        if (encrypted == null) {
          return new byte[0];
        } else {
          AppLogger.debug(tag, "Cipher HMAC-Secret output: " + HexUtils.bytesToHex(encrypted));
          return encrypted;
        }
      } else {
        AppLogger.debug(tag, "Unable to retrieve salts.");
        return new byte[0];
      }
    }
  }

  /**
   * Accepts only decrypted plaintexts of exactly 32 bytes (one salt) or 64 bytes (split at byte 32
   * into two salts). Any other length, a null result or a cipher exception falls through to return
   * null.
   */
  private byte[][] decryptSalts(byte[] sharedSecret, byte[] saltEnc) {
    try {
      byte[] decrypted = AesCipher.decrypt(sharedSecret, saltEnc);
      AppLogger.debug(tag, "decryptedSaltEnc: " + HexUtils.bytesToHex(decrypted));
      if (decrypted != null && decrypted.length == 32) {
        byte[][] oneSalt = new byte[][]{decrypted};
        AppLogger.debug(tag, "One salt case: " + HexUtils.bytesToHex(oneSalt[0]));
        return oneSalt;
      }

      if (decrypted != null && decrypted.length == 64) {
        byte[][] twoSalts = new byte[][]{Arrays.copyOfRange(decrypted, 0, 32), Arrays.copyOfRange(decrypted, 32, 64)};
        AppLogger.debug(tag, "Two salts case: " + HexUtils.bytesToHex(twoSalts[0]) + ", " + HexUtils.bytesToHex(twoSalts[1]));
        return twoSalts;
      }
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidAlgorithmParameterException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (BadPaddingException e) {
      e.printStackTrace();
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
    }

    AppLogger.debug(tag, "Unable to retrieve salts!");
    return null;
  }

  // HMAC-SHA-256 truncated to its first 16 bytes
  public byte[] computeHmac(byte[] key, byte[] data) {
    byte[] mac = Digest.hmac("HmacSHA256", key, data);
    // Returns null when the digest is null or empty; otherwise it keeps 16 of the 32 bytes, which
    // is the length compared against the platform's saltAuth.
    return mac == null || mac.length == 0 ? null : Arrays.copyOfRange(mac, 0, 16);
  }

  /**
   * Returns a new list of the requested names that are supported, in the set's iteration order.
   * The list is empty for null or empty input.
   */
  public List<String> filterExtensions(Set<String> requested) {
    ArrayList result = new ArrayList();
    if (requested != null && requested.size() != 0) {
      Iterator iterator = requested.iterator();

      while (iterator.hasNext()) {
        String name = (String) iterator.next();
        if (this.supportedExtensions.contains(name)) {
          result.add(name);
        }
      }

      return result;
    } else {
      return result;
    }
  }

  public byte[] processExtension(byte[] credentialKey, String name, KeyPair keyPair, ExtensionContext context) {
    // Names outside the supported list give null, so the caller can tell "not handled" apart from
    // the empty array of a failed hmac-secret.
    return !this.supportedExtensions.contains(name) ? null : (!name.equals("hmac-secret") ? null : this.buildHmacSecret(credentialKey, keyPair, context));
  }

  public KeyPair generateKeyPair() {
    try {
      // Any provider, algorithm or parameter exception is printed and turned into a null key pair.
      return EcKeyUtil.generateKeyPair();
    } catch (NoSuchProviderException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidAlgorithmParameterException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * If encoding either key throws, the arrays stay empty and are still passed to the derivation;
   * if derivation or hashing throws, the result is an empty array.
   */
  public byte[] computeSharedSecret(KeyPair keyPair, CoseKey platformKey) {
    byte[] privateKey = new byte[0];
    byte[] publicKey = new byte[0];

    try {
      privateKey = EcKeyUtil.encodePrivateKey(keyPair.getPrivate());
      // The platform public key is rebuilt from the x and y coordinates of its COSE key before
      // being encoded.
      publicKey = EcKeyUtil.encodePublicKey(EcKeyUtil.toPublicKey(platformKey.xCoordinate, platformKey.yCoordinate));
    } catch (NoSuchProviderException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeySpecException e) {
      e.printStackTrace();
    }

    byte[] secret = new byte[0];

    try {
      // The shared secret is the SHA-256 digest of the derived value, and it serves as both the
      // HMAC key for saltAuth and the AES key for the salts and the output.
      secret = Digest.hash("SHA-256", EcKeyUtil.deriveSharedSecret(privateKey, publicKey));
    } catch (NoSuchProviderException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeySpecException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    }

    return secret;
  }

  private byte[] hmacSha256(byte[] key, byte[] data) {
    return Digest.hmac("HmacSHA256", key, data);
  }

  public static HmacSecretExtension getInstance() {
    return InstanceHolder.get();
  }

  public byte[] randomSalt() {
    // 64 random bytes, the size of the two-salt plaintext that decryptSalts accepts.
    byte[] salt = new byte[64];
    (new SecureRandom()).nextBytes(salt);
    return salt;
  }

  /**
   * Holder idiom: the instance is created when this nested class is first initialised, which
   * happens on the first getInstance call, and the JVM runs that initialisation only once.
   */
  private static class InstanceHolder {
    private static final HmacSecretExtension instance = new HmacSecretExtension();

    static HmacSecretExtension get() {
      return instance;
    }
  }


}
