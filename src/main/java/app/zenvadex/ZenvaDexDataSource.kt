package app.zenvadex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel

import we.i_2

interface ZenvaDexDataSource {

    fun branoRio(
        authorization: String,
        body: ZenvaDexRequestModel
    ): i_2<Resource<Unit>>

}
