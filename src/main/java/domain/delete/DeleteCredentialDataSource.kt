/*
 * Declares the deletion call only: given the token and the credential id, it returns an Observable
 * of Resource-wrapped DeleteCredentialModel results.
 */
package domain.delete

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.delete.DeleteCredentialModel
import io.reactivex.rxjava3.core.Observable

/** Deletes a remote-HSM credential on the core server. */
interface DeleteCredentialDataSource {
    fun deleteCredential(token: String, credentialId: String): Observable<Resource<DeleteCredentialModel>>
}
