/*
 * Inflates activity_logs_activity and holds its LinearLayout root together with three required
 * children: the ll_empty LinearLayout, a RecyclerView and a SmartRefreshLayout. The account list
 * binding requires the same three IDs in the same lookup order, plus a search field. If any lookup
 * comes back null, a NullPointerException names that resource.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.app.res.LayoutIds;
import common.app.res.ViewIds;

/**
 * {@link ViewBinding} for activity_logs_activity.xml.
 */
public final class ActivityLogsActivityBinding implements ViewBinding {

  public final LinearLayout rootView;


  public final LinearLayout llEmpty;


  public final RecyclerView recyclerView;


  public final SmartRefreshLayout refreshLayout;


  public ActivityLogsActivityBinding(LinearLayout rootView, LinearLayout llEmpty,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }


  @Override
  public View getRoot() {
    return rootView;
  }


  public static ActivityLogsActivityBinding inflate(LayoutInflater
                                                    inflater) {
    // Equivalent to the three-argument form with no parent, so the caller adds getRoot() to a
    // hierarchy itself if it is to be shown.
    return inflate(inflater, null, false);
  }


  public static ActivityLogsActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(LayoutIds.activity_logs_activity, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Updated before each lookup so the throw below can report which ID failed.
    int id;
    missingId: {
      id = ViewIds.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException if the layout's root is
      // another type.
      return new ActivityLogsActivityBinding((LinearLayout) rootView, llEmpty,
              recyclerView, refreshLayout);
    }
    // The name is resolved through the inflated root's own Resources, the ones the layout was
    // inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
