/*
 * One call, keyed by the auth token and the credential id; its success or failure arrives wrapped
 * in a Resource on the returned Observable.
 */
package raldelin

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.deletelocalcredentiallogs.DeleteLocalRaldeLinResponseModel
import io.reactivex.rxjava3.core.Observable

/** Deletes a credential's activity logs on the core server. */
interface DeleteLocalRaldeLinDataSource {
    fun deleteLocalRaldeLin(token: String, credentialId: String): Observable<Resource<DeleteLocalRaldeLinResponseModel>>
}
