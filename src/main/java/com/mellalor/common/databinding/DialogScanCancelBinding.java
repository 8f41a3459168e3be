/*
 * View binding for the dialog_scan_cancel layout. inflate builds the layout and checks that two
 * TextViews, tv_device and tv_state, exist under its LinearLayout root. The returned binding keeps
 * only the root.
 */
package com.mellalor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mellalor.common.R;

public final class DialogScanCancelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * tvDevice and tvState are required by the signature but not stored, so only rootView is
   * available from the binding.
   */
  public DialogScanCancelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDevice,
      @NonNull TextView tvState) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added manually afterwards; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_scan_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    missingId: {
      // tv_device is checked first, so when both views are absent the message names tv_device.
      TextView tvDevice = root.findViewById(R.id.tv_device);
      if (tvDevice == null) {
        id = R.id.tv_device;
        break missingId;
      }

      TextView tvState = root.findViewById(R.id.tv_state);
      if (tvState == null) {
        id = R.id.tv_state;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogScanCancelBinding((LinearLayout) root, tvDevice, tvState);
    }
    // The message uses the full resource name of the missing id rather than its integer value.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
