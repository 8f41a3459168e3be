/*
 * Implements the visible variable for the app-bar list layout. setVisible stores the value and
 * sets a dirty bit, and executeBindings later applies it so the RecyclerView and the placeholder
 * get opposite visibility. A 64-bit dirty mask, guarded by synchronizing on this, records what
 * still has to be applied.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mellalor.wekey.R;
import bindingadapter.VisibilityAdapters;

public class AppBarRecyclerBindingImpl extends AppBarRecyclerBinding {
	/**
	 * Bit value 1 means visible changed and bit value 2 means a full refresh; starting at -1 sets
	 * every bit, so the first pass applies everything.
	 */
	private long dirtyFlags = -1L;

	@Nullable
	private static final SparseIntArray viewIds;
	static {
		viewIds = new SparseIntArray();
		// The app bar is found by id into slot 3 and the request-type text into slot 4 of the
		// five-slot bindings array.
		viewIds.put(R.id.appBarLayout, 3);
		viewIds.put(R.id.txt_request_type, 4);
	}

	@NonNull
	private final CoordinatorLayout rootLayout;

	public AppBarRecyclerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
	}

	private AppBarRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (AppBarLayout) bindings[3], (RecyclerView) bindings[2],
				(TextView) bindings[1], (TextView) bindings[4]);
		recyclerView.setTag((Object) null);
		placeholderText.setTag((Object) null);
		rootLayout = (CoordinatorLayout) bindings[0];
		rootLayout.setTag((Object) null);
		setRootTag(root);
		markDirty();
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
		synchronized (this) {
			dirtyFlags |= 1l;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	public void markDirty() {
		synchronized (this) {
			// Assigns instead of OR-ing, so a pending visible bit is replaced; both bits lead to
			// the same work in executeBindings.
			dirtyFlags = 2l;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// The mask is copied and cleared under the lock, so bits set while binding runs are
			// kept for the next pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0l;
		}
		boolean visible = false;
		boolean visibleNot = false;
		visible = this.visible;
		visibleNot = (dirtyFlags & 3l) != 0 ? !visible : false;
		// Mask 3 tests both bits. After setVisible(true) the mask is 1, so the RecyclerView
		// receives false and the placeholder true; with mask 0 neither view is touched.
		if ((dirtyFlags & 3l) != 0) {
			VisibilityAdapters.setVisible(this.recyclerView, visibleNot);
			VisibilityAdapters.setVisible(this.placeholderText, visible);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}
}
