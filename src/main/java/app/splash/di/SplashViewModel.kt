/*
 * Runs the splash screen's startup checks: root and emulator detection, a security-key token check
 * that can force an update dialog, and reporting a fresh notify id and app version to the backend.
 * The root result is computed on Dispatchers.Default and posted to a SingleLiveEvent exposed as
 * read-only LiveData. The network calls report nothing through LiveData; their callbacks act
 * through AppPreferences, UpdateManager and UpdateNotifier.
 */
package app.splash.di

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.glide.DeviceInfo2
import app.glide.SingleLiveEvent
import app.notifyid.NotifyIdCallback
import app.notifyid.NotifyIdUpdater
import app.notifyid.NotifyIdUpdaterImpl
import app.notifyid.UpdateAppVersionCallback
import app.notifyid.UpdateAppVersionService
import app.credential2.SecurityKeyTokenCallback
import app.credential2.SecurityKeyTokenRequest
import app.repository.SecurityKeyRepository
import preferences.AppPreferences
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import com.melrario.authenticator.domain.gate.notifyservice.UpdateAppVersionResponseModel
import com.melrario.authenticator.domain.gate.notifyservice.UpdateNotifyIdResponseModel
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.model.UpdateStatus
import auth.enrollment.BtInfoStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.update.UpdateManager
import app.update.UpdateNotifier
import notification.DeviceSetup
import notification.DeviceSetupCallback
import app.token.TokenProvider

class SplashViewModel(
    private val securityKeyRepo: SecurityKeyRepository) : ViewModel() {

    /**
     * Written with postValue from a background coroutine in checkIfRooted.
     */
    private val rootedResult = SingleLiveEvent<Boolean>()
    private val rooted: LiveData<Boolean> = rootedResult

    /**
     * Reports the hardcoded version "1.58.2" and stores that string only on success, so after a
     * failure refreshNotifyId still sees a mismatch and sends it again on its next successful run.
     */
    private fun updateAppVersion(notifyId: String) {
        UpdateAppVersionService().updateAppVersion(notifyId, "1.58.2", "android", object :
            UpdateAppVersionCallback {
            override fun onSuccess(data: UpdateAppVersionResponseModel) {
                AppPreferences.setAppVersion(App.appContext, "1.58.2")
            }

            override fun onError() {
                // Not implemented
            }

            override fun onNetworkUnavailable() {
                // Not implemented
            }
        })
    }

    /**
     * Sends the notify id as the FCM token along with the activation token from TokenProvider; all
     * three callbacks are empty, so the result is ignored.
     */
    private fun updateNotifyId(fcmToken: String) {
        val service: NotifyIdUpdater = NotifyIdUpdaterImpl()
        val activationToken: String = TokenProvider().activationToken
        service.update(activationToken, fcmToken, object : NotifyIdCallback {
            override fun onSuccess(model: UpdateNotifyIdResponseModel?) {
                // Not implemented
            }

            override fun onError() {
                // Not implemented
            }

            override fun onNetworkUnavailable() {
                // Not implemented
            }
        })
    }

    /**
     * Passes nine extras positionally to BtInfoStore; a missing key arrives as null, and
     * reordering the arguments would swap fields.
     */
    fun onNotificationReceived(extras: Bundle) {
        BtInfoStore.getInstance().process(
            extras.getString("msgRequest"), extras.getString("id"),
            extras.getString("ip"), extras.getString("location"),
            extras.getString("msgTimestamp"), extras.getString("appId"),
            extras.getString("requestId"),
            extras.getString("BTInfo"), extras.getString("type")
        )
    }

    fun checkSecurityKey() {
        SecurityKeyTokenRequest()
            .fetchToken(TokenProvider().activationToken , object : SecurityKeyTokenCallback {
                // Without a network, neither the update dialog nor UpdateNotifier is triggered.
                override fun onNetworkUnavailable() {
                }

                // Marks a forced update and sets up the shared UpdateManager with the error body's
                // link and latest version before showing the dialog.
                override fun onSecurityKeyError(errorBody: SecurityKeyErrorModel) {
                    AppPreferences.setForceUpdate(App.appContext, true)
                    UpdateManager.getInstance().setStatus(UpdateStatus.UPDATE_REQUIRED).setLink(errorBody.link).setLatestVersion(errorBody.latestVersion)
                    UpdateManager.getInstance().showUpdateDialog()
                }

                override fun onSuccess(response: SecurityKeyResponseModel) {
                    // Throws if tokenPolicy is absent, so UpdateNotifier is then skipped.
                    val policy = response.tokenPolicy!!
                    // Only a positive credentialType clears the upgrade flag; otherwise the stored
                    // flag is left unchanged.
                    if (policy.credentialType > 0) {
                        AppPreferences.setNeedToUpgrade(App.appContext, false)
                    }

                    UpdateNotifier().notifyUpdate()
                }

                // Generic errors still notify, as success does, unlike the no-network path.
                override fun onError() {
                    UpdateNotifier().notifyUpdate()
                }
            })
    }

    fun refreshNotifyId() {
        DeviceSetup()
            .requestNotifyId(object : DeviceSetupCallback {
                override fun onSuccess(notifyId: String) {
                    // update app version
                    if (AppPreferences.getAppVersion(App.appContext) == null ||
                        AppPreferences.getAppVersion(App.appContext) != "1.58.2") {
                        // Nothing is sent unless a security key is stored; the notify id also
                        // serves as the FCM token for updateNotifyId.
                        val skey1 = getSecurityKey()
                        if (skey1 != null) {
                            updateAppVersion(notifyId)
                            updateNotifyId(notifyId)
                        }
                    }
                }
                override fun onError() {
                    // Not implemented
                }
            })
    }

    fun checkIfRooted() {
        // Because the coroutine runs in viewModelScope, the check is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch (Dispatchers.Default) {
            rootedResult.postValue(DeviceInfo2.isRooted())
        }
    }

    fun getRooted(): LiveData<Boolean> = rooted

    fun getSecurityKey(): SecurityKey? {
        return securityKeyRepo.getSecurityKey()
    }

    fun isUpdateRequired(): Boolean {
        return AppPreferences.isFirstTimeOpeningApp(App.appContext)
    }

    fun isEmulatorDetected(): Boolean {
        return DeviceInfo2.isRunningOnEmulator()
    }
}
