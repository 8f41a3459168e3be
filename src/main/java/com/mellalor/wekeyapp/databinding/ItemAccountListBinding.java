/*
 * Binds one account-list row. It inflates R.layout.item_account_list, looks up four required
 * TextViews by ID, and wraps them with the LinearLayout root in a holder whose fields cannot be
 * reassigned. The constructor only stores references and checks nothing, so only the inflate path
 * guarantees that every field is non-null.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.module.res.R;

public final class ItemAccountListBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView rpText;

  public final TextView rpIconText;

  public final TextView timeText;

  public final TextView userText;

  public ItemAccountListBinding(LinearLayout rootView, TextView rpText,
      TextView rpIconText, TextView timeText, TextView userText) {
    this.rootView = rootView;
    this.rpText = rpText;
    this.rpIconText = rpIconText;
    this.timeText = timeText;
    this.userText = userText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params
   * derived from a parent.
   */
  public static ItemAccountListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAccountListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment happens separately through
    // addView. Passing attachToParent true with a null parent therefore fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was
    // missing. Lookups run in field order and stop at the first null: with tv_rp present but
    // tv_rp_icon absent, the message names tv_rp_icon even if tv_user is also absent.
    missingId: {
      id = R.id.tv_rp;
      TextView rpText = (TextView) root.findViewById(id);
      if (rpText == null) {
        break missingId;
      }

      id = R.id.tv_rp_icon;
      TextView rpIconText = (TextView) root.findViewById(id);
      if (rpIconText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = (TextView) root.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView userText = (TextView) root.findViewById(id);
      if (userText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemAccountListBinding((LinearLayout) root, rpText, rpIconText, timeText,
          userText);
    }
    // getResourceName yields the full name in package:id/entry form, which makes the failing view
    // identifiable in the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
