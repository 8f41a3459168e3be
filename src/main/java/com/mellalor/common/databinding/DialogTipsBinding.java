/*
 * View binding for the dialog_tips layout. inflate builds the layout and checks for
 * layout_btn_line and three TextViews under its LinearLayout root, failing on the first one
 * missing. The returned binding keeps only the root.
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

public final class DialogTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only rootView is stored. layoutBtnLine and the three text views are checked by inflate but not
   * kept.
   */
  public DialogTipsBinding(@NonNull LinearLayout rootView, @NonNull View layoutBtnLine,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogConfirm,
      @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent adds the root afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    // Each null lookup records its id and breaks out of the block, so exactly one id reaches the
    // exception.
    missingId: {
      // layout_btn_line is typed as a plain View, so any widget type under that id passes; only
      // its absence fails.
      View layoutBtnLine = root.findViewById(R.id.layout_btn_line);
      if (layoutBtnLine == null) {
        id = R.id.layout_btn_line;
        break missingId;
      }

      // The checks keep this order: if both tv_dialog_cancel and tv_dialog_content are missing,
      // the message names tv_dialog_cancel.
      TextView tvDialogCancel = root.findViewById(R.id.tv_dialog_cancel);
      if (tvDialogCancel == null) {
        id = R.id.tv_dialog_cancel;
        break missingId;
      }

      TextView tvDialogConfirm = root.findViewById(R.id.tv_dialog_confirm);
      if (tvDialogConfirm == null) {
        id = R.id.tv_dialog_confirm;
        break missingId;
      }

      TextView tvDialogContent = root.findViewById(R.id.tv_dialog_content);
      if (tvDialogContent == null) {
        id = R.id.tv_dialog_content;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogTipsBinding((LinearLayout) root, layoutBtnLine, tvDialogCancel,
          tvDialogConfirm, tvDialogContent);
    }
    // The message ends with the missing view's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
