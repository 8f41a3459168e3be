/*
 * Binds the request confirmation dialog's layout. It inflates the layout, resolves three button
 * text views and seven detail text views by ID, and exposes them as final fields on one object.
 * Lookups run in field order and stop at the first ID not found. That ID is then reported by
 * resource name in a NullPointerException instead of returning a partial binding.
 */
package com.mellalor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mellalor.common.R;

public final class RequestConfirmDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnCancel;
    public final TextView btnNo;
    public final TextView btnYes;
    public final TextView tvAction;
    public final TextView tvAddress;
    public final TextView tvDevice;
    public final TextView tvIcon;
    public final TextView tvRp;
    public final TextView tvTime;
    public final TextView tvUserName;

    public RequestConfirmDialogBinding(LinearLayout rootView, TextView btnCancel, TextView btnNo, TextView btnYes, TextView tvAction, TextView tvAddress, TextView tvDevice, TextView tvIcon, TextView tvRp, TextView tvTime, TextView tvUserName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.tvAction = tvAction;
        this.tvAddress = tvAddress;
        this.tvDevice = tvDevice;
        this.tvIcon = tvIcon;
        this.tvRp = tvRp;
        this.tvTime = tvTime;
        this.tvUserName = tvUserName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent and no attaching, so the caller must place getRoot() in
     * a container or dialog itself.
     */
    public static RequestConfirmDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RequestConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, and attaching is done separately below, so lookups
        // run on the same detached-or-added root either way. A null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.request_confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Labeled block that serves as the single exit for failures: each null lookup records its
        // ID and breaks here. If btn_no is missing, id becomes R.id.btn_no and btn_yes onward are
        // not searched. The exception then reports btn_no even if later views are also missing.
        missingId:
        {
            TextView btnCancel = root.findViewById(R.id.btn_cancel);
            if (btnCancel == null) {
                id = R.id.btn_cancel;
                break missingId;
            }

            TextView btnNo = root.findViewById(R.id.btn_no);
            if (btnNo == null) {
                id = R.id.btn_no;
                break missingId;
            }

            TextView btnYes = root.findViewById(R.id.btn_yes);
            if (btnYes == null) {
                id = R.id.btn_yes;
                break missingId;
            }

            TextView tvAction = root.findViewById(R.id.tv_action);
            if (tvAction == null) {
                id = R.id.tv_action;
                break missingId;
            }

            TextView tvAddress = root.findViewById(R.id.tv_address);
            if (tvAddress == null) {
                id = R.id.tv_address;
                break missingId;
            }

            TextView tvDevice = root.findViewById(R.id.tv_device);
            if (tvDevice == null) {
                id = R.id.tv_device;
                break missingId;
            }

            TextView tvIcon = root.findViewById(R.id.tv_icon);
            if (tvIcon == null) {
                id = R.id.tv_icon;
                break missingId;
            }

            TextView tvRp = root.findViewById(R.id.tv_rp);
            if (tvRp == null) {
                id = R.id.tv_rp;
                break missingId;
            }

            TextView tvTime = root.findViewById(R.id.tv_time);
            if (tvTime == null) {
                id = R.id.tv_time;
                break missingId;
            }

            TextView tvUserName = root.findViewById(R.id.tv_user_name);
            if (tvUserName == null) {
                id = R.id.tv_user_name;
                break missingId;
            }

            // Reached only when all ten lookups succeed. The root must be a LinearLayout or the
            // cast throws ClassCastException.
            return new RequestConfirmDialogBinding((LinearLayout) root, btnCancel, btnNo, btnYes,
                    tvAction, tvAddress, tvDevice, tvIcon, tvRp, tvTime, tvUserName);
        }
        // Converts the integer ID back to its resource name so the failure message names the view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
