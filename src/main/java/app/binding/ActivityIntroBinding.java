/*
 * Exposes four child views of one layout as typed final fields: a go button, a page indicator, a
 * skip text view and a ViewPager2. inflate inflates the layout, optionally attaches it and passes
 * the root to bind. bind finds each child by id in order and throws on the first one missing,
 * naming its resource, so a returned instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView;
import com.mellalor.wekey.R;

public final class ActivityIntroBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button goButton;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull Button goButton,
      @NonNull PageIndicatorView pageIndicator, @NonNull TextView skipText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.goButton = goButton;
    this.pageIndicator = pageIndicator;
    this.skipText = skipText;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root itself. Attaching is done
    // afterwards with addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves its id in id and breaks out here; the code after the block turns that
    // id into a resource name for the exception.
    missingId: {
      id = R.id.buttonGo;
      Button goButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.indicator;
      PageIndicatorView pageIndicator = (PageIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.txtSkip;
      TextView skipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ActivityIntroBinding((ConstraintLayout) rootView, goButton, pageIndicator,
          skipText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
