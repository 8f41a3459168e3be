/*
 * Binds the login screen layout. It resolves nine child views by ID under a LinearLayout root: two
 * Buttons, a CheckBox, two EditTexts, two ImageViews, a nested LinearLayout and a TextView.
 * inflate performs every lookup and throws on the first missing one, so a successfully returned
 * binding has no null fields. The constructor only copies its arguments and does no lookup.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.module.res.R;

public final class LoginActivityBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button btnCode;

  public final Button btnLogin;

  public final CheckBox checkboxLink;

  public final EditText etAccount;

  public final EditText etPasscode;

  public final ImageView ivClear;

  public final ImageView ivClose;

  /**
   * A second LinearLayout found by ID inside the root, separate from rootView.
   */
  public final LinearLayout llLink;

  public final TextView tvLink;

  public LoginActivityBinding(LinearLayout rootView, Button btnCode,
      Button btnLogin, CheckBox checkboxLink, EditText etAccount,
      EditText etPasscode, ImageView ivClear, ImageView ivClose,
      LinearLayout llLink, TextView tvLink) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.btnLogin = btnLogin;
    this.checkboxLink = checkboxLink;
    this.etAccount = etAccount;
    this.etPasscode = etPasscode;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.llLink = llLink;
    this.tvLink = tvLink;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Null parent and false mean the screen's root is returned unattached and without parent-derived
   * layout params.
   */
  public static LoginActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; with attachToParent true, the root is added
    // afterwards, so a null parent then fails at addView.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it naming the missing
    // view. The order is btn_code, btn_login, checkbox_link, et_account, et_passcode, iv_clear,
    // iv_close, ll_link, tv_link. If et_account and tv_link are both missing, only et_account is
    // reported.
    missingId: {
      id = R.id.btn_code;
      Button btnCode = (Button) root.findViewById(id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = (Button) root.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkbox_link;
      CheckBox checkboxLink = (CheckBox) root.findViewById(id);
      if (checkboxLink == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = (EditText) root.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_passcode;
      EditText etPasscode = (EditText) root.findViewById(id);
      if (etPasscode == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) root.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) root.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_link;
      // This cast requires the element with ID ll_link to be a LinearLayout or a subclass;
      // otherwise a ClassCastException is thrown rather than the missing-view error.
      LinearLayout llLink = (LinearLayout) root.findViewById(id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = (TextView) root.findViewById(id);
      if (tvLink == null) {
        break missingId;
      }

      // Arguments are positional, and several share a type: swapping btnCode and btnLogin, or
      // ivClear and ivClose, would compile yet bind the wrong views.
      return new LoginActivityBinding((LinearLayout) root, btnCode, btnLogin, checkboxLink,
          etAccount, etPasscode, ivClear, ivClose, llLink, tvLink);
    }
    // getResourceName returns the full package:id/entry form, so the thrown message identifies the
    // exact missing element.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
