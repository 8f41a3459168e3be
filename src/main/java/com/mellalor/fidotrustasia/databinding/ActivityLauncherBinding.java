/*
 * Wraps the inflated activity_launcher layout, whose root must be a RelativeLayout, and hands it
 * back through getRoot; no child views are looked up.
 */
package com.mellalor.fidotrustasia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.mellalor.wekey.R;

/**
 * 界面的Binding类
 */
public final class ActivityLauncherBinding implements ViewBinding {

  public final RelativeLayout rootView;

  public ActivityLauncherBinding(RelativeLayout rootView, RelativeLayout layoutLauncher) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }


  public static ActivityLauncherBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the view is inflated detached and never added
    // to any container.
    return inflate(inflater, null, false);
  }

  public static ActivityLauncherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so attaching is left to the addView below; a true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    RelativeLayout layoutLauncher = (RelativeLayout) root;
    return new ActivityLauncherBinding(layoutLauncher, layoutLauncher);
  }
}
