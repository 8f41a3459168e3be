/*
 * Binds the storage selection layout: inflate creates the view tree, finds two image views and two
 * row layouts by id, and wraps them with the root in one holder of final fields. A missing view
 * makes inflate throw with that view's resource name instead of returning a binding.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.mellalor.wekeyapp.R;

public final class StorageSelectionActivityBinding implements ViewBinding {
    public final ImageView ivSelectHsm;
    public final ImageView ivSelectLocal;
    public final LinearLayout llHsm;
    public final LinearLayout llLocal;
    public final LinearLayout rootView;

    public StorageSelectionActivityBinding(LinearLayout rootView, ImageView ivSelectHsm,
            ImageView ivSelectLocal, LinearLayout llHsm,
            LinearLayout llLocal) {
        this.rootView = rootView;
        this.ivSelectHsm = ivSelectHsm;
        this.ivSelectLocal = ivSelectLocal;
        this.llHsm = llHsm;
        this.llLocal = llLocal;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StorageSelectionActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StorageSelectionActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // Inflating unattached and then calling addView keeps root pointing at the inflated layout
        // rather than at viewGroup.
        View root = layoutInflater.inflate(R.layout.storage_selection_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Lookups run in the order iv_select_hsm, iv_select_local, ll_hsm, ll_local, and id is
        // reassigned before each one; if ll_hsm were missing, the exception below would name
        // ll_hsm.
        int id = R.id.iv_select_hsm;
        ImageView ivSelectHsm = root.findViewById(id);
        if (ivSelectHsm != null) {
            id = R.id.iv_select_local;
            ImageView ivSelectLocal = root.findViewById(id);
            if (ivSelectLocal != null) {
                id = R.id.ll_hsm;
                LinearLayout llHsm = root.findViewById(id);
                if (llHsm != null) {
                    id = R.id.ll_local;
                    LinearLayout llLocal = root.findViewById(id);
                    if (llLocal != null) {
                        return new StorageSelectionActivityBinding((LinearLayout) root, ivSelectHsm, ivSelectLocal, llHsm, llLocal);
                    }
                }
            }
        }
        // Runs only after a failed lookup, while id still names the view that was not found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
