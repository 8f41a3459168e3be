/*
 * Binds an activity-log row. It inflates R.layout.item_activity_log, resolves two TextViews and
 * one plain View by ID, and throws if any of them is absent. The holder keeps the LinearLayout
 * root plus those three views, and since the constructor accepts whatever references it is given,
 * only inflate guarantees that they are non-null.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.module.res.R;

public final class ItemActivityLogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView actionText;

  public final TextView timeText;

  /**
   * Found without a cast, so any widget type carrying the ID v_header is accepted.
   */
  public final View vHeader;

  public ItemActivityLogBinding(LinearLayout rootView, TextView actionText,
      TextView timeText, View vHeader) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.timeText = timeText;
    this.vHeader = vHeader;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemActivityLogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemActivityLogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is decided by the flag rather than by the inflater; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is updated before each lookup, so the error names the first missing view in the order
    // tv_action, tv_time, v_header.
    missingId: {
      id = R.id.tv_action;
      TextView actionText = (TextView) root.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = (TextView) root.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.v_header;
      View vHeader = root.findViewById(id);
      if (vHeader == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails this cast with ClassCastException.
      return new ItemActivityLogBinding((LinearLayout) root, actionText, timeText, vHeader);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
