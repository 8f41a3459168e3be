/*
 * Sends a bluetooth proximity on or off setting for the given token to the remote core service and
 * returns that suspend call's result.
 */
package app.repository

import app.di.factories.CoreService
import com.melrario.authenticator.model.api.SetBluetoothProximityRequest

class CloudBluetoothRepository(private val remoteCloudService: CoreService) {
    suspend fun setBluetoothProximity(token: String?, enabled: Boolean) =
        remoteCloudService.setTokenProximity(token, SetBluetoothProximityRequest(enabled))
}
