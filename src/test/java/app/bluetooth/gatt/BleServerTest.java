/*
 * Runs BluetoothService under Robolectric and plays the PC's side of the BLE FIDO link. It does
 * this by calling the GATT server's own callback the way the Bluetooth stack would. send splits a
 * message into 18-byte frames and writes them to the control point, and answer rebuilds the reply
 * from status notifications, skipping keepalives. User approval is acted out by catching the
 * consent service the server starts, running UserConsentService on it, and answering through
 * UserPresenceViewModel. Each test starts with startService, and requests need activateKey, which
 * also calls connectPc, before any send and answer pair.
 */
package app.bluetooth.gatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.ParcelUuid;

import app.ble.DefaultLocale;
import app.repository.SecurityKeyRepository;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.model.SecurityKey;
import com.melrario.authenticator.presentation.activation.SecurityKeySkin;
import ble.packet.Packet;
import ble.packet.PacketAssembler;
import bluetooth.BluetoothController;
import broadcast.BroadcastUtil;
import broadcast.ReceiverScope;
import com.melrario.authenticator.bluetoothle.peripheral.BluetoothService;

import android.app.KeyguardManager;
import app.fido2.repo.Fido2CredentialRepository;
import fido2.Fido2Credential;
import app.ui2.UserPresenceViewModel;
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
import com.melrario.authenticator.fido.consent.UserConsentService;
import keystore.Digest;
import keystore.SoftAndroidKeyStore;
import notification.DeviceSetup;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.util.ReflectionHelpers;

/** The GATT server that BluetoothService runs, played from the PC's side through Robolectric's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class BleServerTest {

    private Application app;
    private BluetoothAdapter adapter;
    private BluetoothGattServer server;
    /**
     * The server's registered callback. Each PC request reaches the server through calls on it.
     */
    private BluetoothGattServerCallback stack;
    private BluetoothDevice pc;

    @Before
    public void startService() {
        // Clears the singletons so this test builds a fresh controller and server manager instead
        // of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(BluetoothController.class, "instance", null);
        ReflectionHelpers.setStaticField(BleServerManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // Without these permissions, the LE feature and an enabled adapter with multiple
        // advertisement support, the service would not start a server or advertise.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);

        // Creating the service opens the GATT server; idle then runs the work it posts to the main
        // looper.
        Robolectric.buildService(BluetoothService.class).create();
        idle();
        server = ReflectionHelpers.getField(BleServerManager.getInstance(), "gattServer");
        stack = shadowOf(server).getGattServerCallback();
        // The stack reports each added service; the server then adds the next one.
        Set<BluetoothGattService> reported = new HashSet<>();
        // The loop stops once every service on the server has been reported, meaning the last
        // report led to no further addService.
        while (reported.size() < server.getServices().size()) {
            for (BluetoothGattService service : server.getServices()) {
                if (reported.add(service)) stack.onServiceAdded(0, service);
            }
            idle();
        }
        pc = adapter.getRemoteDevice("11:22:33:44:55:66");
        // The stack's registration of the server, which Robolectric leaves out: connect() refuses without it.
        ReflectionHelpers.setField(server, "mServerIf", 1);
    }

    private static void idle() {
        // The server posts its work to the main looper, so every step idles before it checks a
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BluetoothGattService fido() {
        return server.getService(DefaultLocale.serviceFffd);
    }

    @Test
    public void serviceStartsServerWithFidoServiceAndAdvertisesIt() {
        assertNotNull(fido());
        // The FIDO service carries exactly five characteristics, one of them the Fff1 control
        // point.
        assertEquals(5, fido().getCharacteristics().size());
        assertNotNull(fido().getCharacteristic(DefaultLocale.characteristicFff1));
        android.bluetooth.le.AdvertiseData data = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        assertTrue(data.getServiceUuids().contains(new ParcelUuid(DefaultLocale.serviceFffd)));
        // The advertisement's service data for the FIDO UUID is the single byte 1.
        assertArrayEquals(new byte[]{1}, data.getServiceData().get(new ParcelUuid(DefaultLocale.serviceFffd)));
    }

    @Test
    public void revisionAndControlPointLengthReadAfterMtuChange() {
        ShadowBluetoothGattServer shadow = shadowOf(server);
        shadow.notifyConnection(pc);
        idle();
        // 185 here gives a control point length of 180.
        stack.onMtuChanged(pc, 185);
        idle();
        stack.onCharacteristicReadRequest(pc, 1, 0, fido().getCharacteristic(DefaultLocale.characteristicFff3));
        stack.onCharacteristicReadRequest(pc, 2, 0, fido().getCharacteristic(DefaultLocale.characteristicFff4));
        idle();
        // Responses come back in request order. Fff3 answers the big-endian 180, five below the
        // MTU, the same five that turn MTU 23 into 18-byte frames. Fff4 answers the single byte
        // 0x20.
        assertArrayEquals(new byte[]{0, (byte) 180}, shadow.getResponses().get(0));
        assertArrayEquals(new byte[]{0x20}, shadow.getResponses().get(1));
    }

    /**
     * Set by connectPc and read by answer, so answer works only after a connect.
     */
    private BluetoothGattCharacteristic status;

    /** The PC connects, sets a small MTU (18-byte frames) and turns on the status notifications. */
    private void connectPc() {
        shadowOf(server).notifyConnection(pc);
        idle();
        // 23 − 5 = 18, which is the frame size PacketAssembler uses in send and answer; changing
        // one means changing the others.
        stack.onMtuChanged(pc, 23);
        status = fido().getCharacteristic(DefaultLocale.characteristicFff2);
        // Turns on notifications in the status characteristic's configuration descriptor; answer
        // then reads each frame the server puts into that characteristic's value.
        stack.onDescriptorWriteRequest(pc, 1, status.getDescriptor(DefaultLocale.clientCharacteristicConfig), false, true, 0,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        idle();
    }

    /** Frames a message to the MTU and writes it frame by frame to the control point. */
    private void send(int command, byte[] message) throws Exception {
        // Eighteen matches the frame size that MTU 23 gives. split prefixes the command byte, such
        // as 0x83 for a message.
        PacketAssembler pcSide = new PacketAssembler(18);
        pcSide.split((byte) command, message);
        for (Packet packet : pcSide.getPackets()) {
            // Each frame is its own write request to Fff1, with a response needed and offset 0.
            stack.onCharacteristicWriteRequest(pc, 2, fido().getCharacteristic(DefaultLocale.characteristicFff1), false, true, 0, packet.toBytes());
        }
        idle();
    }

    /** Gathers the status notifications until a message other than a keepalive (0x82) is whole: its command byte, then its payload. */
    private byte[] answer() throws Exception {
        PacketAssembler answer = new PacketAssembler(18);
        // Up to 1000 rounds of 10 ms, roughly ten seconds, before the test fails.
        for (int wait = 0; wait < 1000; ++wait) {
            idle();
            byte[] frame = status.getValue();
            if (frame == null) {
                Thread.sleep(10);
                continue;
            }
            // Clearing the value keeps a frame from being read twice. onNotificationSent lets the
            // server go on to the next frame.
            status.setValue((byte[]) null);
            stack.onNotificationSent(pc, 0);
            if (answer.accept(frame)) {
                if (answer.getCommand() != (byte) 0x82) return concat(new byte[]{answer.getCommand()}, answer.getPayload());
                // A keepalive is complete but isn't the answer, so a fresh assembler waits for the
                // real message.
                answer = new PacketAssembler(18);
            }
        }
        throw new AssertionError("no answer");
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    /** A CTAP2 message: the command, then a CBOR map whose keys are 1, 2, ... in order. */
    private static byte[] ctap(int command, DataItem... parameters) throws Exception {
        Map map = new Map();
        // Keys follow position and nulls are skipped but still counted, so parameters[7] is put
        // under key 8.
        for (int i = 0; i < parameters.length; ++i) if (parameters[i] != null) map.put(new UnsignedInteger(i + 1), parameters[i]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // write(int) writes only the low byte, the CTAP command.
        out.write(command);
        new CborEncoder(out).encode(map);
        return out.toByteArray();
    }

    private static Map cborAnswer(byte[] answer) throws Exception {
        // answer[0] is the frame command and answer[1] the CTAP status, which also goes into the
        // failure message; the CBOR starts at index 2.
        assertEquals("status " + answer[1], 0, answer[1]);
        return (Map) CborDecoder.decode(Arrays.copyOfRange(answer, 2, answer.length)).get(0);
    }

    private static Map entity(String... pairs) {
        Map map = new Map();
        // Names and values alternate, so ("id", "example.com") becomes {"id": "example.com"}.
        for (int i = 0; i < pairs.length; i += 2) map.put(new UnicodeString(pairs[i]), new UnicodeString(pairs[i + 1]));
        return map;
    }

    /** An activated key on the phone, the EULA agreed and a secured screen lock: what a request needs to be served. */
    private void activateKey() throws Exception {
        SoftAndroidKeyStore.install();
        SecurityKeyRepository keys = SecurityKeyRepository.getInstance(app);
        keys.deleteAll(); // tests share the database: only this key
        keys.insert(new SecurityKey("1", "token", SecurityKeyStatus.ACTIVE, "", "", "", "", "", WorkspaceType.INDIVIDUAL,
                "Sam", "Lee", "t", 0L, SecurityKeyType.LOCAL, SecurityKeyVerification.LOCAL_AUTHENTICATION, "p", "Key", false,
                "Key", SecurityKeySkin.SKIN_GREY.getColor(), StorageLocation.ON_SMARTPHONE, null));
        // Polls up to 500 times every 10 ms until the inserted key reads back from the repository.
        for (int wait = 0; wait < 500 && keys.getSecurityKey() == null; ++wait) {
            Thread.sleep(10);
            idle();
        }
        DeviceSetup.Companion.getInstance().setUp();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        connectPc();
    }

    /** The consent request that ConsentNotifier started, run through UserConsentService; gives its source action. */
    private String consentRequest(String action) throws Exception {
        Intent request = null;
        // Polls the started services until the server's consent request shows up.
        for (int wait = 0; wait < 500 && request == null; ++wait) {
            Thread.sleep(10);
            idle();
            request = shadowOf(app).getNextStartedService();
        }
        assertEquals(action, request.getAction());
        // Runs UserConsentService on that intent as a started command, as the system would.
        Robolectric.buildService(UserConsentService.class, request).create().startCommand(0, 1);
        idle();
        // UserPresenceViewModel answers to this source action, which is how the pending request
        // learns the user's decision.
        return request.getStringExtra("EXTRA_SOURCE_ACTION");
    }

    /** The user passes the screen lock check: the answer the verification screen broadcasts. */
    private void verifyUser(String action) throws Exception {
        new UserPresenceViewModel().respondUserVerification(app, consentRequest(action), true);
        idle();
    }

    /** A framed getInfo is answered, after any keepalives, in framed notifications: the versions and options the code sets. */
    @Test
    public void framedGetInfoIsAnsweredInFramedNotifications() throws Exception {
        activateKey();
        // A message frame that carries only the CTAP command 0x04, which takes no parameters.
        send(0x83, new byte[]{0x04});
        Map info = cborAnswer(answer());
        // Key 1 of the getInfo map lists the versions, and key 4 holds the options map with "rk".
        assertEquals(new UnicodeString("FIDO_2_0"), ((Array) info.get(new UnsignedInteger(1))).getDataItems().get(0));
        assertEquals(SimpleValue.TRUE, ((Map) info.get(new UnsignedInteger(4))).get(new UnicodeString("rk")));
    }

    /**
     * makeCredential, split over several writes, waits for the user (a getInfo meanwhile is told the key is busy);
     * once verified it gives a credential whose public key verifies getAssertion's signature; reset clears it.
     */
    @Test
    public void makeCredentialGetAssertionAndReset() throws Exception {
        activateKey();
        byte[] clientDataHash = new byte[32];
        new SecureRandom().nextBytes(clientDataHash);
        Array algorithms = new Array();
        // -7 is ES256 in COSE, the only algorithm offered.
        algorithms.add(new Map().put(new UnicodeString("alg"), new NegativeInteger(-7)).put(new UnicodeString("type"), new UnicodeString("public-key")));
        // Command 0x01 with parameters 1 to 4: client data hash, relying party, user (id one byte,
        // 7), and algorithms.
        send(0x83, ctap(0x01, new ByteString(clientDataHash), entity("id", "example.com", "name", "Example"),
                entity("name", "sam", "displayName", "Sam").put(new UnicodeString("id"), new ByteString(new byte[]{7})), algorithms));
        // Only the consent request is taken here, not answered, so the request stays pending while
        // getInfo is sent.
        String verification = consentRequest("SERVICE_ACTION_USER_VERIFICATION");
        send(0x83, new byte[]{0x04});
        // While makeCredential waits for the user, getInfo gets status 0x21 and no CBOR.
        assertArrayEquals(new byte[]{(byte) 0x83, 0x21}, answer());
        new UserPresenceViewModel().respondUserVerification(app, verification, true);
        byte[] authData = ((ByteString) cborAnswer(answer()).get(new UnsignedInteger(2))).getBytes();
        // Worked layout: rpIdHash 32 + flags 1 + counter 4 + AAGUID 16 = 53, so bytes 53 and 54
        // hold the big-endian id length, the id starts at 55, and the COSE key follows it.
        int idLength = ((authData[53] & 0xff) << 8) | (authData[54] & 0xff);
        byte[] credentialId = Arrays.copyOfRange(authData, 55, 55 + idLength);
        Map coseKey = (Map) CborDecoder.decode(Arrays.copyOfRange(authData, 55 + idLength, authData.length)).get(0);
        // COSE labels -2 and -3 hold the P-256 x and y coordinates.
        ECPublicKey publicKey = publicKey(((ByteString) coseKey.get(new NegativeInteger(-2))).getBytes(), ((ByteString) coseKey.get(new NegativeInteger(-3))).getBytes());

        // Command 0x02 with the relying party id under key 1 and the same client data hash under
        // key 2.
        send(0x83, ctap(0x02, new UnicodeString("example.com"), new ByteString(clientDataHash)));
        verifyUser("SERVICE_ACTION_USER_VERIFICATION");
        Map assertion = cborAnswer(answer());
        // The assertion map gives the credential under key 1, the authenticator data under key 2
        // and the signature under key 3.
        assertEquals(new ByteString(credentialId), ((Map) assertion.get(new UnsignedInteger(1))).get(new UnicodeString("id")));
        byte[] signed = ((ByteString) assertion.get(new UnsignedInteger(2))).getBytes();
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initVerify(publicKey);
        // The signature covers the authenticator data followed by the client data hash.
        signature.update(concat(signed, clientDataHash));
        assertTrue(signature.verify(((ByteString) assertion.get(new UnsignedInteger(3))).getBytes()));

        // A request whose CBOR is not a map is refused.
        send(0x83, new byte[]{0x02, (byte) 0x81, 0x01});
        assertArrayEquals(new byte[]{(byte) 0x83, 0x11}, answer());
        // makeCredential with the same non-map body is refused the same way.
        send(0x83, new byte[]{0x01, (byte) 0x81, 0x01});
        assertArrayEquals(new byte[]{(byte) 0x83, 0x11}, answer());

        // Under a client PIN policy a request without PIN auth still waits for the user; PIN auth of an unknown protocol is refused.
        SecurityKeyRepository keys = SecurityKeyRepository.getInstance(app);
        SecurityKey key = keys.getSecurityKey();
        // The policy is changed through the repository, where the server reads it.
        key.setTokenPolicyTokenVerification(SecurityKeyVerification.CLIENT_PIN);
        keys.updateSecurityKeys(key);
        send(0x83, ctap(0x02, new UnicodeString("example.com"), new ByteString(clientDataHash)));
        verifyUser("SERVICE_ACTION_USER_VERIFICATION");
        cborAnswer(answer());
        // The three nulls hold keys 5 to 7 open, so the 16 zero bytes of pinAuth go under key 8
        // and protocol 2 under key 9.
        send(0x83, ctap(0x01, new ByteString(clientDataHash), entity("id", "example.com", "name", "Example"),
                entity("name", "sam", "displayName", "Sam").put(new UnicodeString("id"), new ByteString(new byte[]{7})), algorithms,
                null, null, null, new ByteString(new byte[16]), new UnsignedInteger(2)));
        // Refused with 0x33 and no user step, since no consent request is answered first.
        assertArrayEquals(new byte[]{(byte) 0x83, 0x33}, answer());

        Fido2CredentialRepository credentials = Fido2CredentialRepository.getInstance(app);
        // Only the first makeCredential stored a credential; the one with the PIN auth was
        // refused.
        assertEquals(1, credentials.findForRp("example.com").size());
        send(0x83, new byte[]{0x07});
        // A reset waits for its own consent and is answered with status 0 only after approval.
        new UserPresenceViewModel().onResetAuthenticatorResult(app, consentRequest("SERVICE_ACTION_RESET_AUTHENTICATOR"), true);
        assertArrayEquals(new byte[]{(byte) 0x83, 0}, answer());
        assertTrue(credentials.findForRp("example.com").isEmpty());
    }

    /** An account chosen for one site is not taken for another site's request: the user chooses there too. */
    @Test
    public void anAccountChosenForOneSiteIsNotTakenForAnother() throws Exception {
        activateKey();
        Array algorithms = new Array();
        algorithms.add(new Map().put(new UnicodeString("alg"), new NegativeInteger(-7)).put(new UnicodeString("type"), new UnicodeString("public-key")));
        // Two sites with users 1 and 2 each make four credentials, two per site.
        for (String site : new String[]{"a.example", "b.example"}) {
            for (byte user = 1; user <= 2; ++user) {
                send(0x83, ctap(0x01, new ByteString(new byte[32]), entity("id", site, "name", site),
                        entity("name", "u" + user, "displayName", "U").put(new UnicodeString("id"), new ByteString(new byte[]{user})), algorithms));
                verifyUser("SERVICE_ACTION_USER_VERIFICATION");
                cborAnswer(answer());
            }
        }
        for (String site : new String[]{"a.example", "b.example"}) {
            // With two credentials for the site, the server asks for a credential selection after
            // the user is verified.
            send(0x83, ctap(0x02, new UnicodeString(site), new ByteString(new byte[32])));
            verifyUser("SERVICE_ACTION_USER_VERIFICATION");
            Fido2Credential chosen = Fido2CredentialRepository.getInstance(app).findForRp(site).get(0);
            // The same broadcast that CredentialSelectionViewModel.submitCredential sends: to the
            // source action, in this package, with the chosen id and name.
            Intent choice = new Intent(consentRequest("SERVICE_ACTION_CREDENTIAL_SELECTION")).setPackage(app.getPackageName())
                    .putExtra("EXTRA_SELECTED_CREDENTIAL", chosen.getCredentialId()).putExtra("EXTRA_SELECTED_CREDENTIAL_DISPLAY_NAME", chosen.getUserName());
            BroadcastUtil.sendBroadcast(app, choice, ReceiverScope.GLOBAL);
            // Each site's request has to end with status 0 after its own choice.
            cborAnswer(answer());
        }
    }

    private static ECPublicKey publicKey(byte[] x, byte[] y) throws Exception {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec("secp256r1"));
        // BigInteger(1, …) reads each coordinate as unsigned big-endian, so a leading byte of 0x80
        // or more doesn't make it negative.
        ECPoint point = new ECPoint(new BigInteger(1, x), new BigInteger(1, y));
        return (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, parameters.getParameterSpec(ECParameterSpec.class)));
    }

    /** U2F register then authenticate (APDUs in MSG frames), each with the user's approval: the signature verifies with the registered key; a denial refuses. */
    @Test
    public void u2fRegisterThenAuthenticate() throws Exception {
        activateKey();
        byte[] challenge = new byte[32];
        byte[] application = Digest.digest("SHA-256", "https://example.com");
        // APDU CLA 0, INS 1 (register), P1 3, P2 0, then the extended length 0 0 64, which covers
        // the 32-byte challenge and the 32-byte application.
        send(0x83, concat(new byte[]{0, 1, 3, 0, 0, 0, 64}, challenge, application));
        verifyUser("SERVICE_ACTION_USER_VERIFICATION");
        byte[] registration = answer();
        // answer puts 0x83 at index 0. Index 1 is the 0x05 reserved byte, index 2 the point
        // prefix, x at 3–34, y at 35–66, and the key handle length at 67.
        assertEquals(5, registration[1]);
        ECPublicKey publicKey = publicKey(Arrays.copyOfRange(registration, 3, 35), Arrays.copyOfRange(registration, 35, 67));
        byte[] keyHandle = Arrays.copyOfRange(registration, 68, 68 + registration[67]);
        assertArrayEquals(new byte[]{(byte) 0x90, 0}, Arrays.copyOfRange(registration, registration.length - 2, registration.length));

        // INS 2 (authenticate) with length 32 + 32 + 1 + handle length, the 65 plus the handle.
        send(0x83, concat(new byte[]{0, 2, 3, 0, 0, 0, (byte) (65 + keyHandle.length)}, challenge, application, new byte[]{(byte) keyHandle.length}, keyHandle));
        verifyUser("SERVICE_ACTION_USER_VERIFICATION");
        byte[] authentication = answer();
        // Index 1 is the user presence byte and 2–5 the counter; the signature runs up to the two
        // status bytes.
        assertEquals(1, authentication[1]);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initVerify(publicKey);
        // What was signed: the application, then the presence byte and counter (indices 1–5), then
        // the challenge.
        signature.update(concat(application, Arrays.copyOfRange(authentication, 1, 6), challenge));
        assertTrue(signature.verify(Arrays.copyOfRange(authentication, 6, authentication.length - 2)));

        // A registration the user denies is refused with SW_CONDITIONS_NOT_SATISFIED.
        send(0x83, concat(new byte[]{0, 1, 3, 0, 0, 0, 64}, challenge, application));
        new UserPresenceViewModel().respondUserVerification(app, consentRequest("SERVICE_ACTION_USER_VERIFICATION"), false);
        assertArrayEquals(new byte[]{(byte) 0x83, 0x69, (byte) 0x85}, answer());

        // A key handle of 128 bytes or more is read as such: an unknown one is wrong data (check-only).
        send(0x83, concat(new byte[]{0, 2, 7, 0, 0, 0, (byte) (65 + 128)}, challenge, application, new byte[]{(byte) 128}, new byte[128]));
        assertArrayEquals(new byte[]{(byte) 0x83, 0x6A, (byte) 0x80}, answer());

        // Once a reset has wiped the keys, authentication with the old key handle is refused instead of answered without a
        // signature; so is a registration when the key store cannot make keys.
        send(0x83, new byte[]{0x07});
        new UserPresenceViewModel().onResetAuthenticatorResult(app, consentRequest("SERVICE_ACTION_RESET_AUTHENTICATOR"), true);
        assertArrayEquals(new byte[]{(byte) 0x83, 0}, answer());
        // The handle from the first registration, sent after the reset.
        send(0x83, concat(new byte[]{0, 2, 3, 0, 0, 0, (byte) (65 + keyHandle.length)}, challenge, application, new byte[]{(byte) keyHandle.length}, keyHandle));
        verifyUser("SERVICE_ACTION_USER_VERIFICATION");
        assertArrayEquals(new byte[]{(byte) 0x83, 0x69, (byte) 0x85}, answer());
        Provider provider = Security.getProvider("AndroidKeyStore");
        // Taking the EC key pair generator out of the AndroidKeyStore provider makes key creation
        // fail; finally puts it back for later code.
        Object generator = provider.remove("KeyPairGenerator.EC");
        try {
            send(0x83, concat(new byte[]{0, 1, 3, 0, 0, 0, 64}, challenge, application));
            verifyUser("SERVICE_ACTION_USER_VERIFICATION");
            assertArrayEquals(new byte[]{(byte) 0x83, 0x69, (byte) 0x85}, answer());
        } finally {
            provider.put("KeyPairGenerator.EC", generator);
        }
    }

    /** U2F_VERSION (extended APDU in a MSG frame), answered at once with no user: "U2F_V2" then 9000. */
    @Test
    public void u2fVersionIsAnswered() throws Exception {
        activateKey();
        // INS 3 with P1 and P2 zero and the three zero bytes of an extended length.
        send(0x83, new byte[]{0, 3, 0, 0, 0, 0, 0});
        assertArrayEquals(concat(new byte[]{(byte) 0x83}, "U2F_V2".getBytes("US-ASCII"), new byte[]{(byte) 0x90, 0}), answer());
    }

    @Test
    public void bluetoothTurningOffStopsTheServer() {
        // The broadcast the system sends as Bluetooth starts turning off.
        Intent off = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF);
        app.sendBroadcast(off);
        idle();
        assertTrue(shadowOf(server).isClosed());
    }
}
