/*
 * Wraps the about-screen layout. inflate builds the view tree unattached, optionally adds it to
 * the parent, and hands it to bind. bind looks up four required text views by id and stores them
 * together with the root. A missing view stops the lookup and raises an exception naming its
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class AboutBinding {
    public final TextView eulaTextView;
    public final TextView privacyPolicyTextView;
    public final TextView labelTextView;
    public final TextView versionTextView;
    private final ConstraintLayout rootView;

    private AboutBinding(ConstraintLayout rootView, TextView eulaTextView,
            TextView privacyPolicyTextView, TextView labelTextView, TextView versionTextView) {
        this.rootView = rootView;
        this.eulaTextView = eulaTextView;
        this.privacyPolicyTextView = privacyPolicyTextView;
        this.labelTextView = labelTextView;
        this.versionTextView = versionTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false and adds the view afterwards, so bind always gets the
     * layout's own root rather than the parent. A true flag with a null parent fails at addView.
     */
    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AboutBinding.bind(root);
    }

    /**
     * Each lookup stores its id in id before searching. When a break leaves the labeled block, id
     * therefore names the first absent view, and the later lookups are skipped.
     */
    public static AboutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.eulaTextView;
            TextView eulaTextView = ViewBindings.findChildViewById(rootView, id);
            if (eulaTextView == null) {
                break missingId;
            }

            id = R.id.privacypolicyTextView;
            TextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyTextView == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            id = R.id.versionTextView;
            TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
            if (versionTextView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type fails here with a
            // ClassCastException.
            return new AboutBinding((ConstraintLayout) rootView, eulaTextView, privacyPolicyTextView,
                    labelTextView, versionTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
