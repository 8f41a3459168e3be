/*
 * Checks DeviceSetup's notify id against the StandInServer. With every StandInServer property
 * pointed at the server and the app marked online, requestNotifyId first reports onError. After
 * setUp() registers push, the test waits for AppPreferences to hold an id and looks that id up in
 * the server's record of issued ids. It expects the record's token to be the JPush registration
 * id, the provider to be JPUSH, and a second request to report the same id.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;
import preferences.AppPreferences;
import push.PushProvider;
import standin.StandInServer;
import start.StartProgram;

@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {

    /**
     * The EULA's device setup registers push; PushMessageReceiver registers that token with the notify
     * server, and the id the server issues is the notify id handed out. Before that there is none.
     */
    @Test
    public void pushRegistrationGetsItsNotifyIdFromTheNotifyServer() throws Exception {
        String url = StandInServer.start();
        for (String p : StandInServer.PROPERTIES) System.setProperty(p, url);
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.online(app);
        StringBuilder result = new StringBuilder();
        DeviceSetupCallback callback = new DeviceSetupCallback() {
            @Override public void onSuccess(String notifyId) { result.append("ok:").append(notifyId); }
            @Override public void onError() { result.append("error"); }
            @Override public void onNetworkConnection() { result.append("offline"); }
        };
        new DeviceSetup().requestNotifyId(callback);
        // Checked without running the looper, so the error must reach the callback during
        // requestNotifyId.
        assertEquals("error", result.toString());

        new DeviceSetup().setUp();
        // Runs up to 250 rounds of idling the main looper and sleeping 20 ms, about 5 s in all. If
        // no id arrives, the lookup of the null id below fails.
        for (int i = 0; i < 250 && AppPreferences.getNotifyId(app) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String notifyId = AppPreferences.getNotifyId(app);
        JSONObject registration = new JSONObject(new String(new URL(url + "stand-in/notify-ids").openStream().readAllBytes(),
                StandardCharsets.UTF_8)).getJSONObject(notifyId);
        assertEquals(JPushInterface.getRegistrationID(app), registration.getString("token"));
        assertEquals(PushProvider.JPUSH, AppPreferences.getNotifyServiceProvider(app));
        result.setLength(0);
        new DeviceSetup().requestNotifyId(callback);
        assertEquals("ok:" + notifyId, result.toString());
    }
}
