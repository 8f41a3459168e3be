/*
 * Inflates account_info_activity and resolves six required child views, one LinearLayout and five
 * TextViews, keeping them with the LinearLayout root in final fields. Both inflate overloads end
 * in the same lookup chain. When a view is absent, that chain throws a NullPointerException naming
 * the first one instead of returning a partly filled binding.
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
 * {@link ViewBinding} for account_info_activity.xml.
 */
public final class AccountInfoActivityBinding implements ViewBinding {

  public final LinearLayout rootView;


  public final LinearLayout llLogs;


  public final TextView tvDelete;


  public final TextView tvRp;


  public final TextView tvStorage;


  public final TextView tvTime;


  public final TextView tvUser;


  public AccountInfoActivityBinding(LinearLayout rootView, LinearLayout llLogs,
      TextView tvDelete, TextView tvRp, TextView tvStorage, TextView tvTime,
      TextView tvUser) {
    this.rootView = rootView;
    this.llLogs = llLogs;
    this.tvDelete = tvDelete;
    this.tvRp = tvRp;
    this.tvStorage = tvStorage;
    this.tvTime = tvTime;
    this.tvUser = tvUser;
  }


  @Override
  public View getRoot() {
    return rootView;
  }


  public static AccountInfoActivityBinding inflate(LayoutInflater
                                                   inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes, and the view comes
    // back unattached.
    return inflate(inflater, null, false);
  }


  public static AccountInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(LayoutIds.account_info_activity, parent, false);
    // Attachment happens before the child lookups, so when a lookup later throws, the view has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      // This is the first check; if ll_logs is absent the error names it even when the other five
      // are absent too.
      id = ViewIds.ll_logs;
      LinearLayout llLogs = rootView.findViewById(id);
      if (llLogs == null) {
        break missingId;
      }

      id = ViewIds.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = ViewIds.tv_rp;
      TextView tvRp = rootView.findViewById(id);
      if (tvRp == null) {
        break missingId;
      }

      id = ViewIds.tv_storage;
      TextView tvStorage = rootView.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and every one is non-null at this
      // point.
      return new AccountInfoActivityBinding((LinearLayout) rootView, llLogs,
              tvDelete, tvRp, tvStorage, tvTime, tvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
