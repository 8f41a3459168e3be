/*
 * Concrete binding for the security-key screen that records what changed as bits in mDirtyFlags
 * and applies them on the next rebind. setVisible and invalidateAll mark bits and request a
 * rebind. executeBindings takes and clears the bits, then sets the content layout's visibility and
 * the checkbox state from visible. Every read and write of the bits holds the binding's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;

public class ChooseSecurityKeyBindingImpl extends ChooseSecurityKeyBinding {

    /**
     * Maps view ids without binding expressions to slots 3–8 of the array that mapBindings fills.
     * Slots 0–2 hold the root, the content layout and the checkbox, the views whose tags are
     * cleared below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.imageView5, 4);
        sViewsWithIds.put(R.id.tokenCountTextView, 5);
        sViewsWithIds.put(R.id.rcvSecurityKeys, 6);
        sViewsWithIds.put(R.id.txtEula, 7);
        sViewsWithIds.put(R.id.confirmButton, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChooseSecurityKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9
                , null, sViewsWithIds));
    }
    private ChooseSecurityKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array slot is cast to the type the superclass constructor expects, so these slot
        // numbers must match the table above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.contentLayout.setTag(null);
        this.eulaCheckBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind applies visible even if setVisible is never
        // called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setVisible(Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A setter running during the rebind then
        // sets fresh bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;

        int viewsVisibilityConstraintLayout7 = 0;
        boolean visibleBooleanTrue = false;

        // 0x3 covers both a setVisible change and a full invalidation. Example: visible true gives
        // GONE for the content layout and a checked box; visible null or false gives VISIBLE and
        // an unchecked box.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read visible.booleanValue()
                    visibleBooleanTrue = ViewDataBinding.safeUnbox(visible);
                if((dirtyFlags & 0x3L) != 0) {
                    if(visibleBooleanTrue) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read visible.booleanValue() ? View.GONE : View.VISIBLE
                    viewsVisibilityConstraintLayout7 = ((visibleBooleanTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.contentLayout.setVisibility(viewsVisibilityConstraintLayout7);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.eulaCheckBox, visibleBooleanTrue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visible
        flag 1 (0x2L): null
        flag 2 (0x4L): visible.booleanValue() ? View.GONE : View.VISIBLE
        flag 3 (0x8L): visible.booleanValue() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
