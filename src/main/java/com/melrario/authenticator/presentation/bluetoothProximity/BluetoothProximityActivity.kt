/*
 * Runs a Bluetooth proximity check for one pending request and ends it by sending an approve or
 * deny result through actionHandler. The activity binds to UserProximityService while started and
 * observes its state LiveData. handleProximityState turns each state into a permission prompt, an
 * enable prompt or a scan animation, and each granted prompt calls checkRequirements on the bound
 * service so it can move to its next state. SCAN_FINISHED plays a result animation, then either
 * approves or shows failure dialogs. Bluetooth and location receivers keep the status rows
 * current, and denyRequestOnDestroy turns a destroy without a decided outcome into a deny.
 */
package com.melrario.authenticator.presentation.bluetoothProximity

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.ServiceConnection
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import bluetooth.BluetoothStateCallback as BluetoothStateListener
import bluetooth.BluetoothStateReceiver as BluetoothStateMonitor
import bluetooth.BluetoothStatusChecker
import fido.service.CancelReason
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.fido.consent.UserProximityService
import com.melrario.authenticator.framework.network.CallException
import com.melrario.authenticator.model.UserIssue
import com.melrario.authenticator.util.GeneralResponse
import auth.enrollment.AppFlags
import app.binding.ActivityBluetoothProximityBinding
import app.dialog.AlertDialogFragment
import app.ui.ViewModelFactory
import app.util.DialogHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.LocationStateListener
import location.LocationStateMonitor
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import app.progress.ProgressDialogs
import broadcast.ReceiverScope
import resource.Resource2
import app.ui2.UserVerificationActivity
import viewmodel.ProximityViewModel

/**
 * Implements both state listener interfaces so the monitors created in onCreate can call back into
 * this screen and redraw the status rows.
 */
class BluetoothProximityActivity : UserVerificationActivity(), BluetoothStateListener, LocationStateListener {
    private val TAG = BluetoothProximityActivity::class.java.simpleName
    /**
     * True only between onServiceConnected and onStop or onServiceDisconnected. Every launcher
     * callback checks it first, because proximityService is lateinit and reading it before the
     * first connect would throw.
     */
    private var isBound: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Stays null until setupBluetoothMonitor runs, so onDestroy unregisters it with a null-safe
     * call.
     */
    private var bluetoothMonitor: BluetoothStateMonitor? = null
    /**
     * Only assigned below Android 12, so on newer devices it stays null and the null-safe
     * unregister in onDestroy is skipped.
     */
    private var locationMonitor: LocationStateMonitor? = null
    /**
     * Assigned only in onServiceConnected. After onStop it still points at the last service, but
     * isBound guards every use from the launchers.
     */
    private lateinit var proximityService: UserProximityService
    private val binding: ActivityBluetoothProximityBinding by lazy {
        ActivityBluetoothProximityBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Built by the injected factory, so App.appComponent.inject must run before the first read;
     * onCreate injects before anything else.
     */
    private val viewModel2: ProximityViewModel by viewModels { viewModelFactory }


    /**
     * Registered while the activity is being constructed, which the Activity Result API requires
     * to happen before the STARTED state. A grant of all three permissions asks the service to
     * check its requirements again.
     */
    private val bluetoothPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val allPermissionsGranted = permissions.values.all { it }
            if (allPermissionsGranted) {
                if (isBound) {
                    proximityService.checkRequirements()
                }
            } else {
                // After a refusal, a true rationale for any of the three permissions means the
                // user can still be asked later, so the request is just denied. If all three are
                // false the system will no longer show the prompt, so the user is offered the
                // settings page instead.
                if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_ADVERTISE)
                ) {
                    denyRequest()
                } else {
                    // The settings button only opens settings and leaves the request undecided.
                    // Cancel denies it.
                    showMessageDialog(
                        getString(R.string.title_permission_required),
                        getString(R.string.bluetooth_permission_rationale),
                        true,
                        getString(R.string.open_app_settings),
                        getString(R.string.cancel),
                        object : AlertDialogFragment.AlertDialogListener {
                            override fun onPositiveButtonClicked() {
                                // Open the app's settings page
                                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                // Builds a package URI for this app's package name, so the
                                // settings screen opens directly on this app's details page.
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }


                            override fun onNegativeButtonClicked() {
                                denyRequest()
                            }
                        }
                    )
                }

            }
        }

    /**
     * RESULT_OK from the system enable-Bluetooth prompt rechecks requirements. Any other code,
     * such as the user declining, denies the request at once.
     */
    private val enableBluetoothLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                if (isBound) {
                    proximityService.checkRequirements()
                }
            } else {
                denyRequest()
            }
        }

    /**
     * Requests fine location only. The refusal handling matches the Bluetooth launcher, but uses a
     * single rationale check.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                if (isBound) {
                    proximityService.checkRequirements()
                }
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    denyRequest()
                } else {
                    showMessageDialog(
                        getString(R.string.title_permission_required),
                        getString(R.string.location_permission_rationale),
                        true,
                        getString(R.string.open_app_settings),
                        getString(R.string.cancel),
                        object : AlertDialogFragment.AlertDialogListener {
                            override fun onPositiveButtonClicked() {
                                // Open the app's settings page
                                val intent =
                                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }


                            override fun onNegativeButtonClicked() {
                                denyRequest()
                            }
                        }
                    )
                }
            }
        }

    /**
     * Lazy, so the system service is looked up only when isLocationEnabled reaches its
     * pre-Android-12 branch.
     */
    private val locationManager by lazy {
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }


    /**
     * Receives the result of the location-settings resolution dialog launched from enableLocation.
     * The result code is logged before it is acted on.
     */
    private val enableLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.BLUETOOTH_PROXIMITY_VIEW,
                "$TAG: enableLocationResult: location is turned on : ${result.resultCode == RESULT_OK}"
            )
            // Only RESULT_OK continues the flow. A cancelled dialog, or any other code, denies the
            // request.
            when (result.resultCode) {
                RESULT_OK -> {
                    if (isBound) {
                        proximityService.checkRequirements()
                    }
                }

                else -> {
                    denyRequest()
                }
            }
        }


    /**
     * Stays true until an outcome is decided, so destroying the screen without a result (back
     * press, system kill) still denies the request. Cleared by approveRequest, denyRequest and
     * finishUserPresence.
     */
    private var denyRequestOnDestroy = true
    /**
     * Created on the first Resource2.Loading from dialogState, then reused for later loads.
     */
    private val progressDialog: Dialog by lazy {
        ProgressDialogs.create(
            this,
            getString(R.string.toggling_bluetooth_proximity),
            false
        )
    }

    /**
     * Injection runs before super.onCreate so that viewModelFactory is set before anything can
     * resolve viewModel2.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        App.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Resolves viewModel2 right away. approveRequest and denyRequest send their results
        // through actionHandler, so they depend on this assignment.
        actionHandler = viewModel2

        // Cancel is an explicit deny. It sends false and finishes the screen.
        binding.cancelButton.setOnClickListener { denyRequest() }

        // Draws the current Bluetooth and location state once, before any receiver callback can
        // arrive.
        updateUi()

        setupBluetoothMonitor()
        setupLocationMonitor()
        observeViewModel()
    }


    /**
     * Order matters here. Receivers are unregistered first so no callback touches views during
     * teardown. The pending request is then denied if still undecided, and the service is stopped
     * last.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_VIEW,
            "$TAG: onDestroy: denyRequestOnDestroy: $denyRequestOnDestroy"
        )

        bluetoothMonitor?.unregister()
        locationMonitor?.unregister()

        if (denyRequestOnDestroy) {
            denyRequest()
        }

        // stopService ends the service if it was started. Unbinding in onStop has already released
        // this activity's binding.
        val stopServiceIntent = Intent(this, UserProximityService::class.java)
        stopService(stopServiceIntent)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_VIEW,
            "$TAG: onResume: constants.HAS_USER_PRESENCE_CANCELED: ${AppFlags.userPresenceCanceled}"
        )
        // AppFlags.userPresenceCanceled is a shared flag read on every resume. finish() leads to
        // onDestroy, which still denies unless an outcome was already sent or finishUserPresence
        // cleared denyRequestOnDestroy.
        if(AppFlags.userPresenceCanceled) {
            finish()
        }
    }


    /**
     * Binding happens in onStart and unbinding in onStop, so each return to the foreground
     * produces a fresh onServiceConnected. That is why an earlier observer is removed before a new
     * one is added.
     */
    override fun onStart() {
        super.onStart()
        // Bind to the service
        Intent(this, UserProximityService::class.java).also { intent ->
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        super.onStop()
        unbindService(serviceConnection)
        // Cleared here because unbindService does not call onServiceDisconnected. Launcher results
        // that arrive while the screen is stopped then skip the service.
        isBound = false
    }

    /**
     * This hook and the empty ones after it are base-class callbacks that this screen does not
     * use. Setup happens in onCreate and the flow is driven by service state.
     */
    override fun onServiceBound() {

    }

    override fun onServiceUnbound() {

    }

    override fun onAuthenticatorReset() {

    }

    override fun initFromBundle(bundle: Bundle?) {

    }

    override fun setupViews() {

    }

    override fun setupListeners() {

    }

    override fun handleIntent(intent: Intent) {
        // No-op
    }

    override fun finishUserPresence(
        completed: Boolean,
        cancellationType: UserIssue?,
        cancelReason: CancelReason?
    ) {
        // A cancel is shown as a failed scan. The cancelled request takes no answer, so leaving
        // through the failure dialogs sends no automatic deny.
        denyRequestOnDestroy = false
        // Plays the red failure animation, which after its delay leads into the failure dialogs.
        onProximityFinished(false)
    }

    override fun finishUserVerification(completed: Boolean, cancellationType: UserIssue?) {

    }

    private fun setupBluetoothMonitor() {
        // Registered on the application context with a global scope, so it outlives view changes.
        // It must be unregistered in onDestroy.
        bluetoothMonitor = BluetoothStateMonitor(
            applicationContext,
            ReceiverScope.GLOBAL,
            this
        )
        bluetoothMonitor?.register()
    }

    private fun setupLocationMonitor() {
        // Only do this check/setup if location is even relevant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Location is monitored only below Android 12, matching updateUi, which hides the
            // location row on newer versions.
            locationMonitor = LocationStateMonitor(
                context = applicationContext,
                scope = ReceiverScope.GLOBAL,
                listener = this // The Activity itself implements the listener interface.
            )
            locationMonitor?.register()

        }
    }

    /**
     * All three runtime Bluetooth permissions are requested in a single prompt. The combined
     * result goes to bluetoothPermissionLauncher.
     */
    private fun requestBluetoothPermissions() {
        bluetoothPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE
            )
        )
    }

    private fun requestEnableBluetooth() {
        // Shows the system prompt that asks the user to turn Bluetooth on. The result goes to
        // enableBluetoothLauncher.
        enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    private fun requestLocationPermission() {
        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast assumes the service returns its LocalBinder, which only works when the
            // service runs in this process.
            val binder = service as UserProximityService.LocalBinder
            proximityService = binder.getService()
            isBound = true

            // The observer of an earlier bind is removed first, so each state is handled once.
            proximityService.state.removeObservers(this@BluetoothProximityActivity)
            // The observer is tied to this activity's lifecycle, so states are delivered only
            // while the activity is at least started.
            proximityService.state.observe(this@BluetoothProximityActivity) { proximityState ->
                handleProximityState(proximityState)
            }
        }

        // Called only when the service connection is lost unexpectedly. The observer stays
        // attached until the next bind replaces it.
        override fun onServiceDisconnected(arg0: ComponentName) {
            isBound = false
        }
    }

    private fun observeViewModel() {
        // Resource2.Loading shows the progress dialog. Success closes the screen. Failure shows an
        // error dialog whose OK button closes it.
        viewModel2.dialogState.observe(this) { state ->
            when (state) {
                is Resource2.Loading -> progressDialog.show()
                is Resource2.Success -> {
                    progressDialog.dismiss()
                    // finish() leaves denyRequestOnDestroy unchanged, so onDestroy denies the
                    // request unless an outcome was already sent.
                    finish()
                }

                is Resource2.Failure -> {
                    progressDialog.dismiss()
                    // Only a CallException can carry a server response body. Any other error is
                    // presented as the network being unavailable.
                    if (state.error is CallException) {
                        // The error body is parsed as GeneralResponse. A body that is not JSON, a
                        // null result or missing fields fall back to the generic failure texts.
                        val gson = try {
                            Gson().fromJson(
                                (state.error as CallException).responseBody, GeneralResponse::class.java
                            )
                        } catch (e: JsonParseException) {
                            null
                        }
                        // For example, a body of {"title":"X"} gives the title X and the default
                        // try-again message.
                        val title = gson?.title ?: getString(R.string.title_failed)
                        val message = gson?.message ?: getString(R.string.message_try_again)
                        DialogHelper.showAlertDialog(title, message,
                            getString(R.string.ok),
                            listener = object : AlertDialogFragment.AlertDialogListener {
                                override fun onPositiveButtonClicked() = finish()
                                // These dialogs offer only OK, so the negative callback does
                                // nothing.
                                override fun onNegativeButtonClicked() {}
                            },
                            fragmentManager = this.supportFragmentManager, tag = TAG)
                    } else {
                        DialogHelper.showAlertDialog(
                            getString(R.string.title_network_unavailable),
                            getString(R.string.message_network_unavailable),
                            getString(R.string.ok),
                            listener = object : AlertDialogFragment.AlertDialogListener {
                                override fun onPositiveButtonClicked() = finish()
                                override fun onNegativeButtonClicked() {}
                            },
                            fragmentManager = this.supportFragmentManager, tag = TAG
                        )
                    }
                }
            }
        }
    }

    private fun onProximityFinished(isSuccess: Boolean) {
        // The Bluetooth icon is hidden and the status animation takes its place.
        binding.bluetoothIconImage.visibility = View.GONE
        binding.finishStatusAnimation.visibility = View.VISIBLE
        binding.progressAnimation.cancelAnimation()
        // A repeat count of 0 makes the result ring play once. The speed is positive here, while
        // SCAN_STARTED played the ring backwards at -1.25.
        binding.progressAnimation.repeatCount = 0
        binding.progressAnimation.speed = 1.25F
        if (isSuccess) {
            binding.finishStatusAnimation.setAnimation("success_lottie.json")
            binding.progressAnimation.setAnimation("green_circle_lottie.json")
        }
        else {
            binding.finishStatusAnimation.setAnimation("failed_lottie.json")
            binding.progressAnimation.setAnimation("red_circle_lottie.json")
        }
        binding.finishStatusAnimation.playAnimation()
        binding.progressAnimation.playAnimation()
        // The one-second delay lets the finish animations play before approving or showing a
        // dialog. It runs in lifecycleScope, so it is dropped if the activity is destroyed first;
        // onDestroy then denies a request that has not been cancelled.
        this.lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            if (isSuccess) {
                // A success resets the failure counter, so a later failure starts again with the
                // first dialog.
                viewModel2.retryCount = 0
                approveRequest()
            } else {
                if (viewModel2.hasBusinessPc()) {
                    // retryCount 0 means this is the first failure, which shows the PC-not-found
                    // dialog. Later failures offer to turn proximity off instead.
                    if (viewModel2.retryCount == 0) {
                        DialogHelper.showAlertDialog(
                            title = getString(R.string.pc_not_found),
                            message = getString(R.string.pc_not_found_description),
                            positive = getString(R.string.ok),
                            listener = object : AlertDialogFragment.AlertDialogListener {
                                override fun onPositiveButtonClicked() =
                                    finish()

                                override fun onNegativeButtonClicked() =
                                    finish()

                            },
                            fragmentManager = this@BluetoothProximityActivity.supportFragmentManager,
                            tag = TAG
                        )
                    } else {
                        DialogHelper.showAlertDialog(
                            title = getString(R.string.bluetooth_proximity_is_enabled),
                            message = getString(R.string.bluetooth_proximity_is_not_supported),
                            positive = getString(R.string.turn_it_off),
                            negative = getString(R.string.cancel),
                            listener = object : AlertDialogFragment.AlertDialogListener {
                                override fun onPositiveButtonClicked() {
                                    // This button only sets the flag on the view model. It neither
                                    // finishes the screen nor sends a result.
                                    viewModel2.isProximityEnabled = false
                                }

                                override fun onNegativeButtonClicked() {
                                    finish()
                                }

                            },
                            fragmentManager = this@BluetoothProximityActivity.supportFragmentManager,
                            tag = TAG
                        )
                    }
                    // Incremented after either dialog is shown. For example, the first failure
                    // shows PC-not-found and sets the count to 1; the second shows the turn-off
                    // dialog and sets it to 2.
                    viewModel2.retryCount++
                } else {
                    // Every button in this dialog finishes the screen. The outcome is then left to
                    // onDestroy and the current denyRequestOnDestroy value.
                    DialogHelper.showAlertDialog(
                        title = getString(R.string.pc_not_found),
                        message = getString(R.string.pc_not_found_description_business),
                        positive = getString(R.string.ok),
                        listener = object : AlertDialogFragment.AlertDialogListener {
                            override fun onPositiveButtonClicked() =
                                finish()

                            override fun onNegativeButtonClicked() =
                                finish()

                        },
                        fragmentManager = this@BluetoothProximityActivity.supportFragmentManager,
                        tag = TAG
                    )
                }
            }
        }
    }


    /**
     * Each prompt started here reports back through its launcher. A grant calls checkRequirements,
     * which is how the service moves to its next state. States not listed here are ignored.
     */
    private fun handleProximityState(state: UserProximityService.ServiceState) {
        when (state) {
            UserProximityService.ServiceState.BLUETOOTH_PERMISSION_NEEDED -> requestBluetoothPermissions()
            UserProximityService.ServiceState.BLUETOOTH_IS_OFF -> requestEnableBluetooth()
            UserProximityService.ServiceState.LOCATION_PERMISSION_NEEDED -> requestLocationPermission()
            UserProximityService.ServiceState.LOCATION_IS_OFF -> enableLocation()
            UserProximityService.ServiceState.SCAN_STARTED -> {
                // A negative speed plays the progress ring backwards for the whole scan.
                binding.progressAnimation.speed = -1.25F
                binding.progressAnimation.playAnimation()
                // Redraws both status rows from the current system state as the scan begins.
                updateUi()
            }

            UserProximityService.ServiceState.SCAN_FINISHED -> {
                // proximityService.result is read at the moment SCAN_FINISHED arrives. Only
                // RESULT_SUCCESS counts as success; any other value takes the failure path.
                onProximityFinished(proximityService.result == UserProximityService.ConsentResult.RESULT_SUCCESS)
            }

            else -> {}
        }
    }

    private fun isBluetoothEnabled(): Boolean {
        // Delegates to the shared checker using the application context, so the answer does not
        // depend on this activity's state.
        return BluetoothStatusChecker.isBluetoothEnabled(applicationContext)
    }

    /**
     * Checks whether GPS or network location is enabled; always true on Android 12+.
     */
    private fun isLocationEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            true
        } else {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    /**
     * Called with the latest Bluetooth state.
     */
    override fun onBluetoothOn() {
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_VIEW,
            "$TAG: onBluetoothTurnedOn"
        )
        binding.bluetoothIconImage.setImageResource(R.drawable.ic_bluetooth)
        binding.bluetoothStateImage.setImageResource(R.drawable.ic_checked_circle)
        binding.bluetoothStateText.text = getString(R.string.this_smartphone_bluetooth_is_on)
    }

    /**
     * Only reachable below Android 12, since the location monitor is registered only there.
     */
    override fun onLocationTurnedOn() {
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_VIEW,
            "$TAG: onLocationTurnedOn"
        )
        // Updates only the status row. Unlike updateUi, it does not change the row's visibility.
        binding.locationStateImage.setImageResource(R.drawable.ic_checked_circle)
        binding.locationStateText.text = getString(R.string.this_smartphone_location_is_on)
    }

    /**
     * Called with the latest Bluetooth state.
     */
    override fun onBluetoothOff() {
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_VIEW,
            "$TAG: onBluetoothTurnedOff"
        )
        binding.bluetoothIconImage.setImageResource(R.drawable.ic_bluetooth_disabled)
        binding.bluetoothStateImage.setImageResource(R.drawable.ic_cancel_circle)
        binding.bluetoothStateText.text = getString(R.string.this_smartphone_bluetooth_is_off)
    }

    /**
     * Called with the latest location state.
     */
    override fun onLocationTurnedOff() {
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_VIEW,
            "$TAG: onLocationTurnedOff"
        )
        binding.locationStateImage.setImageResource(R.drawable.ic_cancel_circle)
        binding.locationStateText.text = getString(R.string.this_smartphone_location_is_off)
    }

    /**
     * Updates the entire UI based on the current state of Bluetooth and Location.
     */
    private fun updateUi() {

        // Reads the state directly rather than waiting for receivers. It runs in onCreate and
        // again when a scan starts.
        val isBtOn = isBluetoothEnabled()
        binding.bluetoothIconImage.setImageResource(if (isBtOn) R.drawable.ic_bluetooth else R.drawable.ic_bluetooth_disabled)
        binding.bluetoothStateImage.setImageResource(if (isBtOn) R.drawable.ic_checked_circle else R.drawable.ic_cancel_circle)
        binding.bluetoothStateText.text = getString(if (isBtOn) R.string.this_smartphone_bluetooth_is_on else R.string.this_smartphone_bluetooth_is_off)
        // The version check here matches isLocationEnabled and setupLocationMonitor. On Android 12
        // and above the location row is hidden rather than shown as on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val isLocOn = isLocationEnabled()
            binding.locationStateImage.setImageResource(if (isLocOn) R.drawable.ic_checked_circle else R.drawable.ic_cancel_circle)
            binding.locationStateText.text = getString(if (isLocOn) R.string.this_smartphone_location_is_on else R.string.this_smartphone_location_is_off)
            binding.locationStateGroup.visibility = View.VISIBLE
        } else {
            binding.locationStateGroup.visibility = View.GONE
        }
    }

    /**
     * High-accuracy method to prompt the user to enable location.
     */
    private fun enableLocation() {
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_VIEW,
            "$TAG: enableLocation"
        )

        // High accuracy is the priority whose settings check asks the user to enable location.
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder().apply {
            addLocationRequest(locationRequest)
            setAlwaysShow(true) // This ensures the dialog is always shown
        }

        // The settings check runs asynchronously. Its outcome arrives in the listener below, on
        // the task the client returns.
        val task = LocationServices.getSettingsClient(applicationContext).checkLocationSettings(builder.build())

        task.addOnCompleteListener { task ->
            try {
                // getResult throws ApiException when the current settings do not satisfy the
                // request. When they do, nothing else happens here.
                task.getResult(ApiException::class.java)
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    // Only RESOLUTION_REQUIRED opens a dialog. Other status codes fall through
                    // without a prompt or a deny.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            val resolvableApiException = exception as ResolvableApiException
                            val intentSenderRequest = IntentSenderRequest.Builder(resolvableApiException.resolution).build()
                            // The resolution dialog's result goes to enableLocationLauncher, which
                            // rechecks on RESULT_OK and denies otherwise.
                            enableLocationLauncher.launch(intentSenderRequest)
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        } catch (e: ClassCastException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private fun approveRequest() {
        // Requires the launching intent to carry EXTRA_BUNDLE. The !! throws if it is missing.
        val bundle = intent.getBundleExtra("EXTRA_BUNDLE")!!
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_VIEW,
            "$TAG: Approving request"
        )
        // Sends true together with EXTRA_SOURCE_ACTION taken from that bundle. If actionHandler is
        // null, nothing is sent, but the flag below is still cleared.
        actionHandler?.sendUserProximityResult(
            applicationContext,
            bundle.getString("EXTRA_SOURCE_ACTION"),
            true
        )
        // Cleared before finish() so that the following onDestroy does not also send a deny for
        // the same request.
        denyRequestOnDestroy = false
        finish()
    }

    /**
     * Called from the cancel button, from refused prompts, from settings dialogs and from
     * onDestroy. It reads the same EXTRA_BUNDLE as approveRequest.
     */
    private fun denyRequest() {
        val bundle = intent.getBundleExtra("EXTRA_BUNDLE")!!
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.BLUETOOTH_PROXIMITY_VIEW,
            "$TAG: Denying request"
        )
        actionHandler?.sendUserProximityResult(
            applicationContext,
            bundle.getString("EXTRA_SOURCE_ACTION"),
            false
        )
        // Clearing the flag stops onDestroy from sending a second deny after this finish().
        denyRequestOnDestroy = false
        finish()
    }
}
