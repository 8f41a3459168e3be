package app.zenvadex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel

import we.i_2

class ZenvaDexUseCase(private val dataSource: ZenvaDexDataSource) {

    operator fun invoke(
        authorization: String,
        body: ZenvaDexRequestModel
    ): i_2<Resource<Unit>> {
        return dataSource.branoRio(
            authorization = authorization,
            body = body
        )
    }

}
