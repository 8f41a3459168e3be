/*
 * Inflates home_activity and checks thirteen child views by ID, among them a DrawerLayout, a
 * Material TabLayout, two ImageViews and five LinearLayouts. The binding keeps the LinearLayout
 * root and ten of those children in final fields. The views with IDs content, et_device_name and
 * line must still be present, or inflation fails as for any other view that is not found. The
 * first absent ID in lookup order is named in a NullPointerException.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import common.app.res.LayoutIds;
import common.app.res.ViewIds;

/**
 * {@link ViewBinding} for home_activity.xml.
 */
public final class HomeActivityBinding implements ViewBinding {

  /**
   * The root is a LinearLayout, and drawLayout is a DrawerLayout inside it, so the DrawerLayout is
   * not the view getRoot returns.
   */
  public final LinearLayout rootView;


  public final DrawerLayout drawLayout;


  public final ImageView ivScan;


  public final ImageView ivSetting;


  public final LinearLayout llAbout;


  public final LinearLayout llDrawer;


  public final LinearLayout llFeedback;


  public final LinearLayout llHelp;


  public final LinearLayout llShare;


  public final TabLayout tabLayout;


  public final TextView tvLogout;


  /**
   * Assigns the root and ten child views and performs no null checks itself.
   */
  public HomeActivityBinding(LinearLayout rootView, FrameLayout content, DrawerLayout drawLayout,
      EditText etDeviceName, ImageView ivScan, ImageView ivSetting, View line,
      LinearLayout llAbout, LinearLayout llDrawer, LinearLayout llFeedback,
      LinearLayout llHelp, LinearLayout llShare, TabLayout tabLayout, TextView tvLogout) {
    this.rootView = rootView;
    this.drawLayout = drawLayout;
    this.ivScan = ivScan;
    this.ivSetting = ivSetting;
    this.llAbout = llAbout;
    this.llDrawer = llDrawer;
    this.llFeedback = llFeedback;
    this.llHelp = llHelp;
    this.llShare = llShare;
    this.tabLayout = tabLayout;
    this.tvLogout = tvLogout;
  }


  @Override
  public View getRoot() {
    return rootView;
  }


  public static HomeActivityBinding inflate(LayoutInflater
                                            inflater) {
    return inflate(inflater, null, false);
  }


  public static HomeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; the addView below attaches only when requested and then needs a
    // non-null parent.
    View rootView = inflater.inflate(LayoutIds.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      // content is checked first, so a layout that lacks it reports content even if later views
      // are also absent.
      id = ViewIds.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.draw_layout;
      DrawerLayout drawLayout = rootView.findViewById(id);
      if (drawLayout == null) {
        break missingId;
      }

      id = ViewIds.et_device_name;
      EditText etDeviceName = rootView.findViewById(id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = ViewIds.iv_scan;
      ImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = ViewIds.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = ViewIds.line;
      // Looked up as a plain View, so a view of any type under the line ID passes; only its
      // absence fails.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.ll_about;
      LinearLayout llAbout = rootView.findViewById(id);
      if (llAbout == null) {
        break missingId;
      }

      id = ViewIds.ll_drawer;
      LinearLayout llDrawer = rootView.findViewById(id);
      if (llDrawer == null) {
        break missingId;
      }

      id = ViewIds.ll_feedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = ViewIds.ll_help;
      LinearLayout llHelp = rootView.findViewById(id);
      if (llHelp == null) {
        break missingId;
      }

      id = ViewIds.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      // TabLayout from the Material Components library; the view under tab_layout must be that
      // class or a subclass.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed, so every stored field is non-null.
      return new HomeActivityBinding((LinearLayout) rootView, content, drawLayout,
              etDeviceName, ivScan, ivSetting, line, llAbout, llDrawer, llFeedback, llHelp,
              llShare, tabLayout, tvLogout);
    }
    // For example, with content through ll_help found but ll_share absent, id is ViewIds.ll_share
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
