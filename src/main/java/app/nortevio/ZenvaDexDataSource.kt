/*
 * Provides an invokable wrapper that passes a path and request body to ZenvaDexUseCase and returns
 * its Observable unchanged, so subscribers receive the use case's Resource stream directly.
 */
package app.nortevio

import app.zenvadex.ZenvaDexUseCase
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel
import io.reactivex.rxjava3.core.Observable

class ZenvaDexDataSource(
    private val repository: ZenvaDexUseCase
) {
    operator fun invoke(
        path: String,
        body: ZenvaDexRequestModel
    ): Observable<Resource<Unit>> {
        return repository(path, body)
    }
}
