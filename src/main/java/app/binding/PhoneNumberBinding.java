/*
 * Data-binding class for the phone number screen that collects ten view slots with mapBindings and
 * passes nine of them to FragmentPhoneNumberBinding in its constructor order, keeping slot 0 as
 * the root layout. No expressions are bound, so executeBindings only clears dirtyFlags. The
 * constructor calls markDirty, so hasPendingBindings is true until that first pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.mellalor.wekey.R;

public class PhoneNumberBinding extends FragmentPhoneNumberBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        // Maps ids to slots 1 through 9 in order; slot 0, the root, is not listed.
        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.textView, 1);
        viewIdMap.put(R.id.nestedScrollView, 2);
        viewIdMap.put(R.id.imageView3, 3);
        viewIdMap.put(R.id.textView11, 4);
        viewIdMap.put(R.id.txtCountryCode, 5);
        viewIdMap.put(R.id.edtPhoneNumber, 6);
        viewIdMap.put(R.id.checkBoxEula, 7);
        viewIdMap.put(R.id.txtEula, 8);
        viewIdMap.put(R.id.btnNext, 9);
    }

    public PhoneNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover index 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    public void markDirty() {
        synchronized (this) {
            // Written under the instance lock shared with executeBindings and hasPendingBindings,
            // so the flag is never read half-updated.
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

    private PhoneNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The casts are positional, and several TextViews share a type, so a wrong index still
        // compiles but swaps views.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[9]
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared once mapBindings has placed the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
