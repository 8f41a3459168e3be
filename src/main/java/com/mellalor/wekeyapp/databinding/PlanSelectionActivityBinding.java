/*
 * Wraps R.layout.plan_selection_activity without looking up any child views by ID. The binding
 * holds only the LinearLayout root, which getRoot returns.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.module.res.R;

public final class PlanSelectionActivityBinding implements ViewBinding {
  public final LinearLayout rootView;

  public PlanSelectionActivityBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PlanSelectionActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlanSelectionActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflation itself never attaches; addView below does it when
    // requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.plan_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The null check runs after the optional addView, and its exception carries the message
    // rootView.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top element is not a LinearLayout.
    return new PlanSelectionActivityBinding((LinearLayout) root);
  }
}
