/*
 * Concrete binding for the fragment host layout: a ConstraintLayout root with a
 * FragmentContainerView in slot 1. It has no variables, so executeBindings only clears the dirty
 * flag that markDirty sets during construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.mellalor.wekey.R;

public class FragmentHostBinding extends FragmentContainerBinding  {

    private final ConstraintLayout rootLayout;
    /**
     * Maps R.id.fragment to slot 1. Slot 0 is the root, which is why mapBindings is asked for two
     * slots.
     */
    private static final SparseIntArray viewIdIndex;
    private long dirtyFlags = -1L;

    public FragmentHostBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdIndex));
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to update, so a pass just clears the flag, and hasPendingBindings
        // returns false afterwards.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    private FragmentHostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FragmentContainerView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        this.markDirty();
    }

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.fragment, 1);
    }
}
