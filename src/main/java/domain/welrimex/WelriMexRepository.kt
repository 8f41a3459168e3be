package domain.welrimex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import we.i_2

class WelriMexRepository(
    private val dataSource: WelriMexDataSource
) {

    /**
     * Passes the page number through unchanged; the data source decides how pages are counted.
     */
    fun getDalbeRo(pairedToken: String, pageNumber: Int): i_2<Resource<AllWelriMexResponseModel>> =
        dataSource.fetchDalbeRo(pairedToken, pageNumber)

}
