/*
 * Sets approve and deny buttons on the AlertDialogFragment base and makes it non-cancelable, then
 * lets the base build the dialog.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mellalor.wekey.R;

import app.dialog.AlertDialogFragment;

/**
 * The user-presence question for a FIDO request: approve or deny, answered through the listener.
 */
public class PresenceDialog extends AlertDialogFragment {

    /**
     * Adds nothing to AlertDialogListener; it only gives callers a presence-specific type.
     */
    public interface PresenceDialogListener extends AlertDialogListener {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setPositiveButton(getString(R.string.approve));
        setNegativeButton(getString(R.string.deny));
        // A non-cancelable DialogFragment ignores back press and outside touch, so the user must
        // pick a button.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }
}
