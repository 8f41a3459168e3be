/*
 * Binds the bottom_sheet_paired_pc layout, whose root must be a CoordinatorLayout, to one object
 * with a final field per child view. bind checks seventeen child ids one after another and returns
 * only when every view is present. The first missing view ends the chain and is named in a
 * NullPointerException. inflate inflates without attaching, optionally adds the root to parent by
 * hand, and passes it to bind, so every instance goes through the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

@SuppressWarnings("unused")
public final class BottomSheetWelriMexBinding {
    /**
     * Looked up by R.id.buttonLogout; several fields do not share their view id's name, so check
     * bind before renaming anything.
     */
    public final Button logoutButton;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    /**
     * Comes from R.id.imageViewOsLogo.
     */
    public final ImageView osLogoImage;
    /**
     * Comes from R.id.linearLayout.
     */
    public final LinearLayout infoLayout;
    public final TextView ipText;
    public final TextView ipLabel;
    /**
     * Comes from R.id.textViewLastActivityTime.
     */
    public final TextView lastActivityText;
    public final TextView locationText;
    public final TextView locationLabel;
    public final TextView osText;
    public final TextView osLabel;
    public final TextView pairingToolVersionText;
    public final TextView pairingToolVersionLabel;
    /**
     * pcNameText and lastActivityText are the only text fields without a matching label field; ip,
     * location, os and pairingToolVersion each have both.
     */
    public final TextView pcNameText;

    /**
     * Kept private and exposed through getRootLayout; it is the rootView passed to bind, cast to
     * CoordinatorLayout.
     */
    private final CoordinatorLayout rootLayout;

    /**
     * Private so instances come only from bind. The parameter order follows the lookups in bind,
     * and because most parameters are TextViews, a reordering would still compile but bind the
     * wrong views.
     */
    private BottomSheetWelriMexBinding(CoordinatorLayout rootLayout,
        Button logoutButton,
        ImageView imageView,
        ImageView imageView2,
        ImageView imageView3,
        ImageView imageView4,
        ImageView osLogoImage,
        LinearLayout infoLayout,
        TextView ipText,
        TextView ipLabel,
        TextView lastActivityText,
        TextView locationText,
        TextView locationLabel,
        TextView osText,
        TextView osLabel,
        TextView pairingToolVersionText,
        TextView pairingToolVersionLabel,
        TextView pcNameText) {
        this.rootLayout = rootLayout;
        this.logoutButton = logoutButton;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.osLogoImage = osLogoImage;
        this.infoLayout = infoLayout;
        this.ipText = ipText;
        this.ipLabel = ipLabel;
        this.lastActivityText = lastActivityText;
        this.locationText = locationText;
        this.locationLabel = locationLabel;
        this.osText = osText;
        this.osLabel = osLabel;
        this.pairingToolVersionText = pairingToolVersionText;
        this.pairingToolVersionLabel = pairingToolVersionLabel;
        this.pcNameText = pcNameText;
    }

    @NonNull
    public static BottomSheetWelriMexBinding bind(@NonNull View rootView) {
        // i is reassigned before each lookup, so after any null it still names the view that
        // failed.
        int i = R.id.buttonLogout;
        Button logoutButton = ViewBindings.findChildViewById(rootView, i);
        // Each check guards the rest of the chain: a null here skips every later lookup and drops
        // to the throw below with i unchanged.
        if (logoutButton != null) {
            i = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, i);
            if (imageView != null) {
                i = R.id.imageView2;
                ImageView imageView2 = ViewBindings.findChildViewById(rootView, i);
                if (imageView2 != null) {
                    i = R.id.imageView3;
                    ImageView imageView3 = ViewBindings.findChildViewById(rootView, i);
                    if (imageView3 != null) {
                        i = R.id.imageView4;
                        ImageView imageView4 = ViewBindings.findChildViewById(rootView, i);
                        if (imageView4 != null) {
                            i = R.id.imageViewOsLogo;
                            ImageView osLogoImage = ViewBindings.findChildViewById(rootView, i);
                            if (osLogoImage != null) {
                                i = R.id.linearLayout;
                                // A view with this id but of another type raises
                                // ClassCastException here instead of the missing-view error.
                                LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, i);
                                if (infoLayout != null) {
                                    i = R.id.textViewIp;
                                    TextView ipText = ViewBindings.findChildViewById(rootView, i);
                                    if (ipText != null) {
                                        i = R.id.textViewIpLabel;
                                        TextView ipLabel = ViewBindings.findChildViewById(rootView, i);
                                        if (ipLabel != null) {
                                            i = R.id.textViewLastActivityTime;
                                            TextView lastActivityText = ViewBindings.findChildViewById(rootView, i);
                                            if (lastActivityText != null) {
                                                i = R.id.textViewLocation;
                                                TextView locationText = ViewBindings.findChildViewById(rootView, i);
                                                if (locationText != null) {
                                                    i = R.id.textViewLocationLabel;
                                                    TextView locationLabel = ViewBindings.findChildViewById(rootView, i);
                                                    if (locationLabel != null) {
                                                        i = R.id.textViewOs;
                                                        TextView osText = ViewBindings.findChildViewById(rootView, i);
                                                        if (osText != null) {
                                                            i = R.id.textViewOsLabel;
                                                            TextView osLabel = ViewBindings.findChildViewById(rootView, i);
                                                            if (osLabel != null) {
                                                                i = R.id.textViewPairingToolVersion;
                                                                TextView pairingToolVersionText = ViewBindings.findChildViewById(rootView, i);
                                                                if (pairingToolVersionText != null) {
                                                                    i = R.id.textViewPairingToolVersionLabel;
                                                                    TextView pairingToolVersionLabel = ViewBindings.findChildViewById(rootView, i);
                                                                    if (pairingToolVersionLabel != null) {
                                                                        i = R.id.textViewPcName;
                                                                        TextView pcNameText = ViewBindings.findChildViewById(rootView, i);
                                                                        if (pcNameText != null) {
                                                                            // Reached only when all seventeen lookups succeeded.
                                                                            // The root cast throws ClassCastException if the
                                                                            // layout root is not a CoordinatorLayout.
                                                                            return new BottomSheetWelriMexBinding(
                                                                                (CoordinatorLayout) rootView,
                                                                                logoutButton,
                                                                                imageView,
                                                                                imageView2,
                                                                                imageView3,
                                                                                imageView4,
                                                                                osLogoImage,
                                                                                infoLayout,
                                                                                ipText,
                                                                                ipLabel,
                                                                                lastActivityText,
                                                                                locationText,
                                                                                locationLabel,
                                                                                osText,
                                                                                osLabel,
                                                                                pairingToolVersionText,
                                                                                pairingToolVersionLabel,
                                                                                pcNameText);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if textViewOs is absent, i was last set to R.id.textViewOs, so the message
        // names that id in package:type/name form.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BottomSheetWelriMexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // false stops the inflater from attaching, while parent is still used for layout params.
        // The layout's name differs from the class name, so this line is where to find which XML
        // is bound.
        View root = inflater.inflate(R.layout.bottom_sheet_paired_pc, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }
}
