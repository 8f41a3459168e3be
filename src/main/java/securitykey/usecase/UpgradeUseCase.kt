/*
 * Requests the upgrade response by passing the authorization string to UpgradeRepository and
 * returning the Observable it gives, with no further processing.
 */
package securitykey.usecase

import app.account.status.UpgradeRepository
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel
import io.reactivex.rxjava3.core.Observable

class UpgradeUseCase(private val upgradeRepository: UpgradeRepository) {
    fun getUpgrade(authorization: String): Observable<Resource<UpgradeResponseModel>> {
        return upgradeRepository.fetchUpgrade(authorization)
    }
}
