/*
 * View binding for the dialog_loading layout. inflate builds the layout and checks that a TextView
 * with id tv_load_dialog exists under it. It then returns a binding that stores only the
 * LinearLayout root.
 */
package com.ixdefen.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixdefen.base.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * tvLoadDialog is required by the signature but is not stored, so only rootView is reachable
   * from the binding.
   */
  public DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoadDialog) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand afterwards. When attachToParent is
    // true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    // If the view is missing, break leaves the labeled block with id set to it, and the
    // NullPointerException below is thrown.
    missingId: {
      TextView tvLoadDialog = root.findViewById(R.id.tv_load_dialog);
      if (tvLoadDialog == null) {
        id = R.id.tv_load_dialog;
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) root, tvLoadDialog);
    }
    // getResourceName returns the full resource name, so the message ends with id/tv_load_dialog
    // rather than a bare integer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
