/*
 * Adds proximity settings to the user-presence model. Reading isProximityEnabled reads the stored
 * key each time; setting it runs a coroutine that asks the server, then saves the key, reporting
 * Loading, Success or Failure through dialogState, a single-shot event.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.glide.SingleLiveEvent
import app.repository.SecurityKeyRepository
import app.repository.SecurityKeySettingsRepository
import app.ui2.UserPresenceViewModel
import com.melrario.authenticator.domain.WorkspaceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resource.Resource2

/**
 * The proximity screen's model: answers the proximity request (UserPresenceViewModel), counts the
 * failed scans and turns the key's Bluetooth proximity policy off on the server.
 */
class ProximityViewModel(
    private val securityKeyRepository: SecurityKeyRepository,
    private val settingsRepository: SecurityKeySettingsRepository
) : UserPresenceViewModel() {
    private val _dialogState = SingleLiveEvent<Resource2<Unit>>()
    val dialogState: LiveData<Resource2<Unit>>
        get() = _dialogState

    /** Failed scans since the last success. */
    var retryCount = 0

    /**
     * False when no key is stored.
     */
    fun hasBusinessPc(): Boolean =
        securityKeyRepository.getSecurityKey()?.workspaceType == WorkspaceType.BUSINESS

    /** The key's proximity policy; setting it asks the server first and saves it once accepted. */
    var isProximityEnabled: Boolean
        get() = securityKeyRepository.getSecurityKey()?.isTokenPolicyProximityNeeded ?: false
        set(enable) {
            // Until the coroutine saves, the getter still returns the old value.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    _dialogState.postValue(Resource2.Loading)
                    // If no key is stored, the token access below throws and the attempt ends as a
                    // Failure.
                    val securityKey = securityKeyRepository.getSecurityKey()
                    settingsRepository.setBluetoothProximity(securityKey.token, enable)
                    // Changed and saved only after the server call returns; on failure the stored
                    // policy stays as it was.
                    securityKey.isTokenPolicyProximityNeeded = enable
                    securityKeyRepository.insert(securityKey)
                    _dialogState.postValue(Resource2.Success(Unit))
                } catch (e: Exception) {
                    _dialogState.postValue(Resource2.Failure(e))
                }
            }
        }
}
