/*
 * Inflates feedback_activity and requires eight child views of five widget types: a Button, an
 * androidx SwitchCompat, an EditText, two LinearLayouts and three TextViews. Each is resolved by
 * ID in declaration order inside a labeled block. The first one not found is reported by resource
 * name in a NullPointerException. With all present, the views and the LinearLayout root are stored
 * in final fields.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

import common.app.res.LayoutIds;
import common.app.res.ViewIds;

/**
 * {@link ViewBinding} for feedback_activity.xml.
 */
public final class FeedbackActivityBinding implements ViewBinding {

  public final LinearLayout rootView;


  public final Button btnSubmit;


  /**
   * Typed SwitchCompat; the view with ID checkbox_share must be a SwitchCompat or a subclass of
   * it.
   */
  public final SwitchCompat checkboxShare;


  public final EditText etContent;


  public final LinearLayout llPic;


  public final LinearLayout llType;


  public final TextView tvLen;


  public final TextView tvSelectCount;


  public final TextView tvType;


  public FeedbackActivityBinding(LinearLayout rootView, Button btnSubmit,
      SwitchCompat checkboxShare, EditText etContent, LinearLayout llPic,
      LinearLayout llType, TextView tvLen, TextView tvSelectCount, TextView tvType) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.checkboxShare = checkboxShare;
    this.etContent = etContent;
    this.llPic = llPic;
    this.llType = llType;
    this.tvLen = tvLen;
    this.tvSelectCount = tvSelectCount;
    this.tvType = tvType;
  }


  @Override
  public View getRoot() {
    return rootView;
  }


  public static FeedbackActivityBinding inflate(LayoutInflater
                                                inflater) {
    return inflate(inflater, null, false);
  }


  public static FeedbackActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, the root is added to parent before any
    // child lookup.
    View rootView = inflater.inflate(LayoutIds.feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      id = ViewIds.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.checkbox_share;
      // A view of the wrong type under checkbox_share fails the implicit cast here with
      // ClassCastException, not with the missing-view message.
      SwitchCompat checkboxShare = rootView.findViewById(id);
      if (checkboxShare == null) {
        break missingId;
      }

      id = ViewIds.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = ViewIds.ll_pic;
      LinearLayout llPic = rootView.findViewById(id);
      if (llPic == null) {
        break missingId;
      }

      id = ViewIds.ll_type;
      LinearLayout llType = rootView.findViewById(id);
      if (llType == null) {
        break missingId;
      }

      id = ViewIds.tv_len;
      TextView tvLen = rootView.findViewById(id);
      if (tvLen == null) {
        break missingId;
      }

      id = ViewIds.tv_select_count;
      TextView tvSelectCount = rootView.findViewById(id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = ViewIds.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // All eight lookups have succeeded; the arguments follow the constructor's order, where the
      // compiler cannot tell the three TextViews apart.
      return new FeedbackActivityBinding((LinearLayout) rootView, btnSubmit,
              checkboxShare, etContent, llPic, llType, tvLen, tvSelectCount, tvType);
    }
    // For example, with btn_submit through ll_type found but tv_len absent, the message names the
    // tv_len resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
