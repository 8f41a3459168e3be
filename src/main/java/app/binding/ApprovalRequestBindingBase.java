/*
 * Holds final references to the fifteen views of the approval request layout, each set once by the
 * protected constructor and public for callers to read. It adds no behaviour to ViewDataBinding: a
 * subclass supplies the views already cast and implements the rebinding methods.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ApprovalRequestBindingBase extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button approveButton;

    @NonNull
    public final Button denyButton;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final ConstraintLayout actionsLayout;

    @NonNull
    public final ImageView clockIcon;

    @NonNull
    public final ImageView locationIcon;

    /**
     * The only field typed as ShapeableImageView; the subclass casts slot 4 to this type, so the
     * view in the layout must be one.
     */
    @NonNull
    public final ShapeableImageView rpAvatar;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView requestTypeText;

    @NonNull
    public final TextView rpNameText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView userNameText;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields it
     * tracks, and ApprovalRequestBinding passes 0. The view parameters are positional and several
     * share a type, so their order is part of the contract with the subclass, and a mismatch would
     * not fail to compile.
     */
    protected ApprovalRequestBindingBase(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull AppBarLayout appBar
        , @NonNull Button approveButton
        , @NonNull Button denyButton
        , @NonNull ConstraintLayout constraintLayout
        , @NonNull ConstraintLayout detailsLayout
        , @NonNull ConstraintLayout actionsLayout
        , @NonNull ImageView clockIcon
        , @NonNull ImageView locationIcon
        , @NonNull ShapeableImageView rpAvatar
        , @NonNull ImageView userIcon
        , @NonNull TextView locationText
        , @NonNull TextView requestTypeText
        , @NonNull TextView rpNameText
        , @NonNull TextView timeText
        , @NonNull TextView userNameText
    ) {
        // The super call must come first; the fields are then assigned in parameter order and
        // never changed.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.approveButton = approveButton;
        this.denyButton = denyButton;
        this.constraintLayout = constraintLayout;
        this.detailsLayout = detailsLayout;
        this.actionsLayout = actionsLayout;
        this.clockIcon = clockIcon;
        this.locationIcon = locationIcon;
        this.rpAvatar = rpAvatar;
        this.userIcon = userIcon;
        this.locationText = locationText;
        this.requestTypeText = requestTypeText;
        this.rpNameText = rpNameText;
        this.timeText = timeText;
        this.userNameText = userNameText;
    }
}
