/*
 * Exposes three views of one toolbar layout as typed final fields: the security key skin image,
 * the key name text and a subtitle text. inflate inflates the layout, attaches it by hand if
 * asked, and passes the root to bind. bind finds each view by id in order and throws with the
 * resource name of the first one missing, so a returned instance never holds null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class ToolbarWithSkInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView securityKeySkinImage;

  @NonNull
  public final TextView securityKeyNameText;

  @NonNull
  public final TextView subtitleText;

  private ToolbarWithSkInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView securityKeySkinImage, @NonNull TextView securityKeyNameText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.securityKeySkinImage = securityKeySkinImage;
    this.securityKeyNameText = securityKeyNameText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithSkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the toolbar root itself rather than the
    // parent; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.toolbar_with_sk_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithSkInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with its id still in id, which the code
    // after the block reports by name.
    missingId: {
      id = R.id.imgSecurityKeySkin;
      ImageView securityKeySkinImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (securityKeySkinImage == null) {
        break missingId;
      }

      id = R.id.txtSecurityKeyName;
      TextView securityKeyNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (securityKeyNameText == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ToolbarWithSkInfoBinding((ConstraintLayout) rootView, securityKeySkinImage,
          securityKeyNameText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
