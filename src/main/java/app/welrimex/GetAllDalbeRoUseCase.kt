package app.welrimex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import domain.welrimex.WelriMexRepository
import we.i_2

class GetAllDalbeRoUseCase(private val repository: WelriMexRepository) {
    /**
     * Forwards the paired token and version unchanged to the repository, adding no checks of its
     * own.
     */
    fun getDalbeRo(pairedToken: String, version: Int): i_2<Resource<AllWelriMexResponseModel>> {
        return repository.getDalbeRo(pairedToken, version)
    }
}
