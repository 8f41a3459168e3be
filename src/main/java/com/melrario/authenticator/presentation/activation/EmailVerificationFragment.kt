/*
 * Shows the screen telling the user an activation link was mailed to the address from the
 * navigation arguments. From here the user can open a mail app, switch to code entry, go back to
 * change the address, or ask for a resend. A resend goes through the activation view model shared
 * across the activation navigation graph. Its activateEmail result is observed here to show or
 * hide a progress dialog and then a success or error alert.
 */
package com.melrario.authenticator.presentation.activation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.binding.FragmentEmailVerificationBinding
import app.ui.ViewModelFactory
import app.ui.autoCleared
import app.util.DialogHelper
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.util.GeneralResponse
import javax.inject.Inject
import resource.Resource2
import app.progress.ProgressDialogs
import app.dialog.AlertDialogFragment

class EmailVerificationFragment : Fragment() {
    private val TAG = EmailVerificationFragment::class.java.simpleName

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var binding by autoCleared<FragmentEmailVerificationBinding>()

    private val args: EmailVerificationFragmentArgs by navArgs()

    /**
     * Scoped to the navigation_activation graph, so fragments in that graph share one instance and
     * its activateEmail state; the factory lambda reads the injected field only when the view
     * model is first accessed.
     */
    private val viewModel: SecurityKeyActivationViewModel by navGraphViewModels(
        R.id.navigation_activation
    ) { viewModelFactory }

    /**
     * Created on the first Loading result and reused after that, so show and dismiss act on the
     * same dialog; requireContext means it must first be touched while the fragment is attached.
     */
    private val refreshPage by lazy {
        ProgressDialogs.create(
            requireContext(),
            getString(R.string.message_sending_activation_link), true
        )
    }

    override fun onAttach(context: Context) {
        // Injecting before anything else in the lifecycle ensures viewModelFactory is set before
        // the graph-scoped view model is first read.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentEmailVerificationBinding.inflate(inflater, container, false)
        .apply {
            // Ties data-bound observations in the layout to the view's lifecycle rather than the
            // fragment's, so they stop when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            binding = this
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Observing with viewLifecycleOwner removes the observer with the view; a re-created view
        // subscribes again and LiveData delivers it the latest value.
        setupObservers()
    }

    private fun setupViews() {
        binding.hintText.text = getString(R.string.we_have_sent_link, args.emailAddress)

        binding.openEmailButton.setOnClickListener {
            // The selector targets the main activity of apps in the email category, and the
            // chooser titled with the address lets the user pick one; NEW_TASK starts the mail app
            // in its own task.
            val selectorIntent = Intent.makeMainSelectorActivity(
                Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_EMAIL
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            startActivity(
                Intent.createChooser(
                    selectorIntent,
                    getString(R.string.which_email_app_do_you_use, args.emailAddress)
                )
            )
        }

        binding.verifyWithCodeButton.setOnClickListener {
            // Forwards the same address and activation type so code verification continues for
            // this activation.
            val action =
                EmailVerificationFragmentDirections.actionEmailVerificationFragmentToVerificationWithCodeFragment(
                    args.emailAddress, args.securityKeyActivationType
                )
            findNavController().navigate(action)
        }

        // Returns to the previous destination so the user can enter a different address.
        binding.wrongEmailButton.setOnClickListener { findNavController().navigateUp() }

        binding.resendEmailButton.setOnClickListener {
            DialogHelper.showAlertDialog(
                message = getString(R.string.check_spam, args.emailAddress),
                positive = getString(R.string.resend),
                negative = getString(R.string.ok),
                listener = object : AlertDialogFragment.AlertDialogListener {
                    override fun onPositiveButtonClicked() {
                        // Only the Resend button triggers a new request, sending the names along
                        // with the address and type; the result arrives through the observer in
                        // setupObservers.
                        viewModel.activateEmail(
                            args.emailAddress, args.securityKeyActivationType,
                            args.firstName, args.lastName
                        )
                    }

                    override fun onNegativeButtonClicked() {
                    }
                }, fragmentManager = parentFragmentManager, tag = TAG
            )
        }
    }

    private fun setupObservers() {
        viewModel.activateEmail.observe(viewLifecycleOwner) {
            when (it) {
                is Resource2.Loading -> refreshPage.show()
                is Resource2.Success -> {
                    // Dismissed before the alert so the progress dialog does not stay above it.
                    refreshPage.dismiss()
                    DialogHelper.showAlertDialog(
                        message = getString(R.string.email_resent_message, args.emailAddress),
                        positive = getString(R.string.ok),
                        fragmentManager = parentFragmentManager, tag = TAG
                    )
                }

                is Resource2.Failure -> {
                    refreshPage.dismiss()
                    when (it.error) {
                        is CallException -> {
                            // Parses the server error body as GeneralResponse; malformed JSON
                            // yields null, and a missing title or message falls back to its own
                            // default string.
                            val errorResponse = try {
                                Gson().fromJson(
                                    it.error.responseBody,
                                    GeneralResponse::class.java
                                )
                            } catch (e: JsonParseException) {
                                null
                            }
                            DialogHelper.showAlertDialog(
                                title = errorResponse?.title ?: getString(R.string.title_error),
                                message = errorResponse?.message
                                    ?: getString(R.string.message_email_exists, args.emailAddress),
                                positive = getString(R.string.ok),
                                fragmentManager = parentFragmentManager, tag = TAG
                            )
                        }

                        else -> {
                            // Any failure that is not a CallException is reported as the network
                            // being unavailable.
                            DialogHelper.showAlertDialog(
                                title = getString(R.string.title_network_unavailable),
                                message = getString(R.string.message_network_unavailable),
                                positive = getString(R.string.ok),
                                fragmentManager = parentFragmentManager, tag = TAG
                            )
                        }
                    }
                }
            }
        }
    }
}
