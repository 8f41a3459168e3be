/*
 * Wraps the security-key-type fragment layout: a ConstraintLayout root containing a login Button,
 * two CardViews, two ImageViews and one TextView. inflate inflates the layout detached, attaches
 * it to the given parent only on request, and delegates to bind. bind resolves the six children by
 * id, in field order, inside a labelled block. Reaching the end builds the holder, while any null
 * breaks out to a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class FragmentSecurityKeyTypeBinding {
    private final ConstraintLayout rootView;

    public final Button btnLogin;

    public final CardView crdBusiness;

    public final CardView crdPersonal;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final TextView textView16;

    /**
     * Private: instances come only from bind, which has checked every field for null before
     * calling this.
     */
    private FragmentSecurityKeyTypeBinding(
            ConstraintLayout rootView,
            Button btnLogin,
            CardView crdBusiness,
            CardView crdPersonal,
            ImageView imageView2,
            ImageView imageView3,
            TextView textView16) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.crdBusiness = crdBusiness;
        this.crdPersonal = crdPersonal;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.textView16 = textView16;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument overload here, so callers always supply the parent; it may be
     * null only when attachToParent is false.
     */
    public static FragmentSecurityKeyTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_security_key_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSecurityKeyTypeBinding bind(View view) {
        int id;

        // The lookup order decides which id is reported: btnLogin, crdBusiness, crdPersonal,
        // imageView2, imageView3, textView16. If crdPersonal and textView16 are both missing, the
        // exception names crdPersonal.
        missingId: {
            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(view, id);
            if (btnLogin == null) {
                break missingId;
            }
            id = R.id.crdBusiness;
            CardView crdBusiness = ViewBindings.findChildViewById(view, id);
            if (crdBusiness == null) {
                break missingId;
            }
            id = R.id.crdPersonal;
            CardView crdPersonal = ViewBindings.findChildViewById(view, id);
            if (crdPersonal == null) {
                break missingId;
            }
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(view, id);
            if (imageView2 == null) {
                break missingId;
            }
            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(view, id);
            if (imageView3 == null) {
                break missingId;
            }
            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(view, id);
            if (textView16 == null) {
                break missingId;
            }

            return new FragmentSecurityKeyTypeBinding((ConstraintLayout) view, btnLogin,
                    crdBusiness,
                    crdPersonal,
                    imageView2,
                    imageView3,
                    textView16);
        }
        // getResourceName renders the id as its package, type and entry name, which keeps the
        // message readable instead of showing a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
