/*
 * Collects a six-digit verification code through six single-character fields and sends it with the
 * email address from the navigation arguments to a view model shared across the activation graph.
 * A focus listener records the index of the focused field in whoHasFocus. After each edit, a
 * shared text watcher reads that index to move focus forward. A key listener moves focus back and
 * clears the previous field on delete. The view model's result drives a progress dialog, then
 * either navigation with the returned token or an alert dialog. onAttach must inject
 * viewModelFactory before viewModel is first read.
 */
package com.melrario.authenticator.presentation.activation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import app.ui.ViewModelFactory
import app.ui.autoCleared
import app.util.DialogHelper
import app.binding.VerificationCodeBinding as FragmentVerificationWithCodeBinding
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.util.GeneralResponse
import app.progress.ProgressDialogs
import javax.inject.Inject
import resource.Resource2 as Resource

class VerificationWithCodeFragment : Fragment() {
    private val TAG = VerificationWithCodeFragment::class.java.simpleName

    private var binding: FragmentVerificationWithCodeBinding by autoCleared()

    private val args: VerificationWithCodeFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Index 1–6 of the digit field that most recently had a focus event. It starts at 1 to match
     * the first field, which gets the keyboard in setupViews. The focus listener writes it and
     * requestNextFieldFocus reads it.
     */
    private var whoHasFocus = 1;

    /**
     * Scoped to the navigation_activation graph, so fragments in that graph share this instance.
     * The factory lambda reads viewModelFactory, which is only set after injection in onAttach.
     */
    private val viewModel: SecurityKeyActivationViewModel by navGraphViewModels(R.id.navigation_activation) { viewModelFactory }


    /**
     * Lazy because it needs a Context, which does not exist when the fragment is constructed. The
     * first Loading result creates it, and later Loading results show the same dialog again.
     */
    private val refreshPage: Dialog by lazy {
        ProgressDialogs.create(requireContext(), getString(R.string.verifying_email), true)
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the injected factory is present before any lifecycle step
        // can touch viewModel.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVerificationWithCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    private fun checkIfAllDataHasBeenFilled() {
        // Recomputed after every edit, so clearing any one field disables Done again. Done is
        // enabled only while all six fields hold text.
        binding.btnDone.isEnabled =
            binding.etVfcodeDigit1.text.isNotEmpty() &&
                    binding.etVfcodeDigit2.text.isNotEmpty() &&
                    binding.etVfcodeDigit3.text.isNotEmpty() &&
                    binding.etVfcodeDigit4.text.isNotEmpty() &&
                    binding.etVfcodeDigit5.text.isNotEmpty() &&
                    binding.etVfcodeDigit6.text.isNotEmpty()
    }

    /**
     * Joins the six fields in order and parses the result. For example, fields 0,4,2,1,9,7 give
     * "042197", which becomes the Int 42197, so a leading zero is not kept in the value sent.
     */
    private fun getEnteredCode(): Int {
        val one = binding.etVfcodeDigit1.text
        val two = binding.etVfcodeDigit2.text
        val three = binding.etVfcodeDigit3.text
        val four = binding.etVfcodeDigit4.text
        val five = binding.etVfcodeDigit5.text
        val six = binding.etVfcodeDigit6.text
        return "$one$two$three$four$five$six".toInt()
    }

    /**
     * Decides from whoHasFocus rather than from which field changed. Focus moves on only if the
     * focused field is non-empty. An edit that empties a field therefore leaves focus where it is.
     */
    private fun requestNextFieldFocus() {
        when (whoHasFocus) {
            1 -> {
                if (binding.etVfcodeDigit1.text.isNotEmpty()) {
                    binding.etVfcodeDigit2.requestFocus()
                }
            }
            2 -> {
                if (binding.etVfcodeDigit2.text.isNotEmpty()) {
                    binding.etVfcodeDigit3.requestFocus()
                }
            }
            3 -> {
                if (binding.etVfcodeDigit3.text.isNotEmpty()) {
                    binding.etVfcodeDigit4.requestFocus()
                }
            }
            4 -> {
                if (binding.etVfcodeDigit4.text.isNotEmpty()) {
                    binding.etVfcodeDigit5.requestFocus()
                }
            }
            5 -> {
                if (binding.etVfcodeDigit5.text.isNotEmpty()) {
                    binding.etVfcodeDigit6.requestFocus()
                }
            }
            // The sixth field has no successor, so once it is filled it drops focus instead.
            6 -> {
                if (binding.etVfcodeDigit6.text.isNotEmpty()) {
                    binding.etVfcodeDigit6.clearFocus()
                }
            }
        }
    }

    private fun setupViews() {
        DialogHelper.showKeyboard(binding.etVfcodeDigit1)

        // One watcher instance serves all six fields. Only afterTextChanged acts, running the
        // enable check first and then the focus move.
        val textChange = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                checkIfAllDataHasBeenFilled()
                requestNextFieldFocus()
            }
        }

        // The gained/lost flag is ignored, so any focus event on a digit field sets whoHasFocus to
        // that field's index.
        val focusChangeListener = View.OnFocusChangeListener { v, _ ->
            when (v.id) {
                R.id.et_vfcode_digit1 -> {
                    whoHasFocus = 1
                }
                R.id.et_vfcode_digit2 -> {
                    whoHasFocus = 2
                }
                R.id.et_vfcode_digit3 -> {
                    whoHasFocus = 3
                }
                R.id.et_vfcode_digit4 -> {
                    whoHasFocus = 4
                }
                R.id.et_vfcode_digit5 -> {
                    whoHasFocus = 5
                }
                R.id.et_vfcode_digit6 -> {
                    whoHasFocus = 6
                }
            }
        }

        // On delete in an empty field, move back to the previous field and clear it
        val keyListener =
            View.OnKeyListener { view: View, keyCode: Int, event: KeyEvent? ->
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    // Acts only when delete is pressed in a field that is already empty. A
                    // non-empty field is left to delete its own character. Trace: with digit3
                    // empty, delete moves focus to digit2, which sets whoHasFocus to 2. It then
                    // clears digit2, whose watcher disables Done and finds digit2 empty, so focus
                    // stays on digit2.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // The first field has no entry, so delete there gets only the field's own
                        // handling.
                        when (view.id) {
                            R.id.et_vfcode_digit2 -> {
                                if (binding.etVfcodeDigit2.text.isEmpty()) {
                                    binding.etVfcodeDigit1.requestFocus()
                                    binding.etVfcodeDigit1.text.clear()
                                }
                            }
                            R.id.et_vfcode_digit3 -> {
                                if (binding.etVfcodeDigit3.text.isEmpty()) {
                                    binding.etVfcodeDigit2.requestFocus()
                                    binding.etVfcodeDigit2.text.clear()
                                }
                            }
                            R.id.et_vfcode_digit4 -> {
                                if (binding.etVfcodeDigit4.text.isEmpty()) {
                                    binding.etVfcodeDigit3.requestFocus()
                                    binding.etVfcodeDigit3.text.clear()
                                }
                            }
                            R.id.et_vfcode_digit5 -> {
                                if (binding.etVfcodeDigit5.text.isEmpty()) {
                                    binding.etVfcodeDigit4.requestFocus()
                                    binding.etVfcodeDigit4.text.clear()
                                }
                            }
                            R.id.et_vfcode_digit6 -> {
                                if (binding.etVfcodeDigit6.text.isEmpty()) {
                                    binding.etVfcodeDigit5.requestFocus()
                                    binding.etVfcodeDigit5.text.clear()
                                }
                            }
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the field still applies its
                // normal delete handling.
                return@OnKeyListener false
            }

        // The same watcher, key listener and focus listener are attached to each of the six
        // fields. Without them, focus would neither advance nor go back, and Done would never be
        // enabled.
        binding.etVfcodeDigit1.addTextChangedListener(textChange)
        binding.etVfcodeDigit2.addTextChangedListener(textChange)
        binding.etVfcodeDigit3.addTextChangedListener(textChange)
        binding.etVfcodeDigit4.addTextChangedListener(textChange)
        binding.etVfcodeDigit5.addTextChangedListener(textChange)
        binding.etVfcodeDigit6.addTextChangedListener(textChange)

        binding.etVfcodeDigit1.setOnKeyListener(keyListener)
        binding.etVfcodeDigit2.setOnKeyListener(keyListener)
        binding.etVfcodeDigit3.setOnKeyListener(keyListener)
        binding.etVfcodeDigit4.setOnKeyListener(keyListener)
        binding.etVfcodeDigit5.setOnKeyListener(keyListener)
        binding.etVfcodeDigit6.setOnKeyListener(keyListener)

        binding.etVfcodeDigit1.onFocusChangeListener = focusChangeListener
        binding.etVfcodeDigit2.onFocusChangeListener = focusChangeListener
        binding.etVfcodeDigit3.onFocusChangeListener = focusChangeListener
        binding.etVfcodeDigit4.onFocusChangeListener = focusChangeListener
        binding.etVfcodeDigit5.onFocusChangeListener = focusChangeListener
        binding.etVfcodeDigit6.onFocusChangeListener = focusChangeListener

        binding.btnDone.setOnClickListener {
            // Sends the email address received through the navigation arguments together with the
            // parsed code. Done is only clickable once all six fields have text.
            viewModel.verifyWithCode(args.emailAddress, getEnteredCode())
        }
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so results are only delivered while this fragment's view
        // exists.
        viewModel.verifyWithCode.observe(viewLifecycleOwner, { result ->
            when (result) {
                is Resource.Loading -> {
                    refreshPage.show()
                }
                is Resource.Success -> {
                    refreshPage.dismiss()
                    // Passes the token from the success payload onward with GET_TOKEN_LINK. The
                    // activation type is forwarded unchanged from this fragment's own arguments.
                    findNavController().navigate(
                        VerificationWithCodeFragmentDirections.actionVerificationWithCodeFragmentToChooseSecurityKeyFragment(
                            result.data.token,
                            SecurityKeyActivationLinkType.GET_TOKEN_LINK,
                            args.securityKeyActivationType
                        )
                    )
                }
                is Resource.Failure -> {
                    refreshPage.dismiss()
                    // A CallException carries a response body. That body is parsed as
                    // GeneralResponse, and if parsing throws JsonParseException, generalResponse
                    // is null and both texts fall back to string resources.
                    if (result.error is CallException) {
                        val exception = result.error as CallException

                        val gson = Gson()
                        val responseBody = exception.responseBody
                        val generalResponse = try {
                            gson.fromJson(responseBody, GeneralResponse::class.java)
                        } catch (e: JsonParseException) {
                            null
                        }

                        // Title and message fall back separately. A body that parses but lacks a
                        // message still shows its title, with the email-exists text formatted with
                        // the address as the message.
                        DialogHelper.showAlertDialog(
                            generalResponse?.title ?: getString(R.string.title_error),
                            generalResponse?.message ?: getString(
                                R.string.message_email_exists,
                                args.emailAddress
                            ),
                            getString(R.string.ok),
                            null,
                            null,
                            parentFragmentManager,
                            TAG,
                            false
                        )
                    } else {
                        // Any failure other than CallException is reported as the network being
                        // unavailable.
                        DialogHelper.showAlertDialog(
                            getString(R.string.title_network_unavailable),
                            getString(R.string.message_network_unavailable),
                            getString(R.string.ok),
                            null,
                            null,
                            parentFragmentManager,
                            TAG,
                            false
                        )
                    }
                }
            }
        })
    }
}
