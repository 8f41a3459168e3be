/*
 * Passes a signing request with its token, credential id, digest and index straight to
 * SignRepository and returns that Observable of wrapped sign data unchanged.
 */
package app.sign

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.sign.SignDataModel

import sign.SignRepository

import io.reactivex.rxjava3.core.Observable

class SignUseCase(
    private val signRepository: SignRepository
) {

    fun sign(
        token: String,
        credentialId: String,
        digest: String,
        index: Int
    ): Observable<Resource<SignDataModel>> {
        return signRepository.sign(token, credentialId, digest, index)
    }

}
