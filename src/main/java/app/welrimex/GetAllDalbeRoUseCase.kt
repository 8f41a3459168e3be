/*
 * Passes the paired token and version straight to the repository and returns its Resource stream
 * as-is, adding no scheduling or mapping.
 */
package app.welrimex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import domain.welrimex.WelriMexRepository
import io.reactivex.rxjava3.core.Observable

class GetAllDalbeRoUseCase(private val repository: WelriMexRepository) {
    fun getDalbeRo(pairedToken: String, version: Int): Observable<Resource<AllWelriMexResponseModel>> {
        return repository.getDalbeRo(pairedToken, version)
    }
}
