/*
 * View-binding holder for the settings screen. Its root is a NestedScrollView with row layouts for
 * about, haptic feedback, header, help, notifications, cnsManageDalbeRo, PC pairing, security-key
 * settings and log sharing, plus a divider, eight icons, a haptic switch and an info text. Only
 * bind is offered, so callers inflate the layout themselves and pass its root. bind looks up the
 * twenty children one at a time and either returns a binding with all of them set or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mellalor.wekey.R;

import androidx.viewbinding.ViewBindings;

public final class SettingsBinding{
    private final NestedScrollView rootScroll;

    /**
     * Each row layout field holds the ConstraintLayout with the matching cns id, for example
     * hapticLayout from cnsHapticFeedback and dalbeRoLayout from cnsManageDalbeRo.
     */
    public final ConstraintLayout aboutLayout;
    public final ConstraintLayout hapticLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout helpLayout;
    public final ConstraintLayout notificationsLayout;
    public final ConstraintLayout dalbeRoLayout;
    public final ConstraintLayout pairWithPcLayout;
    public final ConstraintLayout securityKeyLayout;
    public final ConstraintLayout shareLogsLayout;
    public final View divider;
    /**
     * icon1 to icon8 are filled from imageView, imageView1, imageView12, then imageView2 to
     * imageView6, so a field's number does not follow its id's number.
     */
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    public final ImageView icon6;
    public final ImageView icon7;
    public final ImageView icon8;
    /**
     * This binding never sets the switch's checked state, so it shows what the layout declares
     * until a caller changes it.
     */
    public final SwitchMaterial hapticSwitch;
    public final TextView infoText;

    /**
     * Private, so instances come only from bind. The arguments follow bind's lookup order, and
     * each one is non-null when bind reaches this call.
     */
    private SettingsBinding(NestedScrollView root, ConstraintLayout aboutLayout, ConstraintLayout hapticLayout, ConstraintLayout headerLayout, ConstraintLayout helpLayout, ConstraintLayout notificationsLayout, ConstraintLayout dalbeRoLayout, ConstraintLayout pairWithPcLayout, ConstraintLayout securityKeyLayout, ConstraintLayout shareLogsLayout, View divider, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7, ImageView icon8, SwitchMaterial hapticSwitch, TextView infoText) {
        this.rootScroll = root;
        this.aboutLayout = aboutLayout;
        this.hapticLayout = hapticLayout;
        this.headerLayout = headerLayout;
        this.helpLayout = helpLayout;
        this.notificationsLayout = notificationsLayout;
        this.dalbeRoLayout = dalbeRoLayout;
        this.pairWithPcLayout = pairWithPcLayout;
        this.securityKeyLayout = securityKeyLayout;
        this.shareLogsLayout = shareLogsLayout;
        this.divider = divider;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.hapticSwitch = hapticSwitch;
        this.infoText = infoText;
    }

    /**
     * Expects the root of the inflated settings layout and reads nothing from it but its
     * descendants and resources.
     */
    public static SettingsBinding bind(View rootView) {
        // Holds the id of the first view not found. It is assigned on every path that does not
        // return, so the message below always names one of these lookups.
        int missingId;
        // Row layouts are checked first, in this order: about, haptic feedback, header, help,
        // notifications, cnsManageDalbeRo, PC pairing, security-key settings, share logs.
        ConstraintLayout aboutLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsAbout);
        if (aboutLayout == null) {
            missingId = R.id.cnsAbout;
        } else {
            // Each step searches rootView's descendants again for one id.
            ConstraintLayout hapticLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsHapticFeedback);
            if (hapticLayout == null) {
                missingId = R.id.cnsHapticFeedback;
            } else {
                ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsHeader);
                if (headerLayout == null) {
                    missingId = R.id.cnsHeader;
                } else {
                    ConstraintLayout helpLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsHelp);
                    if (helpLayout == null) {
                        missingId = R.id.cnsHelp;
                    } else {
                        ConstraintLayout notificationsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsManageNotifications);
                        if (notificationsLayout == null) {
                            missingId = R.id.cnsManageNotifications;
                        } else {
                            // Lookups are nested, so each runs only after the previous one
                            // succeeds. For example, if cnsManageDalbeRo is absent, the later
                            // rows, divider, icons, switch and text are never searched.
                            ConstraintLayout dalbeRoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsManageDalbeRo);
                            if (dalbeRoLayout == null) {
                                missingId = R.id.cnsManageDalbeRo;
                            } else {
                                ConstraintLayout pairWithPcLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsPairWithPc);
                                if (pairWithPcLayout == null) {
                                    missingId = R.id.cnsPairWithPc;
                                } else {
                                    ConstraintLayout securityKeyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsSecurityKeySettings);
                                    if (securityKeyLayout == null) {
                                        missingId = R.id.cnsSecurityKeySettings;
                                    } else {
                                        ConstraintLayout shareLogsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cnsShareLogs);
                                        if (shareLogsLayout == null) {
                                            missingId = R.id.cnsShareLogs;
                                        } else {
                                            // The divider is kept as a plain View with no cast, so
                                            // any view type carrying this id passes the check.
                                            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
                                            if (divider == null) {
                                                missingId = R.id.divider;
                                            } else {
                                                // A view of another type with this id raises
                                                // ClassCastException at the cast instead of reaching
                                                // the missing-id path.
                                                ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
                                                if (icon1 == null) {
                                                    missingId = R.id.imageView;
                                                } else {
                                                    ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView1);
                                                    if (icon2 == null) {
                                                        missingId = R.id.imageView1;
                                                    } else {
                                                        ImageView icon3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView12);
                                                        if (icon3 == null) {
                                                            missingId = R.id.imageView12;
                                                        } else {
                                                            ImageView icon4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView2);
                                                            if (icon4 == null) {
                                                                missingId = R.id.imageView2;
                                                            } else {
                                                                ImageView icon5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView3);
                                                                if (icon5 == null) {
                                                                    missingId = R.id.imageView3;
                                                                } else {
                                                                    ImageView icon6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView4);
                                                                    if (icon6 == null) {
                                                                        missingId = R.id.imageView4;
                                                                    } else {
                                                                        ImageView icon7 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView5);
                                                                        if (icon7 == null) {
                                                                            missingId = R.id.imageView5;
                                                                        } else {
                                                                            // imageView6 is the eighth and last icon; after it
                                                                            // only the switch and the info text remain.
                                                                            ImageView icon8 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView6);
                                                                            if (icon8 == null) {
                                                                                missingId = R.id.imageView6;
                                                                            } else {
                                                                                // The cast requires a SwitchMaterial, so a different
                                                                                // switch class with this id fails the cast rather
                                                                                // than the null check.
                                                                                SwitchMaterial hapticSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, R.id.swtHapticFeedback);
                                                                                if (hapticSwitch == null) {
                                                                                    missingId = R.id.swtHapticFeedback;
                                                                                } else {
                                                                                    // The final lookup: the binding is built only when
                                                                                    // this text is found, so a returned object has all
                                                                                    // twenty children non-null.
                                                                                    TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView30);
                                                                                    if (infoText != null) {
                                                                                        // rootView is cast here, so a root of another type
                                                                                        // throws ClassCastException only for layouts that
                                                                                        // contain every id.
                                                                                        return new SettingsBinding((NestedScrollView)rootView, aboutLayout, hapticLayout, headerLayout, helpLayout, notificationsLayout, dalbeRoLayout, pairWithPcLayout, securityKeyLayout, shareLogsLayout, divider, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, hapticSwitch, infoText);
                                                                                    }

                                                                                    // Reached only when every earlier view was found, so
                                                                                    // the reported id is textView30.
                                                                                    missingId = R.id.textView30;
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
            }
        }

        // getResourceName converts missingId into a package:type/name string for the message, and
        // throws Resources.NotFoundException for an id it does not know.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // Every lookup failure reaches the caller as this exception; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
