/*
 * Wraps the update tips dialog layout, which exposes no child views, so the binding holds only its
 * LinearLayout root.
 */
package com.mellalor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.mellalor.common.R;

public final class UpdateTipsDialogBinding implements ViewBinding {
    public final LinearLayout rootView;

    public UpdateTipsDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static UpdateTipsDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpdateTipsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.update_tips_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Guards the constructor against a null root. The cast below also requires the root to be
        // a LinearLayout.
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        return new UpdateTipsDialogBinding((LinearLayout) root);
    }
}
