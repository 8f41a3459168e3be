/*
 * Passes a token and page number straight to the credentials repository and returns its Resource
 * stream unchanged, with no logic of its own.
 */
package app.remote.credentials

import app.credentials3.GetAllCredentialsRepository
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel
import io.reactivex.rxjava3.core.Observable

class GetAllCredentialsUseCase(private val getAllCredentialsRepository: GetAllCredentialsRepository) {

    fun getAllCredentials(token: String, page: Int): Observable<Resource<GetAllCredentialsModel>> {
        return getAllCredentialsRepository.getCredentials(token, page)
    }

}
