/*
 * Binds one row of a selectable list. It inflates the row layout, looks up an image, four text
 * views and a divider by ID, and keeps them in final fields so callers reach them without repeated
 * lookups. The row either binds completely or inflation fails, naming the first view that was not
 * found.
 */
package com.mellalor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mellalor.common.R;

public final class ItemCredSelectListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivKeyStyle;
    public final TextView tvRp;
    public final TextView tvRpIcon;
    public final TextView tvTime;
    public final TextView tvUser;
    public final View vLine;

    public ItemCredSelectListBinding(LinearLayout rootView, ImageView ivKeyStyle, TextView tvRp, TextView tvRpIcon, TextView tvTime, TextView tvUser, View vLine) {
        this.rootView = rootView;
        this.ivKeyStyle = ivKeyStyle;
        this.tvRp = tvRp;
        this.tvRpIcon = tvRpIcon;
        this.tvTime = tvTime;
        this.tvUser = tvUser;
        this.vLine = vLine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the row is inflated detached and the root's layout_ attributes are
     * not turned into LayoutParams.
     */
    public static ItemCredSelectListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCredSelectListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when asked to, and adds the view itself just below. If
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_cred_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Each failed lookup stores its ID and breaks out of this block, so lookups stop at the
        // first missing view and only a full set reaches the constructor. For example, if
        // iv_key_style is found but tv_rp is absent, id holds R.id.tv_rp and the later views are
        // never searched.
        missingId:
        {
            ImageView ivKeyStyle = root.findViewById(R.id.iv_key_style);
            if (ivKeyStyle == null) {
                id = R.id.iv_key_style;
                break missingId;
            }

            TextView tvRp = root.findViewById(R.id.tv_rp);
            if (tvRp == null) {
                id = R.id.tv_rp;
                break missingId;
            }

            TextView tvRpIcon = root.findViewById(R.id.tv_rp_icon);
            if (tvRpIcon == null) {
                id = R.id.tv_rp_icon;
                break missingId;
            }

            TextView tvTime = root.findViewById(R.id.tv_time);
            if (tvTime == null) {
                id = R.id.tv_time;
                break missingId;
            }

            TextView tvUser = root.findViewById(R.id.tv_user);
            if (tvUser == null) {
                id = R.id.tv_user;
                break missingId;
            }

            View vLine = root.findViewById(R.id.v_line);
            if (vLine == null) {
                id = R.id.v_line;
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemCredSelectListBinding((LinearLayout) root, ivKeyStyle, tvRp, tvRpIcon,
                    tvTime, tvUser, vLine);
        }
        // getResourceName yields the package:type/entry form, so the message names the view's ID
        // rather than a raw integer.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
