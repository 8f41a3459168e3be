package securitykey.usecase

import app.account.status.UpgradeRepository
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel
import io.reactivex.rxjava3.core.Observable as Observable2

/**
 * Forwards the authorization value unchanged and returns the repository's upgrade stream
 * untransformed.
 */
class UpgradeUseCase(private val upgradeRepository: UpgradeRepository) {
    fun getUpgrade(authorization: String): Observable2<Resource<UpgradeResponseModel>> {
        return upgradeRepository.fetchUpgrade(authorization)
    }
}
