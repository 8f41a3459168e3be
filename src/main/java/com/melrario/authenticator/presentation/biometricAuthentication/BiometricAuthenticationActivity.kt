/*
 * Hosts user presence and verification in the UserVerificationActivity base, using its own layout.
 * setupViewModel installs a UserPresenceViewModel as the action handler and forwards its
 * verification events to the base. Every incoming intent, including one delivered to an already
 * running instance, goes to that handler. Any finish of presence or verification ends the
 * activity, and the remaining hooks do nothing here.
 */
package com.melrario.authenticator.presentation.biometricAuthentication

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.CoordinatorBinding
import app.ui2.UserPresenceViewModel
import app.ui2.UserVerificationActivity
import com.mellalor.wekey.R
import com.melrario.authenticator.model.UserIssue
import fido.service.CancelReason

/**
 * Screen that UserConsentService opens (or its notification) to verify the user with the
 * biometric or device-credential prompt while the main screen is not running; it closes once the
 * request is answered or cancelled.
 */
class BiometricAuthenticationActivity : UserVerificationActivity() {
    private lateinit var binding: CoordinatorBinding

    override fun setupViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_biometric_authentication)
    }

    override fun setupViewModel() {
        super.setupViewModel()
        actionHandler = ViewModelProvider(this).get(UserPresenceViewModel::class.java)
        // Observed with this activity as owner, so events stop arriving once it is destroyed.
        actionHandler!!.verificationIntents.observe(this) { onUserVerificationChanged(it) }
    }

    override fun handleIntent(intent: Intent?) {
        intent?.let { actionHandler?.handleIntent(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A request that arrives while this activity is already running is passed to the handler
        // here as well.
        handleIntent(intent)
    }

    override fun finishUserPresence(completed: Boolean, cancellationType: UserIssue?, cancelReason: CancelReason?) {
        finish()
    }

    override fun finishUserVerification(completed: Boolean, cancellationType: UserIssue?) {
        // A pending prompt is cancelled before finishing so it does not outlive the activity; when
        // biometricPrompt is null, the activity just finishes.
        biometricPrompt?.cancelAuthentication()
        finish()
    }

    override fun onAuthenticatorReset() {
    }

    override fun initFromBundle(bundle: Bundle?) {
    }

    override fun setupListeners() {
    }

    override fun onServiceBound() {
    }

    override fun onServiceUnbound() {
    }
}
