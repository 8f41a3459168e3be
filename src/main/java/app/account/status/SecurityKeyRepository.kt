/*
 * Forwards security key requests to the injected data source unchanged, so callers depend on this
 * class rather than the source.
 */
package app.account.status

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import io.reactivex.rxjava3.core.Observable

class SecurityKeyRepository(private val dataSource: SecurityKeyDataSource) {

    fun fetchSecurityKey(authorization: String): Observable<Resource<SecurityKeyResponseModel>> {
        // The Observable comes straight from the source; no caching, threading or error handling
        // is added here.
        return dataSource.fetchSecurityKey(authorization)
    }

}
