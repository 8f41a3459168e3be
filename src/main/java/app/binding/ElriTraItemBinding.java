/*
 * View-binding holder for one skin-picker row made of an image and a radio button. inflate creates
 * the row from its layout, and bind finds both views or throws with the first absent view's
 * resource name, so a returned binding never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mellalor.wekey.R;

import androidx.viewbinding.ViewBindings;

public final class ElriTraItemBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView skinImage;
    public final RadioButton skinRadio;

    private ElriTraItemBinding(ConstraintLayout root, ImageView skinImage, RadioButton skinRadio) {
        this.rootLayout = root;
        this.skinImage = skinImage;
        this.skinRadio = skinRadio;
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static ElriTraItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand so that bind receives the row root, not the
        // parent. Passing attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.item_security_key_skin_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ElriTraItemBinding bind(View rootView) {
        int missingId;
        ImageView skinImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgSkin);
        if (skinImage == null) {
            missingId = R.id.imgSkin;
        } else {
            RadioButton skinRadio = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.rdbSkin);
            if (skinRadio != null) {
                // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
                return new ElriTraItemBinding((ConstraintLayout)rootView, skinImage, skinRadio);
            }

            missingId = R.id.rdbSkin;
        }

        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
