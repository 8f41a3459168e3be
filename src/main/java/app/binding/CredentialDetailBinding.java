/*
 * Data-binding implementation that fills a credential detail screen from a Credential and an
 * editing flag. Setters store the new value, set a bit in dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views tied
 * to the bits that were set. The constructors map the inflated layout into twenty-one slots, hand
 * them to the parent binding, and mark everything dirty so the first pass fills every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.mellalor.wekey.R;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.model.Credential;

public class CredentialDetailBinding extends FragmentCredentialInformationBinding  {

    /**
     * Maps layout view ids to slots 7 to 20. Slots 0 to 6 hold the root and the views this class
     * writes to.
     */
    private static final SparseIntArray viewIdIndex;
    /**
     * Bit 1 means the credential changed, bit 2 the editing flag, and bit 4 a full refresh. The
     * starting value of -1 has every bit set until the constructor's markDirty replaces it with 4.
     */
    private long dirtyFlags = -1L;

    private final ScrollView scrollRoot;

    public CredentialDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, viewIdIndex));
    }

    @Override
    public void setCredential(Credential newValue) {
        this.mCredential = newValue;
        synchronized (this) {
            dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setEditing(boolean newValue) {
        this.mEditing = newValue;
        synchronized (this) {
            dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void markDirty() {
        synchronized (this) {
            // Assignment rather than OR replaces any earlier bits. That is harmless, because bit 4
            // alone passes both the 5 and the 6 masks, so every view is refreshed.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {

        int viewVisibility = 0;     // View visibility flag
        String storageLocation = null; // Label of where the credential is stored
        long dirtyFlags = 0L;       // Pending dirty bits
        // Copying and clearing under the lock means a setter called during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Credential credential = this.mCredential;
        boolean editing = this.mEditing;
        boolean preset = false;
        SecurityKeyType credentialRegistrationType = null;
        String createdTime = null;
        String rpName = null;
        String userName = null;
        int rpNameNonNull = 0;
        int credentialRegistrationTypeIsRemote = 0;

        // Credential changed (bit 1) or everything invalidated (bit 4)
        long evalDefAction = dirtyFlags & 5L;

        // Example: after setCredential alone dirtyFlags is 1, so this block runs and the texts are
        // updated. Since 1 & 6 is 0, the last-active layout keeps its visibility.
        if (evalDefAction != 0L) {
            // A null credential leaves every value at its default: an unchecked switch, null
            // texts, and the this-smartphone storage label, because a null type is not REMOTE.
            if (credential != null) {
                preset = credential.getPreset();
                createdTime = credential.getCreatedTime();
                userName = credential.getUserName();
                credentialRegistrationType = credential.getCredentialRegistrationType();
                rpName = credential.getRpDisplayName();
            }

            credentialRegistrationTypeIsRemote = credentialRegistrationType == SecurityKeyType.REMOTE ? 1 : 0;
            rpNameNonNull = rpName != null ? 1 : 0;

            if (evalDefAction != 0L) {
                dirtyFlags |= credentialRegistrationTypeIsRemote != 0 ? 64L : 32L;
            }

            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= rpNameNonNull != 0 ? 256L : 128L;
            }

            // Only a REMOTE registration type selects the cloud HSM string; every other type, null
            // included, shows the this-smartphone string.
            storageLocation = textViewCredentialType.getResources().getString(credentialRegistrationTypeIsRemote != 0 ? R.string.on_cloud_hsm : R.string.this_smartphone);
        }


        // Editing (bit 2) toggles the visibility of layoutLastActive
        if ((dirtyFlags & 6L) != 0L) {
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= editing ? 16L : 8L;
            }

            // 0 is View.VISIBLE and 8 is View.GONE, so the last-active row shows only while
            // editing. After setEditing alone (dirtyFlags 2), this row is the only view touched.
            viewVisibility = editing ? 0 : 8;
        }

        // Relying party id is the fallback when there is no display name
        String rpId = (dirtyFlags & 0x80L) != 0L && credential != null ? credential.getRpId() : null;

        boolean accumulatedFlag = (dirtyFlags & 5L) != 0L;
        String displayedText = null;
        if (accumulatedFlag) {
            displayedText = rpNameNonNull != 0 ? rpName : rpId;
        }

        if ((dirtyFlags & 6L) != 0L) {
            this.layoutLastActive.setVisibility(viewVisibility);
        }

        if (accumulatedFlag) {
            CompoundButtonBindingAdapter.setChecked(this.switchEnabled, preset);
            TextViewBindingAdapter.setText(this.textViewCreatedTime, createdTime);
            TextViewBindingAdapter.setText(this.textViewDisplayName, displayedText);
            TextViewBindingAdapter.setText(this.textViewCredentialType, storageLocation);
            TextViewBindingAdapter.setText(this.textViewDisplayUsername, userName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Casts the mapped slots into the parent's view fields in the parent constructor's order. A
     * slot holding a different view type throws ClassCastException here.
     */
    private CredentialDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[19],
                (ConstraintLayout) bindings[17],
                (ConstraintLayout) bindings[15],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[11],
                (ShapeableImageView) bindings[7],
                (SwitchCompat) bindings[6],
                (TextView) bindings[12],
                (TextView) bindings[8],
                (TextView) bindings[14],
                (TextView) bindings[16],
                (TextView) bindings[18],
                (TextView) bindings[10],
                (TextView) bindings[5],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (View) bindings[20]);

        this.layoutLastActive.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.switchEnabled.setTag(null);
        this.textViewCreatedTime.setTag(null);
        this.textViewDisplayName.setTag(null);
        this.textViewCredentialType.setTag(null);
        this.textViewDisplayUsername.setTag(null);

        // setRootTag links the root back to this binding, and markDirty then queues the first full
        // pass.
        this.setRootTag(root);
        this.markDirty();
    }

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.imageViewRp, 7);
        viewIdIndex.put(R.id.textView14, 8);
        viewIdIndex.put(R.id.constraintLayoutRelyingParty, 9);
        viewIdIndex.put(R.id.textView9, 10);
        viewIdIndex.put(R.id.constraintLayoutUserId, 11);
        viewIdIndex.put(R.id.textView12, 12);
        viewIdIndex.put(R.id.constraintLayoutStorageLocation, 13);
        viewIdIndex.put(R.id.textView19, 14);
        viewIdIndex.put(R.id.constraintLayoutRegistrationDate, 15);
        viewIdIndex.put(R.id.textView29, 16);
        viewIdIndex.put(R.id.cnsSetAsDefault, 17);
        viewIdIndex.put(R.id.textView31, 18);
        viewIdIndex.put(R.id.cnsActivities, 19);
        viewIdIndex.put(R.id.view15, 20);
    }
}
