/*
 * Binds a profile-or-activation screen to a SecurityKeyActivationType, switching its title, hint,
 * name-field visibility and keyboard action between two modes. setActivationType stores the value,
 * sets dirty bit 0x1 and requests a rebind, while markDirty sets bit 0x2 to force a full pass.
 * executeBindings takes and clears the flags under the object lock, derives every displayed value
 * from the current type, and applies them only when bit 0x1 or 0x2 was set. The constructor
 * locates the views, clears the tags of the bound ones and calls markDirty, so the first pass runs
 * even if no type is ever set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.mellalor.wekey.R;
import com.melrario.authenticator.presentation.activation.SecurityKeyActivationType;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivationBindingImpl extends CreateProfileBinding  {

    /**
     * Maps view ids to slots in the bindings array; slots 6 to 9 are found by id, and slots 0 to 5
     * are filled from the tagged views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgHint, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.txtEula, 8);
        sViewsWithIds.put(R.id.btnSendEmail, 9);
    }
    private final ConstraintLayout mboundView0;

    /**
     * Bit 0x1 means the activation type changed and 0x2 asks for a full rebind; reads and writes
     * are guarded by this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ActivationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The bindings array has 10 slots, indexes 0 to 9, matching the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActivationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed; each cast slot must line up with the
        // parent constructor's parameter order, or a view would be stored under the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.edtFirstName.setTag(null);
        this.edtLastName.setTag(null);
        this.confirmEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hintTextView.setTag(null);
        this.errorTextView.setTag(null);
        setRootTag(root);
        // With bit 0x2 set, the first executeBindings passes the 0x3 test; with a null type
        // neither mode matches, giving activation texts, hidden name fields and the "next"
        // keyboard action.
        markDirty();
    }

    /**
     * Overwrites rather than ORs the flags, so any earlier bits are dropped in favour of a full
     * rebind.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActivationType(SecurityKeyActivationType ActivationType) {
        this.activationType = ActivationType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing under the lock means a change that arrives during binding sets
        // a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SecurityKeyActivationType activationType = this.activationType;
        String hintText = null;
        int registerViewsVisibility = 0;
        int imeOptions;
        String titleText;

        // Values are recomputed only when the type changed or a full rebind was requested.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean isLoginPersonal = activationType == SecurityKeyActivationType.LOGIN_PERSONAL;
            boolean isRegisterPersonal = activationType == SecurityKeyActivationType.REGISTER_PERSONAL;

            if((dirtyFlags & 0x3L) != 0) {
                if(isLoginPersonal) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isRegisterPersonal) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            // IME_ACTION_DONE for a personal login, IME_ACTION_NEXT otherwise
            imeOptions = (isLoginPersonal ? 6 : 5);
            // Example: REGISTER_PERSONAL gives the create_profile title and hint, visible name
            // fields and action 5; LOGIN_PERSONAL gives the activation texts, hidden name fields
            // and action 6.
            titleText = errorTextView.getResources().getString(isRegisterPersonal ? R.string.create_profile : R.string.activate_security_key);
            if (!isRegisterPersonal) {
                // 8 is View.GONE; for registration the default 0 (View.VISIBLE) is kept.
                registerViewsVisibility = 8;
            }
            hintText = hintTextView.getResources().getString(isRegisterPersonal ? R.string.create_profile_hint : R.string.activate_security_key_hint);
        }
        else {
            // These placeholders are never applied, because the block below uses the same 0x3
            // test.
            titleText = null;
            imeOptions = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.edtFirstName.setVisibility(registerViewsVisibility);
            this.edtLastName.setVisibility(registerViewsVisibility);
            TextViewBindingAdapter.setText(this.hintTextView, hintText);
            TextViewBindingAdapter.setText(this.errorTextView, titleText);
            // Setting IME options is limited to build SDK level 3 and above.
            if (getBuildSdkInt() >= 3) {
                this.confirmEditText.setImeOptions(imeOptions);
            }
        }
    }
}
