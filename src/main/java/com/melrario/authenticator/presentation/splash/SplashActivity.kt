/*
 * Routes an app launch once the device passes a root check and then an emulator check, sending the
 * user to the main, activation or intro screen. onCreate injects dependencies, installs the splash
 * screen, subscribes to the view model's root result and then starts the root check. A non-rooted
 * result leads to the emulator check. Only a passing environment reaches handleIntent and the
 * pairing-token restore. Either failing check shows a non-cancellable dialog whose only button
 * finishes the activity.
 */
package com.melrario.authenticator.presentation.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.presentation.activation.ActivationActivity
import com.melrario.authenticator.presentation.intro.IntroActivity
import com.melrario.authenticator.presentation.main.MainActivity
import app.dialog.AlertDialogFragment
import org.json.JSONObject
import app.crash.AppLogger
import app.crash.CrashHandler
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import app.update.CtapCommandNotifier
import org.json.JSONException
import preferences.AppPreferences
import notification.DeviceSetup
import app.splash.di.SplashViewModel
import app.util.AndroidUtils
import app.ui.ViewModelFactory
import javax.inject.Inject

class SplashActivity : AppCompatActivity() {

    /**
     * Set by App.appComponent.inject in onCreate. It must be set before viewModel is first read,
     * because the lazy delegate builds the view model with this factory.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: SplashViewModel by viewModels { viewModelFactory }

    /**
     * Captured from the launch intent in onCreate and not updated by onNewIntent, so
     * handleIntent's link branches always read this field rather than the new intent's data.
     */
    private var appLink: Uri? = null
    private val TAG = SplashActivity::class.java.simpleName

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything touches viewModel, so the factory is ready when the
        // delegate first resolves.
        App.appComponent.inject(this)
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        AppLogger.writeLog(LogLevel.LOG, LogCategory.UI, EventTag.ACTIVITY_LIFECYCLE, "$TAG - onCreate")

        // Keep the splash screen shown; this activity finishes once it has routed the launch
        splashScreen.setKeepOnScreenCondition { isReady() }

        // Replaces the process-wide uncaught exception handler with a new CrashHandler each time
        // this activity is created.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())

        // The observer is registered before checkIfRooted starts, so the root result reaches
        // handleRootResult.
        observeRootStatus()

        appLink = intent.data

        // Device setup runs only after the EULA has been accepted.
        if (AppPreferences.hasAgreedEula(App.instance)) {
            DeviceSetup().setUp()
        }

        // Start the root check
        viewModel.checkIfRooted()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.writeLog(LogLevel.LOG, LogCategory.UI, EventTag.ACTIVITY_LIFECYCLE, "$TAG - onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent delivered to a running instance is routed directly, without repeating the root
        // or emulator checks.
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.writeLog(LogLevel.LOG, LogCategory.UI, EventTag.ACTIVITY_LIFECYCLE, "$TAG - onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.writeLog(LogLevel.LOG, LogCategory.UI, EventTag.ACTIVITY_LIFECYCLE, "$TAG - onResume")
    }

    // -------------------------------------------------------------------------
    // Root / environment check pipeline
    // -------------------------------------------------------------------------

    /**
     * Shows an error and closes the app on a rooted device, otherwise continues
     * with the environment check.
     */
    private fun observeRootStatus() {
        viewModel.getRooted().observe(this) { isRooted ->
            handleRootResult(isRooted)
        }
    }

    private fun handleRootResult(isRooted: Boolean) {
        // The negative label is null and the dialog is not cancellable, so OK is the only way out,
        // and it finishes the activity.
        if (isRooted) {
            showAlertDialog(
                getString(R.string.title_alert),
                getString(R.string.message_error_root),
                false,
                getString(R.string.ok),
                null,
                object : AlertDialogFragment.AlertDialogListener {
                    override fun onNegativeButtonClicked() { finish() }
                    override fun onPositiveButtonClicked() { finish() }
                }
            )
        } else {
            checkEnvironment()
        }
    }

    /**
     * Shows an error on an emulator, otherwise routes the launch intent and
     * restores the pairing token.
     * Called only when the device is NOT rooted.
     */
    private fun checkEnvironment() {
        // Emulator check
        if (viewModel.isEmulatorDetected()) {
            showAlertDialog(
                getString(R.string.title_alert),
                getString(R.string.message_error_emulator),
                false,
                getString(R.string.ok),
                null,
                object : AlertDialogFragment.AlertDialogListener {
                    override fun onNegativeButtonClicked() { finish() }
                    override fun onPositiveButtonClicked() { finish() }
                }
            )
        } else {
            // These view model calls run before handleIntent, which branches on
            // viewModel.getSecurityKey(). restorePairingState runs after routing has already
            // started the next screen.
            viewModel.refreshNotifyId()
            viewModel.checkSecurityKey()
            handleIntent(intent)
            restorePairingState()
        }
    }

    // -------------------------------------------------------------------------
    // Intent routing
    // -------------------------------------------------------------------------

    private fun handleIntent(intent: Intent) {
        // JSON notification payload: the intent data, or else the JPush extra
        var jpushExtra = intent.data?.toString()

        // Falls back to the "JMessageExtra" extra only when the data URI is null or blank. A
        // non-blank data URI that is not JSON, such as an app link, makes JSONObject throw, and
        // the catch then uses intent.extras.
        if (jpushExtra.isNullOrBlank()) {
            jpushExtra = intent.extras?.getString("JMessageExtra")
        }

        // b is the nested "n_extras" bundle from a parsed payload, or the raw extras when there is
        // no payload or it fails to parse. A valid payload without "n_extras" yields null, because
        // getBundle returns null for a missing key.
        val b: Bundle? = if (jpushExtra != null && jpushExtra.isNotBlank()) {
            try {
                val json = JSONObject(jpushExtra)
                val e = AndroidUtils.bundleFromJson(json)
                e.getBundle("n_extras")
            } catch (e: JSONException) {
                e.printStackTrace()
                intent.extras
            }
        } else {
            intent.extras
        }

        AppLogger.writeLog(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SPLASH_SCREEN,
            "$TAG: Checking for intent extra. Extra: ${AndroidUtils.bundleToString(b)} App Link: $appLink"
        )

        // With a security key, a bundle holding both "id" and "msgRequest" wins over any app link.
        // A link containing "QRCode" opens MainActivity with it, and any other link opens
        // ActivationActivity. Without a key, only a non-QR link opens activation. For example, no
        // key plus a "QRCode" link falls through to the last branch, which opens intro or
        // activation.
        when {
            // ── Security key present ──────────────────────────────────────────
            viewModel.getSecurityKey() != null -> {
                when {
                    b != null && b.get("id") != null && b.get("msgRequest") != null -> {
                        // CTAP notification — go to main and surface the command
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                        // finish only schedules teardown, so the command notification and
                        // onNotificationReceived still run after MainActivity is started.
                        CtapCommandNotifier.getInstance().notify(
                            b.getString("title", getString(R.string.title_registration)),
                            b.getString("message", getString(R.string.message_confirm_tap)),
                            CtapCommandNotifier.NotificationEvent.CTAP_COMMAND
                        )
                        viewModel.onNotificationReceived(b)
                    }
                    appLink != null && appLink.toString().contains("QRCode") -> {
                        startActivity(Intent(this, MainActivity::class.java).apply {
                            putExtra("EXTRA_QR_CODE", appLink.toString())
                        })
                        finish()
                    }
                    appLink != null -> {
                        startActivity(Intent(this, ActivationActivity::class.java).apply {
                            putExtra("EXTRA_TAPPED_LINK", appLink.toString())
                        })
                        finish()
                    }
                    else -> {
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }
            }

            // ── No security key yet ───────────────────────────────────────────
            appLink != null && !appLink.toString().contains("QRCode") -> {
                startActivity(Intent(this, ActivationActivity::class.java).apply {
                    putExtra("EXTRA_TAPPED_LINK", appLink.toString())
                })
                finish()
            }

            else -> {
                // When an update is required, the first-time-opening flag is cleared before the
                // intro screen starts. Otherwise activation starts. Either way this activity
                // finishes.
                if (viewModel.isUpdateRequired()) {
                    AppPreferences.setFirstTimeOpeningApp(App.instance, false)
                    startActivity(Intent(this, IntroActivity::class.java))
                } else {
                    startActivity(Intent(this, ActivationActivity::class.java))
                }
                finish()
            }
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private fun isReady(): Boolean {
        // Always keeps the splash screen on screen
        return true
    }

    companion object {
        /** Stores the saved pairing token, if any, in the app preferences. */
        @JvmStatic
        fun restorePairingState() {
            // Copies the token from the private "MyPrefsSetting" file into AppPreferences. A
            // missing token leaves AppPreferences untouched.
            val settings = App.instance.getSharedPreferences("MyPrefsSetting", Context.MODE_PRIVATE)
            val token = settings.getString("KEY_PAIRING_TOKEN", null)
            if (token != null) {
                AppPreferences.setPairingToken(App.instance, token)
            }
        }
    }

    /**
     * Each call builds a new AlertDialogFragment and shows it under this class's simple name as
     * the fragment tag. Both callers pass a null negative label and false for cancellable.
     */
    fun showAlertDialog(
        title: String?,
        message: String?,
        cancellable: Boolean?,
        positiveButton: String?,
        negativeButton: String?,
        listener: AlertDialogFragment.AlertDialogListener?
    ) {
        AlertDialogFragment()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton)
            .setNegativeButton(negativeButton)
            .setCancelable(cancellable)
            .setListener(listener)
            .show(supportFragmentManager, TAG)
    }
}
