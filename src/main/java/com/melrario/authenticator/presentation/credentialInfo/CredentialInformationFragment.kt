/*
 * Shows one credential taken from the fragment arguments and acts on it through
 * CredentialViewModel. Setting the default and deleting locally are RxJava calls run on the io
 * scheduler with results on the main thread; they are collected in a CompositeDisposable cleared
 * with the view. Server deletion and activity deletion answer through callbacks, which onMain
 * moves to the main thread. The options menu holds both deletions, account deletion asks for
 * confirmation first, and every failure resets the default switch and shows one alert.
 */
package com.melrario.authenticator.presentation.credentialInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding.FragmentCredentialInformationBinding
import app.credential2.DeleteCredentialCallback
import app.credential4.CredentialInformationArgs
import app.credential4.CredentialInformationFragmentDirections
import app.credential4.CredentialViewModel
import app.dialog.AlertDialogFragment
import failure.ApiFailure
import app.log.deletion.DeleteLogCallback
import app.ui2.SecurityKeyFragment
import com.bumptech.glide.Glide
import com.mellalor.wekey.R
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.model.Credential
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * An account's detail: its relying party, user, storage and registration date; set it as the
 * relying party's default, open its activities, delete its activities, delete the account (on the
 * server too when it lives on the cloud HSM).
 */
class CredentialInformationFragment : SecurityKeyFragment() {

    private lateinit var binding: FragmentCredentialInformationBinding
    /**
     * Read once in onCreateView, and every later member uses it, so none of them may run before
     * the view is created.
     */
    private lateinit var credential: Credential
    private val viewModel: CredentialViewModel by viewModels { viewModelFactory }
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        credential = CredentialInformationArgs.fromBundle(requireArguments()).credential
        binding = FragmentCredentialInformationBinding.inflate(inflater, container, false)
        binding.setCredential(credential)
        // Bindings are applied at once, so the views hold the credential's values before the
        // listeners in onViewCreated are attached.
        binding.executePendingBindings()
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon is looked up by the relying party id in lower case, so ids differing only in
        // case share one icon.
        Glide.with(this).load("https://www.rp-icons.example/rp-icon/" + credential.rpId?.lowercase() + ".png")
            .into(binding.imgCredentialIcon)
        binding.switchEnabled.setOnCheckedChangeListener { _, checked ->
            if (checked != credential.preset) setDefault(checked)
        }
        binding.layoutCredentialHeader.setOnClickListener {
            findNavController().navigate(
                CredentialInformationFragmentDirections.actionToCredentialActivities(credential.credentialId, false)
            )
        }
    }

    override fun onDestroyView() {
        // Clearing disposes running Rx calls so their results never reach a destroyed view; the
        // callback-based calls rely on the view check in onMain instead.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_credential_information, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.deleteAccount -> {
                // Account deletion waits for the user to confirm, while activity deletion starts
                // at once.
                confirm(getString(R.string.delete_account), getString(R.string.delete_account_message)) { deleteAccount() }
                true
            }
            R.id.deleteActivities -> {
                deleteActivities()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Falls back from the display name to rpId, and then to an empty string.
     */
    override fun getSubtitle(): String = credential.rpDisplayName ?: credential.rpId ?: ""

    override fun shouldShowActionBar(): Boolean = true

    private fun setDefault(preset: Boolean) {
        disposables.add(viewModel.setDefaultCredential(preset, credential)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.switchEnabled.isChecked = credential.preset }, { showError() }))
    }

    /** A cloud-HSM account is deleted on the server first; the local row goes once that succeeds. */
    private fun deleteAccount() {
        // Only REMOTE credentials exist on the server; any other type is removed from the local
        // store alone.
        if (credential.credentialRegistrationType != SecurityKeyType.REMOTE) {
            deleteLocally()
            return
        }
        // The credential must have an id here; a null credentialId throws before any call is made.
        viewModel.deleteSecurityKey(credential.credentialId!!, object : DeleteCredentialCallback {
            override fun onSuccess() = onMain { deleteLocally() }

            override fun onError(credentialError: ApiFailure) = onMain { showError() }

            override fun onNetworkUnavailable() = onMain { showError() }
        })
    }

    private fun deleteLocally() {
        disposables.add(viewModel.deleteCredential(credential.credentialId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ findNavController().popBackStack() }, { showError() }))
    }

    private fun deleteActivities() {
        viewModel.loadCredentialDetail(credential.credentialId!!, object : DeleteLogCallback {
            override fun onSuccess() = onMain {
                Toast.makeText(requireContext(), R.string.activities_deleted, Toast.LENGTH_SHORT).show()
            }

            override fun onError() = onMain { showError() }
        })
    }

    /** The server calls answer on a background thread; the screen is touched on the main one. */
    private fun onMain(block: () -> Unit) {
        // A callback that arrives after the fragment is detached does nothing, and one that
        // arrives after the view is destroyed is dropped before it touches the binding.
        activity?.runOnUiThread { if (view != null) block() }
    }

    private fun confirm(title: String, message: String, onYes: () -> Unit) {
        AlertDialogFragment()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.delete))
            .setNegativeButton(getString(R.string.cancel))
            .cancelable(true)
            .setListener(object : AlertDialogFragment.AlertDialogListener {
                override fun onPositiveButtonClicked() = onYes()

                override fun onNegativeButtonClicked() {
                    // Nothing to do
                }
            })
            .show(parentFragmentManager, javaClass.simpleName)
    }

    private fun showError() {
        // Every failure, deletion ones included, puts the switch back on the stored preset before
        // the alert is shown.
        binding.switchEnabled.isChecked = credential.preset
        AlertDialogFragment()
            .setMessage(getString(R.string.message_delete_failed))
            .setPositiveButton(getString(R.string.ok))
            .cancelable(true)
            .show(parentFragmentManager, javaClass.simpleName)
    }
}
