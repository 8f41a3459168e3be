/*
 * Subclasses supply the actions and handle onReceive. The registered flag makes repeated register
 * and unregister calls no-ops, so each maps to at most one platform registration.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * A receiver for the actions that getActions() lists, registered in its scope by register() and
 * removed by unregister().
 */
public abstract class ActionReceiver extends BroadcastReceiver {

    private final Context context;
    private final ReceiverScope scope;
    private boolean registered;

    public ActionReceiver(Context context, ReceiverScope scope) {
        this.context = context;
        this.scope = scope;
    }

    public abstract List<String> getActions();

    public void register() {
        if (registered) return;
        IntentFilter filter = new IntentFilter();
        for (String action : getActions()) {
            filter.addAction(action);
        }
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, while system broadcasts still
        // arrive.
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        registered = true;
    }

    public void unregister() {
        if (!registered) return;
        // The platform throws IllegalArgumentException when unregistering a receiver that is not
        // registered; the flag check above avoids that.
        context.unregisterReceiver(this);
        registered = false;
    }
}
