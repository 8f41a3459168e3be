/*
 * Inflates account_list_activity and requires four child views: the et_search EditText, the
 * ll_empty LinearLayout, a RecyclerView and a SmartRefreshLayout from the scwang refresh library.
 * Each is found by ID in a fixed order. The first one not found ends the labeled block and leads
 * to a NullPointerException carrying its resource name. Otherwise all four, plus the LinearLayout
 * root, become final fields.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.app.res.LayoutIds;
import common.app.res.ViewIds;

/**
 * {@link ViewBinding} for account_list_activity.xml.
 */
public final class AccountListActivityBinding implements ViewBinding {

  public final LinearLayout rootView;


  public final EditText etSearch;


  public final LinearLayout llEmpty;


  public final RecyclerView recyclerView;


  public final SmartRefreshLayout refreshLayout;


  public AccountListActivityBinding(LinearLayout rootView, EditText etSearch,
      LinearLayout llEmpty, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }


  @Override
  public View getRoot() {
    return rootView;
  }


  public static AccountListActivityBinding inflate(LayoutInflater
                                                   inflater) {
    return inflate(inflater, null, false);
  }


  public static AccountListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attachment is done by the addView below,
    // which needs a non-null parent when the flag is true.
    View rootView = inflater.inflate(LayoutIds.account_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      id = ViewIds.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIds.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      // findViewById is generic, so the result is cast to RecyclerView by assignment; a view of
      // another type under this ID throws ClassCastException.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new AccountListActivityBinding((LinearLayout) rootView, etSearch,
              llEmpty, recyclerView, refreshLayout);
    }
    // Reached only through a break; for example, with et_search and ll_empty found but no
    // recyclerView, id equals ViewIds.recyclerView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
