/*
 * Lets callers invoke the use case like a function. The arguments go unchanged to branoRio, and
 * its Observable is returned as is.
 */
package app.zenvadex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel

import io.reactivex.rxjava3.core.Observable

class ZenvaDexUseCase(private val dataSource: ZenvaDexDataSource) {

    operator fun invoke(
        authorization: String,
        body: ZenvaDexRequestModel
    ): Observable<Resource<Unit>> {
        return dataSource.branoRio(
            authorization = authorization,
            body = body
        )
    }

}
