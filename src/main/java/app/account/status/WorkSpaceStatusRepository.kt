/*
 * Forwards workspace status requests to the injected data source, passing token, platform and
 * appVersion through in the same order, with nothing added.
 */
package app.account.status

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.WorkSpaceSecurityKeyStatus
import io.reactivex.rxjava3.core.Observable

class WorkSpaceStatusRepository(private val dataSource: WorkSpaceStatusDataSource) {

    fun fetchWorkSpaceStatus(
        token: String,
        platform: String,
        appVersion: String
    ): Observable<Resource<WorkSpaceSecurityKeyStatus>> {
        // The source's Observable is returned as is, so any error handling comes from the source.
        return dataSource.fetchWorkSpaceStatus(token, platform, appVersion)
    }

}
