/*
 * Abstract data-binding base for the credential information screen, holding final references to
 * its layout sections, credential icon, enabled switch, text fields and divider, plus two bound
 * variables: the Credential shown and an editing flag. A generated subclass supplies setCredential
 * and setEditing, which store these variables for its binding pass. The static inflate methods
 * build the screen from the fragment_credential_information layout through ViewDataBinding and
 * return it as this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.mellalor.wekey.R;
import com.melrario.authenticator.model.Credential;

public abstract class FragmentCredentialInformationBinding extends androidx.databinding.ViewDataBinding {

    public final ConstraintLayout layoutCredentialHeader;
    public final ConstraintLayout layoutDivider;
    public final ConstraintLayout layoutEnd;
    public final ConstraintLayout layoutLastActive;
    public final ConstraintLayout layoutOsInfo;
    public final ConstraintLayout layoutStart;
    public final ConstraintLayout layoutTitle;
    public final ShapeableImageView imgCredentialIcon;
    public final SwitchCompat switchEnabled;
    public final TextView textViewAlgo;
    public final TextView textViewCreatedTime;
    public final TextView textViewCredentialType;
    public final TextView textViewCounter;
    public final TextView textViewDigits;
    public final TextView textViewDisplayIssuer;
    public final TextView textViewPeriod;
    public final TextView textViewDisplayName;
    public final TextView textViewDisplayUsername;
    public final TextView textViewUpdatedTime;
    public final View viewDivider;
    /**
     * Bound editing flag, written by the subclass through setEditing.
     */
    protected boolean mEditing;
    /**
     * Bound credential, written by the subclass through setCredential; it is null until one is
     * set.
     */
    protected Credential mCredential;

    /**
     * Every view argument must be passed in this order by subclasses, since each one is stored in
     * the field of the same name.
     */
    protected FragmentCredentialInformationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layoutCredentialHeader
        , androidx.constraintlayout.widget.ConstraintLayout layoutDivider
        , androidx.constraintlayout.widget.ConstraintLayout layoutEnd
        , androidx.constraintlayout.widget.ConstraintLayout layoutLastActive
        , androidx.constraintlayout.widget.ConstraintLayout layoutOsInfo
        , androidx.constraintlayout.widget.ConstraintLayout layoutStart
        , androidx.constraintlayout.widget.ConstraintLayout layoutTitle
        , com.google.android.material.imageview.ShapeableImageView imgCredentialIcon
        , androidx.appcompat.widget.SwitchCompat switchEnabled
        , android.widget.TextView textViewAlgo
        , android.widget.TextView textViewCreatedTime
        , android.widget.TextView textViewCredentialType
        , android.widget.TextView textViewCounter
        , android.widget.TextView textViewDigits
        , android.widget.TextView textViewDisplayIssuer
        , android.widget.TextView textViewPeriod
        , android.widget.TextView textViewDisplayName
        , android.widget.TextView textViewDisplayUsername
        , android.widget.TextView textViewUpdatedTime
        , android.view.View viewDivider
    ) {
        // The local field count given here tells ViewDataBinding how many observed fields the
        // subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCredentialHeader = layoutCredentialHeader;
        this.layoutDivider = layoutDivider;
        this.layoutEnd = layoutEnd;
        this.layoutLastActive = layoutLastActive;
        this.layoutOsInfo = layoutOsInfo;
        this.layoutStart = layoutStart;
        this.layoutTitle = layoutTitle;
        this.imgCredentialIcon = imgCredentialIcon;
        this.switchEnabled = switchEnabled;
        this.textViewAlgo = textViewAlgo;
        this.textViewCreatedTime = textViewCreatedTime;
        this.textViewCredentialType = textViewCredentialType;
        this.textViewCounter = textViewCounter;
        this.textViewDigits = textViewDigits;
        this.textViewDisplayIssuer = textViewDisplayIssuer;
        this.textViewPeriod = textViewPeriod;
        this.textViewDisplayName = textViewDisplayName;
        this.textViewDisplayUsername = textViewDisplayUsername;
        this.textViewUpdatedTime = textViewUpdatedTime;
        this.viewDivider = viewDivider;
    }

    /**
     * Implemented by the subclass to store the credential and schedule the views to be rebound.
     */
    public abstract void setCredential(Credential Credential);

    /**
     * Implemented by the subclass to store the editing flag and schedule the views to be rebound.
     */
    public abstract void setEditing(boolean Editing);

    /**
     * Uses the application-wide default binding component from DataBindingUtil.
     */
    public static FragmentCredentialInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCredentialInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and creates its binding, which is then cast to this
        // abstract type.
        return (FragmentCredentialInformationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_credential_information, root, attachToRoot, bindingComponent);
    }
}
