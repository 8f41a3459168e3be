/*
 * Declares the data-binding holder for the security-key choice screen: eight public view
 * references plus a nullable Boolean named visible, which the concrete binding turns into view
 * state through setVisible. Both inflate overloads end in ViewDataBinding.inflateInternal with the
 * same layout; the shorter one supplies the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mellalor.wekey.R;

public abstract class ChooseSecurityKeyBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final ConstraintLayout contentLayout;
    public final CheckBox eulaCheckBox;
    public final ImageView keyImageView;
    public final RecyclerView securityKeysList;
    public final TextView textView;
    public final TextView tokenCountTextView;
    public final TextView txtEula;
    /**
     * Boxed, so it can be null; the concrete binding reads it through safeUnbox, which treats null
     * as false.
     */
    protected Boolean visible;

    protected ChooseSecurityKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button confirmButton, ConstraintLayout contentLayout, CheckBox eulaCheckBox,
            ImageView keyImageView, RecyclerView securityKeysList, TextView textView,
            TextView tokenCountTextView, TextView txtEula) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.eulaCheckBox = eulaCheckBox;
        this.keyImageView = keyImageView;
        this.securityKeysList = securityKeysList;
        this.textView = textView;
        this.tokenCountTextView = tokenCountTextView;
        this.txtEula = txtEula;
    }

    public abstract void setVisible(Boolean visible);

    public static ChooseSecurityKeyBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers that never set one get the same
        // result as passing it to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChooseSecurityKeyBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_choose_security_key, root, attachToRoot, component);
    }
}
