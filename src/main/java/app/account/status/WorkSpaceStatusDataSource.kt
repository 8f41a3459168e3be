/*
 * Declares how the workspace security key status is fetched from a token, platform name and app
 * version.
 */
package app.account.status

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.WorkSpaceSecurityKeyStatus
import io.reactivex.rxjava3.core.Observable

interface WorkSpaceStatusDataSource {

    fun fetchWorkSpaceStatus(
        token: String,
        platform: String,
        appVersion: String
    ): Observable<Resource<WorkSpaceSecurityKeyStatus>>
}
