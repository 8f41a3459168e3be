/*
 * Delegates credential lookup to a ScheduleRunner, passing the token as its authorization argument
 * and returning the resulting stream unchanged.
 */
package app.credentials3

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel

import io.reactivex.rxjava3.core.Observable

class GetAllCredentialsRepository(private val dataSource: ScheduleRunner) {
    fun getCredentials(token: String, version: Int): Observable<Resource<GetAllCredentialsModel>> {
        return dataSource.getCredentials(token, version)
    }
}
