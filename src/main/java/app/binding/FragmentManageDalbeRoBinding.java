/*
 * Exposes a RecyclerView and a placeholder text view of one layout as typed final fields. inflate
 * inflates the layout, attaches it by hand if asked, and hands the root to bind. bind finds both
 * views by id and either returns the finished instance or throws with the resource name of the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mellalor.wekey.R;

public final class FragmentManageDalbeRoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dalbeRoRecyclerView;

  @NonNull
  public final TextView placeholderText;

  private FragmentManageDalbeRoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dalbeRoRecyclerView, @NonNull TextView placeholderText) {
    this.rootView = rootView;
    this.dalbeRoRecyclerView = dalbeRoRecyclerView;
    this.placeholderText = placeholderText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageDalbeRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new view itself; if attachToParent is
    // true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.fragment_manage_paired_pcs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageDalbeRoBinding bind(@NonNull View rootView) {
    int id;
    // The RecyclerView is looked up first, so when both views are absent the exception names
    // recyclerViewDalbeRo.
    missingId: {
      id = R.id.recyclerViewDalbeRo;
      RecyclerView dalbeRoRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dalbeRoRecyclerView == null) {
        break missingId;
      }

      id = R.id.txtPlaceholder;
      TextView placeholderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast fails even though both children were
      // found.
      return new FragmentManageDalbeRoBinding((ConstraintLayout) rootView, dalbeRoRecyclerView,
          placeholderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
