/*
 * Small UI helpers. One builds, shows and returns an AlertDialogFragment in a single call. The
 * other asks the input method service to show the soft keyboard.
 */
package app.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import app.dialog.AlertDialogFragment
import com.melrario.authenticator.app.App

object DialogHelper {

    fun showAlertDialog(
        title: String? = null,
        message: String? = null,
        positive: String? = null,
        negative: String? = null,
        listener: AlertDialogFragment.AlertDialogListener? = null,
        fragmentManager: FragmentManager,
        tag: String,
        cancelable: Boolean = false
    ): AlertDialogFragment {
        val alertDialog = AlertDialogFragment()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive)
            .setNegativeButton(negative)
            .setListener(listener)
            .apply { isCancelable = cancelable }

        alertDialog.show(fragmentManager, tag)
        return alertDialog
    }

    fun showKeyboard(editText: EditText) {
        val imm =
            App.appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard generally appears only if the EditText already has focus.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

}
