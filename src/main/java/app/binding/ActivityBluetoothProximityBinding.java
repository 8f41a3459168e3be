/*
 * Exposes thirteen child views of one inflated layout as typed final fields: a cancel button, a
 * progress container, two Lottie animations, a constraint Group, four images and four text views.
 * Callers either inflate the layout through inflate, which passes the new root to bind, or hand an
 * existing root straight to bind. bind looks up each child by id in a fixed order and either
 * returns a complete instance or throws, so no public field of a returned instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mellalor.wekey.R;

public final class ActivityBluetoothProximityBinding {
  /**
   * Root of the layout, returned by getRoot; bind fills it by casting the view it receives to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final LottieAnimationView finishStatusAnimation;

  @NonNull
  public final Group locationStateGroup;

  @NonNull
  public final ImageView statusIconImage;

  @NonNull
  public final ImageView bluetoothIconImage;

  @NonNull
  public final ImageView bluetoothStateImage;

  @NonNull
  public final ImageView locationStateImage;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final TextView firstStatusText;

  @NonNull
  public final TextView secondStatusText;

  @NonNull
  public final TextView bluetoothStateText;

  @NonNull
  public final TextView locationStateText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores them.
   */
  private ActivityBluetoothProximityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull ConstraintLayout progressLayout,
      @NonNull LottieAnimationView finishStatusAnimation, @NonNull Group locationStateGroup,
      @NonNull ImageView statusIconImage, @NonNull ImageView bluetoothIconImage,
      @NonNull ImageView bluetoothStateImage, @NonNull ImageView locationStateImage,
      @NonNull LottieAnimationView progressAnimation, @NonNull TextView firstStatusText,
      @NonNull TextView secondStatusText, @NonNull TextView bluetoothStateText,
      @NonNull TextView locationStateText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.progressLayout = progressLayout;
    this.finishStatusAnimation = finishStatusAnimation;
    this.locationStateGroup = locationStateGroup;
    this.statusIconImage = statusIconImage;
    this.bluetoothIconImage = bluetoothIconImage;
    this.bluetoothStateImage = bluetoothStateImage;
    this.locationStateImage = locationStateImage;
    this.progressAnimation = progressAnimation;
    this.firstStatusText = firstStatusText;
    this.secondStatusText = secondStatusText;
    this.bluetoothStateText = bluetoothStateText;
    this.locationStateText = locationStateText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the inflater gets no parent to build layout params for and
   * nothing is attached.
   */
  @NonNull
  public static ActivityBluetoothProximityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the new view is added to it with
   * addView.
   */
  @NonNull
  public static ActivityBluetoothProximityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater returns the
    // parent rather than the new view when it attaches itself; passing parent still lets it build
    // matching layout params. The view is then attached by hand so bind receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_bluetooth_proximity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, or the final cast throws
   * ClassCastException. Lookups run in field order and stop at the first miss.
   */
  @NonNull
  public static ActivityBluetoothProximityBinding bind(@NonNull View rootView) {
    // Always holds the id of the current lookup, so after a break it names exactly the view that
    // was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the error path after it; reaching the
    // return inside means all thirteen views were found.
    missingId: {
      id = R.id.btnCancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cnsProgress;
      ConstraintLayout progressLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.finishStatus;
      LottieAnimationView finishStatusAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (finishStatusAnimation == null) {
        break missingId;
      }

      id = R.id.grpLocationState;
      Group locationStateGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (locationStateGroup == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView statusIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIconImage == null) {
        break missingId;
      }

      id = R.id.imgBluetoothIcon;
      ImageView bluetoothIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIconImage == null) {
        break missingId;
      }

      id = R.id.imgBluetoothState;
      ImageView bluetoothStateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bluetoothStateImage == null) {
        break missingId;
      }

      id = R.id.imgLocationState;
      ImageView locationStateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationStateImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView firstStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstStatusText == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView secondStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondStatusText == null) {
        break missingId;
      }

      id = R.id.txtBluetoothState;
      TextView bluetoothStateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bluetoothStateText == null) {
        break missingId;
      }

      id = R.id.txtLocationState;
      TextView locationStateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationStateText == null) {
        break missingId;
      }

      return new ActivityBluetoothProximityBinding((ConstraintLayout) rootView, cancelButton,
          progressLayout, finishStatusAnimation, locationStateGroup, statusIconImage,
          bluetoothIconImage, bluetoothStateImage, locationStateImage, progressAnimation,
          firstStatusText, secondStatusText, bluetoothStateText, locationStateText);
    }
    // Turns the failing id into its resource name, so a missing cancel button is reported by its
    // btnCancel entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the view's name, rather than leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
