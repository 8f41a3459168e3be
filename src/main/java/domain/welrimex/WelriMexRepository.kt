/*
 * Passes page requests straight to the injected WelriMexDataSource with no caching or mapping,
 * forwarding token and page number unchanged.
 */
package domain.welrimex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import io.reactivex.rxjava3.core.Observable

class WelriMexRepository(
    private val dataSource: WelriMexDataSource
) {

    fun getDalbeRo(pairedToken: String, pageNumber: Int): Observable<Resource<AllWelriMexResponseModel>> =
        dataSource.fetchDalbeRo(pairedToken, pageNumber)

}
