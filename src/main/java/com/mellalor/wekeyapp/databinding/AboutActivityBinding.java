/*
 * Inflates about_activity, finds its four required child views by ID and keeps them, with the
 * LinearLayout root, in final fields. Lookups run in a fixed order and stop at the first view that
 * is not found. That view is reported by resource name in a NullPointerException, so a returned
 * binding has no null field.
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
 * {@link ViewBinding} for about_activity.xml.
 */
public final class AboutActivityBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final LinearLayout llRating;


  public final TextView tvPrivacy;


  public final TextView tvService;


  public final TextView tvVersion;


  public AboutActivityBinding(LinearLayout rootView, LinearLayout llRating,
      TextView tvPrivacy, TextView tvService, TextView tvVersion) {
    this.rootView = rootView;
    this.llRating = llRating;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
    this.tvVersion = tvVersion;
  }


  @Override
  public View getRoot() {
    return rootView;
  }


  public static AboutActivityBinding inflate(LayoutInflater
                                             inflater) {
    return inflate(inflater, null, false);
  }


  public static AboutActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(LayoutIds.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // A break leaves this block and skips the return; e.g. if ll_rating and tv_privacy exist but
    // tv_service does not, id is still ViewIds.tv_service when control reaches the throw.
    missingId: {
      id = ViewIds.ll_rating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = ViewIds.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ViewIds.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = ViewIds.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new AboutActivityBinding((LinearLayout) rootView, llRating,
              tvPrivacy, tvService, tvVersion);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the exact
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
