/*
 * Runs the home screen of the security-key app. It inflates a view binding, then observes the
 * activity-scoped MainViewModel for Bluetooth state, FIDO messages, the current security key,
 * custom-tab sessions, and a QR code result left on the navigation back stack entry's saved state.
 * The Bluetooth and server callbacks set bluetoothConnected, which updateKeyIcon reads to pick a
 * plain or connected drawable for the key's skin. Key updates refresh the name, the upgrade prompt
 * and the status banner, and can raise a license-expired dialog. Injection in onAttach must come
 * first, because fidoViewModel is first used in onCreate.
 */
package com.melrario.authenticator.presentation.home

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.bluetooth.BluetoothState
import app.bluetooth.DeviceMode
import customtabs.CustomTabsManager as CustomTabs
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyStatus
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.presentation.activation.SecurityKeySkin
import com.melrario.authenticator.presentation.main.MainActivity
import app.glide.FeatureFlags
import app.ui.ViewModelFactory
import app.ui.autoCleared
import app.binding.FragmentHomeBinding
import app.dialog.AlertDialogFragment
import bluetooth2.BluetoothIntent
import app.ext.showColoredToast
import fido.FidoMessage
import analytics.AnalyticsError
import analytics.AnalyticsEvent
import app.navigation2.ActivityLogScheduler
import app.navigation2.HomeFragmentDirections
import javax.inject.Inject
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import main.MainViewModel
import app.ui2.UserVerificationActivity
import app.util.DialogHelper

@Suppress("TooManyFunctions", "MagicNumber")
class HomeFragment : Fragment() {

    /**
     * Set by App.appComponent.inject in onAttach. The fidoViewModel delegate reads it on first
     * access, so it must be assigned before onCreate runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val tag = HomeFragment::class.java.simpleName

    /**
     * Assigned in onCreateView. The handlers that touch it run from observers bound to
     * viewLifecycleOwner or from listeners on its own views.
     */
    private var binding by autoCleared<FragmentHomeBinding>()
    /**
     * Scoped to the hosting activity, so its events and key state are shared with that activity
     * rather than owned by this fragment.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Scoped to this fragment and built through the injected factory.
     */
    private val fidoViewModel by viewModels<ActivityLogScheduler> { viewModelFactory }

    /**
     * Latest holder received from customTabsEvent. While it is still null, openHowItWorks builds
     * the intent with a null session.
     */
    private var session: CustomTabs? = null
    /**
     * Only DeviceMode.CONNECTED sets this to true. Both state callbacks reset it to false before
     * deciding, so any other state leaves the icon in its unconnected form.
     */
    private var bluetoothConnected = false
    /**
     * Kept so repeated UNLICENSED updates do not stack copies of the license dialog, and so a
     * later status change can dismiss it.
     */
    private var dialog: AlertDialogFragment? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is ready when fidoViewModel is
        // created in onCreate.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Flushes the activity log, then schedules its work. This happens once per fragment
        // instance, including instances the system recreates.
        fidoViewModel.flushActivityLog()
        fidoViewModel.scheduleActivityLogWork()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews draws the icon from the key mainViewModel already holds, and the observers
        // below redraw it as events arrive.
        setupViews()
        setupObservers()
    }

    private fun setupObservers() {
        mainViewModel.bluetoothEvents.observe(viewLifecycleOwner) {
            onBluetoothIntent(it)
        }

        mainViewModel.fidoEvents.observe(viewLifecycleOwner) {
            onFidoMessageReceived(it)
        }

        mainViewModel.securityKeyLiveData.observe(viewLifecycleOwner) {
            onSecurityKeyChanged(it)
        }

        mainViewModel.customTabsEvent.observe(viewLifecycleOwner) {
            onSessionChanged(it)
        }

        // Nothing is observed if there is no current back stack entry. A value stored under
        // EXTRA_QR_CODE is removed by handleQrCode after use, so it is processed once.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<String>("EXTRA_QR_CODE")
            ?.observe(viewLifecycleOwner) { qrCode ->
                handleQrCode(qrCode)
            }
    }

    private fun onBluetoothIntent(intent: BluetoothIntent) {
        // Device mode only matters while Bluetooth is on. Every other adapter state goes to
        // onBluetoothStateChange.
        when (intent.bluetoothState) {
            BluetoothState.BLUETOOTH_ON -> onServerStateChange(intent.serverState)
            else -> onBluetoothStateChange(intent.bluetoothState)
        }
    }

    private fun setupViews() {
        updateKeyIcon()
        binding.bluetoothOffLayout.setOnClickListener { onMenuClick(it) }
        binding.howItWorksText.setOnClickListener { openHowItWorks(it) }
        // keyNameText and keySkinImage both navigate to the credentials destination, through
        // navigateToOnboarding and navigateToSupport respectively.
        binding.keyNameText.setOnClickListener { navigateToOnboarding(it) }
        binding.keySkinImage.setOnClickListener { navigateToSupport(it) }
        binding.upgradeNowText.setOnClickListener { navigateToLicense(it) }
    }

    private fun onMenuClick(view: View) {
        (activity as MainActivity).showOsBluetoothDialog()
    }

    private fun updateKeyIcon() {
        // Does nothing when mainViewModel holds no key. For example, skin SKIN_GREEN with
        // bluetoothConnected true gives ic_key_skin_green_connected, and an unmatched skin falls
        // back to the grey pair.
        mainViewModel.securityKey?.run {
            binding.keySkinImage.setImageResource(
                when (SecurityKeySkin.ofValue(skin)) {
                    SecurityKeySkin.SKIN_RED -> if (bluetoothConnected) R.drawable.ic_key_skin_red_connected else R.drawable.ic_key_skin_red
                    SecurityKeySkin.SKIN_GREEN -> if (bluetoothConnected) R.drawable.ic_key_skin_green_connected else R.drawable.ic_key_skin_green
                    SecurityKeySkin.SKIN_BLUE -> if (bluetoothConnected) R.drawable.ic_key_skin_blue_connected else R.drawable.ic_key_skin_blue
                    else -> if (bluetoothConnected) R.drawable.ic_key_skin_grey_connected else R.drawable.ic_key_skin_grey
                }
            )
        }
    }

    /**
     * Every message is logged. Any message that fails isRecent at the current time then stops
     * there. An AnalyticsEvent is only logged again by onFidoInfo, an AnalyticsError is shown
     * through onFidoError, and a log of any other type is ignored.
     */
    fun onFidoMessage(fidoMessage: FidoMessage) {
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HOME_VIEW, "$tag: ${::onFidoMessage.name}: $fidoMessage")

        if (!fidoMessage.isRecent(System.currentTimeMillis())) {
            return
        }

        when (fidoMessage.log) {
            is AnalyticsEvent -> onFidoInfo(fidoMessage)
            is AnalyticsError -> onFidoError(fidoMessage)
        }
    }

    private fun onFidoMessageReceived(fidoMessage: FidoMessage) {
        onFidoMessage(fidoMessage)
    }

    fun onBluetoothStateChange(bluetoothState: BluetoothState) {
        // BLUETOOTH_OFF shows the banner only when the Bluetooth feature flag is enabled. The
        // other states leave the banner as it was, and in this file only ADVERTISING hides it.
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HOME_VIEW, "$tag: ${::onBluetoothStateChange.name}: $bluetoothState")

        bluetoothConnected = false

        when (bluetoothState) {
            BluetoothState.BLUETOOTH_UNKNOWN,
            BluetoothState.BLUETOOTH_HARDWARE_NOT_AVAILABLE,
            BluetoothState.BLUETOOTH_LE_FEATURE_NOT_AVAILABLE,
            BluetoothState.BLUETOOTH_PERIPHERAL_NOT_SUPPORTED -> {
                bluetoothConnected = false
            }
            BluetoothState.BLUETOOTH_OFF -> {
                bluetoothConnected = false
                if (FeatureFlags.isBluetoothFeatureEnabled()) {
                    binding.bluetoothOffLayout.visibility = View.VISIBLE
                }
            }
            else -> {
            }
        }

        updateKeyIcon()
    }

    fun onServerStateChange(serverState: DeviceMode) {
        // ADVERTISING hides the Bluetooth-off banner, and CONNECTED marks the key as connected.
        // SLEEP, IDLE and any other mode keep the flag false. The icon is then redrawn in every
        // case.
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HOME_VIEW, "$tag: ${::onServerStateChange.name}: $serverState")

        bluetoothConnected = false

        when (serverState) {
            DeviceMode.SLEEP, DeviceMode.IDLE -> {
                bluetoothConnected = false
            }
            DeviceMode.ADVERTISING -> {
                bluetoothConnected = false
                binding.bluetoothOffLayout.visibility = View.GONE
            }
            DeviceMode.CONNECTED -> {
                bluetoothConnected = true
            }
            else -> {
            }
        }

        updateKeyIcon()
    }

    private fun onSessionChanged(navSession: CustomTabs) {
        session = navSession
    }

    private fun openHowItWorks(view: View?) {
        // Reuses the latest custom-tabs session when one has arrived, otherwise the builder gets
        // null.
        val secureCustomTabsIntent = CustomTabsIntent.Builder(session?.getSession()).build()
        CustomTabs.launchCustomTab(requireActivity(), secureCustomTabsIntent, Uri.parse("https://docs.vendor.example/pages/how-it-works/"))
    }

    private fun navigateToOnboarding(view: View?) {
        findNavController().navigate(HomeFragmentDirections.toCredentialsFragment())
    }

    private fun navigateToSupport(view: View?) {
        findNavController().navigate(HomeFragmentDirections.toCredentialsFragment())
    }

    private fun navigateToLicense(view: View?) {
        // Passes the current token policy value from fidoViewModel together with the flag true to
        // the subscription plans destination.
        findNavController().navigate(
            HomeFragmentDirections.toSubscriptionPlans(
                fidoViewModel.getTokenPolicyValue(),
                true
            )
        )
    }

    private fun onFidoError(fidoMessage: FidoMessage) {
        AppLogger.writeErrorLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HOME_VIEW, "$tag: ${::onFidoError.name}: $fidoMessage")

        // The consumed flag stops the same error from being toasted twice. This matters when
        // LiveData redelivers its last value to a new observer, for example after the view is
        // recreated.
        if (!fidoMessage.isConsumed()) {
            val message = fidoMessage.getMessage(context)
            showFidoError(message)
            fidoMessage.setConsumed(true)
        }
    }

    private fun onFidoInfo(fidoMessage: FidoMessage) {
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HOME_VIEW, "$tag: ${::onFidoInfo.name}: $fidoMessage")
    }

    private fun showFidoError(message: String) {
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HOME_VIEW, "$tag: ${::showFidoError.name}: message: $message")
        // The toast is attached to requireActivity, which throws if the fragment has no activity
        // at that moment.
        showColoredToast(requireActivity(), message, "FAILED")
    }

    private fun onSecurityKeyChanged(securityKey: SecurityKey?) {
        AppLogger.writeLog(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.HOME_VIEW, "$tag: securityKeyRepo.getLiveItem().observer: securityKey: $securityKey")
        // A null key changes nothing. UNLICENSED in an INDIVIDUAL workspace raises the license
        // dialog, and UNLICENSED in any other workspace leaves the dialog as it is. Every other
        // status dismisses the dialog if it is visible.
        securityKey?.apply {
            when (status) {
                SecurityKeyStatus.UNLICENSED -> {
                    if (workspaceType == WorkspaceType.INDIVIDUAL) {
                        showLicenseExpiredDialog()
                    }
                }

                else -> {
                    dialog?.takeIf { it.isVisible }?.dismiss()
                }
            }

            // keyNameText
            binding.keyNameText.text = keyName

            // upgradeNowGroup
            binding.upgradeNowGroup.visibility = when (tokenPolicyCredentialType) {
                // The upgrade prompt appears only for the BASIC credential type.
                SecurityKeyType.BASIC -> View.VISIBLE
                else -> View.GONE
            }

            // updateKeyIcon reads mainViewModel.securityKey rather than this observed key, while
            // updateKeyStatus gets the observed key directly.
            updateKeyIcon()
            updateKeyStatus(this)
        }
    }

    private fun updateKeyStatus(key: SecurityKey) {
        // LOCKED shows the suspended text, UNLICENSED the unlicensed text and UNKNOWN the disabled
        // text. Any other status hides the banner.
        when (key.status) {
            SecurityKeyStatus.LOCKED -> {
                binding.keyStatusText.text = getString(R.string.security_key_is_suspended)
                binding.keyStatusLayout.visibility = View.VISIBLE
            }
            SecurityKeyStatus.UNLICENSED -> {
                binding.keyStatusText.text = getString(R.string.security_key_is_unlicensed)
                binding.keyStatusLayout.visibility = View.VISIBLE
            }
            SecurityKeyStatus.UNKNOWN -> {
                binding.keyStatusText.text = getString(R.string.security_key_is_disabled)
                binding.keyStatusLayout.visibility = View.VISIBLE
            }
            else -> {
                binding.keyStatusLayout.visibility = View.GONE
            }
        }
    }

    private fun showLicenseExpiredDialog() {
        // A new dialog is built only when the held one is null or not added. Any held instance is
        // dismissed before the reference is replaced.
        if (dialog?.isAdded != true) {
            dialog?.dismiss()
            dialog = DialogHelper.showAlertDialog(
                getString(R.string.title_license_expired),
                getString(R.string.message_license_expired),
                getString(R.string.ok),
                getString(R.string.later),
                object : AlertDialogFragment.AlertDialogListener {
                    // Opens key settings with shouldNavigateToPlans set to true. The negative
                    // button runs no code of its own.
                    override fun onPositiveButtonClicked() {
                        findNavController().navigate(
                            R.id.securityKeySettingsFragment,
                            bundleOf("shouldNavigateToPlans" to true)
                        )
                    }

                    override fun onNegativeButtonClicked() {}
                },
                parentFragmentManager,
                UserVerificationActivity.TAG
            )
        }
    }

    private fun handleQrCode(qrCode: String) {
        // Forwards the scanned text to mainViewModel before removing the saved value.
        mainViewModel.handleQrCodeResult(qrCode)
        // Consume the scanned result so it is not handled again
        findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>(
            "EXTRA_QR_CODE"
        )
    }
}
