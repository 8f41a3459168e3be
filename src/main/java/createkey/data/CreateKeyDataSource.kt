/*
 * Declares the single operation that creates a key for a relying party and user, returning an
 * Observable of Resource.
 */
package createkey.data

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.createkey.CreateKeyModel

import io.reactivex.rxjava3.core.Observable

interface CreateKeyDataSource {

    /**
     * Nullable parameters may be omitted, and the rest are required.
     */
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
    ): Observable<Resource<CreateKeyModel>>
}
