package notification;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {

    /** The notify id is the push registration id; while push has none, the request fails. */
    @Test
    public void requestNotifyIdGivesRegistrationIdOrError() {
        StringBuilder result = new StringBuilder();
        DeviceSetupCallback callback = new DeviceSetupCallback() {
            @Override public void onSuccess(String notifyId) { result.append("ok:").append(notifyId); }
            @Override public void onError() { result.append("error"); }
            @Override public void onNetworkConnection() { result.append("offline"); }
        };
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback networkCallback : Shadows.shadowOf(cm).getNetworkCallbacks()) {
            networkCallback.onAvailable(cm.getActiveNetwork());
        }
        new DeviceSetup().requestNotifyId(callback);
        assertEquals("error", result.toString());

        result.setLength(0);
        RuntimeEnvironment.getApplication().getSharedPreferences(JPushInterface.PREFS, Context.MODE_PRIVATE).edit()
                .putString(JPushInterface.PREF_REGISTRATION_ID, "reg-42").commit();
        new DeviceSetup().requestNotifyId(callback);
        assertEquals("ok:reg-42", result.toString());
    }
}
