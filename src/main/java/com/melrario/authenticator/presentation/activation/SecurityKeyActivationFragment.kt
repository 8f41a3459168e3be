/*
 * Drives one key's approval. The key's workspace and user are shown from the navigation arguments,
 * and for an activation link they are replaced once the view model's token validation succeeds.
 * Approval needs the checkbox; it records the EULA and the old token, then asks the view model to
 * activate. While activation loads, a progress dialog is shown. On success the returned data is
 * stored and the user goes to congratulations; on failure an error dialog is shown. Both results
 * arrive as LiveData observed for the view's lifetime.
 */
package com.melrario.authenticator.presentation.activation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.binding.SecurityKeyActivationBindingBase
import app.progress.ProgressDialogs
import app.ui.ViewModelFactory
import app.ui.autoCleared
import app.util.DialogHelper
import com.google.gson.Gson
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.model.OneSecurityKeyParcelModel
import com.melrario.authenticator.util.GeneralResponse
import javax.inject.Inject
import resource.Resource2

/**
 * The approval of one security key: a key picked from the e-mail's list, or the business key of a
 * tapped activation link, whose token is first validated for its workspace and user. Approve
 * activates it on this phone; deny leaves it as it is.
 */
class SecurityKeyActivationFragment : Fragment() {
    private val TAG = SecurityKeyActivationFragment::class.java.simpleName

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var binding: SecurityKeyActivationBindingBase by autoCleared()

    private val args: SecurityKeyActivationFragmentArgs by navArgs()

    private val viewModel: SecurityKeyActivationViewModel by navGraphViewModels(R.id.navigation_activation) { viewModelFactory }

    /**
     * Created on the first Loading and reused, so repeated requests show and dismiss the same
     * dialog; requireContext means it can only be first touched while attached.
     */
    private val refreshPage by lazy {
        ProgressDialogs.create(requireContext(), getString(R.string.activate_security_key), true)
    }

    override fun onAttach(context: Context) {
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SecurityKeyActivationBindingBase.inflate(inflater, container, false)
        binding.setActivated(viewModel.isAgreedEula())
        // Shown at once from the arguments; for an activation link these values stand until
        // validation answers.
        showKey(args.oneTokenParcel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.checkBox.setOnCheckedChangeListener { _, checked -> binding.activationApproveButton.isEnabled = checked }
        // The button starts in step with the checkbox, for example one restored as checked,
        // because the listener only covers later changes.
        binding.activationApproveButton.isEnabled = binding.checkBox.isChecked
        binding.activationApproveButton.setOnClickListener {
            viewModel.setAgreedEula()
            // The EULA agreement and the old token are stored before the request goes out, and
            // nothing here undoes them if activation fails.
            viewModel.persistOldToken()
            viewModel.activateSecurityKey(args.oneTokenParcel.token)
        }
        binding.activationDenyButton.setOnClickListener {
            // For an activation link, deny closes the whole activity; otherwise it goes back one
            // step in the navigation graph.
            if (args.linkType == SecurityKeyActivationLinkType.ACTIVATION_LINK) requireActivity().finish()
            else findNavController().navigateUp()
        }
        // Observers are set up first; only activation links need validation, because a key picked
        // from the list already carries its user and workspace.
        setupObservers()
        if (args.linkType == SecurityKeyActivationLinkType.ACTIVATION_LINK) {
            viewModel.validateToken(args.oneTokenParcel.token)
        }
    }

    private fun setupObservers() {
        // Loading is ignored here, so no progress dialog is shown during validation.
        viewModel.validateToken.observe(viewLifecycleOwner) {
            if (it is Resource2.Success) {
                // Only the id, names and workspace fields are replaced; the token and the rest of
                // the parcel stay as passed.
                showKey(args.oneTokenParcel.copy(
                    id = it.data.id, firstName = it.data.firstName, lastName = it.data.lastName,
                    workspaceId = it.data.workspace.id, workspaceName = it.data.workspace.name
                ))
            } else if (it is Resource2.Failure) {
                showError(it.error)
            }
        }
        viewModel.activateSecurityKey.observe(viewLifecycleOwner) {
            when (it) {
                is Resource2.Loading -> refreshPage.show()
                is Resource2.Success -> {
                    refreshPage.dismiss()
                    // The activation data, app version and upgrade flag are all written before
                    // navigating, so the screens that follow see them.
                    viewModel.saveActivationData(it.data)
                    viewModel.persistAppVersion()
                    viewModel.updateNeedToUpgrade(SecurityKeyType.ofValue(it.data.tokenPolicy.credentialType))
                    // messageRequest is handed to handleZenvaDex only when the response carries
                    // one.
                    it.data.messageRequest?.let(viewModel::handleZenvaDex)
                    // Congratulations gets the activation type from this screen's arguments and
                    // the plan name from the returned token policy.
                    findNavController().navigate(
                        SecurityKeyActivationFragmentDirections.actionActivationOneSecurityKeyFromListFragmentToCongratulationsFragment(
                            args.securityKeyActivationType, it.data.tokenPolicy.planName
                        )
                    )
                }
                is Resource2.Failure -> {
                    refreshPage.dismiss()
                    showError(it.error)
                }
            }
        }
    }

    private fun showKey(key: OneSecurityKeyParcelModel) {
        binding.workSpaceInfoText.text = viewModel.getWorkspaceName(key)
        binding.tokenInfoText.text = viewModel.getUserName(key)
    }

    private fun showError(error: Throwable) {
        // Only a CallException carries a body to parse, and runCatching turns an unparsable body
        // into null. Example: a CallException whose body does not parse shows title_error and
        // message_try_again, while any other throwable shows the network-unavailable texts.
        val response = (error as? CallException)?.let { runCatching { Gson().fromJson(it.responseBody, GeneralResponse::class.java) }.getOrNull() }
        DialogHelper.showAlertDialog(
            response?.title ?: getString(if (error is CallException) R.string.title_error else R.string.title_network_unavailable),
            response?.message ?: getString(if (error is CallException) R.string.message_try_again else R.string.message_network_unavailable),
            getString(R.string.ok),
            fragmentManager = parentFragmentManager, tag = TAG
        )
    }
}
