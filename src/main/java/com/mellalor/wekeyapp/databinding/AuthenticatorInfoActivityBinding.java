/*
 * Inflates authenticator_info_activity and requires twelve child views: three LinearLayouts
 * (ll_logs, ll_skin, ll_storage) and nine TextViews. They are looked up in the same order as the
 * fields and constructor parameters, stopping at the first ID that findViewById cannot resolve. A
 * returned binding has all thirteen fields set, root included. Otherwise a NullPointerException
 * names the view that was not found.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import common.app.res.LayoutIds;
import common.app.res.ViewIds;

/**
 * {@link ViewBinding} for authenticator_info_activity.xml.
 */
public final class AuthenticatorInfoActivityBinding implements ViewBinding {

  /**
   * The inflated layout root, returned by getRoot; each child field below is a descendant of it.
   */
  public final LinearLayout rootView;


  public final LinearLayout llLogs;


  public final LinearLayout llSkin;


  public final LinearLayout llStorage;


  public final TextView tvDelete;


  public final TextView tvEndTime;


  public final TextView tvName;


  public final TextView tvPhoneNum;


  public final TextView tvPlan;


  public final TextView tvSkin;


  public final TextView tvStartTime;


  public final TextView tvStorage;


  public final TextView tvWorkspace;


  /**
   * Takes views that are already resolved and checks none of them, so only the inflate methods
   * guarantee that the fields are non-null.
   */
  public AuthenticatorInfoActivityBinding(LinearLayout rootView, LinearLayout llLogs,
      LinearLayout llSkin, LinearLayout llStorage, TextView tvDelete, TextView tvEndTime,
      TextView tvName, TextView tvPhoneNum, TextView tvPlan, TextView tvSkin,
      TextView tvStartTime, TextView tvStorage, TextView tvWorkspace) {
    this.rootView = rootView;
    this.llLogs = llLogs;
    this.llSkin = llSkin;
    this.llStorage = llStorage;
    this.tvDelete = tvDelete;
    this.tvEndTime = tvEndTime;
    this.tvName = tvName;
    this.tvPhoneNum = tvPhoneNum;
    this.tvPlan = tvPlan;
    this.tvSkin = tvSkin;
    this.tvStartTime = tvStartTime;
    this.tvStorage = tvStorage;
    this.tvWorkspace = tvWorkspace;
  }


  @Override
  public View getRoot() {
    return rootView;
  }


  public static AuthenticatorInfoActivityBinding inflate(LayoutInflater
                                                         inflater) {
    return inflate(inflater, null, false);
  }


  public static AuthenticatorInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With false as the third argument, the inflater uses parent only for layout params; any
    // attachment happens in the addView call.
    View rootView = inflater.inflate(LayoutIds.authenticator_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // When a break occurs, id keeps its last assigned value, which is the ID of the view that was
    // not found.
    int id;
    missingId: {
      id = ViewIds.ll_logs;
      LinearLayout llLogs = rootView.findViewById(id);
      if (llLogs == null) {
        break missingId;
      }

      id = ViewIds.ll_skin;
      LinearLayout llSkin = rootView.findViewById(id);
      if (llSkin == null) {
        break missingId;
      }

      id = ViewIds.ll_storage;
      LinearLayout llStorage = rootView.findViewById(id);
      if (llStorage == null) {
        break missingId;
      }

      // findViewById searches only this inflated tree, so an ID shared with other layouts still
      // matches only views of this layout.
      id = ViewIds.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = ViewIds.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_phone_num;
      TextView tvPhoneNum = rootView.findViewById(id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = ViewIds.tv_plan;
      TextView tvPlan = rootView.findViewById(id);
      if (tvPlan == null) {
        break missingId;
      }

      id = ViewIds.tv_skin;
      TextView tvSkin = rootView.findViewById(id);
      if (tvSkin == null) {
        break missingId;
      }

      id = ViewIds.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = ViewIds.tv_storage;
      TextView tvStorage = rootView.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      id = ViewIds.tv_workspace;
      TextView tvWorkspace = rootView.findViewById(id);
      if (tvWorkspace == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The argument order must match the
      // constructor exactly, since several arguments share the TextView type and a swap would
      // still compile.
      return new AuthenticatorInfoActivityBinding((LinearLayout) rootView, llLogs,
              llSkin, llStorage, tvDelete, tvEndTime, tvName, tvPhoneNum, tvPlan, tvSkin,
              tvStartTime, tvStorage, tvWorkspace);
    }
    // For example, if tv_plan is absent, id equals ViewIds.tv_plan here and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
