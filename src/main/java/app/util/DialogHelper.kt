package app.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import app.dialog.FragmentAlertDialog
import com.melrario.authenticator.app.App

object DialogHelper {

    fun showAlertDialog(
        title: String? = null,
        message: String? = null,
        positive: String? = null,
        negative: String? = null,
        listener: FragmentAlertDialog.AlertDialogListener? = null,
        fragmentManager: FragmentManager,
        tag: String,
        cancelable: Boolean = false
    ): FragmentAlertDialog {
        val alertDialog = FragmentAlertDialog()
            .title(title)
            .message(message)
            .positiveText(positive)
            .negativeText(negative)
            .listener(listener)
            .cancelable(cancelable)

        alertDialog.show(fragmentManager, tag)
        return alertDialog
    }

    fun showKeyboard(editText: EditText) {
        val imm =
            App.appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

}
