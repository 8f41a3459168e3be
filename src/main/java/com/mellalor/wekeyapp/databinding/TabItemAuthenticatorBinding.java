/*
 * Wraps the tab item authenticator layout, which binds no child views: inflate produces the root,
 * optionally adds it to a parent, and exposes it through getRoot.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.mellalor.wekeyapp.R;

public final class TabItemAuthenticatorBinding implements ViewBinding {
    public final LinearLayout rootView;

    public TabItemAuthenticatorBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TabItemAuthenticatorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TabItemAuthenticatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // Inflating unattached and adding by hand keeps root as the layout view rather than the
        // parent.
        View root = layoutInflater.inflate(R.layout.tab_item_authenticator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout root to be a LinearLayout.
        return new TabItemAuthenticatorBinding((LinearLayout) root);
    }
}
