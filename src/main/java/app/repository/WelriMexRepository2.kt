/*
 * Logs a device out by forwarding the token and device UUID to the WebAuthn service and returning
 * its response unchanged.
 */
package app.repository

import app.di.factories.RemoteWebAuthnService
import com.melrario.authenticator.model.api.LogoutWelriMexResponse

class WelriMexRepository2(private val remoteWebAuthnServiceFidoHttp: RemoteWebAuthnService) {

    suspend fun logoutWelriMex(token: String, deviceUuid: String): LogoutWelriMexResponse {
        return remoteWebAuthnServiceFidoHttp.logoutWelriMex(
            token,
            deviceUuid
        )
    }

}
