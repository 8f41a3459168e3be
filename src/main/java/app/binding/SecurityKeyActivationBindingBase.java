/*
 * Declares the views of the security key activation layout and a nullable mActivated value for a
 * subclass to bind to them. Callers create an instance through inflate, which inflates
 * fragment_security_key_activation and returns the binding the data-binding library creates for
 * that layout, cast to this type. setActivated is the one abstract method; the subclass stores the
 * value and schedules a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.mellalor.wekey.R;

public abstract class SecurityKeyActivationBindingBase extends ViewDataBinding {

    @NonNull
    public final Button activationApproveButton;

    @NonNull
    public final Button activationDenyButton;

    /**
     * Its checked state is set from mActivated by SecurityKeyActivationBinding.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ConstraintLayout imageLayout;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView tokenInfoText;

    @NonNull
    public final TextView eulaText;

    @NonNull
    public final ShapeableImageView workSpaceImage;

    @NonNull
    public final ImageView workSpaceAvatar;

    @NonNull
    public final TextView workSpaceInfoText;

    /**
     * Nullable. It is written by setActivated in the subclass and read during the next binding
     * pass.
     */
    @Nullable
    protected Boolean mActivated;

    /**
     * The view parameters are positional and several share a type, so their order must match the
     * subclass's casts exactly. localFieldCount is forwarded to ViewDataBinding.
     */
    protected SecurityKeyActivationBindingBase(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull Button activationApproveButton
        , @NonNull Button activationDenyButton
        , @NonNull CheckBox checkBox
        , @NonNull ConstraintLayout imageLayout
        , @NonNull TextView secondaryText
        , @NonNull TextView headerText
        , @NonNull TextView tokenInfoText
        , @NonNull TextView eulaText
        , @NonNull ShapeableImageView workSpaceImage
        , @NonNull ImageView workSpaceAvatar
        , @NonNull TextView workSpaceInfoText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.activationApproveButton = activationApproveButton;
        this.activationDenyButton = activationDenyButton;
        this.checkBox = checkBox;
        this.imageLayout = imageLayout;
        this.secondaryText = secondaryText;
        this.headerText = headerText;
        this.tokenInfoText = tokenInfoText;
        this.eulaText = eulaText;
        this.workSpaceImage = workSpaceImage;
        this.workSpaceAvatar = workSpaceAvatar;
        this.workSpaceInfoText = workSpaceInfoText;
    }

    @NonNull
    public static SecurityKeyActivationBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Supplies the app-wide default component from DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SecurityKeyActivationBindingBase inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and binds it through the data-binding library. The
        // cast holds only if the binding created for this layout extends this class; otherwise it
        // throws ClassCastException.
        return (SecurityKeyActivationBindingBase) inflateInternal(inflater, R.layout.fragment_security_key_activation, parent, attachToParent, bindingComponent);
    }

    public abstract void setActivated(@Nullable Boolean activated);
}
