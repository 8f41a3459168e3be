/*
 * Concrete congratulations binding with no variables. The only dirty bit is the full-invalidation
 * one, and executeBindings just clears it, so a rebind changes nothing on screen. The constructor
 * maps the views into six slots, passes slots 1–5 to the superclass and keeps slot 0 as the root
 * layout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;

public class CongratulationsBindingImpl extends CongratulationsBinding {

    /**
     * Gives the five views slots 1–5; slot 0 is the root, whose tag is cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView16, 1);
        sViewsWithIds.put(R.id.imageView4, 2);
        sViewsWithIds.put(com.google.firebase.R.id.text, 3);
        sViewsWithIds.put(R.id.txtHint1, 4);
        sViewsWithIds.put(R.id.btnDoLater, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public CongratulationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6
                , null, sViewsWithIds));
    }
    private CongratulationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit, so hasPendingBindings reports true until the first
        // executeBindings clears it.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Resetting the bits is still required, or hasPendingBindings would keep returning true
        // after every rebind.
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
