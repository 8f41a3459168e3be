/*
 * Shows a confirmation dialog or a biometric or device-credential prompt for each incoming
 * user-presence or user-verification request, reports the user's answer through actionHandler and
 * then hands completion to a subclass through the abstract finish methods. Subclasses call
 * onUserPresenceChanged or onUserVerificationChanged; both first cancel the request's
 * notification, then either finish at once or show the matching UI. A broadcast receiver built in
 * onCreate is registered in onResume and unregistered in onPause, and it ends both flows, or
 * signals an authenticator reset, when a procedure cancellation arrives.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import auth.enrollment.AppFlags
import app.lockscreen.BiometricChecker
import broadcast.ActionReceiver
import broadcast.ReceiverScope
import com.melrario.authenticator.model.UserIssue
import com.melrario.authenticator.model.UserPresenceIntent
import com.melrario.authenticator.model.UserVerificationIntent
import protocol.CtapCommandCode as CtapCommand
import dialog.PresenceDialog
import fido.service.CancelReason
import java.util.concurrent.Executor
import notification.NotificationBuilder

/**
 * An abstract class that implements user verification and user presence authentication.
 *
 * The UserPresenceListener class handles the answer given in the user presence dialog. The
 * verifyBiometricCredential() method verifies the user with a biometric or device credential
 * prompt. The onUserPresenceChanged() and onUserVerificationChanged() methods are called with a
 * new user presence or user verification request; they dismiss its notification and start the
 * confirmation or verification if there is a request.
 */
abstract class UserVerificationActivity : BaseActivity() {
    /**
     * Optional handler that receives every answer; when it is null, answers are not reported but
     * the flows still finish.
     */
    protected var actionHandler: UserPresenceViewModel? = null
    /**
     * Last dialog shown by confirmUserPresence; subclasses can read it but only this class assigns
     * it.
     */
    protected var presenceDialog: PresenceDialog? = null
        private set
    /**
     * Replaced by a new prompt on each verification request.
     */
    protected var biometricPrompt: BiometricPrompt? = null
        private set
    private var executor: Executor? = null
    private var authCallback: BiometricPrompt.AuthenticationCallback? = null
    private var promptInfo: BiometricPrompt.PromptInfo? = null
    /**
     * Assigned in onCreate, so onResume and onPause depend on onCreate having run first.
     */
    private lateinit var receiver: ActionReceiver


    /**
     * The dialog gets a listener bound to this specific intent, so the answer is reported against
     * that request's sourceAction.
     */
    private fun confirmUserPresence(intent: UserPresenceIntent) {
        AppLogger.writeLog(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
            "$TAG: confirmUserPresence: intent: $intent"
        )
        val listener = UserPresenceListener(intent, this)
        val dialog = PresenceDialog()
        dialog.setTitle(intent.messageTitle)
        dialog.setMessage(intent.messageBody)
        dialog.setListener(listener)
        dialog.show(supportFragmentManager, TAG)
        presenceDialog = dialog
    }

    /**
     * Both buttons report through respondUserPresence with the request's sourceAction, the user's
     * choice (true or false) and false as the last argument, then finish the presence flow.
     */
    private class UserPresenceListener(
        private val intent: UserPresenceIntent,
        private val activity: UserVerificationActivity
    ) : PresenceDialog.PresenceDialogListener {
        override fun onPositiveButtonClicked() {
            AppLogger.writeLog(
                LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
                "$TAG: confirmUserPresence: confirmed intent: $intent"
            )
            if (activity.actionHandler != null) {
                activity.actionHandler!!.respondUserPresence(
                    activity.applicationContext,
                    intent.sourceAction,
                    true,
                    false
                )
            }
            // The completed flag comes from isForegrounded, not from the button pressed: a
            // background request yields finishUserPresence(true), a foregrounded one yields false.
            activity.finishUserPresence(!intent.isForegrounded)
        }

        override fun onNegativeButtonClicked() {
            AppLogger.writeLog(
                LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
                "$TAG: confirmUserPresence: declined intent: $intent"
            )
            if (activity.actionHandler != null) {
                activity.actionHandler!!.respondUserPresence(
                    activity.applicationContext,
                    intent.sourceAction,
                    false,
                    false
                )
            }
            activity.finishUserPresence(!intent.isForegrounded)
        }
    }

    /**
     * Uses the main executor, so all authentication callbacks below run on the UI thread.
     */
    private fun verifyBiometricCredential(verificationIntent: UserVerificationIntent) {
        AppLogger.writeLog(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
            "$TAG: verifyBiometricCredential: intent: $verificationIntent"
        )
        executor = ContextCompat.getMainExecutor(this)
        authCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errCode, errString)
                // After logging, a denial is reported and the flow is finished with
                // USER_AUTHENTICATION_ERROR, except when the error is a cancellation while
                // AppFlags.userPresenceCanceled is set; in that case this callback neither reports
                // nor finishes.
                AppLogger.writeErrorLog(
                    LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
                    String.format(
                        "$TAG: verifyBiometricCredential: onAuthenticationError: Authentication error: Code = %d, Message = %s",
                        errCode,
                        errString
                    ) + " constants.HAS_USER_PRESENCE_CANCELED: " + AppFlags.userPresenceCanceled
                )
                // 5 is BiometricPrompt.ERROR_CANCELED
                if (errCode != 5 || !AppFlags.userPresenceCanceled) {
                    if (actionHandler != null) {
                        actionHandler!!.respondUserVerification(
                            applicationContext, verificationIntent.sourceAction, false
                        )
                    }
                    finishUserVerification(
                        false,
                        UserIssue.USER_AUTHENTICATION_ERROR
                    )
                }
            }

            // A rejected attempt leaves the prompt open for another try, so this only logs and
            // does not end the flow.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                AppLogger.writeErrorLog(
                    LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
                    "$TAG: verifyBiometricCredential: onAuthenticationFailed"
                )
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                AppLogger.writeLog(
                    LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
                    "$TAG: verifyBiometricCredential: onAuthenticationSucceeded: intent: $verificationIntent"
                )
                if (actionHandler != null) {
                    actionHandler!!.respondUserVerification(
                        applicationContext, verificationIntent.sourceAction, true
                    )
                }
                // As with presence, completed is the inverse of isForegrounded: a background
                // request finishes with true.
                finishUserVerification(!verificationIntent.isForegrounded)
            }
        }
        // Accepts a weak biometric or the device PIN, pattern or password, and skips the extra
        // confirmation tap after a passive biometric match.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(verificationIntent.messageTitle)
            .setDescription(verificationIntent.messageBody)
            .setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
            .setConfirmationRequired(false)
            .build()
        // The prompt is tied to this activity and delivers results through the stored executor and
        // callback.
        biometricPrompt = BiometricPrompt(this, executor!!, authCallback!!)
        biometricPrompt!!.authenticate(
            promptInfo!!
        )
    }

    private fun verifyUserCredential(verificationIntent: UserVerificationIntent) {
        AppLogger.writeLog(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
            "$TAG: verifyUserCredential: intent: $verificationIntent"
        )
        // The device is woken before the prompt is shown.
        BiometricChecker.awakeDevice(this)
        verifyBiometricCredential(verificationIntent)
    }

    protected fun onUserPresenceChanged(intent: UserPresenceIntent?) {
        AppLogger.writeLog(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
            "$TAG: onUserPresenceChanged: intent: $intent"
        )
        // A null request cancels notification id 0.
        NotificationBuilder.cancelNotification(
            applicationContext,
            intent?.notificationId ?: 0
        )
        // A null request means there is nothing to confirm, so the flow ends as not completed.
        if (null == intent) {
            finishUserPresence(false)
        } else {
            confirmUserPresence(intent)
        }
    }

    protected fun onUserVerificationChanged(intent: UserVerificationIntent?) {
        AppLogger.writeLog(
            LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
            "$TAG: onUserVerificationChanged: intent: $intent"
        )
        NotificationBuilder.cancelNotification(
            applicationContext,
            intent?.notificationId ?: 0
        )
        if (null == intent) {
            finishUserVerification(false)
        } else if (intent.isLockScreen) {
            // Lock-screen requests are handed to the handler and this activity finishes
            // immediately with false, without showing a prompt here.
            if (actionHandler != null) {
                actionHandler!!.verifyOnLockScreen(applicationContext, intent)
            }
            finishUserVerification(false)
        } else {
            verifyUserCredential(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens for one action only, in global scope.
        receiver = object : ActionReceiver(applicationContext, ReceiverScope.GLOBAL) {
            override fun getActions(): MutableList<String> {
                val actions: MutableList<String> = ArrayList()
                actions.add("SERVICE_ACTION_PROCEDURE_CANCELLATION")
                return actions
            }

            override fun onReceive(context: Context, intent: Intent) {
                AppLogger.writeLog(
                    LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
                    "$TAG: Broadcast received: action: ${intent.action}"
                )
                val action = intent.action
                if (action == "SERVICE_ACTION_PROCEDURE_CANCELLATION") {
                    AppLogger.writeLog(
                        LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW,
                        "$TAG: FIDO CTAP Procedure canceled, maybe due to timeout"
                    )
                    // An authenticator-reset command goes to onAuthenticatorReset; any other
                    // value, including a missing extra, ends the presence flow with
                    // USER_CONSENT_TIMEOUT and the cancellation reason from the extra (null when
                    // absent), and ends verification as not completed.
                    val command = intent.getSerializableExtra("EXTRA_CTAP_COMMAND")
                    if (command == CtapCommand.AUTHENTICATOR_RESET) {
                        onAuthenticatorReset()
                    } else {
                        finishUserPresence(
                            false,
                            UserIssue.USER_CONSENT_TIMEOUT,
                            intent.getSerializableExtra("EXTRA_CANCELLATION_TYPE") as CancelReason?
                        )
                        finishUserVerification(false)
                    }
                }
            }
        }
    }

    /**
     * Unregistering before super.onPause keeps the receiver active only while the activity is
     * resumed.
     */
    override fun onPause() {
        receiver.unregister()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        receiver.register()
    }

    /**
     * Called when a presence flow ends; cancellationType and cancelReason default to null and are
     * set only on the cancellation path.
     */
    protected abstract fun finishUserPresence(
        completed: Boolean,
        cancellationType: UserIssue? = null,
        cancelReason: CancelReason? = null
    )

    /**
     * Called when a verification flow ends; cancellationType is set only on authentication errors.
     */
    protected abstract fun finishUserVerification(
        completed: Boolean,
        cancellationType: UserIssue? = null
    )

    /**
     * Called instead of the finish methods when the cancellation broadcast carries the
     * authenticator-reset command.
     */
    protected abstract fun onAuthenticatorReset()

    companion object {
        // Always the simple name of UserVerificationActivity, not of the running subclass, so
        // every subclass logs under the same tag.
        val TAG: String = UserVerificationActivity::class.java.simpleName
    }
}
