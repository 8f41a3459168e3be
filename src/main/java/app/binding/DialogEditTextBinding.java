/*
 * Wraps the edit-text dialog layout, a FrameLayout root holding one required EditText. inflate
 * always inflates without attaching, then adds the root to the parent itself only when asked. bind
 * looks the EditText up by id below the root and, if it is absent, fails at once with that id's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class DialogEditTextBinding {
    private final FrameLayout rootView;

    public final EditText editText;

    private DialogEditTextBinding(FrameLayout rootView,
                                  EditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogEditTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view passed in must be this layout's FrameLayout root, or the cast on return fails even
     * when the EditText is found.
     */
    public static DialogEditTextBinding bind(View view) {
        int id = R.id.editText;
        EditText editText = ViewBindings.findChildViewById(view, id);
        if (editText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialogEditTextBinding((FrameLayout) view, editText);
    }
}
