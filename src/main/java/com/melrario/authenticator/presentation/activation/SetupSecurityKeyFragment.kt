/*
 * Collects a key name, a skin and a subscription plan, then asks the shared activation view model
 * to create a personal security key and moves to a congratulations screen on success. Plans are
 * requested once in onCreate and arrive through the getSubscriptionPlans LiveData. Skin and plan
 * choices come back from child screens as the fragment results "SKIN_SELECTED" and "PLAN_CHANGED".
 * Those results and any unhandled purchase write selectedPlanIndex, sku and purchaseToken, which
 * the Next button reads to build the request. When billing is enabled, the billing connection is
 * restarted in onViewCreated and stopped in onDestroyView.
 */
package com.melrario.authenticator.presentation.activation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.google.gson.Gson
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import app.ui.ViewModelFactory
import app.ui.autoCleared
import app.binding.FragmentSetupSecurityKeyBinding
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.model.SecurityKeySkinResource
import com.melrario.authenticator.model.SubscriptionPlan
import com.melrario.authenticator.model.api.CreatePersonalResponse
import com.melrario.authenticator.model.api.PurchaseData
import com.melrario.authenticator.util.GeneralResponse
import preferences.AppPreferences
import app.glide.FeatureFlags
import resource.Resource2 as Resource
import app.progress.ProgressDialogs
import app.util.DialogHelper
import auth.enrollment.BtInfoStore
import auth.enrollment.EnrollmentMode
import javax.inject.Inject

class SetupSecurityKeyFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val TAG = SetupSecurityKeyFragment::class.java.simpleName

    /**
     * Assigned in onCreateView before any listener or observer reads it.
     */
    private var binding: FragmentSetupSecurityKeyBinding by autoCleared()

    private val args: SetupSecurityKeyFragmentArgs by navArgs()

    /**
     * Stays empty until the plans request succeeds; every lookup by selectedPlanIndex depends on
     * that having happened first.
     */
    private var subscriptionPlans: List<SubscriptionPlan> = listOf()

    /**
     * Index into subscriptionPlans; the default 0 matches the first plan title shown when plans
     * load.
     */
    private var selectedPlanIndex: Int = 0
    private var skin: SecurityKeySkin = SecurityKeySkin.SKIN_GREY

    /**
     * Null until a plan change or an unhandled purchase supplies it; passed unchanged into
     * PurchaseData.
     */
    private var purchaseToken: String? = null
    private var sku: String? = null

    /**
     * Filled from the navigation arguments in onCreateView and sent with the create request.
     */
    private lateinit var token: String

    /**
     * Scoped to the navigation_activation graph, so other destinations in that graph share this
     * instance and it outlives this fragment.
     */
    private val viewModel: SecurityKeyActivationViewModel by navGraphViewModels(R.id.navigation_activation) { viewModelFactory }

    /**
     * Scoped to this fragment, so the chosen skin and plan index survive view recreation.
     */
    private val savedStateViewModel: SavedStateViewModel by viewModels()

    /**
     * Shown while the key is being created, whereas waitPage covers plan loading; lazy so
     * requireContext runs only on first use.
     */
    private val refreshPage: Dialog by lazy {
        ProgressDialogs.create(
            requireContext(),
            getString(R.string.activate_security_key),
            true
        )
    }

    private val waitPage: Dialog by lazy {
        ProgressDialogs.create(requireContext(), getString(R.string.please_wait), false)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is ready before the view models
        // are first read.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Running the request here rather than in onCreateView fetches plans once per fragment
        // instance, not on every view rebuild.
        retrieveData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSetupSecurityKeyBinding.inflate(inflater, container, false)

        token = args.token

        // listen on select skin
        setFragmentResultListener("SKIN_SELECTED") { _, bundle ->
            val parcelable = bundle.getParcelable<SecurityKeySkinResource>("SKIN")
            parcelable?.let {
                // Saving through savedStateViewModel triggers its observer, which updates skin,
                // the label and the button state.
                savedStateViewModel.saveStateSkin(it)
            }
        }

        // listen on select new plan
        setFragmentResultListener("PLAN_CHANGED") { _, bundle ->
            purchaseToken = bundle.getString("PURCHASE_TOKEN")
            sku = bundle.getString("SKU")
            // The plans screen received selectedPlanIndex, so this index refers to the same list;
            // getInt yields 0 if the key is absent.
            val index = bundle.getInt("EXTRA_SELECTED_PLAN")
            selectedPlanIndex = index
            binding.textViewLicenseType.text = subscriptionPlans[index].title
        }

        DialogHelper.showKeyboard(binding.edtKeyName)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Kept so the plan observer can restore the license title when the view is rebuilt.
        savedStateViewModel.saveStatePlan(selectedPlanIndex)
        if (FeatureFlags.isBillingEnabled()) viewModel.stopBillingConnection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
        if (FeatureFlags.isBillingEnabled()) {
            // Stopping first keeps a connection from an earlier view from staying open before a
            // new one starts.
            viewModel.stopBillingConnection()
            viewModel.initBilling(requireContext())
        }
    }

    private fun setupObservers() {
        viewModel.getSubscriptionPlans.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> waitPage.show()

                is Resource.Success -> {
                    waitPage.dismiss()
                    subscriptionPlans = it.data.plans
                    if (subscriptionPlans.isNotEmpty()) {
                        binding.textViewLicenseType.text = subscriptionPlans[0].title
                    }
                    // Purchases are queried only after plans exist, because the unhandledPurchase
                    // observer looks up the purchased SKU in subscriptionPlans.
                    if (FeatureFlags.isBillingEnabled()) viewModel.queryPurchases()
                }

                is Resource.Failure -> waitPage.dismiss()
            }
        }

        viewModel.createPersonal.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> refreshPage.show()

                is Resource.Success -> {
                    // On success the EULA is marked accepted, activation data is stored and any
                    // messageRequest is processed in auto-enrollment mode before navigating with
                    // the chosen plan's title.
                    AppPreferences.acceptEula(requireContext())
                    refreshPage.dismiss()
                    saveToDataBase(it.data)
                    it.data.messageRequest?.let { text ->
                        BtInfoStore.getInstance().process(
                            text,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            EnrollmentMode.AUTO_ENROLLMENT.value);
                    }

                    findNavController().navigate(
                        SetupSecurityKeyFragmentDirections
                            .actionSetupSecurityKeyFragmentToCongratulationsFragment(
                                SecurityKeyActivationType.REGISTER_PERSONAL,
                                subscriptionPlans[selectedPlanIndex].title
                            )
                    )
                }

                is Resource.Failure -> {
                    refreshPage.dismiss()
                    // A CallException carries a server body that may hold a title and message; a
                    // body that is empty or not JSON falls back to the generic error strings.
                    if (it.error is CallException) {
                        val ce = it.error
                        val gr = runCatching { Gson().fromJson(ce.responseBody, GeneralResponse::class.java) }.getOrNull()
                        DialogHelper.showAlertDialog(
                            gr?.title ?: getString(R.string.title_error),
                            gr?.message ?: getString(R.string.message_try_again),
                            getString(R.string.ok),
                            fragmentManager = parentFragmentManager,
                            tag = TAG
                        )
                    }
                    else {
                        // Any failure that is not a CallException is reported as a network outage.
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
        }

        savedStateViewModel.savedStateSkin.observe(viewLifecycleOwner) {
            // Mirrors the saved skin into the field the Next button and skin picker read, then
            // rechecks whether Next may be enabled.
            skin = it.value
            binding.textViewSecurityKeySkin.text = it.value.name
            checkEnableButton()
        }

        savedStateViewModel.savedStatePlanIndex.observe(viewLifecycleOwner) {
            // Reads the selectedPlanIndex field rather than the emitted value, so the field must
            // already hold the intended index.
            binding
                .textViewLicenseType
                .text = subscriptionPlans[selectedPlanIndex].title
        }

        viewModel.unhandledPurchase.observe(viewLifecycleOwner) {
            purchaseToken = it.purchaseToken
            // Only the first SKU is used; first below throws unless a loaded plan's identifier
            // equals it.
            sku = it.skus.first()
            this.subscriptionPlans.first { plan -> plan.identifier == sku }.let { plan ->
                selectedPlanIndex = subscriptionPlans.indexOf(plan)
                binding
                    .textViewLicenseType
                    .text = subscriptionPlans[selectedPlanIndex].title
            }
        }
    }

    private fun setupViews() {
        binding.constraintLayoutLicenseType.setOnClickListener {
            // Hands over the current index and billing flag; the choice returns through the
            // "PLAN_CHANGED" result.
            findNavController().navigate(
                SetupSecurityKeyFragmentDirections
                    .actionSetupSecurityKeyFragmentToSubscriptionPlansFragment(
                        selectedPlanIndex, FeatureFlags.isBillingEnabled()
                    )
            )
        }

        binding.edtKeyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Rechecked after every edit so Next follows the name field.
                checkEnableButton()
            }

        })

        binding.constraintLayoutSkin.setOnClickListener {
            // Opens the skin picker with the current color; the selection returns through the
            // "SKIN_SELECTED" result.
            findNavController().navigate(
                SetupSecurityKeyFragmentDirections.actionSetupSecurityKeyFragmentToElriTraFragment(
                    skin.color, true)
            )
        }

        // Shows the default skin until a saved skin is emitted.
        binding.textViewSecurityKeySkin.text = skin.name

        binding.btnNext.setOnClickListener {
            // Builds the request from current state: the plan's credential type, a fixed BIOMETRIC
            // verification and PurchaseData whose fields stay null when no purchase was made.
            viewModel.createPersonal(
                token,
                binding.edtKeyName.text.toString(),
                subscriptionPlans[selectedPlanIndex].credentialType,
                SecurityKeyVerificationType.BIOMETRIC,
                skin.color,
                PurchaseData(sku, purchaseToken)
            )
        }
    }

    private fun retrieveData() {
        viewModel.getSubscriptionPlans()
    }

    private fun saveToDataBase(data: CreatePersonalResponse) {
        // Persistence is delegated to the shared view model.
        viewModel.saveActivationData(data)
    }

    fun checkEnableButton() {
        // Enabled only when the name has a non-whitespace character, so "  " keeps Next disabled.
        binding.btnNext.isEnabled = !binding.edtKeyName.text.isBlank()
    }
}
