package com.mellalor.wekeyapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdefen.base.util.PreferenceHelper;
import com.ixdefen.base.util.SessionManager;
import com.mellalor.common.api.ICredManager;
import com.mellalor.wekeyapp.feature.home.HomeActivity;
import com.mellalor.wekeyapp.feature.home.scan.ScanActivity;
import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.fido.consent.UserConsentService;
import com.melrario.authenticator.model.SecurityKey;
import com.melrario.authenticator.presentation.biometricAuthentication.BiometricAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.repository.SecurityKeyRepository;
import app.repository.SettingRepository;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;
import keystore.SoftAndroidKeyStore;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import standin.StandInServer;

/** A scanned auth link is fetched from the stand-in, signed by the phone's authenticator once the user approves, and answered. */
@RunWith(RobolectricTestRunner.class)
public class WeKeyTransactionTest {
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().cookieJar(SessionManager.INSTANCE).build();
    private String url;

    /**
     * Sends a POST with a JSON body when json is given, otherwise a GET, and returns the body
     * text; the url field must already be set by the test.
     */
    private String get(String path, String json) throws Exception {
        Request.Builder r = new Request.Builder().url(url + path);
        if (json != null) r.post(RequestBody.create(json, MediaType.get("application/json")));
        return HTTP.newCall(r.build()).execute().body().string();
    }

    private JsonObject call(String path, String json) throws Exception {
        return JsonParser.parseString(get(path, json)).getAsJsonObject();
    }

    /**
     * Returns the first non-null result of found. It tries up to 200 times, with 100 ms of
     * main-looper time and 20 ms of real sleep between tries, so both posted work and background
     * threads get to run; after that it gives up with an AssertionError.
     */
    private static <T> T await(Callable<T> found) throws Exception {
        for (int i = 0; i < 200; i++) {
            T t = found.call();
            if (t != null) return t;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("not reached");
    }

    @Test
    public void aScannedRegistrationLinkIsSignedOnApprovalAndAnswered() throws Exception {
        SoftAndroidKeyStore.install();
        url = StandInServer.start();
        System.setProperty("wekey.baseUrl", url);
        // Gives a fresh number per run. The remainder has up to eight digits: a nanoTime ending in
        // 123456789 gives 13723456789. It is not zero-padded, so shorter numbers can occur.
        String phone = "137" + System.nanoTime() % 100000000;
        call("ta-app/sms/code", "{\"phone\":\"" + phone + "\"}");
        String code = call("stand-in/codes?to=" + phone, null).get("code").getAsString();
        call("ta-app/login", "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}");
        String authId = call("ta-app/authenticators", "{\"name\":\"Work\",\"style\":\"red\"}").getAsJsonObject("data").get("id").getAsString();
        // The new authenticator's id is stored under AUTH_ID; the answer's authId is checked
        // against this same id at the end.
        PreferenceHelper.putString("AUTH_ID", authId);

        ByteArrayOutputStream request = new ByteArrayOutputStream();
        // One leading byte precedes the CBOR map, and the encoder appends after it in the same
        // stream.
        request.write(1);
        // Integer keys 1 to 4 hold a 32-byte array, the example.com map, the user map for ann, and
        // a one-entry list of alg/type maps.
        new CborEncoder(request).encode(new CborBuilder().addMap()
                .put(1, new byte[32])
                .putMap(2).put("id", "example.com").put("name", "Example").end()
                .putMap(3).put("id", new byte[]{1, 2, 3}).put("name", "ann").put("displayName", "Ann").end()
                .putArray(4).addMap().put("alg", -7).put("type", "public-key").end().end()
                .end().build());
        // NO_WRAP keeps the Base64 on one line so it can sit inside the JSON string as is.
        String body = Base64.encodeToString(request.toByteArray(), Base64.NO_WRAP);
        String link = call("stand-in/fido-requests", "{\"register\":true,\"rpId\":\"example.com\",\"user\":\"ann\",\"body\":\"" + body + "\"}").get("link").getAsString();

        Application app = RuntimeEnvironment.getApplication();
        // the phone's own authenticator is activated and the phone has a screen lock and no biometric
        SecurityKeyRepository.getInstance(App.getInstance()).deleteAll(); // tests share the database: only this key
        SecurityKeyRepository.getInstance(App.getInstance()).insert(new SecurityKey("1", "token-1",
                SecurityKeyStatus.ACTIVE, "Active", "#00ff00", "Acme", null, "w1", WorkspaceType.INDIVIDUAL, "Ann", "Lee",
                "t1", 0L, SecurityKeyType.LOCAL, SecurityKeyVerification.LOCAL_AUTHENTICATION, "p1", "Key", false, "Key", 0,
                StorageLocation.ON_SMARTPHONE, "Standard"));
        // The EULA is marked accepted in app preferences before the home screen is built.
        AppPreferences.acceptEula(app);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        SettingRepository.getInstance(App.getInstance()).deleteAll(); // its settings are made anew, as on the phone's first start
        // Camera permission is granted ahead of time, so the scan click does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Real time passes before the scan icon is clicked.
        Thread.sleep(600);
        home.getMBinding().ivScan.performClick();
        // The scan screen is built from the very intent that home started, so its result answers
        // that same request.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        // onDecoded is called with the link as if the camera had read it; the scanner's result
        // intent is then delivered to home as RESULT_OK.
        scanner.onDecoded(link);
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

        // the phone's authenticator asks the user to verify; the user passes the screen lock
        Intent consent = await(() -> {
            // Started services other than the user verification one are taken off the queue and
            // dropped. A null, meaning nothing has started yet, keeps await polling.
            Intent i = shadowOf(app).getNextStartedService();
            return i == null || "SERVICE_ACTION_USER_VERIFICATION".equals(i.getAction()) ? i : null;
        });
        // Running the service's start command with that intent starts the biometric screen, which
        // the next line builds from the next started activity.
        Robolectric.buildService(UserConsentService.class, consent).create().startCommand(0, 1);
        Robolectric.buildActivity(BiometricAuthenticationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Completes the current prompt session successfully, which stands for the user passing the
        // screen lock.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        JsonArray answers = await(() -> {
            JsonArray a = JsonParser.parseString(get("stand-in/fido-responses", null)).getAsJsonArray();
            return a.size() > 0 ? a : null;
        });
        JsonObject answer = answers.get(0).getAsJsonObject();
        assertEquals(authId, answer.get("authId").getAsString());
        // The first payload must decode to bytes whose first byte is 0.
        assertEquals(0, Base64.decode(answer.getAsJsonArray("payloads").get(0).getAsString(), Base64.DEFAULT)[0]);
        // The credential manager is fetched by its router path. It must hold a credential for this
        // authenticator id, and the first one must be bound to example.com.
        ICredManager credentials = (ICredManager) ARouter.getInstance().build("/fido/CredManager").navigation();
        assertEquals("example.com", credentials.listCredentials(authId).get(0).getRpId());
        JsonObject account = call("ta-app/accounts?authId=" + authId, null).getAsJsonArray("data").get(0).getAsJsonObject();
        // The app's credential id, in the same NO_WRAP Base64, must equal the credId the server
        // recorded for the account.
        assertEquals(Base64.encodeToString(credentials.listCredentials(authId).get(0).getId(), Base64.NO_WRAP), account.get("credId").getAsString());
    }
}
