/*
 * Wraps the welcome dialog layout: a ConstraintLayout root with agree and disagree Buttons and
 * four TextViews. inflate inflates the layout detached, attaches it to the parent only on request
 * and delegates to bind. bind resolves each of the six required children by id in a fixed order.
 * It then either returns a holder with all six or throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class DialogWelcomeBinding {
    private final ConstraintLayout rootView;

    public final Button btnAgree;

    public final Button btnDisagree;

    public final TextView textView13;

    public final TextView textView6;

    public final TextView textView8;

    public final TextView textViewReadEula;

    private DialogWelcomeBinding(ConstraintLayout rootView,
                                 Button btnAgree, Button btnDisagree,
                                 TextView textView13, TextView textView6, TextView textView8,
                                 TextView textViewReadEula) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.textView13 = textView13;
        this.textView6 = textView6;
        this.textView8 = textView8;
        this.textViewReadEula = textViewReadEula;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root stays unattached and gets no layout params from a parent.
     */
    public static DialogWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, because addView is called on it.
     */
    public static DialogWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogWelcomeBinding bind(View view) {
        int id;

        // Each step stores the id before looking it up. A null result breaks out of the labelled
        // block to the throw below, which turns the stored id into its resource name for the
        // message.
        missingId: {
            id = R.id.btnAgree;
            Button btnAgree = ViewBindings.findChildViewById(view, id);
            if (btnAgree == null) {
                break missingId;
            }
            id = R.id.btnDisagree;
            Button btnDisagree = ViewBindings.findChildViewById(view, id);
            if (btnDisagree == null) {
                break missingId;
            }
            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(view, id);
            if (textView13 == null) {
                break missingId;
            }
            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(view, id);
            if (textView6 == null) {
                break missingId;
            }
            id = R.id.textView8;
            TextView textView8 = ViewBindings.findChildViewById(view, id);
            if (textView8 == null) {
                break missingId;
            }
            id = R.id.textViewReadEula;
            TextView textViewReadEula = ViewBindings.findChildViewById(view, id);
            if (textViewReadEula == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be the layout's ConstraintLayout root;
            // the children are only searched beneath it.
            return new DialogWelcomeBinding((ConstraintLayout) view, btnAgree, btnDisagree, textView13,
                    textView6,
                    textView8,
                    textViewReadEula);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
