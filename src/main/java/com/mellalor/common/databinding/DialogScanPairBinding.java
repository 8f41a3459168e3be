/*
 * View binding for the dialog_scan_pair layout. inflate builds the layout and checks, in order,
 * for ll_top, tv_device, tv_no and tv_yes under its LinearLayout root. The returned binding keeps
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

public final class DialogScanPairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only rootView is stored. The four view arguments pass inflate's presence check but are not
   * kept as fields.
   */
  public DialogScanPairBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTop,
      @NonNull TextView tvDevice, @NonNull TextView tvNo, @NonNull TextView tvYes) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; with attachToParent true, the root is added to parent, so parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_scan_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    // A failed lookup sets id and breaks out of this block to the throw; a successful pass returns
    // from inside it.
    missingId: {
      // ll_top is both the first check and a LinearLayout lookup. If it is absent, the remaining
      // three views are not checked and the message names ll_top.
      LinearLayout llTop = root.findViewById(R.id.ll_top);
      if (llTop == null) {
        id = R.id.ll_top;
        break missingId;
      }

      TextView tvDevice = root.findViewById(R.id.tv_device);
      if (tvDevice == null) {
        id = R.id.tv_device;
        break missingId;
      }

      TextView tvNo = root.findViewById(R.id.tv_no);
      if (tvNo == null) {
        id = R.id.tv_no;
        break missingId;
      }

      TextView tvYes = root.findViewById(R.id.tv_yes);
      if (tvYes == null) {
        id = R.id.tv_yes;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogScanPairBinding((LinearLayout) root, llTop, tvDevice, tvNo, tvYes);
    }
    // Turns the first missing id into its full resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
