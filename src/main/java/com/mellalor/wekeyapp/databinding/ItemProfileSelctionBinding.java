/*
 * Binds a profile-selection row. It inflates R.layout.item_profile_selction and resolves two
 * ImageViews, two TextViews and a plain View under a LinearLayout root. Every lookup is mandatory:
 * the first missing ID aborts inflation with a NullPointerException whose message carries that
 * ID's resource name. The constructor performs no checks, so fields are guaranteed non-null only
 * for instances built by inflate.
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

public final class ItemProfileSelctionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView selectIcon;

  public final ImageView styleIcon;

  public final TextView nameText;

  public final TextView timeText;

  /**
   * Typed as View, so the element with ID v_header may be any widget class and no cast can fail
   * for it.
   */
  public final View vHeader;

  public ItemProfileSelctionBinding(LinearLayout rootView,
      ImageView selectIcon, ImageView styleIcon, TextView nameText,
      TextView timeText, View vHeader) {
    this.rootView = rootView;
    this.selectIcon = selectIcon;
    this.styleIcon = styleIcon;
    this.nameText = nameText;
    this.timeText = timeText;
    this.vHeader = vHeader;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemProfileSelctionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemProfileSelctionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever the flag says; attachment is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_selction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookups run in the order iv_select, iv_style, tv_name, tv_time, v_header. If both tv_name
    // and v_header are absent, the message names tv_name, because the break happens at the first
    // null.
    missingId: {
      id = R.id.iv_select;
      ImageView selectIcon = (ImageView) root.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.iv_style;
      ImageView styleIcon = (ImageView) root.findViewById(id);
      if (styleIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = (TextView) root.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = (TextView) root.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.v_header;
      View vHeader = root.findViewById(id);
      if (vHeader == null) {
        break missingId;
      }

      // Both ImageView arguments share a type, so swapping selectIcon and styleIcon here would
      // compile but bind the wrong fields. The root must also be a LinearLayout for the cast to
      // succeed.
      return new ItemProfileSelctionBinding((LinearLayout) root, selectIcon, styleIcon,
          nameText, timeText, vHeader);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
