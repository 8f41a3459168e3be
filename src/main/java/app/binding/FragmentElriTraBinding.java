/*
 * Wraps the layout inflated from fragment_skin_picker, a ConstraintLayout root holding a
 * RecyclerView and a Toolbar. Unlike the dialog bindings, it has no parent-less inflate overload.
 * inflate adds the root to the parent only when attachToParent is true. bind then finds both
 * children by id or throws with the first missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class FragmentElriTraBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rcvSkins;

    public final Toolbar toolbar;

    private FragmentElriTraBinding(ConstraintLayout rootView,
                                      RecyclerView rcvSkins, Toolbar toolbar) {
        this.rootView = rootView;
        this.rcvSkins = rcvSkins;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentElriTraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_skin_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rcvSkins is checked before toolbar, so when both are absent the message names rcvSkins. view
     * must be the ConstraintLayout root for the final cast to succeed.
     */
    public static FragmentElriTraBinding bind(View view) {
        int id;

        missingId: {
            id = R.id.rcvSkins;
            RecyclerView rcvSkins = ViewBindings.findChildViewById(view, id);
            if (rcvSkins == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentElriTraBinding((ConstraintLayout) view, rcvSkins, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
