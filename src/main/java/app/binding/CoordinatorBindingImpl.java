/*
 * Binds a layout with no variables and no child views. The constructor maps only the root into a
 * one-slot array and requests one rebind, and executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CoordinatorBindingImpl extends CoordinatorBinding {
	private long dirtyFlags = -1L;

	@Nullable
	private static final SparseIntArray viewIds;
	static {
		// No id-based lookups are needed, because slot 0, the root, is the only binding.
		viewIds = null;
	}

	@NonNull
	private final CoordinatorLayout rootLayout;

	public CoordinatorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewIds));
	}

	private CoordinatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		rootLayout = (CoordinatorLayout) bindings[0];
		rootLayout.setTag((Object) null);
		setRootTag(root);
		markDirty();
	}

	public void markDirty() {
		synchronized (this) {
			// A single flag: hasPendingBindings reports true until the next executeBindings clears
			// it.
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
