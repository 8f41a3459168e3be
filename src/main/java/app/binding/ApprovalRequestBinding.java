/*
 * Data-binding class for the approval request screen that collects 16 view slots through
 * mapBindings, using viewIdMap to put each id at a fixed index, and passes them to the base
 * constructor in its order. No variables are bound, so executeBindings only clears the dirty
 * state. markDirty, executeBindings and hasPendingBindings share dirtyFlags under the instance
 * lock, and the constructor calls markDirty to schedule the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.mellalor.wekey.R;

public class ApprovalRequestBinding extends ApprovalRequestBindingBase {

    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        // Keys are view ids and values are slot indices into the array mapBindings returns. Index
        // 0 is not listed and is read as the root layout. txt_request_type is put last but still
        // lands in slot 2.
        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.constraintLayout, 3);
        viewIdMap.put(R.id.img_rp_avatar, 4);
        viewIdMap.put(R.id.txt_rp_name, 5);
        viewIdMap.put(R.id.constraintLayout2, 6);
        viewIdMap.put(R.id.img_user, 7);
        viewIdMap.put(R.id.txt_user_name, 8);
        viewIdMap.put(R.id.img_location, 9);
        viewIdMap.put(R.id.txt_location, 10);
        viewIdMap.put(R.id.img_clock, 11);
        viewIdMap.put(R.id.txt_time, 12);
        viewIdMap.put(R.id.constraintLayout3, 13);
        viewIdMap.put(R.id.btn_deny, 14);
        viewIdMap.put(R.id.btn_approve, 15);
        viewIdMap.put(R.id.txt_request_type, 2);
    }

    public ApprovalRequestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest mapped index (15), so every mapped id has a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, viewIdMap));
    }

    public void markDirty() {
        synchronized (this) {
            // Set under the lock so a concurrent executeBindings cannot interleave with it;
            // requestRebind is called outside the lock.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private ApprovalRequestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The argument order must match the base constructor exactly. Several runs of arguments
        // share a type, so a swapped index still compiles but binds the wrong view.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.Button) bindings[15]
                , (android.widget.Button) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[9]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to root so that it can be looked up from the view later.
        setRootTag(root);
        markDirty();
    }
}
