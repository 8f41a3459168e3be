/*
 * Data-binding holder for the profile-creation screen. It holds nine public view references (three
 * EditTexts, a button, an image and four text views) plus a SecurityKeyActivationType variable.
 * The setter is abstract, so the concrete binding decides how the type reaches the views, while
 * the getter here returns whatever was last stored. Both inflate overloads reach
 * ViewDataBinding.inflateInternal with the same layout; the shorter one uses DataBindingUtil's
 * default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationType;

public abstract class CreateProfileBinding extends ViewDataBinding {
    public final Button submitButton;
    public final EditText edtFirstName;
    public final EditText edtLastName;
    public final ImageView iconImageView;
    public final EditText confirmEditText;
    public final TextView titleTextView;
    public final TextView txtEula;
    public final TextView hintTextView;
    public final TextView errorTextView;
    /**
     * Null until setActivationType stores a value; getActivationType returns it unchanged.
     */
    protected SecurityKeyActivationType activationType;

    protected CreateProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button submitButton, EditText edtFirstName, EditText edtLastName, ImageView iconImageView,
            EditText confirmEditText, TextView titleTextView, TextView txtEula,
            TextView hintTextView, TextView errorTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.edtFirstName = edtFirstName;
        this.edtLastName = edtLastName;
        this.iconImageView = iconImageView;
        this.confirmEditText = confirmEditText;
        this.titleTextView = titleTextView;
        this.txtEula = txtEula;
        this.hintTextView = hintTextView;
        this.errorTextView = errorTextView;
    }

    public abstract void setActivationType(SecurityKeyActivationType activationType);

    public SecurityKeyActivationType getActivationType() {
        return activationType;
    }

    public static CreateProfileBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the deprecated overload below accepts an
        // explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CreateProfileBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_profile, root, attachToRoot, component);
    }
}
