/*
 * View binding for the include_toolbar layout. inflate builds the layout, checks for a Toolbar
 * with id tool_bar under it, and returns a binding whose root is an AppBarLayout. The toolbar is
 * checked but not stored.
 */
package com.mellalor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mellalor.common.R;

public final class IncludeToolbarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  /**
   * toolBar is required by the signature but only rootView is kept.
   */
  public IncludeToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    missingId: {
      // The tool_bar lookup is typed as the AppCompat Toolbar; a view of another type under that
      // id throws ClassCastException here.
      Toolbar toolBar = root.findViewById(R.id.tool_bar);
      if (toolBar == null) {
        id = R.id.tool_bar;
        break missingId;
      }

      // Unlike the other bindings, the root must be an AppBarLayout, or this cast throws
      // ClassCastException.
      return new IncludeToolbarBinding((AppBarLayout) root, toolBar);
    }
    // Reached only through the break, with id set to tool_bar.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
