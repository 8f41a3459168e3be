/*
 * Shows the current security key from the view model and turns row taps into view-model calls or
 * navigation. Each action goes out through a view-model method and comes back through its own
 * LiveData (rename, proximity, clear data), observed with the view lifecycle; the matching handler
 * toasts on failure. Renaming keeps the typed name until the server answers, and deleting clears
 * local data and restarts at ActivationActivity only once the server confirms.
 */
package com.melrario.authenticator.presentation.securityKeySettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding.DialogEditTextBinding
import app.binding.SecurityKeySettingsBindingBase
import app.binding.WorkspaceDetailBinding
import app.dialog.AlertDialogFragment
import app.ui.ViewModelFactory
import app.ui.autoCleared
import app.ui.securitykey.SecurityKeySettingsFragmentArgs
import app.ui.securitykey.SecurityKeySettingsFragmentDirections
import app.ui.securitykey.SecurityKeySettingsViewModel
import app.util.DialogHelper
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.presentation.activation.ActivationActivity
import javax.inject.Inject
import resource.Resource2

/**
 * The security key's settings: its details, rename, skin, plans and upgrade, a refresh of its
 * information, the Bluetooth proximity switch, recent activities, and deleting the key with the
 * app's data.
 */
class SecurityKeySettingsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Built lazily on first use with the injected factory, so viewModelFactory must be set before
     * anything reads viewModel.
     */
    private val viewModel by viewModels<SecurityKeySettingsViewModel> { viewModelFactory }
    private var binding by autoCleared<SecurityKeySettingsBindingBase>()
    /**
     * The last name sent to the server, kept because the rename result carries no name; onRenamed
     * stores it locally only on success.
     */
    private var pendingName: String? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before any later lifecycle
        // step can reach the view model.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The licence and upgrade prompts open this screen to go on to the plans.
        if (savedInstanceState == null && arguments?.let { SecurityKeySettingsFragmentArgs.fromBundle(it) }?.shouldNavigateToPlans == true) {
            openPlans()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WorkspaceDetailBinding(DataBindingUtil.getDefaultComponent(),
            inflater.inflate(R.layout.fragment_security_key_settings, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null key is skipped, and the values already on screen stay.
        viewModel.securityKey.observe(viewLifecycleOwner) { it?.let { showSecurityKey(it) } }
        viewModel.renameResults.observe(viewLifecycleOwner) { onRenamed(it) }
        viewModel.proximityResults.observe(viewLifecycleOwner) { onProximitySet(it) }
        viewModel.clearDataResults.observe(viewLifecycleOwner) { onDeleted(it) }
        // The switch state is set before its listener is attached, so this initial value sends no
        // proximity change to the view model.
        binding.enableSwitch.isChecked = viewModel.isProximityNeeded()
        binding.enableSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setBluetoothProximity(checked) }
        binding.statusRow.setOnClickListener { askName() }
        binding.ipRow.setOnClickListener {
            findNavController().navigate(SecurityKeySettingsFragmentDirections.toElriTra(viewModel.getSkin2().color, false))
        }
        binding.versionRow.setOnClickListener { openPlans() }
        binding.lastActivityRow.setOnClickListener { viewModel.updateSecurityKeyInfo() }
        binding.locationRow.setOnClickListener {
            findNavController().navigate(SecurityKeySettingsFragmentDirections.toCredentialActivities(null, true))
        }
        binding.rootLayout.setOnClickListener { askDelete() }
    }

    private fun showSecurityKey(key: SecurityKey) {
        binding.setWorkspaceType(key.workspaceType)
        binding.lastActivityText.text = key.workspaceName
        binding.nameLabel.text = key.keyName
        binding.ipLabel.text = key.planName
        binding.typeText.text = key.planName
        binding.locationText.text = key.registrationDate
        binding.statusLabel.text = key.licenceExpiryDate?.let { viewModel.formatExpiryDate(it) }
        binding.logoutText.text = key.storageLocation?.name
        // Applies pending data-binding changes at once, so the workspace type set above is drawn
        // now rather than on the next frame.
        binding.executePendingBindings()
    }

    private fun openPlans() {
        findNavController().navigate(SecurityKeySettingsFragmentDirections.toSubscriptionPlans(viewModel.getCredentialType2(), false))
    }

    private fun askName() {
        val edit = DialogEditTextBinding.inflate(layoutInflater)
        edit.editText.setText(viewModel.getKeyName2())
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.rename_security_key)
            .setView(edit.root)
            .setPositiveButton(R.string.ok) { _, _ ->
                val name = edit.editText.text.toString().trim()
                // The text is trimmed first, so a blank entry sends nothing and leaves pendingName
                // as it was.
                if (name.isNotEmpty()) {
                    pendingName = name
                    viewModel.changeSecurityKeyName(name)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** The server took the new name: the stored key gets it too. */
    private fun onRenamed(result: Resource2<*>) {
        // Loading and other states change nothing. A failure only toasts, so pendingName keeps the
        // rejected name until the next rename replaces it.
        when (result) {
            is Resource2.Success -> pendingName?.let { viewModel.setKeyName(it) }
            is Resource2.Failure -> showError()
            else -> {}
        }
    }

    private fun onProximitySet(result: Resource2<*>) {
        // On failure the switch returns to the stored setting. The listener is removed around that
        // reset because setting isChecked would otherwise call setBluetoothProximity and send
        // another request; the same listener is then put back.
        if (result is Resource2.Failure) {
            binding.enableSwitch.setOnCheckedChangeListener(null)
            binding.enableSwitch.isChecked = viewModel.isProximityNeeded()
            binding.enableSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setBluetoothProximity(checked) }
            showError()
        }
    }

    private fun askDelete() {
        DialogHelper.showAlertDialog(
            getString(R.string.delete_security_key), getString(R.string.message_you_will_not_be_able_to_restore),
            getString(R.string.delete), getString(R.string.cancel),
            object : AlertDialogFragment.AlertDialogListener {
                override fun onPositiveButtonClicked() {
                    // This only asks the server. Local data is cleared later, in onDeleted, once
                    // that request succeeds.
                    viewModel.disableSecurityKey()
                }

                override fun onNegativeButtonClicked() {}
            },
            parentFragmentManager, TAG
        )
    }

    /** The key is disabled on the server: the local data goes and the app starts at activation. */
    private fun onDeleted(result: Resource2<*>) {
        when (result) {
            is Resource2.Success -> {
                // Local data is cleared before the activity starts. NEW_TASK with CLEAR_TASK drops
                // every activity of the current task, so Back cannot return to this screen.
                viewModel.clearAllData()
                startActivity(Intent(requireContext(), ActivationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            is Resource2.Failure -> showError()
            else -> {}
        }
    }

    private fun showError() {
        // Every failed request shows this same long toast.
        Toast.makeText(requireContext(), R.string.message_try_again, Toast.LENGTH_LONG).show()
    }

    companion object {
        const val TAG = "SecurityKeySettingsFragment"
    }
}
