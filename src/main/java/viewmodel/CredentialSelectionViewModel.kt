/*
 * Drives the credential selection screen. handleIntent turns the consent service's intent into a
 * CredentialSelectionIntent, publishes it once, and stores its eligible ids. Storing the ids
 * triggers a repository lookup that turns the matching accounts into Credentials. submitCredential
 * then broadcasts the user's choice, or a null choice, back to the request's source action inside
 * this app's package.
 */
package viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.fido2.repo.Fido2AccountRepository
import app.glide.SingleLiveEvent
import app.mapping.CredentialMapper
import app.repository.SecurityKeyRepository
import broadcast.BroadcastUtil
import broadcast.ReceiverScope
import com.melrario.authenticator.model.Credential
import com.melrario.authenticator.model.CredentialSelectionIntent
import com.melrario.authenticator.model.SecurityKey

/**
 * The credential selection screen's model: reads the request from the consent service's intent,
 * loads the eligible credentials it names and answers the request with the one the user picked.
 */
class CredentialSelectionViewModel(private val application: Application) : ViewModel() {
    private val mapper = CredentialMapper()
    /**
     * Changing this list is what starts a new account lookup in eligibleCredentialsStream.
     */
    private val eligibleIds = MutableLiveData<List<String>>()

    val credentialSelectionStream = SingleLiveEvent<CredentialSelectionIntent?>()

    /**
     * switchMap replaces the lookup whenever the ids change; mapNotNull drops any account the
     * mapper turns into null.
     */
    val eligibleCredentialsStream: LiveData<List<Credential>?> = eligibleIds.switchMap { ids ->
        Fido2AccountRepository.getInstance(application).findByIds(ids).map { accounts ->
            accounts?.mapNotNull { mapper.createCredential(it.credential, it.relyingParty, it.user) }
        }
    }

    fun getSecurityKey(): SecurityKey? = SecurityKeyRepository.getInstance(application).getSecurityKey()

    fun handleIntent(intent: Intent) {
        val selection = CredentialSelectionIntent.Builder().setIntent(intent).build()
        credentialSelectionStream.value = selection
        // A null selection is still published, so observers see it, but the last eligible ids stay
        // as they were.
        if (selection != null) eligibleIds.value = selection.eligibleIds
    }

    /** Answers the request; a null credential means the user chose none. */
    fun submitCredential(context: Context, selection: CredentialSelectionIntent?, credential: Credential?) {
        // With no request there is no source action to answer.
        if (selection == null) return
        val intent = Intent(selection.sourceAction)
        // Limiting the broadcast to this app's package keeps the answer with the app's own
        // receiver for the source action.
        intent.setPackage(context.packageName)
        intent.putExtra("EXTRA_NOTIFICATION_ID", selection.notificationId)
        // A null credential puts null extras, and the receiver reads that as no choice.
        intent.putExtra("EXTRA_SELECTED_CREDENTIAL", credential?.credentialId)
        intent.putExtra("EXTRA_SELECTED_CREDENTIAL_DISPLAY_NAME", credential?.userName)
        BroadcastUtil.sendBroadcast(context, intent, ReceiverScope.GLOBAL)
    }
}
