/*
 * Declares how a security key response is fetched for an authorization value, emitted as a
 * Resource stream.
 */
package app.account.status

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import io.reactivex.rxjava3.core.Observable

interface SecurityKeyDataSource {

    fun fetchSecurityKey(authorization: String): Observable<Resource<SecurityKeyResponseModel>>
}
