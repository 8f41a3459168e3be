/*
 * Declares the views of the security key settings layout, 36 in all, plus a nullable WorkspaceType
 * variable for a subclass to bind. The fields are final and set once by the protected constructor,
 * which first forwards bindingComponent, root and localFieldCount to ViewDataBinding. Callers
 * obtain an instance through inflate, which inflates fragment_security_key_settings and casts the
 * binding the library creates for it. setWorkspaceType is abstract, so any effect of the workspace
 * type on these views lives in the subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mellalor.wekey.R;
import com.melrario.authenticator.domain.WorkspaceType;

public abstract class SecurityKeySettingsBindingBase extends ViewDataBinding {

    /**
     * Passed in as an ordinary view argument, separate from root, which goes to ViewDataBinding.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Ten row layouts follow, from nameRow to logoutRow; by name, each matches a Text and a Label
     * TextView further down.
     */
    @NonNull
    public final ConstraintLayout nameRow;

    @NonNull
    public final ConstraintLayout statusRow;

    @NonNull
    public final ConstraintLayout ipRow;

    @NonNull
    public final ConstraintLayout osRow;

    @NonNull
    public final ConstraintLayout locationRow;

    @NonNull
    public final ConstraintLayout typeRow;

    @NonNull
    public final ConstraintLayout versionRow;

    @NonNull
    public final ConstraintLayout lastActivityRow;

    @NonNull
    public final ConstraintLayout deleteRow;

    @NonNull
    public final ConstraintLayout logoutRow;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The only SwitchMaterial among the fields; nothing in this class sets or reads its state.
     */
    @NonNull
    public final SwitchMaterial enableSwitch;

    /**
     * titleText and subtitleText are the only TextViews without a Label counterpart.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView ipText;

    @NonNull
    public final TextView ipLabel;

    @NonNull
    public final TextView osText;

    @NonNull
    public final TextView osLabel;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView locationLabel;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final TextView typeLabel;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView versionLabel;

    @NonNull
    public final TextView lastActivityText;

    @NonNull
    public final TextView lastActivityLabel;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView deleteLabel;

    @NonNull
    public final TextView logoutText;

    @NonNull
    public final TextView logoutLabel;

    /**
     * Nullable and written only through setWorkspaceType in a subclass; nothing in this class
     * reads it.
     */
    @Nullable
    protected WorkspaceType mWorkspaceType;

    /**
     * Thirty-six view parameters follow localFieldCount, in the same order as the fields.
     * Twenty-two of them are TextViews in a single run, so a subclass that passes them out of
     * order still compiles but binds the wrong view to each field.
     */
    protected SecurityKeySettingsBindingBase(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull ConstraintLayout rootLayout
        , @NonNull ConstraintLayout nameRow
        , @NonNull ConstraintLayout statusRow
        , @NonNull ConstraintLayout ipRow
        , @NonNull ConstraintLayout osRow
        , @NonNull ConstraintLayout locationRow
        , @NonNull ConstraintLayout typeRow
        , @NonNull ConstraintLayout versionRow
        , @NonNull ConstraintLayout lastActivityRow
        , @NonNull ConstraintLayout deleteRow
        , @NonNull ConstraintLayout logoutRow
        , @NonNull LinearLayout infoLayout
        , @NonNull NestedScrollView scrollView
        , @NonNull SwitchMaterial enableSwitch
        , @NonNull TextView titleText
        , @NonNull TextView subtitleText
        , @NonNull TextView nameText
        , @NonNull TextView nameLabel
        , @NonNull TextView statusText
        , @NonNull TextView statusLabel
        , @NonNull TextView ipText
        , @NonNull TextView ipLabel
        , @NonNull TextView osText
        , @NonNull TextView osLabel
        , @NonNull TextView locationText
        , @NonNull TextView locationLabel
        , @NonNull TextView typeText
        , @NonNull TextView typeLabel
        , @NonNull TextView versionText
        , @NonNull TextView versionLabel
        , @NonNull TextView lastActivityText
        , @NonNull TextView lastActivityLabel
        , @NonNull TextView deleteText
        , @NonNull TextView deleteLabel
        , @NonNull TextView logoutText
        , @NonNull TextView logoutLabel
    ) {
        // The super call must come first; every field is then assigned exactly once.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.nameRow = nameRow;
        this.statusRow = statusRow;
        this.ipRow = ipRow;
        this.osRow = osRow;
        this.locationRow = locationRow;
        this.typeRow = typeRow;
        this.versionRow = versionRow;
        this.lastActivityRow = lastActivityRow;
        this.deleteRow = deleteRow;
        this.logoutRow = logoutRow;
        this.infoLayout = infoLayout;
        this.scrollView = scrollView;
        this.enableSwitch = enableSwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.nameLabel = nameLabel;
        this.statusText = statusText;
        this.statusLabel = statusLabel;
        this.ipText = ipText;
        this.ipLabel = ipLabel;
        this.osText = osText;
        this.osLabel = osLabel;
        this.locationText = locationText;
        this.locationLabel = locationLabel;
        this.typeText = typeText;
        this.typeLabel = typeLabel;
        this.versionText = versionText;
        this.versionLabel = versionLabel;
        this.lastActivityText = lastActivityText;
        this.lastActivityLabel = lastActivityLabel;
        this.deleteText = deleteText;
        this.deleteLabel = deleteLabel;
        this.logoutText = logoutText;
        this.logoutLabel = logoutLabel;
    }

    /**
     * Abstract, so the subclass decides where the value is kept and when the views are rebound.
     */
    public abstract void setWorkspaceType(@Nullable WorkspaceType workspaceType);

    @NonNull
    public static SecurityKeySettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Passes the default DataBindingComponent from DataBindingUtil to the overload below.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SecurityKeySettingsBindingBase inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // Inflates fragment_security_key_settings through ViewDataBinding. The cast throws
        // ClassCastException if the binding created for that layout does not extend this class.
        return (SecurityKeySettingsBindingBase) inflateInternal(inflater, R.layout.fragment_security_key_settings, parent, attachToParent, bindingComponent);
    }
}
