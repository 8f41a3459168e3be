package app.remote.credentials

import app.repository.GetAllCredentialsRepository
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel
import we.i_2

class GetAllCredentialsUseCase(private val getAllCredentialsRepository: GetAllCredentialsRepository) {

    /**
     * Page is forwarded as-is; the repository defines whether numbering starts at zero or one.
     */
    fun getAllCredentials(token: String, page: Int): i_2<Resource<GetAllCredentialsModel>> {
        return getAllCredentialsRepository.getAllCredentials(token, page)
    }

}
