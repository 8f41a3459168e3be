/*
 * Passes a key-creation request with its relying-party, user and server fields straight to the
 * repository, and returns the repository's Observable of Resource-wrapped CreateKeyModel
 * unchanged.
 */
package createkey

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.createkey.CreateKeyModel
import createkey.data.CreateKeyRepository
import io.reactivex.rxjava3.core.Observable

class CreateKeyUseCase(private val createKeyRepository: CreateKeyRepository) {
    /**
     * Arguments keep their order, and the nullable ones reach the repository as given, so null is
     * not replaced here.
     */
    fun createKey(
        token: String,
        rpId: String,
        rpName: String?,
        rpIcon: String?,
        userId: String,
        userName: String?,
        userDisplayName: String?,
        userIcon: String?,
        serverId: String
    ): Observable<Resource<CreateKeyModel>> = createKeyRepository.createKey(
        token,
        rpId,
        rpName,
        rpIcon,
        userId,
        userName,
        userDisplayName,
        userIcon,
        serverId
    )
}
