/*
 * Inflates authenticator_fragment and requires two children, the ll_dot LinearLayout and a
 * ViewPager, returning them with the LinearLayout root in final fields. They are looked up in that
 * order, and whichever is absent first is named in a NullPointerException.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;

import common.app.res.LayoutIds;
import common.app.res.ViewIds;

/**
 * {@link ViewBinding} for authenticator_fragment.xml.
 */
public final class AuthenticatorFragmentBinding implements ViewBinding {

  public final LinearLayout rootView;


  public final LinearLayout llDot;


  public final ViewPager viewPager;


  public AuthenticatorFragmentBinding(LinearLayout rootView, LinearLayout llDot,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.llDot = llDot;
    this.viewPager = viewPager;
  }


  @Override
  public View getRoot() {
    return rootView;
  }


  public static AuthenticatorFragmentBinding inflate(LayoutInflater
                                                     inflater) {
    // Equivalent to the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }


  public static AuthenticatorFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(LayoutIds.authenticator_fragment, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      // If both ll_dot and viewPager are absent, only ll_dot is reported because this check runs
      // first.
      id = ViewIds.ll_dot;
      LinearLayout llDot = rootView.findViewById(id);
      if (llDot == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      // The androidx ViewPager class is expected here; a view of an unrelated class under this ID
      // fails the implicit cast.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new AuthenticatorFragmentBinding((LinearLayout) rootView, llDot,
              viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
