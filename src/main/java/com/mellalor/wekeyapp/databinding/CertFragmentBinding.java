/*
 * Inflates cert_fragment and wraps its LinearLayout root with no child view lookups, so the
 * binding exposes only getRoot.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import common.app.res.LayoutIds;

/**
 * {@link ViewBinding} for cert_fragment.xml.
 */
public final class CertFragmentBinding implements ViewBinding {

  public final LinearLayout rootView;


  public CertFragmentBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }


  @Override
  public View getRoot() {
    return rootView;
  }


  public static CertFragmentBinding inflate(LayoutInflater
                                            inflater) {
    return inflate(inflater, null, false);
  }


  public static CertFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater.
    View rootView = inflater.inflate(LayoutIds.cert_fragment, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Checks the root before the cast and reports a null root under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any type other than LinearLayout throws ClassCastException.
    return new CertFragmentBinding((LinearLayout) rootView);
  }
}
