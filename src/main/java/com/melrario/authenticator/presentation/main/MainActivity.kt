/*
 * MainActivity hosts the app's drawer and navigation graph. It turns incoming intents, user
 * presence and verification results, and view-model LiveData streams into dialogs, navigation or
 * new activities. onCreate injects dependencies, sets the drawer layout as content and, depending
 * on feature flags, starts the Bluetooth, billing and in-app review steps. The setupViews and
 * setupViewModel hooks wire the drawer items, the action bar and every observer. handleIntent
 * dispatches on action strings. Shared state is the lazily created navController, three dialog
 * references used to avoid stacked duplicates, and a CustomTabsManager that is bound only between
 * onStart and onStop.
 */
package com.melrario.authenticator.presentation.main

import app.dialog.AlertDialogFragment
import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE
import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.Intent.EXTRA_EMAIL
import android.content.Intent.EXTRA_STREAM
import android.content.Intent.EXTRA_SUBJECT
import android.content.Intent.EXTRA_TEXT
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.provider.Settings
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat.START
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.ui2.UserVerificationActivity
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.model.UpdateStatus
import com.melrario.authenticator.model.UserIssue
import com.melrario.authenticator.model.api.UpgradePlanResponse
import com.melrario.authenticator.presentation.activation.ActivationActivity
import com.melrario.authenticator.presentation.permissionDescription.Permissions
import com.melrario.authenticator.util.GeneralResponse
import app.glide.FeatureFlags
import customtabs.CustomTabsManager
import app.binding.ActivityMainBinding
import app.ui.ViewModelFactory
import app.util.DialogHelper
import app.util.AndroidUtils as VibrationHelper
import java.util.Observable
import javax.inject.Inject
import app.crash.AppLogger
import app.crash.EventTag.BASE_ACTIVITY
import app.crash.EventTag.HOME_VIEW
import app.crash.EventTag.IN_APP_REVIEW
import app.crash.EventTag.MAIN_VIEW
import app.crash.LogCategory.LOG_FILE
import app.crash.LogCategory.UI
import app.crash.LogLevel.LOG
import notification.NotificationBuilder
import notification.NotificationPriority
import app.permissiondialog.PermissionDialog
import preferences.AppPreferences
import fido.service.CancelReason
import app.progress.ProgressDialogs
import resource.Resource2
import app.ext.showColoredToast
import app.update.UpdateManager
import app.update.UpdateNotifier
import main.MainViewModel

/**
 * Extends UserVerificationActivity and overrides its hooks, such as setupViews, handleIntent and
 * finishUserPresence. Implements the custom tabs ConnectionListener so that the connected manager,
 * or null, is passed to the view model.
 */
class MainActivity : UserVerificationActivity(), CustomTabsManager.ConnectionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created on first access through the injected factory, so viewModelFactory must be injected
     * before anything reads viewModel. onCreate does that as its first step.
     */
    private val viewModel: MainViewModel by viewModels { viewModelFactory }
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Each of these three references holds the last dialog of its kind. The matching intent
     * handler checks it and does not stack a second copy while the first is still showing.
     */
    private var upgradeDialog: AlertDialogFragment? = null
    private var resetDialog: AlertDialogFragment? = null
    private var bluetoothUnavailableDialog: AlertDialogFragment? = null
    private val tag = MainActivity::class.java.simpleName
    /**
     * Inflated once on first access. setContentView in onCreate is that first access, so later
     * reads reuse the same views.
     */
    private val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }
    /**
     * Built once and then shown or hidden by the pairingLoading observer, so every show and
     * dismiss acts on the same dialog instance.
     */
    private val pairingDialog: Dialog by lazy {
        ProgressDialogs.create(this, getString(R.string.message_pairing), false)
    }
    /**
     * Resolved from the NavHostFragment on first use and cached afterwards. It must not be read
     * before setContentView has attached the layout.
     */
    private val navController by lazy {
        binding.navHostFragment.getFragment<NavHostFragment>().navController
    }
    /**
     * Created in onCreate, bound in onStart, unbound in onStop, and its listener is cleared in
     * onDestroy.
     */
    private lateinit var customTabs: CustomTabsManager
    private val deactivatingDialog: Dialog by lazy {
        ProgressDialogs.create(this, getString(R.string.deactivating_security_key), false)
    }

    /**
     * Registered as a field because result launchers must be registered before the activity
     * reaches the started state.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.values.all { it } && FeatureFlags.isBluetoothRequired()) {
            bluetoothService.getPeripheralManager().initialize()
            requestEnableBluetooth()
        }
    }

    /**
     * If the camera permission is granted, this opens the QR scanner with the same slide
     * animations that navigateWithAnim uses. A denial does nothing.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            navController.navigate(
                R.id.scanQRFragment, null,
                NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right).build()
            )
        }
    }

    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * The lint check is suppressed because the system enable-Bluetooth screen needs
     * BLUETOOTH_CONNECT on API 31 and above. Callers reach this method only after that permission
     * check, or after the permission launcher reports a grant.
     */
    @SuppressLint("MissingPermission")
    private fun requestEnableBluetooth() {
        AppLogger.logMessage(
            LOG,
            LOG_FILE,
            MAIN_VIEW,
            "$tag: displayBluetoothDialog"
        )
        // Opens the system prompt with startActivity, so the user's answer is not delivered back
        // to this activity.
        startActivity(Intent(ACTION_REQUEST_ENABLE))
    }

    /**
     * On API 31 (S) and above, Bluetooth connect, scan and advertise are runtime permissions, and
     * all three must be granted before the enable request. Below S the request is made directly.
     */
    fun showOsBluetoothDialog() {
        AppLogger.logMessage(
            LOG,
            LOG_FILE,
            MAIN_VIEW,
            "$tag: showOsBluetoothDialog"
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED
            ) {

                // Permission has already been granted
                requestEnableBluetooth()

            } else {
                AppLogger.logMessage(
                    LOG,
                    LOG_FILE,
                    MAIN_VIEW,
                    "$tag: showOsBluetoothDialog: permissions are not granted yet"
                )

                // When any of the three permissions is missing, an explanatory dialog is shown
                // first.
                val permissionDialog = PermissionDialog(
                    this, Permissions.BLUETOOTH
                )

                // The system permission request is launched only when the explanation is
                // dismissed, so the rationale always comes before the OS prompt.
                permissionDialog.setDismissListener {
                    permissionsLauncher.launch(
                        arrayOf(
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE
                        )
                    )
                }
                permissionDialog.show()
            }
        } else {
            AppLogger.logMessage(
                LOG,
                LOG_FILE,
                MAIN_VIEW,
                "$tag: showOsBluetoothDialog: permissions are already granted"
            )
            requestEnableBluetooth()
        }
    }

    /**
     * Builds an ACTION_SEND email with the log file attached as a stream and opens it through a
     * chooser. Any exception, such as having no app able to handle it, is printed and swallowed,
     * so the user sees nothing.
     */
    private fun sendLogFile(uri: Uri) {
        try {
            val email = Intent(ACTION_SEND).apply {
                type = "text/plain"
                putExtra(EXTRA_EMAIL, arrayOf(getString(R.string.log_email_address)))
                putExtra(EXTRA_SUBJECT, getString(R.string.email_subject_content))
                putExtra(EXTRA_TEXT, getString(R.string.email_message_content))
                putExtra(EXTRA_STREAM, uri)
            }
            startActivity(Intent.createChooser(email, "Send Log File"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the QR scanner directly when the camera permission is granted. Otherwise it shows a
     * message dialog whose OK button launches the permission request. The navigation then happens
     * in cameraPermissionLauncher once the permission is granted.
     */
    private fun openScanQrIfPermitted() {
        val permission = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.CAMERA
        );
        if (permission != PackageManager.PERMISSION_GRANTED) {
            AppLogger.logMessage(
                LOG,
                LOG_FILE,
                HOME_VIEW,
                "$tag : Camera permission is not granted yet"
            )

            showMessageDialog(
                getString(R.string.title_permission_required),
                getString(R.string.message_camera_permission_required),
                true,
                getString(R.string.ok),
                null,
                object : AlertDialogFragment.AlertDialogListener {
                    override fun onNegativeButtonClicked() {
                    }

                    override fun onPositiveButtonClicked() {
                        requestCameraPermission()
                    }
                })

        } else {
            AppLogger.logMessage(
                LOG,
                LOG_FILE,
                HOME_VIEW,
                "$tag: Camera permission is granted already"
            )
            navController.navigate(
                R.id.scanQRFragment, null,
                NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right).build()
            )
        }
    }

    private fun handleBluetoothUnavailableIntent(intent: Intent) {
        // All three intent handlers read their texts from the "EXTRA_BUNDLE" extra and return
        // silently when it is absent.
        val bundle = intent.getBundleExtra("EXTRA_BUNDLE") ?: return
        // The "!= true" check is true when there is no earlier dialog, when its inner dialog is
        // null, or when it is not showing. In any of those cases a new dialog is created and
        // replaces the stored reference.
        if (bluetoothUnavailableDialog?.dialog?.isShowing != true) {
            bluetoothUnavailableDialog = DialogHelper.showAlertDialog(
                bundle.getString("EXTRA_MESSAGE_TITLE"),
                bundle.getString("EXTRA_MESSAGE_BODY"),
                getString(R.string.exit),
                fragmentManager = supportFragmentManager,
                tag = TAG
            )
        }
    }

    /**
     * The upgrade dialog's positive button opens the security key settings with
     * shouldNavigateToPlans set to true. The exit button takes no action here.
     */
    private fun handleUpgradeIntent(intent: Intent) {
        val bundle = intent.getBundleExtra("EXTRA_BUNDLE") ?: return
        if (upgradeDialog?.dialog?.isShowing != true) {
            upgradeDialog = DialogHelper.showAlertDialog(
                bundle.getString("EXTRA_MESSAGE_TITLE"),
                bundle.getString("EXTRA_MESSAGE_BODY"),
                getString(R.string.upgrade_now),
                getString(R.string.exit),
                object : AlertDialogFragment.AlertDialogListener {
                    override fun onPositiveButtonClicked() {
                        navController.navigate(
                            R.id.securityKeySettingsFragment,
                            bundleOf("shouldNavigateToPlans" to true)
                        )
                    }

                    override fun onNegativeButtonClicked() {

                    }
                },
                supportFragmentManager,
                TAG
            )
        }
    }

    /**
     * Both buttons report back to the view model with the same EXTRA_SOURCE_ACTION value, passing
     * true for reset and false for cancel.
     */
    private fun handleResetIntent(intent: Intent) {
        val bundle = intent.getBundleExtra("EXTRA_BUNDLE") ?: return
        if (resetDialog?.dialog?.isShowing != true) {
            resetDialog = DialogHelper.showAlertDialog(
                bundle.getString("EXTRA_MESSAGE_TITLE"),
                bundle.getString("EXTRA_MESSAGE_BODY"),
                getString(R.string.reset),
                getString(R.string.cancel),
                object : AlertDialogFragment.AlertDialogListener {
                    override fun onNegativeButtonClicked() {
                        viewModel.onResetAuthenticatorResult(
                            applicationContext,
                            bundle.getString("EXTRA_SOURCE_ACTION"),
                            false
                        )
                    }

                    override fun onPositiveButtonClicked() {
                        viewModel.onResetAuthenticatorResult(applicationContext, bundle.getString("EXTRA_SOURCE_ACTION"), true)
                    }
                },
                supportFragmentManager,
                TAG
            )
        }
    }

    /**
     * Called when the authenticator has been reset. It dismisses the reset dialog only if it is
     * still showing, so an already closed dialog is left alone.
     */
    override fun onAuthenticatorReset() {
        resetDialog?.apply {
            if (dialog?.isShowing == true) {
                dismiss()
            }
        }
    }

    /**
     * The presence dialog is dismissed first. An idle result then finishes the activity, and
     * otherwise a non-null issue is forwarded. When idle is true, the issue is ignored even if one
     * is present.
     */
    override fun finishUserPresence(idle: Boolean, issue: UserIssue?, cancelReason: CancelReason?) {
        AppLogger.logMessage(
            LOG,
            LOG_FILE,
            MAIN_VIEW,
            "$tag: finishUserPresence: idle: $idle issue: ${issue?.message} cancellationType : $cancelReason"
        )

        presenceDialog?.dismiss()
        when {
            idle -> {
                finish()
            }

            issue != null -> {
                viewModel.onUserIssue(issue!!)
            }
        }
    }

    /**
     * Cancels any running biometric prompt, then follows the same rule as finishUserPresence: idle
     * finishes the activity, and otherwise a non-null issue goes to the view model.
     */
    override fun finishUserVerification(idle: Boolean, issue: UserIssue?) {
        AppLogger.logMessage(
            LOG,
            LOG_FILE,
            MAIN_VIEW,
            "$tag: finishUserVerification: idle: $idle issue: ${issue?.message}"
        )
        biometricPrompt?.cancelAuthentication()
        when {
            idle -> {
                finish()
            }

            issue != null -> {
                viewModel.onUserIssue(issue!!)
            }
        }
    }

    /**
     * Only the first matching branch runs. The EXTRA_QR_CODE extra is examined only when the
     * action is none of the four named ones.
     */
    override fun handleIntent(intent: Intent?) {
        AppLogger.logMessage(
            LOG,
            LOG_FILE,
            MAIN_VIEW,
            "$tag: extractIntentParams: data: ${intent?.action}"
        )
        intent?.let {
            when {
                it.action == "ACTION_NEW_OBR" -> {
                    navController.navigate(R.id.credentialsFragment)
                }
                it.action == "ACTION_NEED_TO_UPGRADE" -> {
                    handleUpgradeIntent(it)
                }
                it.action == "ACTION_RESET_AUTHENTICATOR" -> {
                    handleResetIntent(it)
                }
                it.action == "ACTION_BLUETOOTH_IS_NOT_AVAILABLE_ON_PC" -> {
                    handleBluetoothUnavailableIntent(it)
                }
                // hasExtra checks only for the key, so the !! below assumes the extra is a
                // non-null String.
                it.hasExtra("EXTRA_QR_CODE") -> {
                    viewModel.handleQrCodeResult(it.getStringExtra("EXTRA_QR_CODE")!!)
                }
            }
        }
        // This call runs whatever the action was, including a null intent. It is skipped only when
        // isLaunchedFromHistory reports true. Such intents still reach the dispatch above, but not
        // the view model.
        if (!isLaunchedFromHistory(intent)) {
            viewModel.handleIntent(intent)
        }

    }

    /**
     * Back first closes an open drawer. Only when the drawer is closed is the default back
     * handling used.
     */
    override fun onBackPressed() {
        when {
            binding.rootDrawer.isDrawerOpen(START) -> {
                binding.rootDrawer.closeDrawer(START)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate. Injected fields are therefore set before the base
        // class's creation logic and any restored fragments can touch them.
        App.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.rootDrawer)
        // This global flag is true from here until onDestroy resets it.
        App.isMainActivityRunning = true
        customTabs = CustomTabsManager()
        customTabs.setListener(this)
        if (FeatureFlags.isBluetoothRequired()) {
            showOsBluetoothDialog()
        }
        // The billing connection is stopped, then initialised, then queried, in that order.
        // onDestroy stops it again, so each create and destroy pair brackets one connection.
        if (FeatureFlags.isBillingEnabled()) {
            viewModel.stopBillingConnection()
            viewModel.initBilling(applicationContext)
            viewModel.queryPurchases()
        }
        if (FeatureFlags.isInAppReviewEnabled()) {
            // For example, with biometrics disabled and authType 5, the review is prepared. With
            // authType 4, or with biometrics enabled, it is skipped. The reviewInfoLiveData
            // observer sets biometrics to enabled once the flow completes, so a later onCreate
            // skips this step.
            when {
                !viewModel.isBiometricEnabled()
                        && viewModel.authType >= 5 -> {
                    viewModel.initGooglePlayInAppReview(applicationContext)
                }
            }
        }
    }

    /**
     * Reverses the onCreate setup: it clears the running flag, detaches the custom tabs listener
     * and stops billing, all before super.onDestroy.
     */
    override fun onDestroy() {
        App.isMainActivityRunning = false
        customTabs.setListener(null)
        when {
            FeatureFlags.isBillingEnabled() -> {
                viewModel.stopBillingConnection()
            }
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to an existing instance go through the same dispatch as the launch
        // intent.
        handleIntent(intent)
    }

    override fun onResume() {
        val notificationManager =
            getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only the first and last entries are looked at; if the first has fewer than two actions the
        // last one is tried, and if neither has two actions nothing is sent but the cancel still runs.
        if (notificationManager.activeNotifications.isNotEmpty()) {
            // activeNotifications is queried anew for each call. If the list empties after the
            // isNotEmpty check, first() or last() throws NoSuchElementException, which is caught
            // and printed here.
            try {
                // Fires the second action of the first notification, or else of the last one
                val firstNotification =
                    notificationManager.activeNotifications.first()
                val lastNotification =
                    notificationManager.activeNotifications.last()
                // The check makes sure the actions array holds index 1, the one fired.
                if (firstNotification.notification.actions != null && firstNotification.notification.actions.size > 1) {
                    firstNotification.notification.actions[1].actionIntent.send()
                } else {
                    if (lastNotification.notification.actions != null && lastNotification.notification.actions.size > 1) {
                        lastNotification.notification.actions[1].actionIntent.send()
                    }
                }
                // Cancels the notification with the OBR priority id after an action has been sent,
                // or after no action qualified.
                NotificationBuilder.cancelNotification(
                    App.appContext,
                    NotificationPriority.OBR.id
                )
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
            }
        }
        // super.onResume runs only after the notification handling is done.
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop limits the custom tabs connection to the
        // visible lifetime of the activity.
        customTabs.bind(this)
    }

    override fun onStop() {
        super.onStop()
        customTabs.unbind(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = navController
        // appBarConfiguration is lateinit and is assigned in setupViews, so that method must have
        // run before up navigation occurs. When NavigationUI cannot navigate up, the default
        // handling is used.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Sets the visibility of the add and logout layouts from feature flags, ties the drawer lock
     * state to the current destination, connects the action bar and drawer menu to the
     * navController, and gives each drawer item a handler that first closes the drawer.
     */
    override fun setupViews() {
        binding.layoutAddNewSecurityKey.visibility = if (FeatureFlags.isNavigationBarVisible()) {
            VISIBLE
        } else {
            GONE
        }
        binding.layoutLogoutSecurityKey.visibility = if (FeatureFlags.isLogoutVisible()) {
            VISIBLE
        } else {
            GONE
        }
        val navHostFragment =
            binding.navHostFragment.getFragment<NavHostFragment>()
        // The drawer can be opened only on homeFragment. For example, moving to aboutFragment
        // locks it closed, so swiping cannot open it, and returning home unlocks it.
        navHostFragment.navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.homeFragment -> {
                    binding.rootDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }
                else -> {
                    binding.rootDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

                }
            }
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This local navController comes from the same NavHostFragment as the lazy field, so both
        // refer to the same controller.
        val navController =
            binding.navHostFragment.getFragment<NavHostFragment>().navController
        // Passing the drawer as the openable layout makes top-level destinations show the drawer
        // icon instead of an up arrow. Because the fallback returns false, a failed navigate-up
        // leaves the decision to onSupportNavigateUp.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(binding.rootDrawer)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)
        binding.navigationHeader.pairWithPcLayout.setOnClickListener {
            binding.rootDrawer.closeDrawer(START)
            openScanQrIfPermitted()
        }
        binding.navigationHeader.dalbeRoLayout.setOnClickListener {
            binding.rootDrawer.closeDrawer(START)
            navigateWithAnim(R.id.manageDalbeRoFragment)
        }
        binding.navigationHeader.securityKeyLayout.setOnClickListener {
            binding.rootDrawer.closeDrawer(START)
            navigateWithAnim(R.id.securityKeySettingsFragment)
        }
        // The notifications item is hidden below API 26, because the per-channel settings screen
        // exists only from API 26. The click handler checks the level again before building the
        // intent.
        binding.navigationHeader.notificationsLayout.visibility = if (SDK_INT < 26) {
            GONE
        } else {
            VISIBLE
        }
        binding.navigationHeader.notificationsLayout.setOnClickListener {
            binding.rootDrawer.closeDrawer(START)
            if (SDK_INT >= 26) {
                // Opens the system settings page for this app's foreground service notification
                // channel, identified by package name and channel id.
                val intent = Intent(
                    Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                )
                    .addFlags(FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(
                        Settings.EXTRA_APP_PACKAGE,
                        App.appContext.packageName
                    )
                    .putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        getString(R.string.foreground_service_channel_id)
                    )
                startActivity(intent)
            }
        }
        // Tapping the row toggles the switch. The switch's own change listener, set in the
        // settingLiveData observer, saves the new value. A vibration plays only when the switch
        // ends up on.
        binding.navigationHeader.hapticLayout.setOnClickListener {
            binding.navigationHeader.hapticSwitch.toggle()
            if (binding.navigationHeader.hapticSwitch.isChecked) {
                VibrationHelper.vibrate(this)
            }
        }
        binding.navigationHeader.helpLayout.setOnClickListener {
            binding.rootDrawer.closeDrawer(START)
            // The tab is built on the session held by customTabs. onConnected and onDisconnected
            // keep the view model informed of that same connection.
            val customTabsIntent = CustomTabsIntent.Builder(customTabs.getSession()).build()
            CustomTabsManager.launchCustomTab(
                this,
                customTabsIntent,
                Uri.parse("https://docs.vendor.example/pages/how-it-works/")
            )
        }
        binding.navigationHeader.shareLogsLayout.setOnClickListener {
            binding.rootDrawer.closeDrawer(START)
            // Only starts loading the logs. The resulting Uri arrives through the appLogsUri
            // observer, which calls sendLogFile.
            viewModel.loadAppLogs()
        }
        binding.navigationHeader.aboutLayout.setOnClickListener {
            binding.rootDrawer.closeDrawer(START)
            navigateWithAnim(R.id.aboutFragment)
        }
        // Logout asks for confirmation once. For a local credential it asks a second time before
        // calling logoutSecurityKey. The outcome is shown by the generalResponseLiveData observer.
        binding.layoutLogoutSecurityKey.setOnClickListener {
            DialogHelper.showAlertDialog(
                getString(R.string.delete), getString(R.string.are_you_sure_deactivate),
                getString(R.string.label_yes), getString(R.string.label_no),
                object : AlertDialogFragment.AlertDialogListener {
                    override fun onPositiveButtonClicked() {
                        if (viewModel.isLocalCredential()) {
                            DialogHelper.showAlertDialog(
                                getString(R.string.title_alert),
                                getString(R.string.message_you_will_not_be_able_to_restore),
                                getString(R.string.countinue),
                                getString(R.string.cancel),
                                object : AlertDialogFragment.AlertDialogListener {

                                    override fun onPositiveButtonClicked() {
                                        viewModel.logoutSecurityKey()
                                    }

                                    override fun onNegativeButtonClicked() {
                                    }
                                },
                                supportFragmentManager, TAG
                            )
                        } else {
                            viewModel.logoutSecurityKey()
                        }
                    }

                    override fun onNegativeButtonClicked() {
                    }
                },
                supportFragmentManager, TAG
            )
        }
    }

    /**
     * Left empty because all click and change listeners are wired in setupViews and
     * setupViewModel.
     */
    override fun setupListeners() {

    }

    /**
     * Applies the slide animations used by every drawer destination: slide in from the right on
     * enter, and the reverse on pop.
     */
    private fun navigateWithAnim(id: Int) {
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()
        navController.navigate(id, null, navOptions)
    }

    override fun setupViewModel() {
        super.setupViewModel()
        // The view model becomes the base class's action handler before the observers are
        // attached. Every observer is tied to this activity's lifecycle.
        actionHandler = viewModel
        viewModel.presenceIntents.observe(this) {
            onUserPresenceChanged(it)
        }
        viewModel.verificationIntents.observe(this) {
            onUserVerificationChanged(it)
        }
        viewModel.userIssueMessage.observe(this) {
            AppLogger.logMessage(LOG, LOG_FILE, MAIN_VIEW, "$tag: userMessageStream: User Issue: $it")
            // The !! assumes the view model never posts a null issue message.
            showColoredToast(this, it!!, "WARNING")
        }
        viewModel.settingLiveData.observe(this) {
            // The listener is removed before isChecked is set, so the programmatic update is not
            // written back through setConnectionVibration, and it is attached again afterwards. A
            // null setting leaves the switch off.
            binding.navigationHeader.hapticSwitch.setOnCheckedChangeListener(null)
            binding.navigationHeader.hapticSwitch.isChecked = it?.isConnectionVibration == true
            binding.navigationHeader.hapticSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setConnectionVibration(isChecked)
            }
        }
        viewModel.appLogsUri.observe(this) { uri ->
            uri?.let {
                sendLogFile(uri)
            }
        }
        // True shows the shared pairing progress dialog and false dismisses it.
        viewModel.pairingLoading.observe(this) { loading ->
            when {
                loading -> {
                    pairingDialog.show()
                }
                else -> {
                    pairingDialog.dismiss()
                }
            }
        }
        viewModel.pairingFailure.observe(this) {
            // Only a true value shows the pairing-failed dialog. A false value does nothing.
            when {
                it -> {
                    AppLogger.logErrorMessage(
                        LOG,
                        LOG_FILE,
                        HOME_VIEW,
                        "$TAG: Pairing error"
                    )
                    showMessageDialog(
                        getString(R.string.title_error),
                        getString(R.string.message_pairing_failed),
                        true,
                        getString(R.string.ok),
                        null,
                        object : AlertDialogFragment.AlertDialogListener {
                            override fun onNegativeButtonClicked() {

                            }

                            override fun onPositiveButtonClicked() {

                            }
                        }
                    )
                }
            }
        }
        viewModel.pairingSuccess.observe(this) {
            // A true value here shows the network-unavailable error dialog. A false value shows
            // nothing.
            when {
                it -> {
                    AppLogger.logErrorMessage(
                        LOG,
                        LOG_FILE,
                        HOME_VIEW,
                        "$TAG: Pairing network unavailable"
                    )
                    showMessageDialog(
                        getString(R.string.title_error),
                        getString(R.string.message_network_unavailable),
                        true,
                        getString(R.string.ok),
                        null,
                        object : AlertDialogFragment.AlertDialogListener {
                            override fun onNegativeButtonClicked() {

                            }

                            override fun onPositiveButtonClicked() {

                            }
                        }
                    )
                }
            }
        }
        // The success line is logged for every emission, but a null response skips the rest.
        viewModel.pairingResult.observe(this) { response ->
            AppLogger.logMessage(
                LOG,
                LOG_FILE,
                HOME_VIEW,
                "$TAG: Pairing success"
            )
            response?.let {
                // The token is stored in preferences before it is used to fetch data, and the
                // success dialog follows.
                AppPreferences.setPairingToken(App.appContext, it.token)
                viewModel.fetchDalbeRo(it.token)
                showMessageDialog(
                    getString(R.string.title_success),
                    getString(R.string.message_successfully_paired),
                    true,
                    getString(R.string.ok),
                    null,
                    object : AlertDialogFragment.AlertDialogListener {
                        override fun onNegativeButtonClicked() {

                        }

                        override fun onPositiveButtonClicked() {

                        }
                    }
                )
            }
        }
        // Only Success is acted on. Loading and every other state are ignored.
        viewModel.upgradePlanLiveData.observe(this) { state ->
            when (state) {

                is Resource2.Loading -> {
                }
                is Resource2.Success -> {
                    // The data is cast to UpgradePlanResponse. A null message becomes empty
                    // through orEmpty, so no dialog is shown.
                    val upgradeResponse = state.data as UpgradePlanResponse
                    val message = upgradeResponse.message.orEmpty()
                    if (message.isNotEmpty()) {
                        DialogHelper.showAlertDialog(
                            message = message,
                            positive = getString(R.string.ok),
                            listener = object : AlertDialogFragment.AlertDialogListener {
                                override fun onPositiveButtonClicked() {
                                }

                                override fun onNegativeButtonClicked() {
                                }
                            },
                            fragmentManager = supportFragmentManager,
                            tag = TAG
                        )
                    }
                }
                else -> {}
            }
        }

        // Loading shows the deactivating progress dialog, and both Success and Failure dismiss it
        // first.
        viewModel.generalResponseLiveData.observe(this) { status ->

            when (status) {
                is Resource2.Loading -> {
                    deactivatingDialog.show()
                }
                is Resource2.Success -> {
                    deactivatingDialog.dismiss()
                    // After the data is cleared, ActivationActivity starts with NEW_TASK and
                    // CLEAR_TASK. This removes the current task, so Back cannot return to this
                    // screen.
                    viewModel.clearAllData()
                    val activationIntent =
                        Intent(this, ActivationActivity::class.java)
                        .setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(activationIntent)
                }
                is Resource2.Failure -> {
                    deactivatingDialog.dismiss()
                    // For a CallException, the response body is parsed as a GeneralResponse. A
                    // parse error, or a null body, which Gson turns into null, falls back to the
                    // default texts. For example, a body with only a title shows that title with
                    // the try-again message.
                    if (status.error is CallException) {
                        val callException =
                            status.error as CallException
                        val gson = Gson()
                        val generalResponse = try {
                            gson.fromJson(callException.responseBody, GeneralResponse::class.java)
                        } catch (e: JsonParseException) {
                            null
                        }
                        val title = generalResponse?.title ?: getString(R.string.title_error)
                        val message =
                            generalResponse?.message ?: getString(R.string.message_try_again)

                        DialogHelper.showAlertDialog(
                            title,
                            message,
                            getString(R.string.ok),
                            fragmentManager = supportFragmentManager,
                            tag = TAG
                        )
                    } else {
                        // Any other failure type is shown as a network-unavailable error.
                        DialogHelper.showAlertDialog(
                            getString(R.string.title_network_unavailable),
                            getString(R.string.message_network_unavailable),
                            getString(R.string.ok),
                            fragmentManager = supportFragmentManager,
                            tag = TAG
                        )
                    }
                }

                else -> {}
            }
        }
        viewModel.reviewInfoLiveData.observe(this) { request ->
            val reviewInfo = request.result
            // Starts the review flow with the ReviewInfo taken from the request result. The
            // completion listener runs when the flow ends and sets biometrics to enabled, which
            // stops onCreate from preparing the review again.
            val flow = viewModel.reviewManager.launchReviewFlow(this, reviewInfo)
            flow.addOnCompleteListener {
                viewModel.setBiometricEnabled(true)
                AppLogger.logMessage(LOG, LOG_FILE, IN_APP_REVIEW,
                    "$tag: in app review flow completed")
            }
        }
    }

    /**
     * Reacts only when the notifier is an UpdateManager. The status is read again from the
     * UpdateManager singleton. A null status does nothing, and any status other than UP_TO_DATE
     * opens the update dialog with the observable's info and description.
     */
    override fun update(observable: Observable?, any: Any?) {
        when (observable) {
            is UpdateManager -> {
                val updateStatus = observable.getUpdateStatus()
                val statusDescription = observable.getStatusDescription()
                AppLogger.logMessage(
                    LOG, UI, BASE_ACTIVITY,
                    "$tag: update: updateStatus: $updateStatus $statusDescription"
                )
                UpdateManager.getInstance().getUpdateStatus()?.apply {
                    when {
                        this != UpdateStatus.UP_TO_DATE -> {
                            UpdateNotifier().showUpdateDialog(
                                this@MainActivity,
                                this,
                                observable.getUpdateInfo(),
                                observable.getStatusDescription()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDisconnected() {
        // The view model's custom tabs helper is cleared here and set again in onConnected, so it
        // only holds the manager while the connection is up.
        viewModel.setCustomTabsHelper(null)
    }

    override fun onServiceBound() {
        AppLogger.logMessage(
            LOG,
            LOG_FILE,
            MAIN_VIEW,
            "$tag: onBluetoothLeServiceConnected"
        )
        // Passes the base class's bluetoothService to the view model whenever the service becomes
        // bound.
        viewModel.onBleServiceConnected(bluetoothService)
    }

    override fun onServiceUnbound() {
        AppLogger.logMessage(
            LOG,
            LOG_FILE,
            MAIN_VIEW,
            "$tag: onBluetoothLeServiceConnected"
        )
        // Tells the view model that the service is gone, mirroring onServiceBound.
        viewModel.onBleServiceDisconnected()
    }

    override fun onConnected() {
        viewModel.setCustomTabsHelper(customTabs)
    }

    /**
     * Left empty, so this activity reads nothing from the bundle passed to this hook.
     */
    override fun initFromBundle(bundle: Bundle?) {

    }

}
