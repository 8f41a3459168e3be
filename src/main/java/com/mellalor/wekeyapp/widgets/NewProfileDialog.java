/*
 * Dialog fragment that shows a profile's creation time, employee name and workspace, with a cancel
 * button and two action buttons. The caller sets profile and listener directly before the view is
 * created, and onViewCreated fills the texts and wires the buttons from them. onStart sizes the
 * window to full screen width and 640dp high, anchored at the bottom. Every button dismisses the
 * dialog first. The two action buttons then pass the profile to the listener, but only when both
 * the profile and the listener are set.
 */
package com.mellalor.wekeyapp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import support.ui.ByteEncoder;

import com.mellalor.wekeyapp.databinding.NewProfileDialogBinding;

import common.app.ui.R;
import shared.app.main.model.LicenseInfo;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class NewProfileDialog extends DialogFragment {
    /**
     * Stays null until onCreateView runs, which is why every access below checks for null.
     */
    public NewProfileDialogBinding binding;
    /**
     * When this is null the texts are left as laid out and neither action button calls the
     * listener.
     */
    public LicenseInfo profile;
    /**
     * When this is null the action buttons only dismiss the dialog.
     */
    public NewProfileDialog.ProfileActionListener listener;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        this.setStyle(1, R.style.BottomDialog);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to its container
        // itself.
        this.binding = NewProfileDialogBinding.inflate(this.getLayoutInflater(), container, false);
        NewProfileDialogBinding current = this.binding;
        return current != null ? current.rootView : null;
    }

    public void onStart() {
        super.onStart();
        if (this.getDialog() != null) {
            Dialog dialog = this.getDialog();
            Window window = dialog != null ? dialog.getWindow() : null;
            if (window != null) {
                dialog = this.getDialog();
                Window dialogWindow = dialog != null ? dialog.getWindow() : null;
                WindowManager.LayoutParams attributes = dialogWindow != null ? dialogWindow.getAttributes() : null;
                if (attributes != null) {
                    // 80 is Gravity.BOTTOM.
                    attributes.gravity = 80;
                }

                if (attributes != null) {
                    attributes.width = ByteEncoder.getScreenWidth();
                }

                if (attributes != null) {
                    // The +0.5 rounds to the nearest pixel before the int cast truncates. For
                    // example, at density 2.75: 640 × 2.75 + 0.5 = 1760.5, which becomes 1760.
                    Context context = this.requireContext();
                    // 640dp converted to pixels
                    attributes.height = (int) (640.0F * context.getResources().getDisplayMetrics().density + 0.5F);
                }

                dialog = this.getDialog();
                window = dialog != null ? dialog.getWindow() : null;
                if (window != null) {
                    // Writing the edited attributes back is what applies the new gravity and size
                    // to the window.
                    window.setAttributes(attributes);
                }
            }
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LicenseInfo profile = this.profile;
        if (profile != null) {
            NewProfileDialogBinding current = this.binding;
            TextView timeView = current != null ? current.tvTime : null;
            if (timeView != null) {
                // The pattern uses a 24-hour clock and has no time-zone field, so the time is
                // shown without any zone.
                timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(profile.createAt));
            }

            current = this.binding;
            TextView nameView = current != null ? current.tvName : null;
            if (nameView != null) {
                nameView.setText(profile.employeeName);
            }

            current = this.binding;
            TextView workspaceView = current != null ? current.tvWorkspace : null;
            if (workspaceView != null) {
                workspaceView.setText(profile.workspace);
            }
        }

        NewProfileDialogBinding current = this.binding;
        TextView cancelText = current != null ? current.btnCancel : null;
        if (cancelText != null) {
            // Cancel only dismisses; the listener is not told.
            ByteEncoder.onClick((View) cancelText, it -> {
                dismiss();
                return Unit.INSTANCE;
            });
        }

        current = this.binding;
        TextView confirmText = current != null ? current.btnNo : null;
        if (confirmText != null) {
            // The profile and listener are read when the tap happens, not when the view is
            // created, so values set later are the ones used.
            ByteEncoder.onClick((View) confirmText, it -> {
                dismiss();
                LicenseInfo selected = NewProfileDialog.this.profile;
                if (selected != null) {
                    NewProfileDialog.ProfileActionListener listener = NewProfileDialog.this.listener;
                    if (listener != null) {
                        Intrinsics.checkNotNull(selected);
                        listener.onConfirm(selected);
                    }
                }
                return Unit.INSTANCE;
            });
        }

        current = this.binding;
        TextView rejectText = current != null ? current.btnYes : null;
        if (rejectText != null) {
            // Same flow as the button above, except that it reports onReject.
            ByteEncoder.onClick((View) rejectText, it -> {
                dismiss();
                LicenseInfo selected = NewProfileDialog.this.profile;
                if (selected != null) {
                    NewProfileDialog.ProfileActionListener listener = NewProfileDialog.this.listener;
                    if (listener != null) {
                        Intrinsics.checkNotNull(selected);
                        listener.onReject(selected);
                    }
                }
                return Unit.INSTANCE;
            });
        }

    }

    /**
     * Receives the profile held by the dialog at tap time, after the dialog has already been
     * dismissed.
     */
    public interface ProfileActionListener {
        void onConfirm(LicenseInfo profile);

        void onReject(LicenseInfo profile);
    }
}
