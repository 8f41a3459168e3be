/*
 * Binds the new-profile screen. It resolves fourteen child views by ID under a LinearLayout root:
 * a Button, four CheckBoxes, an EditText, two ImageViews, five nested LinearLayouts and a
 * TextView. inflate looks them up in a fixed order and throws a NullPointerException naming the
 * first one not found. Only a binding returned by inflate is guaranteed to have every field set,
 * because the constructor stores whatever it receives.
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

public final class NewProfileActivityBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button btnConfirm;

  /**
   * The four CheckBox fields and the four matching LinearLayout fields are separate views, each
   * found by its own ID.
   */
  public final CheckBox checkboxBlue;

  public final CheckBox checkboxGray;

  public final CheckBox checkboxGreen;

  public final CheckBox checkboxRed;

  public final EditText etProfileName;

  public final ImageView ivArrow;

  public final ImageView ivClear;

  public final LinearLayout llBlue;

  public final LinearLayout llGray;

  public final LinearLayout llGreen;

  public final LinearLayout llRed;

  /**
   * One more nested LinearLayout, distinct both from rootView and from the four colour-named
   * containers.
   */
  public final LinearLayout llStorage;

  public final TextView tvStorage;

  public NewProfileActivityBinding(LinearLayout rootView, Button btnConfirm,
      CheckBox checkboxBlue, CheckBox checkboxGray,
      CheckBox checkboxGreen, CheckBox checkboxRed,
      EditText etProfileName, ImageView ivArrow, ImageView ivClear,
      LinearLayout llBlue, LinearLayout llGray, LinearLayout llGreen,
      LinearLayout llRed, LinearLayout llStorage, TextView tvStorage) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.checkboxBlue = checkboxBlue;
    this.checkboxGray = checkboxGray;
    this.checkboxGreen = checkboxGreen;
    this.checkboxRed = checkboxRed;
    this.etProfileName = etProfileName;
    this.ivArrow = ivArrow;
    this.ivClear = ivClear;
    this.llBlue = llBlue;
    this.llGray = llGray;
    this.llGreen = llGreen;
    this.llRed = llRed;
    this.llStorage = llStorage;
    this.tvStorage = tvStorage;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root has no parent-derived layout
   * params.
   */
  public static NewProfileActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewProfileActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is always done separately from inflation; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.new_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the missing view. The
    // lookup order is btn_confirm, the four checkbox IDs, et_profile_name, iv_arrow, iv_clear, the
    // five ll IDs, then tv_storage. With checkbox_red and tv_storage both absent, the message
    // names checkbox_red.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) root.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.checkbox_blue;
      CheckBox checkboxBlue = (CheckBox) root.findViewById(id);
      if (checkboxBlue == null) {
        break missingId;
      }

      id = R.id.checkbox_gray;
      CheckBox checkboxGray = (CheckBox) root.findViewById(id);
      if (checkboxGray == null) {
        break missingId;
      }

      id = R.id.checkbox_green;
      CheckBox checkboxGreen = (CheckBox) root.findViewById(id);
      if (checkboxGreen == null) {
        break missingId;
      }

      id = R.id.checkbox_red;
      CheckBox checkboxRed = (CheckBox) root.findViewById(id);
      if (checkboxRed == null) {
        break missingId;
      }

      id = R.id.et_profile_name;
      EditText etProfileName = (EditText) root.findViewById(id);
      if (etProfileName == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) root.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) root.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_blue;
      // Each ll lookup casts to LinearLayout, so an element of another class with one of these IDs
      // throws ClassCastException instead of the missing-view error.
      LinearLayout llBlue = (LinearLayout) root.findViewById(id);
      if (llBlue == null) {
        break missingId;
      }

      id = R.id.ll_gray;
      LinearLayout llGray = (LinearLayout) root.findViewById(id);
      if (llGray == null) {
        break missingId;
      }

      id = R.id.ll_green;
      LinearLayout llGreen = (LinearLayout) root.findViewById(id);
      if (llGreen == null) {
        break missingId;
      }

      id = R.id.ll_red;
      LinearLayout llRed = (LinearLayout) root.findViewById(id);
      if (llRed == null) {
        break missingId;
      }

      id = R.id.ll_storage;
      LinearLayout llStorage = (LinearLayout) root.findViewById(id);
      if (llStorage == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      TextView tvStorage = (TextView) root.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      // The constructor takes four CheckBoxes and five LinearLayouts positionally. Swapping
      // checkboxGray and checkboxGreen here, for example, would compile but bind the gray field to
      // the green view. The root itself must be a LinearLayout for this cast to succeed.
      return new NewProfileActivityBinding((LinearLayout) root, btnConfirm, checkboxBlue,
          checkboxGray, checkboxGreen, checkboxRed, etProfileName, ivArrow, ivClear, llBlue, llGray,
          llGreen, llRed, llStorage, tvStorage);
    }
    // The full resource name, in package:id/entry form, is used so that the failure points at one
    // specific element.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
