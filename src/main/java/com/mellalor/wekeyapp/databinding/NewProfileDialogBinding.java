/*
 * Binds the new-profile dialog. It inflates R.layout.new_profile_dialog and requires eight child
 * views by ID: seven TextViews and one ImageView. Inflation fails with a NullPointerException
 * naming the first absent view. The binding stores the LinearLayout root and six of those
 * TextViews as fields; iv_key_style and tv_action must exist and match their cast types, but are
 * not kept.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.module.res.R;

public final class NewProfileDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Declared as TextView, so the layout elements behind the btn fields may be any TextView
   * subclass, Button included.
   */
  public final TextView btnCancel;

  public final TextView btnNo;

  public final TextView btnYes;

  public final TextView tvName;

  public final TextView tvTime;

  public final TextView tvWorkspace;

  public NewProfileDialogBinding(LinearLayout rootView, TextView btnCancel,
      TextView btnNo, TextView btnYes, ImageView ivKeyStyle,
      TextView tvAction, TextView tvName, TextView tvTime,
      TextView tvWorkspace) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvWorkspace = tvWorkspace;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static NewProfileDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; a true attachToParent adds the root by hand and needs a non-null
   * parent.
   */
  public static NewProfileDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_profile_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The lookup order is btn_cancel, btn_no, btn_yes, iv_key_style, tv_action, tv_name, tv_time,
    // tv_workspace. id is set before each lookup, so a break reports exactly the first one that
    // returned null.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) root.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_no;
      TextView btnNo = (TextView) root.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      TextView btnYes = (TextView) root.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.iv_key_style;
      ImageView ivKeyStyle = (ImageView) root.findViewById(id);
      if (ivKeyStyle == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = (TextView) root.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) root.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) root.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_workspace;
      TextView tvWorkspace = (TextView) root.findViewById(id);
      if (tvWorkspace == null) {
        break missingId;
      }

      // All eight views are passed positionally, and many share the TextView type: swapping btnNo
      // and btnYes here would compile but exchange their fields. The cast also requires a
      // LinearLayout root.
      return new NewProfileDialogBinding((LinearLayout) root, btnCancel, btnNo, btnYes,
          ivKeyStyle, tvAction, tvName, tvTime, tvWorkspace);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
