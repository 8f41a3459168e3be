/*
 * Data-binding class for the security key activation screen that binds one variable, mActivated,
 * to two views: the checkbox state and the visibility of the token info layout. setActivated
 * records a change as bit 0x1 in dirtyFlags, and markDirty as 0x2. executeBindings takes and
 * clears those bits under the lock, then sets both views when either bit is present. Slots 1 and
 * 2, the token info layout and checkbox, are absent from viewIdMap, so mapBindings places them
 * from their view tags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.mellalor.wekey.R;

public class SecurityKeyActivationBinding extends SecurityKeyActivationBindingBase {

    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout tokenInfoLayout;

    private long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();

        // Mapped ids start at slot 3; slots 0 to 2 are filled by mapBindings from view tags.
        viewIdMap.put(R.id.textView16, 3);
        viewIdMap.put(R.id.image, 4);
        viewIdMap.put(R.id.workSpaceImageAvatar, 5);
        viewIdMap.put(R.id.workSpaceImage, 6);
        viewIdMap.put(R.id.workSpaceInfo, 7);
        viewIdMap.put(R.id.tokenInfo, 8);
        viewIdMap.put(R.id.textView10, 9);
        viewIdMap.put(R.id.txtEula, 10);
        viewIdMap.put(R.id.activationDenyButton, 11);
        viewIdMap.put(R.id.activationApproveButton, 12);
    }

    public SecurityKeyActivationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    @Override
    public void setActivated(@Nullable Boolean activated) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // value.
        this.mActivated = activated;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);

        super.requestRebind();
    }

    public void markDirty() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending 0x1 bit is replaced. 0x2 still matches
            // the 0x3 mask in executeBindings, so the views are rebound either way.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Boolean activated;
        int androidXDatabindingViewDataBindingSafeUnboxActivated = 0;
        int tokenInfoLayoutAndroidViewViewGONETokenInfoLayoutAndroidViewViewVISIBLE = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a concurrent setActivated either lands in this
            // copy or leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        activated = this.mActivated;

        // The 0x3 mask covers both setActivated (0x1) and markDirty (0x2).
        boolean bindingFlagValue = (dirtyFlags & 0x3L) != 0L;
        if (bindingFlagValue) {

            // safeUnbox turns a null Boolean into false, so null behaves like not activated.
            androidXDatabindingViewDataBindingSafeUnboxActivated = ViewDataBinding.safeUnbox(activated)
                    ? 1
                    : 0;
            // 0x8 or 0x4 is added only to the local copy and records which branch was taken; the
            // later test looks only at 0x3.
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidXDatabindingViewDataBindingSafeUnboxActivated != 0) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // Example: activated true gives 1 here, so the token info layout becomes GONE and the
            // checkbox is checked; false or null gives VISIBLE and unchecked.
            tokenInfoLayoutAndroidViewViewGONETokenInfoLayoutAndroidViewViewVISIBLE = ((androidXDatabindingViewDataBindingSafeUnboxActivated != 0) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(
                    this.checkBox,
                    androidXDatabindingViewDataBindingSafeUnboxActivated != 0);
            this.tokenInfoLayout.setVisibility(tokenInfoLayoutAndroidViewViewGONETokenInfoLayoutAndroidViewViewVISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private SecurityKeyActivationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[11]
                , (android.widget.CheckBox) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[7]
        );
        // Tags on slots 0 to 2 are cleared once mapBindings has placed those views.
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tokenInfoLayout = (ConstraintLayout) bindings[1];
        this.tokenInfoLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
