/*
 * Concrete workspace-row binding. The constructor maps three view slots, passes the radio button
 * and status text to the superclass and keeps slot 0 as the root layout. With no variables, the
 * only dirty bit is the full-invalidation one, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;

public class WorkSpaceItemBindingImpl extends WorkSpaceItemBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 come from this table; slot 0 is the root, the only view whose tag is
        // cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.workSpaceRadioButton, 1);
        sViewsWithIds.put(R.id.workSpaceStatusTextView, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WorkSpaceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3
                , null, sViewsWithIds));
    }
    private WorkSpaceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Keeps hasPendingBindings true until the next executeBindings, the only place the
            // bits return to zero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
