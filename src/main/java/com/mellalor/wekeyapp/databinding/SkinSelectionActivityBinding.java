/*
 * Gives typed access to the skin selection layout: the root, four checkboxes and four row layouts.
 * The inflate overloads create these by inflating the layout and looking up each view by id, and
 * the constructor only stores what it is given. If any required view is absent, inflate throws, so
 * no binding is ever built with a null field.
 */
package com.mellalor.wekeyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.mellalor.wekeyapp.R;

public final class SkinSelectionActivityBinding implements ViewBinding {
    public final CheckBox checkboxBlue;
    public final CheckBox checkboxGray;
    public final CheckBox checkboxGreen;
    public final CheckBox checkboxRed;
    public final LinearLayout llBlue;
    public final LinearLayout llGray;
    public final LinearLayout llGreen;
    public final LinearLayout llRed;
    /**
     * rootView is the inflated layout root itself and is what getRoot returns; every other field
     * is a view found inside it.
     */
    public final LinearLayout rootView;

    public SkinSelectionActivityBinding(LinearLayout rootView, CheckBox checkboxBlue,
            CheckBox checkboxGray, CheckBox checkboxGreen,
            CheckBox checkboxRed, LinearLayout llBlue, LinearLayout llGray,
            LinearLayout llGreen, LinearLayout llRed) {
        this.rootView = rootView;
        this.checkboxBlue = checkboxBlue;
        this.checkboxGray = checkboxGray;
        this.checkboxGreen = checkboxGreen;
        this.checkboxRed = checkboxRed;
        this.llBlue = llBlue;
        this.llGray = llGray;
        this.llGreen = llGreen;
        this.llRed = llRed;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SkinSelectionActivityBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and no attachment, so the layout's root layout attributes have no
        // parent to be resolved against.
        return inflate(layoutInflater, null, false);
    }

    public static SkinSelectionActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // The layout is inflated unattached and added by addView afterwards, so root is always the
        // layout's own root view and never the parent, which the lookups and the cast below rely
        // on; a non-null viewGroup still supplies layout parameters.
        View root = layoutInflater.inflate(R.layout.skin_selection_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // id always holds the id being checked, so a failed lookup leaves the nested checks with
        // that id; e.g. if checkbox_gray is absent, checking stops there and the exception names
        // checkbox_gray.
        int id = R.id.checkbox_blue;
        CheckBox checkboxBlue = root.findViewById(id);
        if (checkboxBlue != null) {
            id = R.id.checkbox_gray;
            CheckBox checkboxGray = root.findViewById(id);
            if (checkboxGray != null) {
                id = R.id.checkbox_green;
                CheckBox checkboxGreen = root.findViewById(id);
                if (checkboxGreen != null) {
                    id = R.id.checkbox_red;
                    CheckBox checkboxRed = root.findViewById(id);
                    if (checkboxRed != null) {
                        id = R.id.ll_blue;
                        LinearLayout llBlue = root.findViewById(id);
                        if (llBlue != null) {
                            id = R.id.ll_gray;
                            LinearLayout llGray = root.findViewById(id);
                            if (llGray != null) {
                                id = R.id.ll_green;
                                LinearLayout llGreen = root.findViewById(id);
                                if (llGreen != null) {
                                    id = R.id.ll_red;
                                    LinearLayout llRed = root.findViewById(id);
                                    if (llRed != null) {
                                        // The cast requires the layout's root element to be a
                                        // LinearLayout.
                                        return new SkinSelectionActivityBinding((LinearLayout) root, checkboxBlue, checkboxGray,
                                                checkboxGreen, checkboxRed, llBlue, llGray, llGreen, llRed);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
