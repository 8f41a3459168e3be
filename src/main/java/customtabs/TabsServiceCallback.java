/*
 * Receives connect and disconnect events forwarded by CustomTabsConnection.
 */
package customtabs;

import androidx.browser.customtabs.CustomTabsClient;

public interface TabsServiceCallback {
    void onDisconnected();

    void onConnected(CustomTabsClient customTabsClient);
}
