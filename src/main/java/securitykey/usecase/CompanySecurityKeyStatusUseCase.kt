/*
 * Passes a workspace security-key status request, with token, platform and app version, straight
 * to WorkSpaceStatusRepository and returns its Observable of Resource unchanged.
 */
package securitykey.usecase

import app.account.status.WorkSpaceStatusRepository
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.WorkSpaceSecurityKeyStatus
import io.reactivex.rxjava3.core.Observable

class CompanySecurityKeyStatusUseCase(private val companySecurityKeyGetStatusRepository: WorkSpaceStatusRepository) {
    fun getStatus(token: String, platform: String, appVersion: String): Observable<Resource<WorkSpaceSecurityKeyStatus>> {
        return companySecurityKeyGetStatusRepository.fetchWorkSpaceStatus(token, platform, appVersion)
    }
}
