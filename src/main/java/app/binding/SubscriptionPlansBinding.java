/*
 * Wraps the subscription plans layout, holding its root, an upgrade button and a RecyclerView.
 * inflate creates the tree unattached, optionally adds it to the parent, then calls bind. bind
 * fails with an exception naming the first required view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class SubscriptionPlansBinding {
    public final Button btnUpgrade;
    public final RecyclerView rcvPlans;
    private final ConstraintLayout rootView;

    private SubscriptionPlansBinding(ConstraintLayout rootView, Button btnUpgrade,
            RecyclerView rcvPlans) {
        this.rootView = rootView;
        this.btnUpgrade = btnUpgrade;
        this.rcvPlans = rcvPlans;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent requires a non-null parent, since addView is called on it directly.
     */
    public static SubscriptionPlansBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_subscription_plans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SubscriptionPlansBinding.bind(root);
    }

    public static SubscriptionPlansBinding bind(View rootView) {
        int id;
        // Lookups run in order with the button first, so when both views are absent the message
        // names the button.
        missingId: {
            id = R.id.btnUpgrade;
            Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgrade == null) {
                break missingId;
            }

            id = R.id.rcvPlans;
            RecyclerView rcvPlans = ViewBindings.findChildViewById(rootView, id);
            if (rcvPlans == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SubscriptionPlansBinding((ConstraintLayout) rootView, btnUpgrade, rcvPlans);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
