/*
 * Shows a full-height bottom sheet where the user enters a six-digit code sent to a phone number,
 * submits it for verification, and can ask for a new code once a countdown reaches zero. The view
 * model is shared with the parent fragment. The sheet sends its requests through it and reacts to
 * three LiveData streams: resend results, verification results and the countdown. Navigation
 * arguments supply the phone number and the first session id. A successful resend replaces that
 * id, and the latest id goes with each verification. On success the hosting ActivationActivity is
 * told the phone is verified, and failures show an alert with a network, server or generic
 * message.
 */
package com.melrario.authenticator.presentation.phoneVerification

import app.dialog.AlertDialogFragment
import app.dialog.AlertDialogFragment.AlertDialogListener
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.model.api.PhoneVerificationResponse
import com.melrario.authenticator.model.api.SetPhoneNumberResponse
import com.melrario.authenticator.presentation.activation.ActivationActivity
import com.melrario.authenticator.util.GeneralResponse
import app.binding.BottomSheetPhoneVerificationBinding
import app.progress.ProgressDialogs
import phoneverification.PhoneNumberArgs
import phoneverification.PhoneVerificationViewModel
import resource.Resource2 as Resource
import app.ui.ViewModelFactory
import java.net.SocketException
import java.net.UnknownHostException
import javax.inject.Inject

class PhoneVerificationBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetPhoneVerificationBinding? = null
    /**
     * Non-null access to _binding, which throws if read before onCreateView has set it.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Scoped to the parent fragment rather than to this sheet, so both see the same requests and
     * results. It is built by the injected factory, so injection in onAttach must happen before
     * the view model is first read.
     */
    private val viewModel: PhoneVerificationViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { viewModelFactory }
    )

    private val phoneNumberArgs by navArgs<PhoneNumberArgs>()

    /**
     * Both progress dialogs are created lazily on first show, so requireContext is only called
     * once the fragment is attached.
     */
    private val sendingDialog by lazy { ProgressDialogs.create(requireContext(), getString(R.string.sending_activation_code), true) }
    private val verifyingDialog by lazy { ProgressDialogs.create(requireContext(), getString(R.string.verifying_phone_number), false) }

    private val dialogTag = PhoneVerificationBottomSheet::class.java.simpleName

    /**
     * Set in onCreateView from the navigation arguments and replaced by each successful resend.
     * The submit click reads whichever value is current.
     */
    private lateinit var sessionId: String

    /**
     * Set at construction so the style is in place before onCreateDialog builds the dialog.
     */
    init {
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach so viewModelFactory is ready before anything reads the
        // view model.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container is looked up only once the dialog is shown. If it is found,
        // MATCH_PARENT height, expanded state and isHideable = false keep the sheet full height
        // and stop it from being dragged away. If it is not found, default sizing stays.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val sheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (sheet != null) {
                val layoutParams = sheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                sheet.layoutParams = layoutParams
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isHideable = false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetPhoneVerificationBinding.inflate(inflater, container, false)

        // The first session id comes from the arguments; a resend may later replace it.
        sessionId = phoneNumberArgs.sessionId

        setupViews()

        // Starts the countdown each time the view is created. The resend option appears only when
        // the timer observer receives 0.
        viewModel.startTimer()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All observers are tied to viewLifecycleOwner, so they only run while the view, and
        // therefore binding, exists.
        observe()
    }

    private fun observe() {
        // Results of a resend request: loading shows the sending dialog, and success or failure
        // dismisses it first.
        viewModel.setPhoneNumberResult.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    sendingDialog.show()
                }
                is Resource.Success -> {
                    sendingDialog.dismiss()
                    // Storing the new session id means a code entered after a resend is checked
                    // against the newer session. The countdown then restarts with the resend
                    // option hidden.
                    sessionId = (it.data as SetPhoneNumberResponse).sessionId

                    binding.grpResendCode.visibility = View.GONE
                    binding.txtTimer.visibility = View.VISIBLE

                    viewModel.startTimer()
                }
                is Resource.Failure -> {
                    sendingDialog.dismiss()
                    // UnknownHostException and SocketException count as no network. Any other
                    // error gets a "failed" alert with a message chosen below.
                    when (it.error) {
                        is UnknownHostException, is SocketException -> {
                            showAlert(
                                title = getString(R.string.title_network_unavailable),
                                message = getString(R.string.message_network_unavailable),
                                positive = getString(R.string.ok),
                                negative = null,
                                listener = object : AlertDialogListener {
                                    // Both buttons do nothing extra; the alert only informs, and
                                    // this holds for every alert in this file.
                                    override fun onPositiveButtonClicked() {
                                    }

                                    override fun onNegativeButtonClicked() {
                                    }
                                }
                            )
                        }
                        else -> {
                            // Picks the alert text. For example, a CallException with code 405
                            // whose body parses to a GeneralResponse with a message shows that
                            // message, while a 500 or a non-CallException shows message_try_again.
                            val message = when (val ex = it.error) {
                                is CallException -> {
                                    // Only a 405 body is parsed for a server message. If the body
                                    // is not a GeneralResponse, or has no message, the generic
                                    // message is shown instead.
                                    if (ex.errorCode == 405) {
                                        val response = runCatching { Gson().fromJson<GeneralResponse>(
                                            ex.responseBody,
                                            GeneralResponse::class.java
                                        ) }.getOrNull()
                                        response?.message ?: getString(R.string.message_try_again)
                                    } else {
                                        getString(R.string.message_try_again)
                                    }
                                }
                                else -> getString(R.string.message_try_again)
                            }

                            showAlert(
                                title = getString(R.string.title_failed),
                                message = message,
                                positive = getString(R.string.ok),
                                negative = null,
                                listener = object : AlertDialogListener {
                                    override fun onPositiveButtonClicked() {
                                    }

                                    override fun onNegativeButtonClicked() {
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }

        viewModel.phoneVerificationResult.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    verifyingDialog.show()
                }
                is Resource.Success -> {
                    verifyingDialog.dismiss()
                    // Cancels the notification whose id the response carries, then hands control
                    // to ActivationActivity. The cast throws if the sheet is hosted by any other
                    // activity.
                    viewModel.cancelNotification((it.data as PhoneVerificationResponse).notifyId)
                    (requireActivity() as ActivationActivity).onPhoneVerified()
                }
                is Resource.Failure -> {
                    verifyingDialog.dismiss()
                    when (it.error) {
                        is UnknownHostException, is SocketException -> {
                            showAlert(
                                title = getString(R.string.title_network_unavailable),
                                message = getString(R.string.message_network_unavailable),
                                positive = getString(R.string.ok),
                                negative = null,
                                listener = object : AlertDialogListener {
                                    override fun onPositiveButtonClicked() {
                                    }

                                    override fun onNegativeButtonClicked() {
                                    }
                                }
                            )
                        }
                        else -> {
                            val message = when (val ex = it.error) {
                                is CallException -> {
                                    // Unlike the resend path, 422 bodies are parsed here as well.
                                    // A 422 with a message shows that message; a 404 or an
                                    // unparsable body falls back to the generic text.
                                    if (ex.errorCode == 405 || ex.errorCode == 422) {
                                        val response = runCatching { Gson().fromJson<GeneralResponse>(
                                            ex.responseBody,
                                            GeneralResponse::class.java
                                        ) }.getOrNull()
                                        response?.message ?: getString(R.string.message_try_again)
                                    } else {
                                        getString(R.string.message_try_again)
                                    }
                                }
                                else -> getString(R.string.message_try_again)
                            }
                            showAlert(
                                title = getString(R.string.title_failed),
                                message = message,
                                positive = getString(R.string.ok),
                                negative = null,
                                listener = object : AlertDialogListener {
                                    override fun onPositiveButtonClicked() {
                                    }

                                    override fun onNegativeButtonClicked() {
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }

        // Each tick sets the formatted time. Only the exact value 0 hides the timer and reveals
        // the resend group, which a successful resend reverses.
        viewModel.timer.observe(viewLifecycleOwner) {
            binding.txtTimer.text = viewModel.formatTimer(it)
            if (it == 0) {
                binding.txtTimer.visibility = View.GONE
                binding.grpResendCode.visibility = View.VISIBLE
            }
        }
    }

    private fun showAlert(
        title: String?,
        message: String?,
        positive: String?,
        negative: String?,
        listener: AlertDialogListener
    ) {
        // Every alert is shown on the parent's fragment manager under the same tag, the class's
        // simple name.
        AlertDialogFragment().setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive)
            .setNegativeButton(negative)
            .setListener(listener)
            .show(parentFragmentManager, dialogTag)
    }

    private fun setupViews() {
        // Country code and number are joined with no separator, so "+1" and "5550100" display as
        // "+15550100".
        binding.txtPhoneNumber.text =
            "${phoneNumberArgs.countryCode}${phoneNumberArgs.phoneNumber}"

        binding.otpView.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Submit is enabled only at exactly six characters; null text or any other
                    // length disables it.
                    binding.btnSubmit.isEnabled = s != null && s.length == 6
                }
            })
        }

        binding.txtResendCode.setOnClickListener {
            // Resend always uses the number from the arguments. Its outcome arrives through
            // setPhoneNumberResult.
            viewModel.setPhoneNumber(phoneNumberArgs.countryCode, phoneNumberArgs.phoneNumber)
        }

        binding.btnSubmit.setOnClickListener {
            // The length is checked again on click. The text is sent as an Int, so "012345"
            // becomes 12345, together with the current session id.
            if (binding.otpView.length() == 6) {
                val code = binding.otpView.text.toString()
                viewModel.verifyPhoneNumber(code = code.toInt(), sessionId = sessionId)
            }
        }

        binding.backImage.setOnClickListener {
            // Closes the sheet without changing any view model state.
            dismiss()
        }
    }
}
