/*
 * Data-binding implementation of the OS info card that maps its views but binds no variables. The
 * constructor gathers the card and its children into an eight-slot array, hands them to the base
 * class, clears the card's tag and calls markDirty. executeBindings only clears the dirty flag, so
 * a rebind sets no view values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.mellalor.wekey.R;

public class OsInfoBindingImpl extends BaseOsInfoBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The seven child views are found by id in slots 1 to 7; slot 0 is left for the card, the
        // tagged root.
        sViewsWithIds.put(R.id.osLogo, 1);
        sViewsWithIds.put(R.id.textViewPcName, 2);
        sViewsWithIds.put(R.id.textViewOsName, 3);
        sViewsWithIds.put(R.id.txtLastActiveTime, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.startGuideline, 6);
        sViewsWithIds.put(R.id.endGuideline, 7);
    }

    private long mDirtyFlags = -1L;

    public OsInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The bindings array has 8 slots, indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private OsInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The card sits in slot 0 and is the root, so its tag is cleared before the root tag is
        // set.
        this.card.setTag(null);
        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // 0x1 is the only dirty bit; executeBindings clears it.
            mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        // With no variables, a rebind only resets the flag, so hasPendingBindings then returns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
