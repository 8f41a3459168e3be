/*
 * Wraps the permission-description dialog layout: a ConstraintLayout root with a confirm Button,
 * an ImageView and title and description TextViews. Both inflate overloads inflate the layout
 * detached, optionally add the root to the parent, and then pass it to bind. bind finds each
 * required child by id and builds the holder only when all four are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class DialogPermissionDescriptionBinding {
    private final ConstraintLayout rootView;

    public final Button btnGotIt;

    public final ImageView imgIcon;

    public final TextView txtDescription;

    public final TextView txtTitle;

    private DialogPermissionDescriptionBinding(ConstraintLayout rootView,
                                               Button btnGotIt, ImageView imgIcon, TextView txtDescription, TextView txtTitle) {
        this.rootView = rootView;
        this.btnGotIt = btnGotIt;
        this.imgIcon = imgIcon;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogPermissionDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPermissionDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps one flow for both
        // cases. bind needs the inflated root itself, not the parent that inflate returns when it
        // attaches.
        View root = inflater.inflate(R.layout.dialog_permission_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPermissionDescriptionBinding bind(View view) {
        int id;

        // id is set before each lookup, so a break leaves it holding the first missing view's id.
        // Lookups run in field order: with both imgIcon and txtTitle absent, the error names
        // imgIcon.
        missingId: {
            id = R.id.btnGotIt;
            Button btnGotIt = ViewBindings.findChildViewById(view, id);
            if (btnGotIt == null) {
                break missingId;
            }
            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(view, id);
            if (imgIcon == null) {
                break missingId;
            }
            id = R.id.txtDescription;
            TextView txtDescription = ViewBindings.findChildViewById(view, id);
            if (txtDescription == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(view, id);
            if (txtTitle == null) {
                break missingId;
            }

            return new DialogPermissionDescriptionBinding((ConstraintLayout) view, btnGotIt, imgIcon,
                    txtDescription,
                    txtTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
