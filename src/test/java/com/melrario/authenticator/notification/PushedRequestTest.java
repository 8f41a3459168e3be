package com.melrario.authenticator.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellalor.wekey.R;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.fido.consent.UserConsentService;
import com.melrario.authenticator.fido.consent.UserProximityService;
import com.melrario.authenticator.model.SecurityKey;
import com.melrario.authenticator.presentation.bluetoothProximity.BluetoothProximityActivity;
import com.melrario.authenticator.presentation.upa.PresenceAlertActivity;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.repository.SecurityKeyRepository;
import app.util.HexUtils;
import auth.enrollment.AppFlags;
import cn.jpush.android.api.JPushInterface;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;
import keystore.SoftAndroidKeyStore;
import notification.DeviceSetup;
import preferences.AppPreferences;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A CTAP request pushed by the PC's server: the receiver hands it on, the user answers on the presence screen, the server gets the acknowledgement. */
@RunWith(RobolectricTestRunner.class)
public class PushedRequestTest {
    private String url;
    /**
     * The activated key's token, sent as the Authorization header of the policy call in storeKey.
     */
    private String token;
    private App app;

    @Before
    public void setUp() throws Exception {
        url = StandInServer.start();
        for (String p : StandInServer.PROPERTIES) System.setProperty(p, url);
        app = (App) RuntimeEnvironment.getApplication();
        // The software keystore is installed before the device setup that follows it.
        SoftAndroidKeyStore.install();
        DeviceSetup.Companion.getInstance().setUp();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Each registered network callback is told the active network is available, so code
        // waiting for connectivity goes on.
        for (ConnectivityManager.NetworkCallback c : shadowOf(cm).getNetworkCallbacks()) c.onAvailable(cm.getActiveNetwork());
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);

        String token = field(call("stand-in/business-keys", "{\"email\":\"push@example.com\",\"workspace\":\"Acme\"}", null), "token");
        call("auth/tokens/activate", "{}", token);
        String qr = field(call("stand-in/pcs", "{\"PCName\":\"Desk\",\"version\":\"1\",\"ip\":\"10.0.0.7\",\"location\":\"Berlin\",\"os\":{\"name\":\"Windows\",\"version\":\"11\"}}", null), "qr");
        // Pairing with the PC's QR code under the key token returns the pairing token, which the
        // app reads from its preferences.
        AppPreferences.setPairingToken(app, field(call("pair", "{\"QRCodeValue\":\"" + qr + "\",\"smartphoneInfo\":{\"model\":\"Phone\"}}", token), "token"));
        // The local token shadows the field until here.
        this.token = token;
    }

    /** The flag a pushed request sets stays for the process: later tests start clear. */
    @After
    public void clearFlags() {
        AppFlags.processing = false;
    }

    /**
     * Stores the key's proximity policy both on the server and in the local database, and waits
     * until the repository reads the new key back.
     */
    private void storeKey(boolean proximity) throws Exception {
        // The server keeps the key's policy too: the phone's authorization check stores what it answers.
        call("PUT", "tokens/tokenPolicy/proximity", "{\"proximity\":" + proximity + "}", token);
        SecurityKeyRepository keys = SecurityKeyRepository.getInstance(app);
        keys.deleteAll(); // tests share the database: only this key
        keys.insert(new SecurityKey("1", token, SecurityKeyStatus.ACTIVE, "Active", "#00ff00", "Acme", null, "w1", WorkspaceType.INDIVIDUAL,
                "Ann", "Lee", "t1", 0L, SecurityKeyType.LOCAL, SecurityKeyVerification.LOCAL_AUTHENTICATION, "p1", "Key", proximity, "Key", 0,
                StorageLocation.ON_SMARTPHONE, "Standard"));
        // The ternary covers the whole && chain, so a false result becomes null and await keeps
        // polling instead of returning.
        await(() -> keys.getSecurityKey() != null && token.equals(keys.getSecurityKey().getToken())
                && keys.getSecurityKey().isTokenPolicyProximityNeeded() == proximity ? true : null);
    }

    @Test
    public void inTheBackgroundTheRequestIsANotificationThatOpensThePresenceScreenWhoseApprovalIsAcknowledged() throws Exception {
        storeKey(false);
        // An empty BTInfo gives the request no PC advertisement to look for.
        push(makeCredential(), "");
        Notification n = consentNotification();
        assertEquals("Sign up at Example", n.extras.getString(Notification.EXTRA_TITLE));
        PresenceAlertActivity screen = Robolectric.buildActivity(PresenceAlertActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        // The location line joins the ip and location fields of the pushed extra.
        assertEquals("10.0.0.7 Berlin", ((TextView) screen.findViewById(R.id.txt_location)).getText().toString());
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.txt_user_name)).getText().toString());
        screen.findViewById(R.id.btn_approve).performClick();
        assertRegistered();
    }

    @Test
    public void inTheForegroundThePresenceScreenOpensAndADenialAnswersOperationDenied() throws Exception {
        storeKey(false);
        // A running activity puts the app in the foreground, so the consent service starts the
        // presence screen itself instead of posting a notification.
        Robolectric.buildActivity(Activity.class).setup();
        push(makeCredential(), "");
        Robolectric.buildService(UserConsentService.class, consentRequest()).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PresenceAlertActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(PresenceAlertActivity.class, started).setup().get().findViewById(R.id.btn_deny).performClick();
        // The acknowledgement is a one-byte MSG frame: command 83, length 0001, status 27.
        assertEquals("83000127", await(this::ack).get("msgResponse").getAsString());
    }

    @Test
    public void withProximityTheApprovalWaitsForAScanThatFindsThePairedPc() throws Exception {
        storeKey(true);
        // With proximity needed, the approval is only sent after a scan finds a device advertising
        // these bytes.
        push(makeCredential(), "a1b2c3d4");
        approve(consentNotification());
        scan("a1b2c3d4");
        // Idling a further second runs the delayed main-looper work that sends the approval.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertRegistered();
    }

    @Test
    public void withProximityLeavingTheScreenBeforeTheApprovalIsSentDeniesTheRequest() throws Exception {
        storeKey(true);
        push(makeCredential(), "a1b2c3d4");
        approve(consentNotification());
        // The proximity screen is taken through pause, stop and destroy right after the match, so
        // the app answers with the same status as a denial.
        scan("a1b2c3d4").pause().stop().destroy();
        assertEquals("83000127", await(this::ack).get("msgResponse").getAsString());
    }

    @Test
    public void withProximityAScreenStoppedAndStartedAgainApprovesOnce() throws Exception {
        storeKey(true);
        push(makeCredential(), "a1b2c3d4");
        approve(consentNotification());
        // The first scan sees a device whose data does not match, and the screen is then stopped
        // and started again before the matching one shows up.
        scan("99887766").pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        advertise("a1b2c3d4");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertRegistered();
        // Proximity results carry only the confirmed flag; the presence screen's also carries the verified one.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.getBooleanExtra("EXTRA_CONFIRMED", false) && !i.hasExtra("EXTRA_VERIFIED")).count());
    }

    @Test
    public void withProximityARequestCancelledWhileNoScannedDeviceIsThePairedPcEndsAsPcNotFound() throws Exception {
        storeKey(true);
        push(makeCredential(), "a1b2c3d4");
        approve(consentNotification());
        BluetoothProximityActivity screen = scan("99887766").get();
        // A frame with command be and length 0000 is the cancellation this test sends while the
        // scan has found no match.
        push("be0000", "");
        Robolectric.buildService(UserConsentService.class, consentRequest()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The screen still shows a fragment under its own tag instead of closing, and no
        // acknowledgement has been posted.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("BluetoothProximityActivity"));
        assertNull(ack());

        // The cancellation was that request's: the next request's presence screen stays open.
        push(makeCredential(), "a1b2c3d4");
        // The consent-service intent for the second request is fetched anew, because
        // consentRequest consumes the intents it reads.
        Robolectric.buildService(UserConsentService.class, consentRequest()).create().startCommand(0, 1);
        PresenceAlertActivity next = Robolectric.buildActivity(PresenceAlertActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertFalse(next.isFinishing());
        next.findViewById(R.id.btn_deny).performClick();
        assertEquals("83000127", await(this::ack).get("msgResponse").getAsString());
    }

    private void assertRegistered() {
        // Polls until the server holds an acknowledgement and then checks that it echoes the
        // pushed appId and requestId.
        JsonObject ack = await(this::ack);
        assertEquals("app-1", ack.get("appId").getAsString());
        assertEquals("req-1", ack.get("requestId").getAsString());
        // The answer as the PC reads it: MSG frame, length, CTAP status 0 and the attestation object.
        String answer = ack.get("msgResponse").getAsString();
        // Hex characters 0-1 are the command, 2-5 the length and 6-7 the status. More than 200 hex
        // characters means more than 100 bytes.
        assertTrue(answer, answer.startsWith("83") && answer.substring(6, 8).equals("00") && answer.length() > 200);
    }

    /** With the phone locked, the consent service posts the request as a notification. */
    private Notification consentNotification() {
        // The phone stays locked for the rest of the test, so later consent requests in the same
        // test also become notifications.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceLocked(true);
        Robolectric.buildService(UserConsentService.class, consentRequest()).create().startCommand(0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The first posted notification is taken to be the consent notification.
        return await(() -> shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0));
    }

    private void approve(Notification n) {
        // The presence screen is opened with the intent saved in the notification's content
        // intent, as a tap on it would do.
        Robolectric.buildActivity(PresenceAlertActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get()
                .findViewById(R.id.btn_approve).performClick();
    }

    /** Opens the proximity screen the consent service starts, and lets the scan see one advertising device. */
    private ActivityController<BluetoothProximityActivity> scan(String manufacturerData) {
        // The permissions and the enabled adapter are set before the consent service runs, so it
        // can go on to the proximity screen.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Robolectric.buildService(UserConsentService.class, consentRequest()).create().startCommand(0, 1);
        UserProximityService service = Robolectric.buildService(UserProximityService.class).create().get();
        Intent bind = new Intent(app, UserProximityService.class);
        // Robolectric routes any bindService for this intent to the service created just above, so
        // the proximity screen binds to a live UserProximityService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        // The consent service starts the proximity screen, and setup takes it to the resumed
        // state, where its scan callbacks are registered.
        ActivityController<BluetoothProximityActivity> screen = Robolectric.buildActivity(BluetoothProximityActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        advertise(manufacturerData);
        return screen;
    }

    /**
     * Hands every registered scan callback one result from a fixed device address whose record
     * carries the given manufacturer data.
     */
    private void advertise(String manufacturerData) {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // The Windows PC advertises its pairing data as manufacturer data of company 0x4944.
        byte[] data = HexUtils.hexToBytes(manufacturerData);
        // The record is one AD structure: a length byte, type 0xff for manufacturer data, the
        // company id low byte first, then the data. With 4 data bytes the record is 8 bytes long
        // and byte 0 is 7, which counts everything after it.
        byte[] record = new byte[data.length + 4];
        record[0] = (byte) (data.length + 3);
        record[1] = (byte) 0xff;
        record[2] = 0x44;
        record[3] = 0x49;
        System.arraycopy(data, 0, record, 4, data.length);
        // ScanRecord.parseFromBytes is reached through reflection, and it turns the raw bytes into
        // the record a real scan would deliver.
        ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ReflectionHelpers.ClassParameter.from(byte[].class, record));
        ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), scanRecord, -50, 0L);
        // The callback list is copied so that a callback which stops or starts a scan cannot
        // change the list being walked.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a CTAP makeCredential command and frames it as a hex MSG frame. The CBOR map holds
     * key 1, a 32-byte all-zero client data hash, then rp, user and an ES256 parameter list.
     */
    private static String makeCredential() throws Exception {
        Map rp = new Map();
        rp.put(new UnicodeString("id"), new UnicodeString("example.com"));
        rp.put(new UnicodeString("name"), new UnicodeString("Example"));
        Map user = new Map();
        user.put(new UnicodeString("id"), new ByteString(new byte[]{1, 2, 3}));
        user.put(new UnicodeString("name"), new UnicodeString("ann"));
        user.put(new UnicodeString("displayName"), new UnicodeString("Ann"));
        Map es256 = new Map();
        es256.put(new UnicodeString("alg"), new NegativeInteger(-7));
        es256.put(new UnicodeString("type"), new UnicodeString("public-key"));
        Array params = new Array();
        params.add(es256);
        Map request = new Map();
        request.put(new UnsignedInteger(1), new ByteString(new byte[32]));
        request.put(new UnsignedInteger(2), rp);
        request.put(new UnsignedInteger(3), user);
        request.put(new UnsignedInteger(4), params);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The CTAP command byte 1 comes before the CBOR map.
        out.write(1);
        new CborEncoder(out).encode(new CborBuilder().add(request).build());
        String ctap = HexUtils.bytesToHex(out.toByteArray());
        // Half the hex length is the byte count, written as two bytes. For example, a 150-byte
        // command gives "83" + "0096" + the hex.
        return "83" + String.format("%04x", ctap.length() / 2) + ctap;
    }

    /** Delivers the PC's request as the push service does: a custom message whose extra carries the frame. */
    private void push(String msgRequest, String btInfo) {
        // appId and requestId come back in the acknowledgement, and ip and location appear on the
        // presence screen.
        JsonObject extra = new JsonObject();
        extra.addProperty("msgRequest", msgRequest);
        extra.addProperty("ip", "10.0.0.7");
        extra.addProperty("location", "Berlin");
        extra.addProperty("appId", "app-1");
        extra.addProperty("requestId", "req-1");
        extra.addProperty("BTInfo", btInfo);
        // The receiver is called directly with the intent the push library would broadcast for a
        // custom message.
        new PushMessageReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "Sign up at Example").putExtra(JPushInterface.EXTRA_MESSAGE, "Example asks to register ann")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
    }

    /** The request the consent notifier sends to the consent service once the command needs the user. */
    private Intent consentRequest() {
        // Each read consumes one started-service intent, and intents for other services are
        // skipped. The loop yields null when no consent-service intent is queued yet, so await
        // tries again.
        return await(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            while (i != null && !UserConsentService.class.getName().equals(i.getComponent().getClassName())) i = shadowOf(app).getNextStartedService();
            return i;
        });
    }

    private JsonObject ack() {
        try {
            JsonArray acks = JsonParser.parseString(call("stand-in/acks", null, null)).getAsJsonArray();
            return acks.size() == 0 ? null : acks.get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String field(String json, String name) {
        return JsonParser.parseString(json).getAsJsonObject().get(name).getAsString();
    }

    private String call(String path, String body, String auth) throws Exception {
        // A null body picks GET and any other body picks POST.
        return call(body == null ? "GET" : "POST", path, body, auth);
    }

    private String call(String method, String path, String body, String auth) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (auth != null) c.setRequestProperty("Authorization", auth);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream on an error status, so a failed call ends
        // the test with that exception.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Up to 250 rounds, idling the main looper before each check and sleeping 20 ms after a null,
     * which is about five seconds. Once the rounds run out it fails with "timed out", so it never
     * returns null.
     */
    private static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
