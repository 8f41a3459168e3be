/*
 * Wraps the setup-security-key fragment layout: a ConstraintLayout root with a next Button, two
 * nested ConstraintLayouts, an EditText for the key name and eight TextViews, several of them
 * paired as label and value. inflate inflates the layout without attaching, adds it to the given
 * parent only when asked, and passes the root to bind. bind looks up all twelve children by id in
 * field order. It either returns a holder in which every field is non-null or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class FragmentSetupSecurityKeyBinding {
    /**
     * The root is private and reached through getRoot, while the children are public fields read
     * directly.
     */
    private final ConstraintLayout rootView;

    public final Button btnNext;

    public final ConstraintLayout constraintLayoutLicenseType;

    public final ConstraintLayout constraintLayoutSkin;

    public final EditText edtKeyName;

    public final TextView textView;

    public final TextView textView16;

    public final TextView textView22;

    public final TextView textView3;

    public final TextView textViewLicenseType;

    public final TextView textViewLicenseTypeLabel;

    public final TextView textViewSecurityKeySkin;

    public final TextView textViewSecurityKeySkinLabel;

    /**
     * Parameter order matches the field order and the lookup order in bind, so adding a view means
     * extending all three together and keeping them aligned.
     */
    private FragmentSetupSecurityKeyBinding(
            ConstraintLayout rootView,
            Button btnNext,
            ConstraintLayout constraintLayoutLicenseType,
            ConstraintLayout constraintLayoutSkin,
            EditText edtKeyName,
            TextView textView,
            TextView textView16,
            TextView textView22,
            TextView textView3,
            TextView textViewLicenseType,
            TextView textViewLicenseTypeLabel,
            TextView textViewSecurityKeySkin,
            TextView textViewSecurityKeySkinLabel) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.constraintLayoutLicenseType = constraintLayoutLicenseType;
        this.constraintLayoutSkin = constraintLayoutSkin;
        this.edtKeyName = edtKeyName;
        this.textView = textView;
        this.textView16 = textView16;
        this.textView22 = textView22;
        this.textView3 = textView3;
        this.textViewLicenseType = textViewLicenseType;
        this.textViewLicenseTypeLabel = textViewLicenseTypeLabel;
        this.textViewSecurityKeySkin = textViewSecurityKeySkin;
        this.textViewSecurityKeySkinLabel = textViewSecurityKeySkinLabel;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches directly, because attaching inside inflate would return the parent
     * instead of the layout root, and bind must receive the root. A requested attach is done
     * afterwards with addView.
     */
    public static FragmentSetupSecurityKeyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_setup_security_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * view must be a ConstraintLayout whose descendants carry all twelve ids, normally the root
     * inflated from fragment_setup_security_key. A different root type fails the cast on return
     * with a ClassCastException even when every child is found.
     */
    public static FragmentSetupSecurityKeyBinding bind(View view) {
        int id;

        // A single local id tracks the current lookup, so a break at any of the twelve leaves id
        // set to that view's id. For example, if edtKeyName is the first missing view, the lookups
        // for btnNext and both layouts succeed, id becomes R.id.edtKeyName, and the message names
        // that id.
        missingId: {
            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(view, id);
            if (btnNext == null) {
                break missingId;
            }
            id = R.id.constraintLayoutLicenseType;
            ConstraintLayout constraintLayoutLicenseType = ViewBindings.findChildViewById(view, id);
            if (constraintLayoutLicenseType == null) {
                break missingId;
            }
            id = R.id.constraintLayoutSkin;
            ConstraintLayout constraintLayoutSkin = ViewBindings.findChildViewById(view, id);
            if (constraintLayoutSkin == null) {
                break missingId;
            }
            id = R.id.edtKeyName;
            EditText edtKeyName = ViewBindings.findChildViewById(view, id);
            if (edtKeyName == null) {
                break missingId;
            }
            // findChildViewById searches only beneath view, so the root itself never satisfies a
            // lookup, even if it carries one of these ids.
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(view, id);
            if (textView16 == null) {
                break missingId;
            }
            id = R.id.textView22;
            TextView textView22 = ViewBindings.findChildViewById(view, id);
            if (textView22 == null) {
                break missingId;
            }
            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(view, id);
            if (textView3 == null) {
                break missingId;
            }
            id = R.id.textViewLicenseType;
            TextView textViewLicenseType = ViewBindings.findChildViewById(view, id);
            if (textViewLicenseType == null) {
                break missingId;
            }
            id = R.id.textViewLicenseTypeLabel;
            TextView textViewLicenseTypeLabel = ViewBindings.findChildViewById(view, id);
            if (textViewLicenseTypeLabel == null) {
                break missingId;
            }
            id = R.id.textViewSecurityKeySkin;
            TextView textViewSecurityKeySkin = ViewBindings.findChildViewById(view, id);
            if (textViewSecurityKeySkin == null) {
                break missingId;
            }
            id = R.id.textViewSecurityKeySkinLabel;
            TextView textViewSecurityKeySkinLabel = ViewBindings.findChildViewById(view, id);
            if (textViewSecurityKeySkinLabel == null) {
                break missingId;
            }

            return new FragmentSetupSecurityKeyBinding((ConstraintLayout) view, btnNext,
                    constraintLayoutLicenseType,
                    constraintLayoutSkin,
                    edtKeyName,
                    textView,
                    textView16,
                    textView22,
                    textView3,
                    textViewLicenseType,
                    textViewLicenseTypeLabel,
                    textViewSecurityKeySkin,
                    textViewSecurityKeySkinLabel);
        }
        // Reached only through a break, so id always holds the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
