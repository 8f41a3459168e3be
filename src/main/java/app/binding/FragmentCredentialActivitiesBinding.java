/*
 * Plain view binding for the credential activities screen, exposing its ConstraintLayout root, a
 * placeholder image and a RecyclerView. inflate loads the layout without attaching it and then
 * adds it to the parent if asked, and bind looks up both children by id, failing with the name of
 * the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mellalor.wekey.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCredentialActivitiesBinding {
  private final ConstraintLayout rootView;

  public final ImageView imgPlaceholder;

  public final RecyclerView recyclerView;

  private FragmentCredentialActivitiesBinding(ConstraintLayout rootView,
      ImageView imgPlaceholder, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imgPlaceholder = imgPlaceholder;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCredentialActivitiesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent, which
    // bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_credential_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCredentialActivitiesBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, so breaking out of this block lets the code below
    // report exactly which view was missing.
    missingId: {
      id = R.id.imgPlaceholder;
      ImageView imgPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPlaceholder == null) {
        break missingId;
      }

      id = R.id.recycler_view_activities;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind only works on a view of that type.
      return new FragmentCredentialActivitiesBinding((ConstraintLayout) rootView, imgPlaceholder,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
