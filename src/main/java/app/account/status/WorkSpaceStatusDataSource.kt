package app.account.status

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.WorkSpaceSecurityKeyStatus
import io.reactivex.rxjava3.core.Observable as Observable2

/**
 * Fetches workspace key status for the given token, platform and app version.
 */
interface WorkSpaceStatusDataSource {

    fun fetchWorkSpaceStatus(
        token: String,
        platform: String,
        appVersion: String
    ): Observable2<Resource<WorkSpaceSecurityKeyStatus>>
}
