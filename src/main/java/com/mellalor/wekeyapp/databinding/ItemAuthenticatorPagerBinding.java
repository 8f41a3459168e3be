/*
 * Inflates R.layout.item_authenticator_pager and requires an ImageView and two TextViews to be
 * present by ID. If one is missing, it throws a NullPointerException naming the first missing
 * view. The resulting binding exposes only the LinearLayout root as a field, and getRoot returns
 * it.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.module.res.R;

public final class ItemAuthenticatorPagerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ItemAuthenticatorPagerBinding(LinearLayout rootView, ImageView ivAuth,
      TextView tvName, TextView tvUpgrad) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemAuthenticatorPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAuthenticatorPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_authenticator_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The lookups act as presence and type checks. A missing ID breaks out to the throw below, and
    // a view of the wrong class fails its cast, so inflation succeeds only when iv_authenticator,
    // tv_name and tv_upgrade all resolve in that order.
    missingId: {
      id = R.id.iv_authenticator;
      ImageView ivAuth = (ImageView) root.findViewById(id);
      if (ivAuth == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) root.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrad = (TextView) root.findViewById(id);
      if (tvUpgrad == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout, or a ClassCastException is thrown.
      return new ItemAuthenticatorPagerBinding((LinearLayout) root, ivAuth, tvName, tvUpgrad);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
