/*
 * Runs a credential picker screen: it lists credentials from the view model, submits the one the
 * user taps, and then closes itself. Two view-model streams drive it: a selection intent is stored
 * for the later submission or closes the screen when null, and the credential list fills the
 * adapter or closes the screen when null or empty. A broadcast receiver, registered only between
 * onResume and onPause, closes the screen when a cancellation action arrives. If the screen is
 * destroyed without a choice, and not for a configuration change, a null credential is submitted
 * instead.
 */
package com.melrario.authenticator.presentation.credentialSelection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.Credential
import com.melrario.authenticator.model.CredentialSelectionIntent
import com.melrario.authenticator.model.UserIssue
import adapter.CredentialAdapter
import app.binding.AppBarRecyclerBinding
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import app.ui.ViewModelFactory
import app.ui2.BaseActivity
import notification.NotificationBuilder
import broadcast.ActionReceiver
import broadcast.ReceiverScope
import viewmodel.CredentialSelectionViewModel
import javax.inject.Inject

class CredentialSelectionActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The delegate reads viewModelFactory only on first access to viewModel, so injection must
     * happen before then.
     */
    private val viewModel by viewModels<CredentialSelectionViewModel> { viewModelFactory }
    private lateinit var binding: AppBarRecyclerBinding
    private lateinit var adapter: CredentialAdapter
    /**
     * Stays null until the selection stream delivers an intent, and is passed to the view model as
     * is, even when still null.
     */
    private var credentialIntent: CredentialSelectionIntent? = null
    private lateinit var receiver: ActionReceiver
    /**
     * Starts true, so leaving without a choice submits a null credential; submitCredential clears
     * it so that happens at most once.
     */
    private var denyOnDestroy = true

    private val simpleName : String = CredentialSelectionActivity::class.java.simpleName

    private fun finishCredentialSelection(
        idle: Boolean, issue: UserIssue?
    ) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CREDENTIAL_SELECTION_VIEW, "$simpleName: finishCredentialSelection: idle: $idle issue: ${issue?.message}")
        // Every call shown passes idle as true; with false the call only logs.
        if (idle) finish()
    }

    private fun submitCredential(
        credential: Credential?,
    ) {
        // Cleared before submitting, so the following finish and onDestroy do not submit a second,
        // null credential.
        denyOnDestroy = false
        viewModel.submitCredential(applicationContext, credentialIntent, credential)
        finishCredentialSelection(true, null)
    }

    private fun selectCredential(
        intent: CredentialSelectionIntent,
    ) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CREDENTIAL_SELECTION_VIEW, "$simpleName: selectCredential: intent: $intent")
        injectDependencies()
        // Kept for the next submitCredential call, which passes it to the view model together with
        // the chosen credential.
        this.credentialIntent = intent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Done ahead of super.onCreate so the factory is set before anything in it can touch
        // viewModel.
        App.appComponent.inject(this)
        super.onCreate(savedInstanceState)

        receiver = object :
            ActionReceiver(
                applicationContext,
                ReceiverScope.GLOBAL
            ) {
            override fun getActions(): List<String> {
                val actions = ArrayList<String>()
                actions.add("SERVICE_ACTION_PROCEDURE_CANCELLATION")
                return actions
            }

            override fun onReceive(context: Context, intent: Intent) {
                AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CREDENTIAL_SELECTION_VIEW, "$simpleName: Broadcast received: action: ${intent.action}")
                // The action is checked again even though getActions lists only this one, so any
                // other action is just logged.
                if (intent.action == "SERVICE_ACTION_PROCEDURE_CANCELLATION") {
                    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CREDENTIAL_SELECTION_VIEW, "$simpleName: FIDO CTAP Procedure canceled, maybe due to timeout")
                    finishCredentialSelection(true, null)
                }
            }
        }

        // A missing extra falls back to id 0.
        NotificationBuilder.cancelNotification(
            applicationContext,
            intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0)
        )
    }

    override fun onDestroy() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CREDENTIAL_SELECTION_VIEW, "$simpleName: onDestroy: denyRequestOnDestroy: $denyOnDestroy")
        // Skipped during configuration changes because the activity is recreated and the request
        // should stay open.
        if (denyOnDestroy && !isChangingConfigurations) submitCredential(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        // A cancellation broadcast sent while the screen is paused reaches no receiver here.
        receiver.unregister()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        receiver.register()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without adding items, so the menu has no entries.
        return true
    }

    override fun setupViews() {
    }

    override fun setupViewModel() {
        super.setupViewModel()
        viewModel.credentialSelectionStream.observe(this) { intent -> onIntentChanged(this, intent) }
        viewModel.eligibleCredentialsStream.observe(this) { creds -> onCredentialsChanged(this, creds)}
    }

    override fun setupListeners() {
        // The layout is set here, not in setupViews, so binding and adapter exist only after this
        // runs. updateCredentials relies on both.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_credential_selection
        )
        adapter = CredentialAdapter(viewModel.getSecurityKey(), itemCallback)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        // The flag is switched on here and switched off in updateCredentials once a non-empty list
        // arrives.
        binding.setVisible(true)
    }

    private fun updateCredentials(
        credentials: List<Credential>,
    ) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CREDENTIAL_SELECTION_VIEW, "$simpleName: updateCredentials: credentials: $credentials")
        binding.setVisible(false)
        // The list is copied into a new mutable list before it is handed to the adapter.
        adapter.setDataset(credentials.toMutableList())
    }

    override fun initFromBundle(bundle: Bundle?) {
    }

    override fun handleIntent(intent: Intent) {
        viewModel.handleIntent(intent)
    }

    override fun onServiceBound() {
    }

    override fun onServiceUnbound() {
    }

    /**
     * Built as a property initializer, so it already exists when setupListeners passes it to the
     * adapter.
     */
    private val itemCallback = object : CredentialAdapter.CredentialClickListener {
        override fun onClick(item: Credential) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CREDENTIAL_SELECTION_VIEW, "$simpleName: CredentialItemCallback: onClick: credential selected: $item")
            submitCredential(item)
        }
    }

    companion object {
        /**
         * Takes the activity as a parameter because the companion has no instance of its own.
         */
        private fun onIntentChanged(
            activity: CredentialSelectionActivity,
            intent: CredentialSelectionIntent?,
        ) {
            AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.CREDENTIAL_SELECTION_VIEW, "${activity.simpleName}: setupObservers: credentialSelectionVM.credentialSelectionStream.observer: credential selected: intent: $intent")
            NotificationBuilder.cancelNotification(
                activity.applicationContext,
                intent?.notificationId ?: 0
            )
            if (intent == null) {
                activity.finishCredentialSelection(true, null)
            } else {
                activity.selectCredential(intent)
            }
        }

        private fun onCredentialsChanged(
            activity: CredentialSelectionActivity,
            credentials: List<Credential>?
        ) {
            AppLogger.logMessage(
                LogLevel.LOG,
                LogCategory.LOG_FILE,
                EventTag.CREDENTIAL_SELECTION_VIEW,
                "${activity.simpleName}: setupObservers: credentialSelectionVM.eligibleCredentialsStream.observer: $credentials"
            )
            // Both null and an empty list close the screen, because there is nothing to choose
            // from; onDestroy then submits a null credential.
            if (credentials.isNullOrEmpty()) {
                activity.finishCredentialSelection(true, null)
            } else {
                activity.updateCredentials(credentials)
            }
        }
    }
}
