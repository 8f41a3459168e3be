/*
 * Gives JVM tests a working "AndroidKeyStore": install() registers a provider of that name whose
 * KeyStore, AES KeyGenerator and EC KeyPairGenerator all share the static ENTRIES map. Aes and Ec
 * put what they make under the alias of their KeyGenParameterSpec, so the store then finds it by
 * that alias. Loading and storing do nothing, so entries outlive every KeyStore instance until the
 * next install() empties the map.
 */
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** Test-side "AndroidKeyStore": Robolectric has none, so keys live in memory, as the real store keeps them across loads. */
public class SoftAndroidKeyStore extends KeyStoreSpi {
    /**
     * Keyed by alias; a put under an alias already present replaces the old entry, whatever its
     * kind.
     */
    static final Map<String, KeyStore.Entry> ENTRIES = new HashMap<>();

    /**
     * The map is emptied first, so each caller starts from an empty store even when the provider
     * was registered earlier in the same JVM.
     */
    public static void install() {
        ENTRIES.clear();
        if (Security.getProvider("AndroidKeyStore") == null) {
            // Provider's constructors are protected, hence the anonymous subclass. addProvider
            // appends it after every installed provider, so a generator request that names no
            // provider reaches Aes or Ec only if no earlier provider offers AES or EC.
            Provider p = new Provider("AndroidKeyStore", "1.0", "test key store") {};
            p.put("KeyStore.AndroidKeyStore", SoftAndroidKeyStore.class.getName());
            p.put("KeyGenerator.AES", Aes.class.getName());
            p.put("KeyPairGenerator.EC", Ec.class.getName());
            Security.addProvider(p);
        }
    }

    @Override public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter prot) {
        ENTRIES.put(alias, entry);
    }
    /**
     * Private keys from engineSetKeyEntry, secret keys from Aes or setEntry, and Generated keys
     * from Ec are all returned; the password is ignored and an unknown alias gives null.
     */
    @Override public Key engineGetKey(String alias, char[] password) {
        KeyStore.Entry e = ENTRIES.get(alias);
        return e instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) e).getPrivateKey()
                : e instanceof KeyStore.SecretKeyEntry ? ((KeyStore.SecretKeyEntry) e).getSecretKey()
                : e instanceof Generated ? ((Generated) e).key : null;
    }
    /**
     * Pairs made by Ec are kept as Generated, without a chain, so their aliases give no chain and
     * no certificate.
     */
    @Override public Certificate[] engineGetCertificateChain(String alias) {
        KeyStore.Entry e = ENTRIES.get(alias);
        return e instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) e).getCertificateChain() : null;
    }
    @Override public Certificate engineGetCertificate(String alias) {
        Certificate[] chain = engineGetCertificateChain(alias);
        return chain == null ? null : chain[0];
    }
    /**
     * A SecretKey fails this cast with ClassCastException; secret keys go in through setEntry with
     * a SecretKeyEntry.
     */
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        ENTRIES.put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
    }
    @Override public Date engineGetCreationDate(String alias) { return new Date(); }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
    @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
    @Override public int engineSize() { return ENTRIES.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
    /**
     * Nothing is read or cleared, so load(null) keeps whatever is already in the map.
     */
    @Override public void engineLoad(java.io.InputStream stream, char[] password) { }

    /** A key pair made in the store, as the real store keeps it (without the self-signed certificate). */
    static class Generated implements KeyStore.Entry {
        final PrivateKey key;
        Generated(PrivateKey key) { this.key = key; }
    }

    /** AES keys made under a KeyGenParameterSpec alias. */
    public static class Aes extends KeyGeneratorSpi {
        /**
         * Null until the KeyGenParameterSpec init runs; a key made before that is stored under the
         * HashMap's null key.
         */
        private String alias;
        private int size = 256;
        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            // KeyGenParameterSpec gives -1 when its builder set no size, which keeps the earlier
            // size: 256 bits unless engineInit(int) set another. A size of 128 would give a
            // 16-byte key.
            if (spec.getKeySize() > 0) size = spec.getKeySize();
        }
        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Stored before returning, so the key can be found by its alias as soon as generation
            // ends.
            ENTRIES.put(alias, new KeyStore.SecretKeyEntry(key));
            return key;
        }
    }

    /** P-256 key pairs made under a KeyGenParameterSpec alias. */
    public static class Ec extends KeyPairGeneratorSpi {
        private String alias;
        @Override public void initialize(int keysize, SecureRandom random) { }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }
        @Override public KeyPair generateKeyPair() {
            try {
                // getInstance with no provider name takes the first provider offering EC, so
                // whenever one sits before this provider, it answers rather than Ec itself.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair pair = generator.generateKeyPair();
                // Only the private key is kept; the public key reaches only the caller, in the
                // returned pair.
                ENTRIES.put(alias, new Generated(pair.getPrivate()));
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
