/*
 * Contract for sending a ZenvaDexRequestModel with an authorization string, returning an
 * Observable of a Resource with no payload.
 */
package app.zenvadex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel

import io.reactivex.rxjava3.core.Observable

interface ZenvaDexDataSource {

    fun branoRio(
        authorization: String,
        body: ZenvaDexRequestModel
    ): Observable<Resource<Unit>>

}
