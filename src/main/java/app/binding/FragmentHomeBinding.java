/*
 * Exposes thirteen views of the home screen layout as typed final fields: two nested
 * ConstraintLayouts, a Group, a Barrier, four images and five text views. inflate inflates the
 * layout under an optional parent and passes its root to bind. bind finds each view by id, one
 * after another, and either builds an immutable instance holding all of them or throws with the
 * name of the first missing id. Only the three-argument inflate exists, so callers must always say
 * whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.mellalor.wekey.R;

public final class FragmentHomeBinding {
  /**
   * Top-level layout, returned by getRoot; bind obtains it by casting the view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bluetoothOffLayout;

  @NonNull
  public final ConstraintLayout keyStatusLayout;

  @NonNull
  public final Group upgradeNowGroup;

  @NonNull
  public final ImageView firstIconImage;

  @NonNull
  public final ImageView secondIconImage;

  @NonNull
  public final ImageView fidoImage;

  @NonNull
  public final ImageView keySkinImage;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final TextView howItWorksText;

  @NonNull
  public final TextView keyNameText;

  @NonNull
  public final TextView keyStatusText;

  @NonNull
  public final TextView upgradeNowText;

  @NonNull
  public final Barrier warningBarrier;

  /**
   * Private: bind is the only way to get an instance, and it passes only views it has already
   * checked for null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bluetoothOffLayout, @NonNull ConstraintLayout keyStatusLayout,
      @NonNull Group upgradeNowGroup, @NonNull ImageView firstIconImage,
      @NonNull ImageView secondIconImage, @NonNull ImageView fidoImage,
      @NonNull ImageView keySkinImage, @NonNull TextView stepText, @NonNull TextView howItWorksText,
      @NonNull TextView keyNameText, @NonNull TextView keyStatusText,
      @NonNull TextView upgradeNowText, @NonNull Barrier warningBarrier) {
    this.rootView = rootView;
    this.bluetoothOffLayout = bluetoothOffLayout;
    this.keyStatusLayout = keyStatusLayout;
    this.upgradeNowGroup = upgradeNowGroup;
    this.firstIconImage = firstIconImage;
    this.secondIconImage = secondIconImage;
    this.fidoImage = fidoImage;
    this.keySkinImage = keySkinImage;
    this.stepText = stepText;
    this.howItWorksText = howItWorksText;
    this.keyNameText = keyNameText;
    this.keyStatusText = keyStatusText;
    this.upgradeNowText = upgradeNowText;
    this.warningBarrier = warningBarrier;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the new view is added to it with
   * addView.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new layout root and not the parent;
    // parent is still passed so layout params are built for it, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the final return throws ClassCastException
   * after every lookup has succeeded.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the view that was missing.
    int id;
    // Every failed lookup breaks out of this labeled block; only a run in which all thirteen are
    // found reaches the return inside.
    missingId: {
      id = R.id.cnsBluetoothIsOff;
      ConstraintLayout bluetoothOffLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bluetoothOffLayout == null) {
        break missingId;
      }

      id = R.id.cnsKeyStatus;
      ConstraintLayout keyStatusLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keyStatusLayout == null) {
        break missingId;
      }

      id = R.id.grpUpgradeNow;
      Group upgradeNowGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (upgradeNowGroup == null) {
        break missingId;
      }

      // Field names do not follow the ids here: imageView4 fills firstIconImage, imageView7 fills
      // secondIconImage, and further down textView15 fills stepText.
      id = R.id.imageView4;
      ImageView firstIconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstIconImage == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView secondIconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondIconImage == null) {
        break missingId;
      }

      id = R.id.imgFido;
      ImageView fidoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fidoImage == null) {
        break missingId;
      }

      id = R.id.imgKeySkin;
      ImageView keySkinImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keySkinImage == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView stepText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.txtHowItWorks;
      TextView howItWorksText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (howItWorksText == null) {
        break missingId;
      }

      id = R.id.txtKeyName;
      TextView keyNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keyNameText == null) {
        break missingId;
      }

      id = R.id.txtKeyStatus;
      TextView keyStatusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keyStatusText == null) {
        break missingId;
      }

      id = R.id.txtUpgradeNow;
      TextView upgradeNowText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (upgradeNowText == null) {
        break missingId;
      }

      // The Barrier is a layout helper but is looked up like any other child, so a layout without
      // it also fails to bind.
      id = R.id.warningBarrier;
      Barrier warningBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (warningBarrier == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, bluetoothOffLayout,
          keyStatusLayout, upgradeNowGroup, firstIconImage, secondIconImage, fidoImage, keySkinImage,
          stepText, howItWorksText, keyNameText, keyStatusText, upgradeNowText, warningBarrier);
    }
    // getResourceName turns the integer id into a readable name, such as the txtKeyName entry if
    // that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
