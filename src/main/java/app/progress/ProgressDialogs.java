/*
 * Builds, without showing, a platform ProgressDialog with the given message and cancel flag. The
 * result is typed as a plain Dialog, and the class's deprecation warning is silenced on that one
 * method only.
 */
package app.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes the spinning "please wait" dialog that screens show during a request; the caller shows
 * and dismisses it.
 */
public final class ProgressDialogs {

    private ProgressDialogs() {
    }

    @SuppressWarnings("deprecation")
    public static Dialog create(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
