/*
 * Inflates the tips layout into a new Dialog, shows it at once and returns it so the caller can
 * dismiss it later. Cancel only closes it. Confirm closes it first and then runs the callback,
 * which does nothing by default.
 */
package com.mellalor.common.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.mellalor.common.R
import com.mellalor.common.databinding.DialogTipsBinding

/**
 * The tips dialog: a message with cancel and confirm; confirm closes it and runs [confirm].
 */
object DialogHelper {
    @JvmStatic
    @JvmOverloads
    fun showDialog(context: Context, message: String, confirm: () -> Unit = {}): Dialog {
        val binding = DialogTipsBinding.inflate(android.view.LayoutInflater.from(context))
        // Needs an activity context on the main thread, which UpdateReporter supplies by posting
        // to the main handler.
        val dialog = Dialog(context)
        dialog.setContentView(binding.root)
        binding.root.findViewById<TextView>(R.id.tv_dialog_content)!!.text = message
        binding.root.findViewById<TextView>(R.id.tv_dialog_cancel)!!.setOnClickListener { dialog.dismiss() }
        binding.root.findViewById<TextView>(R.id.tv_dialog_confirm)!!.setOnClickListener {
            dialog.dismiss()
            confirm()
        }
        dialog.show()
        return dialog
    }
}
