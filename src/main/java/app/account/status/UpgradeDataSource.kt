/*
 * Declares how an upgrade response is fetched for an authorization value, emitted as a Resource
 * stream.
 */
package app.account.status

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel
import io.reactivex.rxjava3.core.Observable

interface UpgradeDataSource {

    fun fetchUpgrade(authorization: String): Observable<Resource<UpgradeResponseModel>>
}
