/*
 * View binding for the cred_select_dialog layout. inflate builds the layout and checks for a
 * cancel TextView and a RecyclerView under its LinearLayout root. It returns a binding holding the
 * root and both views.
 */
package com.mellalor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mellalor.common.R;

public final class CredSelectDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView recyclerView;

  public CredSelectDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CredSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CredSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and only then added to parent, so a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.cred_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    // Each failed lookup stores its id and breaks out of this labeled block. Only the first
    // missing view reaches the exception below.
    missingId: {
      TextView btnCancel = root.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
        id = R.id.btn_cancel;
        break missingId;
      }

      // Checks run in order, so if both btn_cancel and recyclerView are missing, the message names
      // btn_cancel.
      RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      return new CredSelectDialogBinding((LinearLayout) root, btnCancel, recyclerView);
    }
    // The message carries the full resource name, for example one ending in id/recyclerView.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
