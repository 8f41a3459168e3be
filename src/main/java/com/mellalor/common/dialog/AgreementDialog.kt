/*
 * Builds the agreement dialog from its binding and wires its two buttons. Each button dismisses
 * the dialog first and then calls listener. If listener is null, the dialog only closes.
 */
package com.mellalor.common.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.mellalor.common.R
import com.mellalor.common.databinding.DialogRequstPrivacyBinding

/**
 * The terms and privacy agreement shown before login; the user accepts or rejects it.
 */
class AgreementDialog(context: Context) : Dialog(context) {
    var listener: Listener? = null

    init {
        val binding = DialogRequstPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps cannot close the dialog, so the user must pick one of the
        // two buttons.
        setCancelable(false)
        binding.root.findViewById<TextView>(R.id.tv_dialog_cancel)!!.setOnClickListener {
            dismiss()
            listener?.onReject()
        }
        binding.root.findViewById<TextView>(R.id.tv_dialog_confirm)!!.setOnClickListener {
            dismiss()
            listener?.onAccept()
        }
    }

    interface Listener {
        fun onReject()

        fun onAccept()
    }
}
