/*
 * Declares the source of all-credentials data: given an authorization string and a version, it
 * returns a Resource stream.
 */
package app.credentials3

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel

import io.reactivex.rxjava3.core.Observable

interface ScheduleRunner {
    fun getCredentials(authorization: String, version: Int): Observable<Resource<GetAllCredentialsModel>>
}
