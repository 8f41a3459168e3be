/*
 * Holds a screen's credential list and its search. Stored accounts observed from TokenRepository
 * are mapped into Credentials, and each mapping also posts whether any accounts exist. The search
 * query drives filteredCredentials through switchMap, which gives either the whole list or a
 * filtered copy. Sync requests are passed on to MineLor, and isRemote reads the stored security
 * key type.
 */
package credentials.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.data2.TokenRepository
import app.mapping.CredentialMapper
import app.repository.SecurityKeyRepository
import app.sync.MineLor
import app.sync.SyncCallback
import app.util.TextHelper
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.model.Credential
import fido2.Fido2Account

class CredentialsViewModel(private val securityKeyRepo: SecurityKeyRepository) : ViewModel() {
    /**
     * Both lateinit lists are assigned in init. Reading either one before its setup method runs
     * would throw.
     */
    private lateinit var credentials: LiveData<List<Credential>>
    private lateinit var filteredCredentials: LiveData<List<Credential>>
    private val searchQuery: MutableLiveData<String>
    private val hasCredentials: MutableLiveData<Boolean>
    private val credentialStore : TokenRepository
    private val credentialMapper : CredentialMapper
    private val lazyListenerRegistry: Lazy<MineLor>

    init {
        searchQuery = MutableLiveData<String>()
        hasCredentials = MutableLiveData<Boolean>()
        credentialStore = TokenRepository ()
        credentialMapper = CredentialMapper ()
        // MineLor is created on the first addListener call, not when the view model is
        // built.
        lazyListenerRegistry = lazy { MineLor () }
        setupCredentials()
        setupSearch()
    }

    private fun setupCredentials() {
        // map runs buildCredentials on the main thread each time the stored accounts change, and
        // only while the result has an active observer.
        credentials = credentialStore.observeAccounts().map { fido2Accounts -> buildCredentials(fido2Accounts) }
    }

    private fun buildCredentials(fido2Accounts: List<Fido2Account>?): List<Credential> {
        val credentials: MutableList<Credential> = ArrayList()
        // A null or empty list posts false and returns an empty list. For example, with two
        // accounts where the mapper returns null for one, the result holds one Credential and true
        // is still posted.
        if (fido2Accounts == null || fido2Accounts.isEmpty()) {
            // postValue can be called from any thread, and the value reaches observers later on
            // the main thread.
            hasCredentials.postValue(false)
            return credentials
        }
        hasCredentials.postValue(true)
        for (account in fido2Accounts) {
            val credential: Credential? = credentialMapper.createCredential(
                account.credential,
                account.relyingParty,
                account.user
            )
            if (credential != null) {
                credentials.add(credential)
            }
        }
        return credentials
    }

    private fun setupSearch() {
        filteredCredentials = searchQuery.switchMap {
            selectSearchResults(
                it
            )
        }
    }

    private fun selectSearchResults(query: String?): LiveData<List<Credential>> {
        // A null or empty query returns the unfiltered source itself, so all credentials are
        // shown.
        if (query == null || query.isEmpty()) return credentials
        return credentials.map { this.filterBySearch(it) }
    }

    // Filters the current credentials by the current search query, matching user or relying party name
    private fun filterBySearch(fido2Accounts: List<Credential>): List<Credential> {
        val credentials: MutableList<Credential> = ArrayList()
        // This loop reads credentials.value and searchQuery.value, and it needs both display
        // names. If any of these is null, !! throws. For example, the query "ex" keeps a
        // credential whose user name is "Alex" even when its relying party name does not match.
        for (credential in this.credentials.value!!) {
            if (TextHelper.containsIgnoreCase(credential.userDisplayName!!, searchQuery.value!!) || TextHelper.containsIgnoreCase(
                    credential.rpDisplayName!!,
                    searchQuery.value!!
                )
            ) {
                credentials.add(credential)
            }
        }
        return credentials
    }

    val searchResults: LiveData<List<Credential>>
        get() {
            // Each read clears the query to null, so the list starts out unfiltered.
            setSearchQuery(null)
            return filteredCredentials
        }

    private val listenerRegistry: MineLor
        private get() = lazyListenerRegistry.value

    fun isRemote(): Boolean =
        securityKeyRepo.getSecurityKey().tokenPolicyCredentialType == SecurityKeyType.REMOTE

    fun setSearchQuery(searchQuery: String?) {
        // LiveData's setValue must be called on the main thread.
        this.searchQuery.value = searchQuery
    }

    fun sync(listener: SyncCallback) {
        listenerRegistry.sync(listener)
    }

}
