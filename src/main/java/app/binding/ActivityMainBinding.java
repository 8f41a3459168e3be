/*
 * Wraps the views of the activity_main layout, whose root must be a DrawerLayout, in one object
 * with a final field per child view. bind looks up each child by resource id in a fixed order and
 * stops at the first one that is missing, throwing an exception that names that id. Both inflate
 * overloads inflate the layout and hand its root to bind. The root is kept twice, as rootDrawer
 * and behind getDrawerLayout. The navigation header view is passed to SettingsBinding.bind, and
 * the result is stored here as navigationHeader.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.mellalor.wekey.R;

@SuppressWarnings("unused")
public final class ActivityMainBinding {
    /**
     * Both layout fields come from the constraintLayoutAddNewSecurityKey and
     * constraintLayoutLogoutSecurityKey ids, so search bind by id rather than by field name.
     */
    public final ConstraintLayout layoutAddNewSecurityKey;
    public final ConstraintLayout layoutLogoutSecurityKey;
    /**
     * imageView is looked up by R.id.imageView, and secondaryImage by R.id.imageView6.
     */
    public final ImageView imageView;
    public final ImageView secondaryImage;
    public final FragmentContainerView navHostFragment;
    /**
     * Same object as drawerLayout, because bind casts the one rootView for both.
     */
    public final DrawerLayout rootDrawer;
    public final NavigationView navView;
    public final SettingsBinding navigationHeader;
    public final Toolbar toolbar;

    private final DrawerLayout drawerLayout;

    /**
     * Private so that instances come only from bind, which has already checked that every view
     * argument is non-null.
     */
    private ActivityMainBinding(DrawerLayout drawerLayout,
        ConstraintLayout layoutAddNewSecurityKey,
        ConstraintLayout layoutLogoutSecurityKey,
        DrawerLayout rootDrawer,
        ImageView imageView,
        ImageView secondaryImage,
        FragmentContainerView navHostFragment,
        NavigationView navView,
        SettingsBinding navigationHeader,
        Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.layoutAddNewSecurityKey = layoutAddNewSecurityKey;
        this.layoutLogoutSecurityKey = layoutLogoutSecurityKey;
        this.rootDrawer = rootDrawer;
        this.imageView = imageView;
        this.secondaryImage = secondaryImage;
        this.navHostFragment = navHostFragment;
        this.navView = navView;
        this.navigationHeader = navigationHeader;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // i always holds the id of the view being looked up, so when a lookup returns null and
        // control falls out of the nested ifs, the message names exactly that view.
        int i = R.id.constraintLayoutAddNewSecurityKey;
        ConstraintLayout layoutAddNewSecurityKey = ViewBindings.findChildViewById(rootView, i);
        if (layoutAddNewSecurityKey != null) {
            i = R.id.constraintLayoutLogoutSecurityKey;
            ConstraintLayout layoutLogoutSecurityKey = ViewBindings.findChildViewById(rootView, i);
            if (layoutLogoutSecurityKey != null) {
                // This cast throws ClassCastException, before any further lookup, if the layout
                // root is not a DrawerLayout.
                DrawerLayout rootDrawer = (DrawerLayout) rootView;
                i = R.id.imageView;
                ImageView imageView = ViewBindings.findChildViewById(rootView, i);
                if (imageView != null) {
                    i = R.id.imageView6;
                    ImageView secondaryImage = ViewBindings.findChildViewById(rootView, i);
                    if (secondaryImage != null) {
                        i = R.id.nav_host_main;
                        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, i);
                        if (navHostFragment != null) {
                            i = R.id.nav_view_main;
                            NavigationView navView = ViewBindings.findChildViewById(rootView, i);
                            if (navView != null) {
                                // The id is assigned inside the call so that i still names
                                // R.id.navigation if the header view is missing.
                                View navigationHeaderView = ViewBindings.findChildViewById(rootView, i = R.id.navigation);
                                if (navigationHeaderView != null) {
                                    SettingsBinding navigationHeader = SettingsBinding.bind(navigationHeaderView);
                                    i = R.id.toolbar_main;
                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, i);
                                    if (toolbar != null) {
                                        return new ActivityMainBinding(
                                            (DrawerLayout) rootView,
                                            layoutAddNewSecurityKey,
                                            layoutLogoutSecurityKey,
                                            rootDrawer,
                                            imageView,
                                            secondaryImage,
                                            navHostFragment,
                                            navView,
                                            navigationHeader,
                                            toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form, so a missing toolbar yields a
        // message ending in id/toolbar_main.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching. Attaching is done by hand below, so bind always sees the bare root. parent
        // must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }
}
