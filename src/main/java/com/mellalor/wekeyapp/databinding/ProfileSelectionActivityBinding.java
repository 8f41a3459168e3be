/*
 * Binds the profile-selection screen. It inflates R.layout.profile_selection_activity and resolves
 * a Button and a RecyclerView by ID under a LinearLayout root. If either is absent, inflate throws
 * a NullPointerException naming the first missing ID, so a returned binding always has both fields
 * set.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.module.res.R;

public final class ProfileSelectionActivityBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button btnConfirm;

  /**
   * Cast from an androidx RecyclerView lookup, so the element with ID recyclerView must be that
   * class or a subclass.
   */
  public final RecyclerView recyclerView;

  public ProfileSelectionActivityBinding(LinearLayout rootView,
      Button btnConfirm, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root carries no parent-derived layout params.
   */
  public static ProfileSelectionActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileSelectionActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // btn_confirm is checked before recyclerView, so if both are missing, only btn_confirm appears
    // in the message.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) root.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) root.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the top element of the layout to be a LinearLayout, or this cast throws.
      return new ProfileSelectionActivityBinding((LinearLayout) root, btnConfirm, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
