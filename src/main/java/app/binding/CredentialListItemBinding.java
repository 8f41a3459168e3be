/*
 * Wraps a credential list row whose root is itself the card. inflate builds the row unattached,
 * optionally adds it to the parent and passes it to bind, which looks up three required text
 * views. The same card object is stored as both rootView and cardView. A missing text view raises
 * an exception naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class CredentialListItemBinding {
    public final CardView cardView;
    public final TextView dateTextView;
    public final TextView titleTextView;
    public final TextView usernameTextView;
    private final CardView rootView;

    private CredentialListItemBinding(CardView rootView, CardView cardView, TextView dateTextView,
            TextView titleTextView, TextView usernameTextView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.dateTextView = dateTextView;
        this.titleTextView = titleTextView;
        this.usernameTextView = usernameTextView;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static CredentialListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false and calling addView afterwards means bind receives the row itself rather
        // than the parent.
        View root = inflater.inflate(R.layout.item_credential_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CredentialListItemBinding.bind(root);
    }

    public static CredentialListItemBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CardView fails with a
            // ClassCastException instead of the missing-view exception.
            CardView cardView = (CardView) rootView;

            // Each id is stored before its lookup, so a break leaves id naming the first absent
            // view.
            id = R.id.txtDate;
            TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.txtUsername;
            TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
            if (usernameTextView == null) {
                break missingId;
            }

            return new CredentialListItemBinding((CardView) rootView, cardView, dateTextView,
                    titleTextView, usernameTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
