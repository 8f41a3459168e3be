/*
 * View binding for the dialog_requst_confirm layout. inflate builds the layout and checks, in a
 * fixed order, that eight views exist under its LinearLayout root. It fails on the first one
 * missing. The returned binding keeps only the root, so the checked views are not fields of it.
 */
package com.mellalor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mellalor.common.R;

public final class DialogRequstConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only rootView is stored. The eight view arguments are checked for presence by inflate but are
   * not kept, so they can only be found again by lookup under getRoot().
   */
  public DialogRequstConfirmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTop,
      @NonNull TextView tvAction, @NonNull ImageView tvForward, @NonNull TextView tvNo,
      @NonNull TextView tvRequestInfo, @NonNull TextView tvRp, @NonNull TextView tvWith,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequstConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequstConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true; parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.dialog_requst_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    // The labeled block acts as a single exit for failures: each null lookup sets id and breaks to
    // the throw after the block.
    missingId: {
      // The order of checks decides the error message. If ll_top is present but tv_action and
      // tv_yes are both missing, the message names tv_action.
      LinearLayout llTop = root.findViewById(R.id.ll_top);
      if (llTop == null) {
        id = R.id.ll_top;
        break missingId;
      }

      TextView tvAction = root.findViewById(R.id.tv_action);
      if (tvAction == null) {
        id = R.id.tv_action;
        break missingId;
      }

      // tv_forward is looked up as an ImageView; a view of another type under that id throws
      // ClassCastException at this assignment.
      ImageView tvForward = root.findViewById(R.id.tv_forward);
      if (tvForward == null) {
        id = R.id.tv_forward;
        break missingId;
      }

      TextView tvNo = root.findViewById(R.id.tv_no);
      if (tvNo == null) {
        id = R.id.tv_no;
        break missingId;
      }

      TextView tvRequestInfo = root.findViewById(R.id.tv_request_info);
      if (tvRequestInfo == null) {
        id = R.id.tv_request_info;
        break missingId;
      }

      TextView tvRp = root.findViewById(R.id.tv_rp);
      if (tvRp == null) {
        id = R.id.tv_rp;
        break missingId;
      }

      TextView tvWith = root.findViewById(R.id.tv_with);
      if (tvWith == null) {
        id = R.id.tv_with;
        break missingId;
      }

      TextView tvYes = root.findViewById(R.id.tv_yes);
      if (tvYes == null) {
        id = R.id.tv_yes;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogRequstConfirmBinding((LinearLayout) root, llTop, tvAction, tvForward,
          tvNo, tvRequestInfo, tvRp, tvWith, tvYes);
    }
    // Builds the message from the full resource name of the first missing id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
