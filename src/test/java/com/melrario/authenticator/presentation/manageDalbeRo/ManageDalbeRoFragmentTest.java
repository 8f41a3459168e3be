package com.melrario.authenticator.presentation.manageDalbeRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellalor.wekey.R;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingRequestBodyModel;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingResponseModel;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.SmartPhoneModel;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.UserInfoModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import activitylog.WelriMexModel;
import app.repository.WelriMexRepository;
import pairing.PairingCallback;
import pairing.PairingService;
import preferences.AppPreferences;
import standin.StandInServer;
import start.StartProgram;

/** A PC paired by its QR code shows among the paired PCs and leaves them after its logout. */
@RunWith(RobolectricTestRunner.class)
public class ManageDalbeRoFragmentTest {

    /**
     * Set once for the class, and every request path is appended to it.
     */
    private static String url;

    @BeforeClass
    public static void server() throws Exception {
        url = StandInServer.start();
        for (String p : StandInServer.PROPERTIES) System.setProperty(p, url);
    }

    /**
     * Always a POST, with the body written and the stream closed before reading. The delimiter \A
     * matches only at the start of input, so next() returns the whole response, which is parsed as
     * one JSON object.
     */
    static JsonObject post(String path, String authorization, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (authorization != null) c.setRequestProperty("Authorization", authorization);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new Scanner(c.getInputStream()).useDelimiter("\\A").next()).getAsJsonObject();
    }

    /**
     * Up to 100 rounds, each idling the main looper and sleeping 50 ms, which is about five
     * seconds. The final assertTrue fails the test when the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The program online with an activated business key on the stand-in; gives the key's token. */
    private static String activatedKey(Application app, String email) throws Exception {
        // The program goes online before the key is created and activated.
        StartProgram.online(app);
        String keyToken = post("stand-in/business-keys", null, "{\"email\":\"" + email + "\",\"workspace\":\"Acme\"}").get("token").getAsString();
        post("auth/tokens/activate", keyToken, "{}");
        return keyToken;
    }

    /**
     * Holds the controller of the last shown screen, so that a test can re-create that activity.
     */
    private static ActivityController<AppCompatActivity> screen;

    private static ManageDalbeRoFragment showPairedPcs() {
        // Created and started only, which is enough for the fragment to build its view.
        screen = Robolectric.buildActivity(AppCompatActivity.class).create().start();
        ManageDalbeRoFragment fragment = new ManageDalbeRoFragment();
        // commitNow adds the fragment synchronously, so its view exists as soon as this method
        // returns.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Pairs a PC by its QR code, as the phone's scan does. */
    private static PairingResponseModel pair(String keyToken, String pcName) throws Exception {
        String qr = post("stand-in/pcs", null, "{\"PCName\":\"" + pcName + "\",\"os\":{\"name\":\"Windows\",\"version\":\"11\"},"
                + "\"version\":\"2.1\",\"ip\":\"10.0.0.7\",\"location\":\"Office\"}").get("qr").getAsString();
        // Only onPaired sets the reference, so a network or HTTP error leaves it null and the
        // await below fails.
        AtomicReference<PairingResponseModel> paired = new AtomicReference<>();
        new PairingService().pair(keyToken, new PairingRequestBodyModel(qr, new SmartPhoneModel("ANDROID", "Pixel"),
                new UserInfoModel("key-1"), "notify-1", "830000"), new PairingCallback() {
            public void onPaired(PairingResponseModel response) { paired.set(response); }
            public void onNetworkUnavailable() { }
            public void onHttpError() { }
        });
        await(() -> paired.get() != null);
        return paired.get();
    }

    /** Paired PCs that fill more than one page of the server's list all show. */
    @Test
    public void pairedPcsOfEveryPageShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String keyToken = activatedKey(app, "pcs@example.com");
        String pairingToken = null;
        // Each pairing returns its own token, and only the last one is kept for the app.
        for (int i = 1; i <= 11; i++) pairingToken = pair(keyToken, "DESK-" + i).getToken();
        AppPreferences.setPairingToken(app, pairingToken);

        ManageDalbeRoFragment fragment = showPairedPcs();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerViewDalbeRo);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void pairedPcShowsAndLeavesAfterLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String keyToken = activatedKey(app, "pc@example.com");
        AppPreferences.setPairingToken(app, pair(keyToken, "DESK-1").getToken());

        ManageDalbeRoFragment fragment = showPairedPcs();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerViewDalbeRo);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // With one PC listed, the placeholder text is hidden.
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.txtPlaceholder).getVisibility());

        // The first PC in the repository's current list, which is the one just paired.
        WelriMexModel pc = WelriMexRepository.getInstance(app).getAll().getValue().get(0);
        assertEquals("DESK-1", pc.getPcName());
        fragment.openDalbeRo(pc);
        shadowOf(Looper.getMainLooper()).idle();
        // A rotation re-creates the screen: the sheet, which has lost its PC, closes.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Re-creation builds a new fragment, so the test looks it up again. The old reference no
        // longer belongs to the screen.
        fragment = (ManageDalbeRoFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNull(fragment.getChildFragmentManager().findFragmentByTag(WelriMexBottomSheet.TAG));
        RecyclerView shown = fragment.requireView().findViewById(R.id.recyclerViewDalbeRo);
        await(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1);
        // The sheet is opened again on the new fragment, since re-creation closed the first one.
        fragment.openDalbeRo(pc);
        shadowOf(Looper.getMainLooper()).idle();
        WelriMexBottomSheet sheet = (WelriMexBottomSheet) fragment.getChildFragmentManager().findFragmentByTag(WelriMexBottomSheet.TAG);
        sheet.requireView().findViewById(R.id.buttonLogout).performClick();
        // After the logout the list empties and the placeholder shows again.
        await(() -> shown.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.txtPlaceholder).getVisibility());
    }
}
