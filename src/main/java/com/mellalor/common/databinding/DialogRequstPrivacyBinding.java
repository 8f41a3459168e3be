/*
 * View binding for the dialog_requst_privacy layout. inflate builds the layout and checks that
 * four TextViews and a NestedScrollView exist under its LinearLayout root, failing on the first
 * one missing. The returned binding keeps only the root.
 */
package com.mellalor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.mellalor.common.R;

public final class DialogRequstPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only rootView is stored. The other five arguments are checked for presence by inflate and then
   * discarded.
   */
  public DialogRequstPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogConfirm,
      @NonNull TextView tvLink, @NonNull NestedScrollView webView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequstPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequstPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached. A true attachToParent adds the root to parent afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_requst_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    missingId: {
      // Lookups run in argument order. If tv_content is missing, nothing after it is checked and
      // the message names tv_content.
      TextView tvContent = root.findViewById(R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }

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

      TextView tvLink = root.findViewById(R.id.tv_link);
      if (tvLink == null) {
        id = R.id.tv_link;
        break missingId;
      }

      // The web_view id is looked up as a NestedScrollView; any other widget type under that id
      // throws ClassCastException at this assignment.
      NestedScrollView webView = root.findViewById(R.id.web_view);
      if (webView == null) {
        id = R.id.web_view;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogRequstPrivacyBinding((LinearLayout) root, tvContent, tvDialogCancel,
          tvDialogConfirm, tvLink, webView);
    }
    // Reached only via break, with id holding the first missing view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
