/*
 * Makes one call that sends new security key settings as the body of updateSecurityKeySettings,
 * with the token as authorization. It returns the service's GeneralResponse unchanged.
 */
package app.repository

import app.di.factories.CoreService
import com.melrario.authenticator.model.api.UpdateSecurityKeySettingsRequest
import com.melrario.authenticator.util.GeneralResponse

class SecurityKeySettingsUpdater(private val remoteCloudService: CoreService) {

    suspend fun updateSecurityKeySettings(token: String, newSecurityKeySettings: UpdateSecurityKeySettingsRequest): GeneralResponse =
        remoteCloudService.updateSecurityKeySettings(
            authorization = token,
            body = newSecurityKeySettings
        )
}
