/*
 * Declares the binding contract for a layout with an app bar, a RecyclerView, a placeholder text
 * and a request-type text. The four views are fixed at construction, and the single boolean
 * variable is set through the abstract setVisible, which a subclass implements to record it and
 * schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarRecyclerBinding extends ViewDataBinding {
	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final TextView placeholderText;

	@NonNull
	public final TextView requestTypeText;

	/**
	 * Last value passed to setVisible; executeBindings reads it when applying visibility.
	 */
	protected boolean visible;
	protected AppBarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
			AppBarLayout appBar, RecyclerView recyclerView, TextView placeholderText,
			TextView requestTypeText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBar = appBar;
		this.recyclerView = recyclerView;
		this.placeholderText = placeholderText;
		this.requestTypeText = requestTypeText;
	}

	public abstract void setVisible(boolean visible);
}
