/*
 * Fetches the security key model by passing the authorization string to SecurityKeyRepository and
 * returning its Observable unchanged, with no mapping or error handling here.
 */
package securitykey.usecase

import app.account.status.SecurityKeyRepository
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import io.reactivex.rxjava3.core.Observable

class SecurityKeyRemoteService(private val securityKeyRepository: SecurityKeyRepository) {
    fun get(authorization: String): Observable<Resource<SecurityKeyResponseModel>> {
        return securityKeyRepository.fetchSecurityKey(authorization)
    }
}
