/*
 * Shows a full-screen dialog that explains one permission, with its icon, title and description
 * chosen from the given Permissions value. The content view is inflated and attached in init, and
 * the views are filled in onCreate. The button only dismisses the dialog. Every dismissal, however
 * it is triggered, runs the optional callback set through setDismissListener.
 */
package app.permissiondialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import app.binding.DialogPermissionDescriptionBinding

import com.mellalor.wekey.R
import com.melrario.authenticator.presentation.permissionDescription.Permissions

class PermissionDialog(activity: Activity, private val permission: Permissions)
    : Dialog(activity, R.style.FullScreenDialogTheme) {

    /**
     * Although this is lazy, init reads it through setContentView, so inflation happens once,
     * during construction.
     */
    private val binding by lazy { DialogPermissionDescriptionBinding.inflate(layoutInflater) }
    private var dismissListener: (() -> Unit)? = null


    init {
        setContentView(binding.root)
        // Uses the Dialog's single dismiss-listener slot, so a later external call to
        // setOnDismissListener would replace this and dismissListener would no longer fire.
        setOnDismissListener { notifyDismissed(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindContent()
    }

    private fun bindContent() {
        binding.imgIcon.setImageResource(permissionIcon)
        binding.txtTitle.text = permissionTitle
        binding.txtDescription.text = permissionDescription
        binding.btnGotIt.setOnClickListener { onCloseClicked(this, it) }
    }

    private val permissionIcon: Int
        get() {
            val icon = when (permission) {
                Permissions.BLUETOOTH -> R.drawable.bluetooth_permission
                Permissions.LOCATION -> R.drawable.location_permission
                Permissions.CAMERA -> R.drawable.camera_permission
                // UNKNOWN yields 0 rather than a drawable id.
                Permissions.UNKNOWN -> 0
            }
            return icon
        }


    private val permissionTitle: String
        get() {
            with(context) {
                val title = getString(
                    when (permission) {
                        Permissions.BLUETOOTH -> R.string.bluetooth
                        Permissions.LOCATION -> R.string.location
                        Permissions.CAMERA -> R.string.camera
                        // For UNKNOWN the getter returns an empty title at once, and getString is
                        // never called.
                        Permissions.UNKNOWN -> return ""
                    }
                )
                return title
            }
        }

    private val permissionDescription: String
        get() {
            with(context) {
                val message = getString(
                    when (permission) {
                        Permissions.BLUETOOTH -> R.string.bluetooth_permission_description
                        Permissions.LOCATION -> R.string.location_permission_description
                        Permissions.CAMERA -> R.string.camera_permission_description
                        // Uses the same early return as the title, so UNKNOWN leaves the
                        // description empty.
                        Permissions.UNKNOWN -> return ""
                    }
                )
                return message
            }
        }

    private fun notifyDismissed(v: PermissionDialog, dialog: DialogInterface) {
        v.dismissListener?.invoke()
    }

    private fun onCloseClicked(v: PermissionDialog, onCloseClicked: View) {
        v.dismiss()
    }

    /**
     * Passing null removes the callback, and each call replaces the previous listener.
     */
    fun setDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }
}
