/*
 * Maps the email verification layout's views into a ten-slot array and passes them to the base
 * constructor. The layout has no bound variables, so a binding pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;

public class FragmentEmailVerificationBindingImpl extends FragmentEmailVerificationBinding {
	private long dirtyFlags = -1L;

	@Nullable
	private static final SparseIntArray viewIds;
	static {
		viewIds = new SparseIntArray();
		// Each id gets its own slot from 1 to 9, and slot 0 holds the root. The constructor reads
		// these same indices, so changing one side without the other puts the wrong view behind a
		// cast.
		viewIds.put(R.id.txtTitle, 1);
		viewIds.put(R.id.imgHint, 2);
		viewIds.put(R.id.txtHint, 3);
		viewIds.put(R.id.btnOpenEmail, 4);
		viewIds.put(R.id.txtHint2, 5);
		viewIds.put(R.id.btnVerifyWithCode, 6);
		viewIds.put(R.id.textView4, 7);
		viewIds.put(R.id.btnResendEmail, 8);
		viewIds.put(R.id.btnWrongEmail, 9);
	}

	@NonNull
	private final ConstraintLayout rootLayout;

	public FragmentEmailVerificationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
	}

	private FragmentEmailVerificationBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Slot order differs from field order: for example btnResendEmail sits in slot 8 and
		// becomes resendEmailButton, and textView4 in slot 7 becomes footerText.
		super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[8],
				(Button) bindings[6], (Button) bindings[9], (ImageView) bindings[2],
				(TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[5],
				(TextView) bindings[1]);
		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag((Object) null);
		setRootTag(root);
		markDirty();
	}

	public void markDirty() {
		synchronized (this) {
			dirtyFlags = 1l;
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
}
