/*
 * Collects the email address for security-key activation, plus first and last names when the
 * activation type is REGISTER_PERSONAL, and enables submit only once those inputs pass validation.
 * Submitting calls the shared activation view model. Its activateEmail stream then drives the
 * screen: loading shows a progress dialog, success navigates to email verification with the
 * entered values, and failure shows an alert. When the restored view has an empty email field, a
 * credential hint picker is launched to prefill it. Dependencies are injected in onAttach, which
 * must run before either view model is first touched.
 */
package com.melrario.authenticator.presentation.activation

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.util.GeneralResponse
import app.binding.CreateProfileBinding as FragmentCreateProfileBinding
import customtabs.CustomTabsManager as CustomTabActivityHelper
import app.progress.ProgressDialogs
import javax.inject.Inject
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import main.MainViewModel
import resource.Resource2
import app.ui.ViewModelFactory
import app.ui.autoCleared
import app.util.DialogHelper
import app.util.TextHelper

class CreateProfileFragment : Fragment() {
    private val TAG = CreateProfileFragment::class.java.simpleName

    private var binding: FragmentCreateProfileBinding by autoCleared()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var customTab: CustomTabActivityHelper? = null

    private val args: CreateProfileFragmentArgs by navArgs()

    /**
     * Scoped to the navigation_activation graph, so every fragment in that graph shares this
     * instance. The factory used here only exists after injection in onAttach.
     */
    private val viewModel: SecurityKeyActivationViewModel by navGraphViewModels(R.id.navigation_activation) {
        viewModelFactory
    }

    private val mainViewModel: MainViewModel by navGraphViewModels(R.id.navigation_activation) {
        viewModelFactory
    }

    /**
     * For personal registration, submit needs a valid email and non-blank names. For example, a
     * valid email with a first name of only spaces stays disabled. All other types check only the
     * email.
     */
    private fun checkIfAllDataHasBeenFilled() {
        if (args.securityKeyActivationType == SecurityKeyActivationType.REGISTER_PERSONAL) {
            val isEmailValid = TextHelper.isValidEmail(binding.confirmEditText.text.toString())
            binding.submitButton.isEnabled =
                isEmailValid
                        && !binding.edtFirstName.text.isBlank()
                        && !binding.edtLastName.text.isBlank()
        } else {
            binding.submitButton.isEnabled =
                TextHelper.isValidEmail(binding.confirmEditText.text.toString())
        }
    }

    /**
     * Builds a hint picker limited to email identifiers from the listed account types, with a
     * cancel button. The cast fails if the fragment has no activity.
     */
    private fun getEmailHintIntent(): PendingIntent {
        val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(
                CredentialPickerConfig.Builder()
                    .setShowCancelButton(true)
                    .build()
            )
            .setEmailAddressIdentifierSupported(true)
            .setAccountTypes(
                "https://accounts.google.com",
                "https://twitter.com",
                "https://login.yahoo.com",
                "https://login.live.com",
                "https://www.linkedin.com",
                "https://www.facebook.com",
                "https://www.paypal.com"
            )
            .build()

        return Credentials.getClient(activity as FragmentActivity)
            .getHintPickerIntent(hintRequest)
    }

    /**
     * Created lazily on the first Loading emission, then reused for later show and dismiss calls.
     */
    private val refreshPage: Dialog by lazy {
        ProgressDialogs.create(
            requireContext(),
            getString(R.string.message_sending_activation_link),
            true
        )
    }

    private fun setupObservers() {
        viewModel.activateEmail.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource2.Loading) {
                refreshPage.show()
            } else if (resource is Resource2.Success) {
                refreshPage.dismiss()
                // Reads the fields when the success arrives, not when submit was pressed, so edits
                // made during loading are what get passed on.
                val nextAction =
                    CreateProfileFragmentDirections.actionCreateProfileFragmentToEmailVerificationFragment(
                        binding.confirmEditText.text.toString(),
                        binding.edtFirstName.text.toString(),
                        binding.edtLastName.text.toString(),
                        securityKeyActivationType = args.securityKeyActivationType
                    )
                findNavController().navigate(nextAction)
            } else if (resource is Resource2.Failure) {
                refreshPage.dismiss()
                if (resource.error is CallException) {
                    // Tries to read a title and message from the server error body. A parse
                    // failure yields null, and so does an empty body, which Gson maps to null.
                    // Either case falls back to the default strings below.
                    val response = try {
                        Gson().fromJson(
                            (resource.error as CallException).responseBody,
                            GeneralResponse::class.java
                        )
                    } catch (e: JsonParseException) {
                        null
                    }
                    val title: String = response?.title ?: getString(R.string.title_error)
                    // Without a server message, the default text reports that the entered email
                    // already exists.
                    val message: String = response?.message
                        ?: getString(R.string.message_email_exists, binding.confirmEditText.text.toString())
                    DialogHelper.showAlertDialog(
                        title,
                        message,
                        getString(R.string.ok),
                        fragmentManager = parentFragmentManager,
                        tag = TAG
                    )
                } else {
                    // Any failure that is not a CallException is shown as network unavailable.
                    DialogHelper.showAlertDialog(
                        getString(R.string.title_network_unavailable),
                        getString(R.string.message_network_unavailable),
                        getString(R.string.ok),
                        fragmentManager = parentFragmentManager,
                        tag = TAG
                    )
                }
            }
        }
        // Keeps the latest custom tabs manager, whose session is used when a legal link is opened.
        mainViewModel.customTabsEvent.observe(viewLifecycleOwner) {
            customTab = it
        }
    }

    private fun setupViews() {
        // Two clickable spans are applied to the same text view: one for the EULA phrase and one
        // for the privacy policy phrase.
        val subtitle = getString(R.string.eula)
        TextHelper.setClickableText(
            binding.txtEula,
            subtitle,
            R.color.borderlessButtonTextColor
        ) {
            // Until a custom tabs event has arrived, customTab is null, so the builder gets a null
            // session.
            val builder = CustomTabsIntent.Builder(customTab?.getSession())
            val customTabsIntent = builder.build()
            CustomTabActivityHelper.launchCustomTab(
                requireActivity(),
                customTabsIntent,
                Uri.parse("https://vendor.example/legal/terms-of-use")
            )
        }
        val highlightedTitle = getString(R.string.privacy_policy)
        TextHelper.setClickableText(
            binding.txtEula,
            highlightedTitle,
            R.color.borderlessButtonTextColor
        ) {
            val builder = CustomTabsIntent.Builder(customTab?.getSession())
            val customTabsIntent = builder.build()
            CustomTabActivityHelper.launchCustomTab(
                requireActivity(),
                customTabsIntent,
                Uri.parse("https://vendor.example/legal/privacy-policy")
            )
        }
        // Blank names are sent as null rather than as whitespace strings.
        binding.submitButton.setOnClickListener {
            viewModel.activateEmail(
                binding.confirmEditText.text.toString(),
                args.securityKeyActivationType,
                if (binding.edtFirstName.text.isBlank()) null else binding.edtFirstName.text.toString(),
                if (binding.edtLastName.text.isBlank()) null else binding.edtLastName.text.toString()
            )
        }
        // A single watcher is shared by all three fields. Only afterTextChanged does any work,
        // re-evaluating the submit button after each edit.
        val textChangedListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkIfAllDataHasBeenFilled()
            }

        }
        binding.confirmEditText.addTextChangedListener(textChangedListener)
        binding.edtFirstName.addTextChangedListener(textChangedListener)
        binding.edtLastName.addTextChangedListener(textChangedListener)
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so that viewModelFactory is set before anything
        // can request a view model.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateProfileBinding.inflate(inflater, container, false)
        // Gives the layout's data binding a lifecycle owner and the activation type, which the
        // layout can use to vary its content.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.activationType = args.securityKeyActivationType
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views and listeners are set up before the observers start delivering results that
        // read those views.
        setupViews()
        setupObservers()
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, which the Activity Result API requires.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // Logs the result code and the picked credential id, which is null when nothing was
            // picked.
            AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.EMAIL_ADDRESS_VIEW,
                "$TAG: Email list result: ${it.resultCode} ${it?.data?.getParcelableExtra<Credential>(
                    Credential.EXTRA_KEY
                )?.id}"
            )
            // Only an OK result fills the field. A cancel leaves the email empty for manual entry.
            if (it.resultCode == Activity.RESULT_OK) {
                val credential: Credential? =
                    it.data!!.getParcelableExtra(Credential.EXTRA_KEY)
                // A missing credential or a failing view update is silently ignored
                try {
                    binding.confirmEditText.setText(credential!!.id)
                    binding.confirmEditText.setSelection(binding.confirmEditText.length())
                } catch (ignored: Exception) {
                }
            }
        }

    /**
     * This runs after saved view state has been restored, so an email restored after recreation
     * suppresses the picker. The picker opens only when the field is still empty.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The intent is built on every call, even when it is not launched.
        val intent = getEmailHintIntent()
        if (binding.confirmEditText.text.isNullOrEmpty()) {
            try {
                launcher.launch(
                    IntentSenderRequest.Builder(intent).build()
                )
            } catch (ex: IntentSender.SendIntentException) {
                AppLogger.logErrorMessage(
                    LogLevel.LOG,
                    LogCategory.LOG_FILE,
                    EventTag.EMAIL_ADDRESS_VIEW,
                    "$TAG: Checking available emails failed: ${ex.stackTraceToString()}"
                )
            } catch (ex: ActivityNotFoundException) {
                AppLogger.logErrorMessage(
                    LogLevel.LOG,
                    LogCategory.LOG_FILE,
                    EventTag.EMAIL_ADDRESS_VIEW,
                    "$TAG: Checking available emails failed: ${ex.stackTraceToString()}"
                )
            }
        }
    }
}
