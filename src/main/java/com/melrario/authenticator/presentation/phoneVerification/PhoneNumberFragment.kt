/*
 * Collects a phone number and agreement to the terms before sending the number for verification.
 * The typed number and the agreement checkbox together decide whether the continue button is
 * enabled. Pressing it asks PhoneVerificationViewModel to set the number, and the fragment reacts
 * to the Loading, Success and Failure states published through setPhoneNumberResult. On success it
 * navigates on with the returned session id; on failure it shows an alert chosen by the error
 * type. A CustomTabsManager delivered by the shared MainViewModel is kept so the terms and privacy
 * pages open in a custom tab with its session.
 */
package com.melrario.authenticator.presentation.phoneVerification

import app.dialog.AlertDialogFragment
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.gson.Gson
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.model.api.SetPhoneNumberResponse
import com.melrario.authenticator.util.GeneralResponse
import customtabs.CustomTabsManager
import app.binding.FragmentPhoneNumberBinding
import dialog.NoInternetDialog
import main.MainViewModel
import notification.DeviceSetup
import phoneverification.PhoneVerificationDirections
import phoneverification.PhoneVerificationViewModel
import preferences.AppPreferences
import app.progress.ProgressDialogs
import resource.Resource2 as Resource
import app.util.DialogHelper
import app.util.TextHelper
import app.ui.ViewModelFactory
import java.net.SocketException
import java.net.UnknownHostException
import javax.inject.Inject

class PhoneNumberFragment : Fragment()
{
    /**
     * Inflated once and never cleared, so a recreated view reuses the same binding and the
     * listeners already set on it.
     */
    private var binding: FragmentPhoneNumberBinding? = null
    /**
     * Null until MainViewModel's customTabsEvent delivers one; the links still open before then,
     * just without a session.
     */
    private var customTabActivityHelper: CustomTabsManager? = null

    /**
     * Set in onAttach; both view-model delegates below need it the first time they are read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: PhoneVerificationViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the navigation_activation graph, so this instance is shared with the other
     * destinations in that graph.
     */
    private val mainViewModel: MainViewModel by navGraphViewModels(R.id.navigation_activation) { viewModelFactory }

    /**
     * Created on first use; shown while the request is loading and dismissed on any result or when
     * the view goes away.
     */
    private val refreshPage: Dialog by lazy {
        ProgressDialogs.create(requireContext(), getString(R.string.sending_activation_code), true)
    }

    private val TAG = PhoneNumberFragment::class.java.simpleName
    /**
     * Used for every validity check, request and navigation, so the user only types the rest of
     * the number.
     */
    private val COUNTRY_CODE = "+86"

    override fun onAttach(context: Context)
    {
        // Injection comes first so viewModelFactory is ready before anything reads the view
        // models.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Skips inflation and listener setup when a binding already exists, so the listeners are
        // attached only once per instance.
        if (binding == null)
        {
            binding = FragmentPhoneNumberBinding.inflate(inflater, container, false)
            setupViews()
        }
        return binding!!.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Keeps the progress dialog from outliving the view; if it was never used, this access
        // creates it and then dismisses it.
        refreshPage.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Until the agreement is recorded, a dialog that cannot be cancelled is shown, with
        // NoInternetDialogAction as its action.
        if (!AppPreferences.hasAgreedEula(App.appContext))
        {
            val noInternetDialog = NoInternetDialog(requireActivity() as AppCompatActivity, NoInternetDialogAction).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            noInternetDialog.show()
        }
        observe()
    }

    private fun observe()
    {
        // Both observers are tied to the view lifecycle, so they stop with the view and are
        // registered again on the next onViewCreated.
        viewModel.setPhoneNumberResult.observe(viewLifecycleOwner) {
            handleSetPhoneResult(it)
        }
        mainViewModel.customTabsEvent.observe(viewLifecycleOwner) { customTabHelper ->
            onCustomTabHelperReady(customTabHelper)
        }
    }

    private fun setupViews()
    {
        binding!!.run {
            txtEula.setOnClickListener(::toggleAgreement)
            agreeCheckBox.setOnCheckedChangeListener(::onAgreementChanged)

            val textHelper = TextHelper
            // Both links are set on the same txtEula view, each with its own handler.
            textHelper.setClickableText(txtEula, getString(R.string.eula), R.color.borderlessButtonTextColor, ::openTermsOfUse)
            textHelper.setClickableText(txtEula, getString(R.string.privacy_policy), R.color.borderlessButtonTextColor, ::openPrivacyPolicy)

            edtPhoneNumber.addTextChangedListener(object : TextWatcher
            {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int)
                {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int)
                {
                }

                override fun afterTextChanged(p0: Editable?)
                {
                    // Re-evaluated after every edit so the button follows the current text.
                    checkEnableButton()
                }
            })

            continueButton.setOnClickListener(::onContinueClicked)
        }
    }

    private fun onCustomTabHelperReady(customTabActivityHelper: CustomTabsManager)
    {
        this.customTabActivityHelper = customTabActivityHelper
    }

    private fun toggleAgreement(view: View)
    {
        // Flipping the box fires onAgreementChanged, which refreshes the button state.
        binding!!.agreeCheckBox.isChecked = !binding!!.agreeCheckBox.isChecked
    }

    private fun onAgreementChanged(button: CompoundButton, checked: Boolean)
    {
        checkEnableButton()
    }

    private fun openTermsOfUse(view: View)
    {
        // The builder gets the stored session if one has arrived and null otherwise.
        val customTabsIntent = CustomTabsIntent.Builder(customTabActivityHelper?.session)
            .build()
        CustomTabsManager.launchCustomTab(requireActivity(), customTabsIntent, Uri.parse("https://vendor.example/legal/terms-of-use"))
    }

    private fun openPrivacyPolicy(view: View)
    {
        val customTabsIntent = CustomTabsIntent.Builder(customTabActivityHelper?.session)
            .build()
        CustomTabsManager.launchCustomTab(requireActivity(), customTabsIntent, Uri.parse("https://vendor.example/legal/privacy-policy"))
    }

    private fun checkEnableButton()
    {
        // Both conditions must hold: a valid number with the box unchecked, or the box checked
        // with an invalid number, leaves the button disabled.
        binding!!.continueButton.isEnabled = viewModel.isValidPhoneNumber(COUNTRY_CODE, binding!!.edtPhoneNumber.text.toString()) && binding!!.agreeCheckBox.isChecked
    }

    private fun onContinueClicked(view: View)
    {
        val phoneNumber = binding!!.edtPhoneNumber.text.toString()
        // The outcome arrives later through setPhoneNumberResult and is handled in
        // handleSetPhoneResult.
        viewModel.setPhoneNumber(COUNTRY_CODE, phoneNumber)
    }

    private fun handleSetPhoneResult(result: Resource<SetPhoneNumberResponse>)
    {
        // Loading shows the progress dialog; Success and Failure dismiss it first, then navigate
        // or alert.
        if (result is Resource.Loading)
        {
            refreshPage.show()
        }
        else if (result is Resource.Success)
        {
            refreshPage.dismiss()
            // Success is expected to carry a non-null response; this cast throws otherwise.
            val response = result.data as SetPhoneNumberResponse
            navigateToVerification(response.sessionId)
        }
        else if (result is Resource.Failure)
        {
            refreshPage.dismiss()
            // Host lookup and socket errors are treated as no network and get their own message,
            // whatever else they carry.
            if (result.error is UnknownHostException || result.error is SocketException)
            {
                DialogHelper.showAlertDialog(
                    getString(R.string.title_network_unavailable),
                    getString(R.string.message_network_unavailable),
                    getString(R.string.ok),
                    listener = object : AlertDialogFragment.AlertDialogListener
                    {
                        // Both button callbacks are empty, so the alert triggers no further action
                        // and the user stays on this screen.
                        override fun onPositiveButtonClicked()
                        {

                        }

                        override fun onNegativeButtonClicked()
                        {

                        }
                    }, fragmentManager = parentFragmentManager, tag = TAG
                )
            }
            else
            {
                // For a 405 CallException, the response body is parsed as GeneralResponse and its
                // message is shown. Any other failure, or a body without a message, shows the
                // try-again text.
                val message = if (result.error is CallException && result.error.errorCode == 405)
                {
                    // A body that fails to parse is caught here and handled the same as one with
                    // no message.
                    val data = runCatching { Gson().fromJson(result.error.responseBody, GeneralResponse::class.java) }.getOrNull()
                    data?.message ?: getString(R.string.message_try_again)
                }
                else
                {
                    getString(R.string.message_try_again)
                }
                DialogHelper.showAlertDialog(
                    getString(R.string.title_failed),
                    message,
                    getString(R.string.ok),
                    listener = object : AlertDialogFragment.AlertDialogListener
                    {
                        override fun onPositiveButtonClicked()
                        {

                        }

                        override fun onNegativeButtonClicked()
                        {

                        }
                    }, fragmentManager = parentFragmentManager, tag = TAG
                )
            }
        }
    }

    private fun navigateToVerification(sessionId: String)
    {
        // The number is read from the field again, so it is the text present when the success
        // arrives.
        val phoneNumber = binding!!.edtPhoneNumber.text.toString()
        // Passes the country code, the typed number and the server's session id to the
        // verification destination.
        findNavController().navigate(PhoneVerificationDirections.toPhoneVerification(COUNTRY_CODE, phoneNumber, sessionId))
    }

    /**
     * Singleton callback handed to NoInternetDialog; invoking it runs clearSessionAndRestart.
     */
    private object NoInternetDialogAction : () -> Unit
    {
        override fun invoke()
        {
            clearSessionAndRestart()
        }

        fun clearSessionAndRestart()
        {
            // Records the agreement first, so a later onViewCreated no longer shows the dialog,
            // then runs DeviceSetup's setup.
            AppPreferences.acceptEula(App.appContext)
            DeviceSetup().setUp()
        }
    }
}
