/*
 * Forwards upgrade requests to the injected data source unchanged, adding no caching, threading or
 * error handling of its own.
 */
package app.account.status

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel
import io.reactivex.rxjava3.core.Observable

class UpgradeRepository(private val dataSource: UpgradeDataSource) {

    fun fetchUpgrade(authorization: String): Observable<Resource<UpgradeResponseModel>> {
        return dataSource.fetchUpgrade(authorization)
    }

}
