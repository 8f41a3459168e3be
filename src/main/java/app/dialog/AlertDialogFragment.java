/*
 * Builder-style alert dialog whose setters only store values; onCreateDialog reads them, so they
 * must be set before the fragment is shown. Each button is added only if its text was given, and
 * clicks reach the listener only if one was set.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** The app's alert: title, message, up to two buttons, and a listener told which was pressed. */
public class AlertDialogFragment extends DialogFragment {

    public interface AlertDialogListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    private String title;
    private String message;
    private String positiveButton;
    private String negativeButton;
    private AlertDialogListener listener;

    public AlertDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogFragment setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogFragment setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
        return this;
    }

    public AlertDialogFragment setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
        return this;
    }

    /**
     * The argument is a primitive boolean, so this calls DialogFragment's setCancelable(boolean)
     * and does not recurse; null counts as cancelable, e.g. setCancelable(null) leaves back and
     * outside taps dismissing the dialog.
     */
    public AlertDialogFragment setCancelable(Boolean cancelable) {
        setCancelable(cancelable == null || cancelable.booleanValue());
        return this;
    }

    /** The same as setCancelable(Boolean), for a caller with a plain boolean. */
    public AlertDialogFragment cancelable(boolean cancelable) {
        // Boxing makes Java pick the Boolean overload above; passing the primitive would pick
        // DialogFragment's void method, which cannot be returned.
        return setCancelable(Boolean.valueOf(cancelable));
    }

    public AlertDialogFragment setListener(AlertDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message);
        // A null text leaves the button out entirely, so a dialog given neither button can be
        // closed only by cancelling.
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, (dialog, which) -> {
                // Without a listener the click only dismisses the dialog.
                if (listener != null) listener.onPositiveButtonClicked();
            });
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, (dialog, which) -> {
                if (listener != null) listener.onNegativeButtonClicked();
            });
        }
        return builder.create();
    }
}
