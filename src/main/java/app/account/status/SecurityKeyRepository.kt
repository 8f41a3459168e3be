package app.account.status

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import io.reactivex.rxjava3.core.Observable as Observable2

/**
 * Passes the authorization value unchanged to the data source.
 */
class SecurityKeyRepository(private val dataSource: SecurityKeyDataSource) {

    fun fetchSecurityKey(authorization: String): Observable2<Resource<SecurityKeyResponseModel>> {
        return dataSource.fetchSecurityKey(authorization)
    }

}
