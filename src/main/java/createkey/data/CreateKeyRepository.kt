/*
 * Passes key-creation requests unchanged to a CreateKeyDataSource and returns its Observable.
 */
package createkey.data

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.createkey.CreateKeyModel

import io.reactivex.rxjava3.core.Observable

class CreateKeyRepository(
    private val dataSource: CreateKeyDataSource
) {
    fun createKey(
        token: String,
        rpId: String,
        appVersion: String?,
        platform: String?,
        userId: String,
        userDisplayName: String?,
        userName: String?,
        userIcon: String?,
        serverId: String
    ): Observable<Resource<CreateKeyModel>> {

        // Passes arguments by name, so a reordered parameter list in the data source cannot swap
        // values. Errors, threading and loading state come from the data source.
        return dataSource.createKey(
            token = token,
            rpId = rpId,
            appVersion = appVersion,
            platform = platform,
            userId = userId,
            userDisplayName = userDisplayName,
            userName = userName,
            userIcon = userIcon,
            serverId = serverId
        )
    }
}
