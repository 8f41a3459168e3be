package keystore;

import java.security.Key;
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
    static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new HashMap<>();

    public static void install() {
        ENTRIES.clear();
        if (Security.getProvider("AndroidKeyStore") == null) {
            Provider p = new Provider("AndroidKeyStore", "1.0", "test key store") {};
            p.put("KeyStore.AndroidKeyStore", SoftAndroidKeyStore.class.getName());
            Security.insertProviderAt(p, 1);
        }
    }

    @Override public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter prot) {
        ENTRIES.put(alias, (KeyStore.PrivateKeyEntry) entry);
    }
    @Override public Key engineGetKey(String alias, char[] password) {
        return ENTRIES.containsKey(alias) ? ENTRIES.get(alias).getPrivateKey() : null;
    }
    @Override public Certificate[] engineGetCertificateChain(String alias) {
        return ENTRIES.containsKey(alias) ? ENTRIES.get(alias).getCertificateChain() : null;
    }
    @Override public Certificate engineGetCertificate(String alias) {
        return ENTRIES.containsKey(alias) ? ENTRIES.get(alias).getCertificate() : null;
    }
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
    @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
}
