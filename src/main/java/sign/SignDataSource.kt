package sign

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.sign.SignDataModel
import we.i_2

/**
 * Signs a digest for a credential, with the result delivered as a Resource.
 */
interface SignDataSource {
    fun sign(
        token: String,
        credentialId: String,
        digest: String,
        documentAlgorithm: Int
    ): i_2<Resource<SignDataModel>>
}
