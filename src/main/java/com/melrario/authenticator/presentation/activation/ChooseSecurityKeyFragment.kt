/*
 * Lists the keys found for the token and, on confirm, either asks for the picked key's details or
 * goes to new-key setup. Both requests go through the view model shared by the
 * navigation_activation graph. Their LiveData drives a progress dialog while loading, an alert on
 * failure and the next step on success. A key-details reply becomes a parcel model, passed on with
 * GET_TOKEN_LINK and the incoming activation type.
 */
package com.melrario.authenticator.presentation.activation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import adapter.SecurityKeyChooserAdapter
import app.binding.ChooseSecurityKeyBinding
import app.progress.ProgressDialogs
import app.ui.ViewModelFactory
import app.ui.autoCleared
import app.util.DialogHelper
import com.google.gson.Gson
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.model.ExistSecurityKey
import com.melrario.authenticator.model.OneSecurityKeyParcelModel
import com.melrario.authenticator.util.GeneralResponse
import javax.inject.Inject
import resource.Resource2

/**
 * The keys that the verified e-mail already holds: one is picked to be activated on this phone
 * (SecurityKeyActivationFragment), or, with none picked, a new key is set up. The EULA is accepted
 * here.
 */
class ChooseSecurityKeyFragment : Fragment() {
    private val TAG = ChooseSecurityKeyFragment::class.java.simpleName

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var binding: ChooseSecurityKeyBinding by autoCleared()

    /**
     * Scoped to navigation_activation, so every screen in that graph shares one instance while the
     * graph is on the back stack.
     */
    private val viewModel: SecurityKeyActivationViewModel by navGraphViewModels(R.id.navigation_activation) { viewModelFactory }

    /** Arguments as VerificationWithCodeFragmentDirections puts them. */
    private val token: String by lazy { requireArguments().getString("token")!! }
    /**
     * A missing argument throws here, as a missing token does through !!.
     */
    private val activationType by lazy { requireArguments().get("securityKeyActivationType") as SecurityKeyActivationType }

    /**
     * keys and adapter start empty and are replaced together when the list arrives, since
     * onConfirm indexes keys with the adapter's selection.
     */
    private var keys = ArrayList<ExistSecurityKey>()
    private var adapter = SecurityKeyChooserAdapter(keys)

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val waitPage by lazy { ProgressDialogs.create(requireContext(), getString(R.string.please_wait), false) }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so viewModelFactory is set before viewModel can first be
        // read.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChooseSecurityKeyBinding.inflate(inflater, container, false)
        binding.setVisible(viewModel.isAgreedEula())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.eulaCheckBox.setOnCheckedChangeListener { _, _ -> checkEnableButton() }
        binding.confirmButton.setOnClickListener { onConfirm() }
        setupObservers()
        // Observers are attached before the request; each new view asks again, e.g. when the user
        // comes back from a later screen.
        viewModel.getAllSecurityKeys(token)
    }

    private fun setupObservers() {
        // Observed with the view's lifecycle, so a new view gets the last stored state at once and
        // old observers go away.
        viewModel.getAllSecurityKeys.observe(viewLifecycleOwner) {
            when (it) {
                is Resource2.Loading -> waitPage.show()
                is Resource2.Success -> {
                    waitPage.dismiss()
                    keys = it.data.tokens
                    adapter = SecurityKeyChooserAdapter(keys)
                    adapter.getSelectedLiveData().observe(viewLifecycleOwner) { checkEnableButton() }
                    binding.securityKeysList.adapter = adapter
                    binding.tokenCountTextView.text = getString(R.string.security_keys_found, keys.size)
                }
                is Resource2.Failure -> {
                    waitPage.dismiss()
                    showError(it.error)
                }
            }
        }
        viewModel.getSecurityKeyInfo.observe(viewLifecycleOwner) {
            when (it) {
                is Resource2.Loading -> waitPage.show()
                is Resource2.Success -> {
                    waitPage.dismiss()
                    // An empty reply stops here, after the dialog is closed, and leaves the list
                    // on screen.
                    val info = it.data.firstOrNull() ?: return@observe
                    val parcel = OneSecurityKeyParcelModel(
                        info.statusInfo.status, info.statusInfo.text, info.statusInfo.color, info.token, info._id,
                        info.id, info.firstName, info.lastName, info.workspace._id, info.workspace.id,
                        info.workspace.icon, info.workspace.name
                    )
                    findNavController().navigate(
                        R.id.action_chooseSecurityKeyFragment_to_activationOneSecurityKeyFromListFragment,
                        SecurityKeyActivationFragmentArgs(parcel, activationType, SecurityKeyActivationLinkType.GET_TOKEN_LINK).toBundle()
                    )
                }
                is Resource2.Failure -> {
                    waitPage.dismiss()
                    showError(it.error)
                }
            }
        }
    }

    /** Confirm needs the EULA accepted; a picked key is activated, no pick sets up a new key. */
    private fun checkEnableButton() {
        // Only the checkbox counts; selection changes call this too without changing the outcome,
        // so confirming with no pick is allowed.
        binding.confirmButton.isEnabled = binding.eulaCheckBox.isChecked
    }

    private fun onConfirm() {
        // The agreement is stored before either path, so a later view reads it back through
        // isAgreedEula.
        viewModel.setAgreedEula()
        // No selection (null) becomes -1, which is outside keys.indices; e.g. with 3 keys, 2 asks
        // for keys[2]'s details and -1 goes to setup.
        val selected = adapter.getSelectedLiveData().value ?: -1
        if (selected in keys.indices) {
            // The answer arrives in the getSecurityKeyInfo observer, which navigates on.
            viewModel.getSecurityKeyInfo(token, keys[selected].id)
        } else {
            findNavController().navigate(
                R.id.action_chooseSecurityKeyFragment_to_setupSecurityKeyFragment,
                SetupSecurityKeyFragmentArgs(token).toBundle()
            )
        }
    }

    private fun showError(error: Throwable) {
        if (error is CallException) {
            // Invalid JSON, or a body Gson reads as null, falls back to the generic title and
            // message, and so does a missing field.
            val response = runCatching { Gson().fromJson(error.responseBody, GeneralResponse::class.java) }.getOrNull()
            DialogHelper.showAlertDialog(
                response?.title ?: getString(R.string.title_error),
                response?.message ?: getString(R.string.message_try_again),
                getString(R.string.ok),
                fragmentManager = parentFragmentManager, tag = TAG
            )
        } else {
            // Any other failure is shown as the network being unavailable.
            DialogHelper.showAlertDialog(
                getString(R.string.title_network_unavailable),
                getString(R.string.message_network_unavailable),
                getString(R.string.ok),
                fragmentManager = parentFragmentManager, tag = TAG
            )
        }
    }
}
