/*
 * Runs the authenticator's GetInfo and ClientPin commands in-process, with the test acting as the
 * platform. setUp installs the soft key store, runs DeviceSetup, stores a single local client-PIN
 * key, clears stored PINs and makes a fresh P-256 platform key pair; tearDown removes the key
 * again. The helpers build CBOR requests: each PIN helper first derives a fresh shared secret
 * through getKeyAgreement, then encrypts the PIN data and authenticates it with that secret. run
 * passes one request to a command and turns its callback into a status byte followed by the CBOR
 * answer.
 */
package crypto.hmacsecret;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.fido.ctap2.CtapException;
import com.melrario.authenticator.model.SecurityKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.repository.SecurityKeyRepository;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;
import fido.ctap.ProcedureCallback;
import keystore.SoftAndroidKeyStore;
import notification.DeviceSetup;
import preferences.SecurePinStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CTAP2 commands as the procedure runs them: request parameters in, status byte and CBOR out. */
@RunWith(RobolectricTestRunner.class)
public class CtapCommandsTest {
    /**
     * The platform's ECDH key pair, new in every setUp; platformKey sends its public point, and
     * sharedSecret uses its private key.
     */
    private KeyPair platform;

    /** The key setUp stores stays in the shared database otherwise, and later tests start with it. */
    @After
    public void tearDown() throws Exception {
        SecurityKeyRepository keys = SecurityKeyRepository.getInstance(App.getInstance());
        keys.deleteAll();
        // deleteAll completes in the background, so this polls up to 100 times at 20 ms, about 2
        // seconds, idling the main looper until no key is left; the loop ends without failing if a
        // key remains.
        for (int i = 0; keys.getSecurityKey() != null && i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        SoftAndroidKeyStore.install();
        DeviceSetup.Companion.getInstance().setUp();
        SecurityKeyRepository keys = SecurityKeyRepository.getInstance(App.getInstance());
        keys.deleteAll(); // tests share the database: only this key
        keys.insert(new SecurityKey("1", "token-1",
                SecurityKeyStatus.ACTIVE, "Active", "#00ff00", "Acme", null, "w1", WorkspaceType.INDIVIDUAL, "Ann", "Lee",
                "t1", 0L, SecurityKeyType.LOCAL, SecurityKeyVerification.CLIENT_PIN, "p1", "Key", false, "Key", 0,
                StorageLocation.ON_SMARTPHONE, "Standard"));
        // The same bounded poll as in tearDown, this time until the inserted key can be read back;
        // after about 2 seconds the test goes on regardless.
        for (int i = 0; keys.getSecurityKey() == null && i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clears PINs stored by earlier tests, so each test starts with no PIN set;
        // getInfoAndClientPin relies on this when it expects clientPin to be false.
        SecurePinStore.resetAll(App.getInstance());
        ClientPinCommand.setPinApplicable(false);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        // secp256r1 matters because sharedSecret rebuilds the authenticator's point with this
        // key's curve parameters.
        platform = generator.generateKeyPair();
    }

    /** Runs one command; the answer is the status byte followed by the CBOR payload (the first one: the procedure ends on it). */
    private static byte[] run(Class<? extends CtapCommand> type, Map parameters) throws Exception {
        // A one-slot array, because the anonymous callback can write only through a final
        // reference.
        byte[][] answer = new byte[1][];
        ProcedureCallback callback = new ProcedureCallback() {
            // Only the first callback counts: a success stores status 0 followed by the payload,
            // and null data gives just {0}, as in the successful setPin check.
            @Override public void onResponse(byte[] data) { if (answer[0] == null) answer[0] = concat(new byte[]{0}, data == null ? new byte[0] : data); }
            @Override public void onFinish() { }
            @Override public void onTerminate() { }
            // A failure is kept as its single error-code byte with no payload, which is what the
            // one-byte assertions compare against.
            @Override public void onError(CtapException e) { if (answer[0] == null) answer[0] = new byte[]{e.getErrorCode().getCode()}; }
        };
        CtapCommand command = SingletonRegistry.getInstance(type);
        command.setRequestData(parameters == null ? new byte[0] : cbor(parameters)).setResponder(callback);
        command.processCommand();
        // The answer is read straight after processCommand, so a command that answers later leaves
        // null here.
        return answer[0];
    }

    private static byte[] cbor(DataItem item) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CborEncoder(out).encode(new CborBuilder().add(item).build());
        return out.toByteArray();
    }

    private static Map decode(byte[] answer) throws Exception {
        // Skips the status byte at index 0 and decodes the first CBOR item as a map; a one-byte
        // error answer has nothing to decode.
        return (Map) new CborDecoder(new ByteArrayInputStream(answer, 1, answer.length - 1)).decode().get(0);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static DataItem get(Map map, long key) {
        // Answers use integer labels, so the long is wrapped as an UnsignedInteger key.
        return map.get(new UnsignedInteger(key));
    }

    /**
     * Label 1 carries the PIN protocol, always 1 here, and label 2 the sub-command: retries sends
     * 1, sharedSecret 2, setPin 3, changePin 4 and getPinToken 5.
     */
    private static Map pinRequest(int subCommand) {
        Map map = new Map();
        map.put(new UnsignedInteger(1), new UnsignedInteger(1));
        map.put(new UnsignedInteger(2), new UnsignedInteger(subCommand));
        return map;
    }

    /** getKeyAgreement, then the shared secret SHA-256(ECDH x) of PIN protocol 1. */
    private byte[] sharedSecret() throws Exception {
        // Label 1 of the getKeyAgreement answer is the authenticator's key map; its x and y under
        // -2 and -3 are read as unsigned big-endian numbers.
        Map key = (Map) get(decode(run(ClientPinCommand.class, pinRequest(2))), 1);
        ECPublicKey own = (ECPublicKey) platform.getPublic();
        ECPoint point = new ECPoint(new BigInteger(1, ((ByteString) key.get(new NegativeInteger(-2))).getBytes()),
                new BigInteger(1, ((ByteString) key.get(new NegativeInteger(-3))).getBytes()));
        PublicKey theirs = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, own.getParams()));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(platform.getPrivate());
        agreement.doPhase(theirs, true);
        // Java's ECDH secret is the shared point's x coordinate; hashing it gives the 32-byte key
        // that both AES-256 and the HMAC use.
        return MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
    }

    /**
     * Uses the same layout the authenticator's key arrives in, with the platform's own coordinates
     * under -2 and -3.
     */
    private Map platformKey() {
        ECPublicKey own = (ECPublicKey) platform.getPublic();
        Map key = new Map();
        key.put(new UnsignedInteger(1), new UnsignedInteger(2));
        key.put(new UnsignedInteger(3), new NegativeInteger(-25));
        key.put(new NegativeInteger(-1), new UnsignedInteger(1));
        key.put(new NegativeInteger(-2), new ByteString(fixed(own.getW().getAffineX())));
        key.put(new NegativeInteger(-3), new ByteString(fixed(own.getW().getAffineY())));
        return key;
    }

    private static byte[] fixed(BigInteger value) {
        byte[] b = value.toByteArray();
        // BigInteger.toByteArray adds a sign byte when the top bit is set, so a 33-byte result
        // starting with 0 is cut to its last 32 bytes.
        return Arrays.copyOfRange(b, b.length - 32, b.length);
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        // NoPadding accepts only whole 16-byte blocks, so the helpers pass either a 16-byte PIN
        // hash or a PIN padded to 64 bytes.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    private static byte[] hmac16(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        // Only the first 16 of the 32 HMAC-SHA256 bytes are kept as the pinAuth value sent under
        // label 4.
        return Arrays.copyOf(mac.doFinal(data), 16);
    }

    private byte[] getPinToken(String pin) throws Exception {
        byte[] secret = sharedSecret();
        // The PIN goes out as the first 16 bytes of its SHA-256 hash, encrypted under the fresh
        // secret at label 6.
        byte[] pinHash = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(pin.getBytes()), 16);
        Map request = pinRequest(5);
        request.put(new UnsignedInteger(3), platformKey());
        request.put(new UnsignedInteger(6), new ByteString(aes(Cipher.ENCRYPT_MODE, secret, pinHash)));
        byte[] answer = run(ClientPinCommand.class, request);
        // A nonzero status returns the one-byte error answer unchanged for the tests to compare;
        // otherwise label 2 holds the encrypted token, decrypted with the same secret.
        return answer[0] != 0 ? answer : aes(Cipher.DECRYPT_MODE, secret, ((ByteString) get(decode(answer), 2)).getBytes());
    }

    private Map setPin(String pin) throws Exception {
        byte[] secret = sharedSecret();
        // The PIN is padded with zero bytes to 64, so "12" becomes 2 PIN bytes followed by 62
        // zeros before encryption.
        byte[] newPinEnc = aes(Cipher.ENCRYPT_MODE, secret, Arrays.copyOf(pin.getBytes(), 64));
        Map request = pinRequest(3);
        request.put(new UnsignedInteger(3), platformKey());
        // pinAuth is the first 16 bytes of an HMAC keyed with the shared secret over the 64
        // encrypted bytes.
        request.put(new UnsignedInteger(4), new ByteString(hmac16(secret, newPinEnc)));
        request.put(new UnsignedInteger(5), new ByteString(newPinEnc));
        return request;
    }

    private Map changePin(String oldPin, String newPin) throws Exception {
        // One secret, derived before the request is sent, serves every encrypted and authenticated
        // field of the request.
        byte[] secret = sharedSecret();
        byte[] newPinEnc = aes(Cipher.ENCRYPT_MODE, secret, Arrays.copyOf(newPin.getBytes(), 64));
        byte[] pinHashEnc = aes(Cipher.ENCRYPT_MODE, secret, Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(oldPin.getBytes()), 16));
        Map request = pinRequest(4);
        request.put(new UnsignedInteger(3), platformKey());
        // Here the HMAC covers the encrypted new PIN followed by the encrypted old-PIN hash, 64 +
        // 16 = 80 bytes.
        request.put(new UnsignedInteger(4), new ByteString(hmac16(secret, concat(newPinEnc, pinHashEnc))));
        request.put(new UnsignedInteger(5), new ByteString(newPinEnc));
        request.put(new UnsignedInteger(6), new ByteString(pinHashEnc));
        return request;
    }

    private int retries() throws Exception {
        // Label 3 of the sub-command 1 answer is the retry count.
        return ((UnsignedInteger) get(decode(run(ClientPinCommand.class, pinRequest(1))), 3)).getValue().intValue();
    }

    /** Tests share the database singletons, so the jobs that read the stored key run in one test. */
    @Test
    public void getInfoAndClientPin() throws Exception {
        // GetInfo takes no parameters, so run sends empty request data.
        byte[] answer = run(GetInfoCommand.class, null);
        assertEquals(0, answer[0]);
        Map info = decode(answer);
        assertEquals(new UnicodeString("FIDO_2_0"), ((Array) get(info, 1)).getDataItems().get(0));
        assertEquals(new UnicodeString("hmac-secret"), ((Array) get(info, 2)).getDataItems().get(0));
        // Label 3 must be exactly 16 bytes long; labels 1, 2 and 6 are checked only for their
        // first entries.
        assertEquals(16, ((ByteString) get(info, 3)).getBytes().length);
        Map options = (Map) get(info, 4);
        assertEquals(SimpleValue.TRUE, options.get(new UnicodeString("rk")));
        assertEquals(SimpleValue.FALSE, options.get(new UnicodeString("plat")));
        // The key's policy asks for a client PIN, which is not set yet.
        assertEquals(SimpleValue.FALSE, options.get(new UnicodeString("clientPin")));
        assertEquals(new UnsignedInteger(2048), get(info, 5));
        assertEquals(new UnsignedInteger(1), ((Array) get(info, 6)).getDataItems().get(0));

        // clientPIN: a short PIN breaks the policy; a set PIN turns the option on; a wrong PIN
        // counts down the retries, the right one gives the PIN token and restores them.
        assertArrayEquals(new byte[]{0x37}, run(ClientPinCommand.class, setPin("12")));
        // "1234" passes the policy, and setPin answers status 0 with no payload.
        assertArrayEquals(new byte[]{0}, run(ClientPinCommand.class, setPin("1234")));
        // A fresh GetInfo now reports clientPin as true.
        assertEquals(SimpleValue.TRUE, ((Map) get(decode(run(GetInfoCommand.class, null)), 4)).get(new UnicodeString("clientPin")));

        // A wrong PIN fails with a single status byte and no token.
        assertArrayEquals(new byte[]{0x31}, getPinToken("9999"));
        // The count falls by one to 7, so it started at 8.
        assertEquals(7, retries());
        byte[] token = getPinToken("1234");
        assertEquals(16, token.length);
        // The token handed to the platform is the same one the app keeps in SecurePinStore.
        assertArrayEquals(token, SecurePinStore.getPinToken(App.getInstance()));
        // The right PIN restores the count to 8.
        assertEquals(8, retries());
        // changePIN: the current PIN's hash opens the change, then the new PIN gives the token.
        assertArrayEquals(new byte[]{0}, run(ClientPinCommand.class, changePin("1234", "5678")));
        assertEquals(16, getPinToken("5678").length);

        // Three wrong PINs in a row block PIN authentication.
        assertArrayEquals(new byte[]{0x31}, getPinToken("0000"));
        assertArrayEquals(new byte[]{0x31}, getPinToken("0001"));
        // The third wrong PIN in a row gets a different code while the count stands at 8 - 3 = 5,
        // so blocking follows consecutive failures rather than the count running out.
        assertArrayEquals(new byte[]{0x34}, getPinToken("0002"));
        assertEquals(5, retries());
    }
}
