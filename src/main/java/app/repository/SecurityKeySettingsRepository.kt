/*
 * Suspending wrappers over the core service for a security key's settings. The token goes to each
 * call as the authorization, and each method makes exactly one service call with no error
 * handling.
 */
package app.repository

import app.di.factories.CoreService
import com.melrario.authenticator.model.api.SecurityKeyInfoResponse
import com.melrario.authenticator.model.api.SetBluetoothProximityRequest
import com.melrario.authenticator.model.api.UpdateSecurityKeySettingsRequest
import com.melrario.authenticator.util.GeneralResponse

class SecurityKeySettingsRepository(private val remoteCloudService: CoreService) {

    /**
     * The service response is discarded, so a caller only learns of failure through an exception.
     */
    suspend fun setBluetoothProximity(token: String, enable: Boolean) {
        remoteCloudService.setTokenProximity(token, SetBluetoothProximityRequest(enable))
    }

    /**
     * The status comes from the service's disableTokens call, the same call that
     * AccountRepository.getStatus makes.
     */
    suspend fun getStatus(token: String): GeneralResponse {
        return remoteCloudService.disableTokens(
            authorization = token
        )
    }

      /**
       * Fetches the key's info.
       */
      suspend fun getSecurityKeyInfo(token: String): SecurityKeyInfoResponse {

        return remoteCloudService.getSecurityKeyInfo(
            authorization = token
        )
    }

    /**
     * Sends the request as the body and returns the service's GeneralResponse.
     */
    suspend fun updateSecurityKeySettings(
        token: String,
        updateSecurityKeySettingsRequest: UpdateSecurityKeySettingsRequest
    ): GeneralResponse {

        return remoteCloudService.updateSecurityKeySettings(
            authorization = token,
            body = updateSecurityKeySettingsRequest
        )
    }

}
