/*
 * Contract for fetching one page of AllWelriMexResponseModel for a paired token, wrapped in
 * Resource and emitted through an Observable.
 */
package domain.welrimex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import io.reactivex.rxjava3.core.Observable

interface WelriMexDataSource {

    fun fetchDalbeRo(
        pairedToken: String,
        page: Int
    ): Observable<Resource<AllWelriMexResponseModel>>
}
