/*
 * Adapts the custom tabs service connection to a TabsServiceCallback: a connect event passes the
 * CustomTabsClient to onConnected, and a disconnect event calls onDisconnected. The callback is
 * held only through a weak reference, so this connection does not keep it alive, and events that
 * arrive after it has been collected are dropped.
 */
package customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

// Connection with the custom tabs service. Connection events are forwarded
// to a weakly referenced callback.
public class CustomTabsConnection extends CustomTabsServiceConnection {
    private WeakReference<TabsServiceCallback> managerRef;

    public CustomTabsConnection(TabsServiceCallback manager) {
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        TabsServiceCallback callback = managerRef.get();

        if(callback != null){
            callback.onConnected(customTabsClient);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        TabsServiceCallback callback = managerRef.get();

        if(callback != null){
            callback.onDisconnected();
        }
    }
}
