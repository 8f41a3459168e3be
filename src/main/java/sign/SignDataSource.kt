/*
 * Declares the source that signs a digest with a stored credential, returning an Observable of
 * Resource-wrapped SignDataModel results.
 */
package sign

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.sign.SignDataModel
import io.reactivex.rxjava3.core.Observable

interface SignDataSource {
    fun sign(
        token: String,
        credentialId: String,
        digest: String,
        documentAlgorithm: Int
    ): Observable<Resource<SignDataModel>>
}
