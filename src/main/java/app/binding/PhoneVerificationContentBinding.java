/*
 * Concrete data binding for the phone-verification bottom sheet, filling the fields declared by
 * BottomSheetPhoneVerificationBinding. The public constructor asks the data-binding library to map
 * the root's view tree into a twelve-slot array, using viewIds to place views found by id. The
 * private constructor passes those slots to the superclass in its parameter order. executeBindings
 * applies no values, so dirtyFlags only records whether a rebind has been requested since the last
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mukesh.OtpView;
import com.mellalor.wekey.R;

public class PhoneVerificationContentBinding extends BottomSheetPhoneVerificationBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 11 are placed from here, and
     * slot 0 is read as the CoordinatorLayout root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.constraintLayout6, 1);
        viewIds.put(R.id.backImage, 2);
        viewIds.put(R.id.txtPhoneNumberHint, 3);
        viewIds.put(R.id.txtPhoneNumber, 4);
        viewIds.put(R.id.constraintLayout7, 5);
        viewIds.put(R.id.otpView, 6);
        viewIds.put(R.id.btnSubmit, 7);
        viewIds.put(R.id.textView21, 8);
        viewIds.put(R.id.txtResendCode, 9);
        viewIds.put(R.id.txtTimer, 10);
        viewIds.put(R.id.grpResendCode, 11);
    }

    private final CoordinatorLayout coordinatorRoot;
    /**
     * Starts at -1, with all bits set, so the binding reports pending work from construction on;
     * the constructor then sets it to 1 through markAllDirty.
     */
    private long dirtyFlags = -1;

    public PhoneVerificationContentBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds)
        );
    }

    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // No bindings to execute for this layout
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Slot indexes follow the superclass parameter order rather than counting up: slot 2 is the
     * back image, slot 7 the submit button, slots 1 and 5 the two layouts, and so on.
     */
    private PhoneVerificationContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                bindings[2] == null ? null : (ImageView) bindings[2],
                bindings[7] == null ? null : (Button) bindings[7],
                bindings[1] == null ? null : (ConstraintLayout) bindings[1],
                bindings[5] == null ? null : (ConstraintLayout) bindings[5],
                bindings[11] == null ? null : (Group) bindings[11],
                bindings[6] == null ? null : (OtpView) bindings[6],
                bindings[8] == null ? null : (TextView) bindings[8],
                bindings[4] == null ? null : (TextView) bindings[4],
                bindings[3] == null ? null : (TextView) bindings[3],
                bindings[9] == null ? null : (TextView) bindings[9],
                bindings[10] == null ? null : (TextView) bindings[10]);

        coordinatorRoot = bindings[0] == null ? null : (CoordinatorLayout) bindings[0];
        // Clears the root's tag, after which setRootTag registers this binding on the root view.
        coordinatorRoot.setTag(null);
        setRootTag(root);
        markAllDirty();
    }
}
