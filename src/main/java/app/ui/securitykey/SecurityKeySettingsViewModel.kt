/*
 * A view model for the security key settings screen that reads and edits the record returned by
 * securityKeyRepo.getSecurityKey(). Local edits use a read-modify-insert step, where the record is
 * fetched, a field is changed and the record is passed back to insert. Remote operations run in
 * viewModelScope on Dispatchers.IO and pass the key's token to the settings repository. Their
 * outcome is posted as Loading and then Success or Failure on one of three event channels.
 * clearAllData empties the local repositories and preferences and then seeds default settings
 * again.
 */
package app.ui.securitykey

import activitylog.AppSettings
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.fido2.repo.Fido2AccountRepository
import app.fido2.repo.Fido2CredentialRepository
import app.fido2.repo.RelyingPartyRepository
import app.fido2.repo.UserRepository
import app.glide.SingleLiveEvent
import app.repository.ActivityLogLocalRepository
import app.repository.WelriMexRepository
import app.repository.SecurityKeyRepository
import app.repository.SecurityKeySettingsRepository
import app.repository.SettingRepository
import resource.Resource2
import resource.Resource2.Failure
import resource.Resource2.Loading
import resource.Resource2.Success
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.SecurityKeyType
import com.melrario.authenticator.domain.StorageLocation
import com.melrario.authenticator.domain.WorkspaceType
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.model.api.UpdateSecurityKeySettingsRequest
import com.melrario.authenticator.model.api.UpdateSecurityKeySettingsTokenPolicy
import com.melrario.authenticator.presentation.activation.SecurityKeySkin
import com.melrario.authenticator.util.GeneralResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import preferences.AppPreferences
import preferences.SecurePinStore
import preferences.SharedPreferencesHelper
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Every dependency comes in through the constructor, and none is created or closed here.
 */
class SecurityKeySettingsViewModel(
    private val repository: SecurityKeySettingsRepository,
    private val securityKeyRepo: SecurityKeyRepository,
    private val welriMexRepo: WelriMexRepository,
    private val settingRepo: SettingRepository,
    private val fido2CredentialRepo: Fido2CredentialRepository,
    private val fido2AccountRepo: Fido2AccountRepository,
    private val rpRepo: RelyingPartyRepository,
    private val userRepo: UserRepository,
    private val activityLogLocalRepository: ActivityLogLocalRepository,
) : ViewModel() {
    /**
     * Only disableSecurityKey writes this channel, and it uses postValue because it runs off the
     * main thread.
     */
    private val _clearDataResult = SingleLiveEvent<Resource2<GeneralResponse>>()
    val clearDataResults: LiveData<Resource2<GeneralResponse>>
        get() = _clearDataResult

    /**
     * Only changeSecurityKeyName writes this channel, in the order Loading, then Success with the
     * server response or Failure with the exception.
     */
    private val _renameResults = SingleLiveEvent<Resource2<GeneralResponse>>()
    val renameResults: LiveData<Resource2<GeneralResponse>>
        get() = _renameResults
    /**
     * The payload is Unit because setBluetoothProximity reports only whether the remote and local
     * steps both finished.
     */
    private val _proximityResults = SingleLiveEvent<Resource2<Unit>>()
    val proximityResults: LiveData<Resource2<Unit>>
        get() = _proximityResults
    /**
     * The repository's observable key is exposed as it is, with no mapping.
     */
    val securityKey: LiveData<SecurityKey> = securityKeyRepo.observeSecurityKey()

    /**
     * Only setBluetoothProximity calls this, and only after the remote call has returned, so the
     * local flag follows the server.
     */
    private fun setProximityNeeded(proximityNeeded: Boolean) {
        val securityKey = securityKeyRepo.getSecurityKey()
        securityKey.isTokenPolicyProximityNeeded = proximityNeeded
        securityKeyRepo.insert(securityKey)
    }

    /**
     * This changes only the local record, and no server request is made.
     */
    fun setKeyName(securityKeyName: String) {
        val securityKey = securityKeyRepo.getSecurityKey()
        securityKey.keyName = securityKeyName
        securityKeyRepo.insert(securityKey)
    }

    /**
     * This is a local change only, and the new location is stored by inserting the whole fetched
     * record.
     */
    fun setStorageLocation(storageLocation: StorageLocation) {
        val securityKey = securityKeyRepo.getSecurityKey()
        securityKey.storageLocation = storageLocation
        securityKeyRepo.insert(securityKey)
    }

    // Wipes the stored preferences but keeps a few values across the reset.
    private fun copyLegacySettings() {
        // The four values must be read before the two clears below, or they would be lost; after
        // the clears they are written back, and the first-time-opening flag is set to false.
        val context = App.appContext
        val hasAgreed = AppPreferences.hasAgreedEula(context)
        val pairingToken = AppPreferences.getPairingToken(context)
        val notifyId = AppPreferences.getNotifyId(context)
        val isInAppReviewShown = AppPreferences.hasSeenInAppReview(context)
        SecurePinStore.resetAll(context)
        SharedPreferencesHelper.clearAll(context)
        AppPreferences.setFirstTimeOpeningApp(context, false)
        AppPreferences.setAgreedEula(context, hasAgreed)
        AppPreferences.setPairingToken(context, pairingToken)
        AppPreferences.setNotifyId(context, notifyId)
        AppPreferences.setInAppReviewShown(context, isInAppReviewShown)
    }

    fun clearAllData() {
        // The activity log work queued under this unique name is cancelled before the tables it
        // uses are emptied.
        WorkManager.getInstance(App.appContext)
            .cancelUniqueWork("ACTIVITY_LOG_WORKER_NAME")
        securityKeyRepo.deleteAll()
        settingRepo.deleteAll()
        fido2CredentialRepo.deleteAll()
        fido2AccountRepo.deleteAll()
        rpRepo.deleteAll()
        userRepo.deleteAll()
        // runBlocking holds the caller's thread until the log table is emptied, so the preference
        // reset starts only after that.
        runBlocking {
            activityLogLocalRepository.deleteAll()
        }

        // The preferences are reset first, and then the defaults are seeded; initSettings launches
        // a coroutine, so clearAllData returns before the default row is inserted.
        copyLegacySettings()
        initSettings()
    }

    /**
     * The input must be an ISO-8601 date-time with a zone or offset, otherwise ZonedDateTime.parse
     * throws. After conversion to the device zone the calendar day can differ from the UTC one,
     * for example late UTC evening shows as the next day in a zone ahead of UTC.
     */
    fun formatExpiryDate(input: String): String {
        val utcDateTime = ZonedDateTime.parse(input)
        val localDateTime = utcDateTime.withZoneSameInstant(ZoneId.systemDefault())

        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH)

        return localDateTime.format(formatter)
    }

    private fun initSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // An insert failure is printed and dropped, so the caller never learns that the
                // defaults are missing.
                settingRepo.insertSetting(AppSettings.createDefault())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Failures are only printed and nothing is posted to the UI.
     */
    fun updateSecurityKeyInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // If the fetch fails, return@launch leaves the coroutine before the local record is
            // touched.
            val info = try {
                val token = securityKeyRepo.getSecurityKey().token
                repository.getSecurityKeyInfo(token)
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }

            try {
                val securityKey = securityKeyRepo.getSecurityKey()
                securityKey.registrationDate = info.createdAt
                securityKey.tokenPolicyCredentialType =
                    SecurityKeyType.ofValue(info.tokenPolicy.credentialType)
                securityKey.planName = info.tokenPolicy.planName
                // The expiry date is overwritten only when the response has a license, otherwise
                // the stored value stays.
                info.license?.let {
                    securityKey.licenceExpiryDate = it.expireTime
                }
                securityKeyRepo.insert(securityKey)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The new name is sent together with the current verification value and skin from the stored
     * key. The local keyName is not changed here.
     */
    fun changeSecurityKeyName(securityKeyName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _renameResults.postValue(Loading)
                val token = securityKeyRepo.getSecurityKey().token
                val response = repository.updateSecurityKeySettings(
                    token, UpdateSecurityKeySettingsRequest(
                        UpdateSecurityKeySettingsTokenPolicy(
                            securityKeyName,
                            securityKeyRepo.getSecurityKey().tokenPolicyTokenVerification.value,
                            securityKeyRepo.getSecurityKey().skin
                        )
                    )
                )
                _renameResults.postValue(Success(response))
            } catch (e: Exception) {
                _renameResults.postValue(Failure(e))
            }
        }
    }

    /**
     * Results are posted to clearDataResults; observers of the clear-data flow receive this
     * status.
     */
    fun disableSecurityKey() {
        // The key's status is fetched from the server with its token and posted, and no local data
        // is deleted here. The wipe is done by clearAllData.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _clearDataResult.postValue(Loading)
                val token = securityKeyRepo.getSecurityKey().token
                val result = repository.getStatus(token)
                _clearDataResult.postValue(Success(result))
            } catch (e: Exception) {
                e.printStackTrace()
                _clearDataResult.postValue(Failure(e))
            }
        }
    }

    /**
     * Each of these getters reads the repository again on the calling thread, and none keeps a
     * cached value.
     */
    fun getCredentialType2(): Int = securityKeyRepo.getSecurityKey().tokenPolicyCredentialType.value
    fun getKeyName2(): String = securityKeyRepo.getSecurityKey().keyName
    /**
     * The !! throws a NullPointerException when the stored skin value has no matching
     * SecurityKeySkin.
     */
    fun getSkin2(): SecurityKeySkin =
        SecurityKeySkin.ofValue(securityKeyRepo.getSecurityKey().skin)!!

    fun getWorkspaceType2(): WorkspaceType = securityKeyRepo.getSecurityKey().workspaceType
    /**
     * This returns false when getSecurityKey yields null, whereas the getters above dereference
     * the result directly.
     */
    fun isProximityNeeded(): Boolean =
        securityKeyRepo.getSecurityKey()?.isTokenPolicyProximityNeeded ?: false

    /**
     * This is true for any credential type except REMOTE.
     */
    fun isNotRemoteCredential(): Boolean =
        securityKeyRepo.getSecurityKey().tokenPolicyCredentialType != SecurityKeyType.REMOTE

    fun setBluetoothProximity(onOff: Boolean) {
        // The server is called first and the local flag is set second. If the remote call throws,
        // the stored flag is left unchanged and Failure is posted.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _proximityResults.postValue(Loading)
                val token = securityKeyRepo.getSecurityKey().token
                repository.setBluetoothProximity(token, onOff)
                setProximityNeeded(onOff)

                _proximityResults.postValue(Success(Unit))
            } catch (e: Exception) {
                e.printStackTrace()
                _proximityResults.postValue(Failure(e))
            }
        }
    }
}
