package customtabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

// Manages interactions with Chrome Custom Tabs.
public class CustomTabsManager implements TabsServiceCallback {

    public interface ConnectionListener {
        void onDisconnected();

        void onConnected();
    }

    private CustomTabsClient client;

    private CustomTabsSession session;

    private ConnectionListener listener;

    private CustomTabsServiceConnection connection;

    // Opens the specified Url unless a helper has already handled it.
    // A custom tab is used when a provider is available, the default browser otherwise.
    public static void launchCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri url){
        boolean worked;
        if (Build.VERSION.SDK_INT >= 30)
            worked = CustomTabsPackageHelper.tryOpenApi30(activity, url);
        else
            worked = CustomTabsPackageHelper.tryOpenLegacy(activity, url);
        if (!worked) {
            String packageName = CustomTabsPackageHelper.findPackageName(activity);
            if (packageName == null) {
                // No custom tabs provider, open in a regular browser.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
            } else {
                // Pinning the package sends the intent to the found provider. The referrer tells
                // it which app opened the tab.
                customTabsIntent.intent.setPackage(packageName);
                customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER,
                        Uri.parse("android-app://" + activity.getPackageName()));
                customTabsIntent.launchUrl(activity, url);
            }
        }
    }

    // Clears resources.
    @Override
    public void onDisconnected() {
        // Fields are cleared before the listener runs, so getSession returns null inside its
        // callback.
        client = null;
        session = null;

        if (listener != null) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onConnected(CustomTabsClient customTabsClient) {
        client = customTabsClient;
        // This is the flags argument to warmup.
        long warmup = 0L;
        client.warmup(warmup);

        if (listener != null) {
            listener.onConnected();
        }
    }

    // Binds application to a custom tab connection.
    public void bind(Activity activity) {
        // Already connected, so binding again is skipped.
        if (client != null) {
            return;
        }

        String packageName = CustomTabsPackageHelper.findPackageName(activity);
        // No provider is installed, so nothing is bound and the client stays null.
        if (packageName == null) {
            return;
        }

        // Kept so unbind can release the same connection later.
        connection = new CustomTabsConnection(this);
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
    }

    // Gets current connection session, creating it lazily.
    // Returns null when there is no connected client.
    public CustomTabsSession getSession() {
        // A lost client also drops the cached session, so a stale session is never returned.
        if (client == null) {
            session = null;
        } else if (session == null) {
            // With a null callback, navigation events are not received.
            session = client.newSession(null);
        }

        return session;
    }

    // Unbinds the application from the custom tab connection.
    public void unbind(Activity activity) {
        // Not bound or already unbound. Unbinding an unregistered connection would throw
        // IllegalArgumentException.
        if (connection == null){
            return;
        }

        // onServiceDisconnected is not called for a deliberate unbind, so the state is reset here.
        activity.unbindService(connection);
        client = null;
        session = null;
        connection = null;
    }

    // Sets a listener for when a connection event occurs.
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }
}
