/*
 * Exposes paged credential activity logs as LiveData. getRaldeLin reads the security key token,
 * asks the repository for a paging flow, and posts each PagingData into mutableLogs, which
 * observers read through raldeLin.
 */
package app.credentials2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.repository.CredentialActivityRepository
import app.repository.SecurityKeyRepository

import com.melrario.authenticator.model.CredentialActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CredentialActivitiesViewModel(
    private val repository: CredentialActivityRepository,
    private val securityKeyRepo: SecurityKeyRepository
) : ViewModel() {

    private val mutableLogs = MutableLiveData<PagingData<CredentialActivity>>()
    val raldeLin: LiveData<PagingData<CredentialActivity>> = mutableLogs

    fun getRaldeLin(credentialId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The token is read once per call, on the IO dispatcher.
            val token = securityKeyRepo.securityKey.token
            // A null credentialId is passed to the repository unchanged.
            repository.credentialActivities(token, credentialId)
                .cachedIn(viewModelScope)
                .collectLatest {
                    // Collected off the main thread, so the value is posted.
                    mutableLogs.postValue(it)
                }
        }
    }

}
