/*
 * Inflates the about layout, shows the installed version name through a format string, and opens
 * one of two fixed legal pages in a Custom Tab on a tap.
 */
package com.melrario.authenticator.presentation.about

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import app.binding.AboutBinding
import com.mellalor.wekey.R
import customtabs.CustomTabsManager

/** The app's name and version, with the legal texts opened in Custom Tabs. */
class AboutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AboutBinding.inflate(inflater, container, false)
        val context = requireContext()
        // versionName comes from this app's own package entry in the package manager.
        binding.versionTextView.text = getString(
            R.string.version_name, context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
        binding.eulaTextView.setOnClickListener { open("https://vendor.example/legal/terms-of-use") }
        binding.privacyPolicyTextView.setOnClickListener { open("https://vendor.example/legal/privacy-policy") }
        return binding.root
    }

    private fun open(url: String) {
        // requireActivity throws if the tap lands after the fragment has left its activity.
        CustomTabsManager.launchCustomTab(requireActivity(), CustomTabsIntent.Builder().build(), Uri.parse(url))
    }
}
