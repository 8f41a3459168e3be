/*
 * Non-cancelable, so back press and outside touch leave it showing; the caller must dismiss it
 * when the call ends.
 */
package lib.shared.core

import android.app.Dialog
import android.content.Context
import com.ixdefen.base.databinding.DialogLoadingBinding

/**
 * The spinner dialog a screen shows while a server call runs.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(DialogLoadingBinding.inflate(layoutInflater).root)
        setCancelable(false)
    }
}
