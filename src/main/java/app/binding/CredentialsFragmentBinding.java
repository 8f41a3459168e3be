/*
 * View-binding holder for the credentials list screen. It inflates the layout, then looks up the
 * add button, placeholder, search layout, search input and icon, list, swipe-refresh container and
 * empty message by id. bind checks each view in a fixed order and stops at the first absent one,
 * throwing with that view's resource name, so a returned binding has every field non-null. The
 * root view must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mellalor.wekey.R;

import androidx.viewbinding.ViewBindings;

public final class CredentialsFragmentBinding {
    /**
     * Kept private and exposed through getRoot, the view a caller attaches or returns as the
     * screen's content.
     */
    private final ConstraintLayout rootLayout;

    public final Button addButton;
    public final ConstraintLayout placeholderLayout;
    public final ConstraintLayout searchLayout;
    public final EditText searchInput;
    public final ImageView searchIcon;
    public final RecyclerView credentialsList;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyMessage;

    private CredentialsFragmentBinding(ConstraintLayout root, Button addButton, ConstraintLayout placeholderLayout, ConstraintLayout searchLayout, EditText searchInput, ImageView searchIcon, RecyclerView credentialsList, SwipeRefreshLayout swipeRefresh, TextView emptyMessage) {
        this.rootLayout = root;
        this.addButton = addButton;
        this.placeholderLayout = placeholderLayout;
        this.searchLayout = searchLayout;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.credentialsList = credentialsList;
        this.swipeRefresh = swipeRefresh;
        this.emptyMessage = emptyMessage;
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static CredentialsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added afterwards, so bind gets the layout root
        // itself rather than the parent that inflating with attachment would return.
        View root = inflater.inflate(R.layout.fragment_credentials, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Accepts any view whose descendants carry these ids, whether inflated here or elsewhere.
     */
    public static CredentialsFragmentBinding bind(View rootView) {
        int missingId;
        // Each lookup runs only when every earlier one succeeded. The first null records its id in
        // missingId and skips the rest.
        Button addButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btnAdd);
        if (addButton == null) {
            missingId = R.id.btnAdd;
        } else {
            ConstraintLayout placeholderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsPlaceholder);
            if (placeholderLayout == null) {
                missingId = R.id.cnsPlaceholder;
            } else {
                ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsSearch);
                if (searchLayout == null) {
                    missingId = R.id.cnsSearch;
                } else {
                    EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.edtSearch);
                    if (searchInput == null) {
                        missingId = R.id.edtSearch;
                    } else {
                        ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView14);
                        if (searchIcon == null) {
                            missingId = R.id.imageView14;
                        } else {
                            RecyclerView credentialsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view_credentials);
                            if (credentialsList == null) {
                                missingId = R.id.recycler_view_credentials;
                            } else {
                                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh_layout);
                                if (swipeRefresh == null) {
                                    missingId = R.id.swipe_to_refresh_layout;
                                } else {
                                    TextView emptyMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView28);
                                    if (emptyMessage != null) {
                                        // rootView is cast only once all eight children are found,
                                        // so a wrong root type surfaces as ClassCastException only
                                        // for a layout whose ids all match.
                                        return new CredentialsFragmentBinding((ConstraintLayout)rootView, addButton, placeholderLayout, searchLayout, searchInput, searchIcon, credentialsList, swipeRefresh, emptyMessage);
                                    }

                                    missingId = R.id.textView28;
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full resource name for the message. The
        // exception type is NullPointerException even though nothing was dereferenced.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
