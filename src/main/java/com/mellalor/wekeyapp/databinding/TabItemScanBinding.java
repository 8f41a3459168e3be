/*
 * Binds the tab item scan layout by its LinearLayout root only. The one-argument inflate delegates
 * with no parent, and the three-argument form inflates, optionally attaches and wraps the root.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.mellalor.wekeyapp.R;

public final class TabItemScanBinding implements ViewBinding {
    public final LinearLayout rootView;

    public TabItemScanBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TabItemScanBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TabItemScanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // Root remains the inflated layout even when attached, because attachment is done
        // afterwards by addView.
        View root = layoutInflater.inflate(R.layout.tab_item_scan, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The root element of the layout must be a LinearLayout.
        return new TabItemScanBinding((LinearLayout) root);
    }
}
