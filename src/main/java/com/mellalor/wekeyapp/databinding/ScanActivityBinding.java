/*
 * Binds the scan screen. It inflates R.layout.scan_activity and requires a FrameLayout with ID
 * fl_zxing_container to be present, throwing a NullPointerException with its resource name
 * otherwise. The binding keeps only the LinearLayout root as a field, which getRoot returns.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.module.res.R;

public final class ScanActivityBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ScanActivityBinding(LinearLayout rootView, FrameLayout flZxingContainer) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ScanActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScanActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately through addView when requested; a null parent with a true flag
    // fails there.
    View root = inflater.inflate(R.layout.scan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // This single lookup works as a presence and type check: a missing ID breaks to the throw
    // below, and an element that is not a FrameLayout fails the cast.
    missingId: {
      id = R.id.fl_zxing_container;
      FrameLayout flZxingContainer = (FrameLayout) root.findViewById(id);
      if (flZxingContainer == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ScanActivityBinding((LinearLayout) root, flZxingContainer);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
