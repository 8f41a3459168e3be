/*
 * Shows one paired PC's details in a bottom sheet and hands that PC to a logout callback when its
 * button is tapped. newInstance is the only place that sets the PC and the callback, so a sheet
 * made any other way has neither. onCreateView fills every text from the model's nullable fields
 * and picks the OS logo, and tapping the button closes the sheet before it calls the callback.
 */
package com.melrario.authenticator.presentation.manageDalbeRo

import activitylog.WelriMexModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BottomSheetWelriMexBinding
import app.util.TimeFormatter.formatTimestamp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mellalor.wekey.R
import datetime.parseActivityTime

/** The details of one paired PC, with its logout button. */
class WelriMexBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance; the isInitialized check in onCreateView catches an instance that
     * was built without it.
     */
    private lateinit var pc: WelriMexModel
    private lateinit var onLogout: (WelriMexModel) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::pc.isInitialized) {
            // Re-created by the system (a rotation, a restored process): no PC and no logout to show, so it closes.
            dismissAllowingStateLoss()
            return View(inflater.context)
        }
        val binding = BottomSheetWelriMexBinding.inflate(inflater, container, false)
        binding.pcNameText.text = pc.pcName
        // listOfNotNull drops a missing name or version, so name "Windows" with a null version
        // shows "Windows", and a null os shows an empty text.
        binding.osText.text = listOfNotNull(pc.os?.name, pc.os?.version).joinToString(" ")
        binding.ipText.text = pc.ip
        binding.locationText.text = pc.location
        binding.pairingToolVersionText.text = pc.clientAppVersion
        // Without smartPhoneData or an activityTime the text is null, so the field is left blank.
        binding.lastActivityText.text = pc.smartPhoneData?.activityTime?.let {
            getString(R.string.last_active, formatTimestamp(it.parseActivityTime()))
        }
        // The compare ignores case, and a null name compares unequal, so any name other than
        // "Windows" gets the Mac logo.
        binding.osLogoImage.setImageResource(
            if (pc.os?.name.equals("Windows", true)) R.drawable.ic_windows_logo else R.drawable.ic_mac_logo
        )
        binding.logoutButton.setOnClickListener {
            dismiss()
            onLogout(pc)
        }
        return binding.rootLayout
    }

    companion object {
        const val TAG = "WelriMexBottomSheet"

        fun newInstance(pc: WelriMexModel, onLogout: (WelriMexModel) -> Unit) = WelriMexBottomSheet().also {
            it.pc = pc
            it.onLogout = onLogout
        }
    }
}
