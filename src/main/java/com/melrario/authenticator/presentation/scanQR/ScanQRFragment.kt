/*
 * Runs a camera QR scanner and returns the first decoded text to the previous screen. The scanner
 * is built with the view, previews only while the fragment is resumed and frees the camera on
 * pause. A decode hops to the UI thread, and onQrCode writes the text into the previous back stack
 * entry's saved state before popping this screen.
 */
package com.melrario.authenticator.presentation.scanQR

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.FragmentQrScanBinding
import app.ui.autoCleared
import com.budiyev.android.codescanner.CodeScanner

/**
 * The QR pairing screen: the camera scans the pairing code that the PC shows, and the code goes
 * back to home (its "EXTRA_QR_CODE" result), which pairs with the PC.
 */
class ScanQRFragment : Fragment() {

    private var binding by autoCleared<FragmentQrScanBinding>()
    private lateinit var codeScanner: CodeScanner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQrScanBinding.inflate(inflater, container, false)
        codeScanner = CodeScanner(requireContext(), binding.scannerView)
        // The scanner decodes off the main thread.
        codeScanner.setDecodeCallback { result -> activity?.runOnUiThread { onQrCode(result.text) } }
        return binding.rootLayout
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }

    private fun onQrCode(qrCode: String) {
        // A decode can arrive after onPause has freed the camera; it is dropped then, so
        // navigation never runs from a paused screen.
        if (!isResumed) return
        val navController = findNavController()
        navController.previousBackStackEntry?.savedStateHandle?.set("EXTRA_QR_CODE", qrCode)
        navController.popBackStack()
    }
}
