/*
 * Retrofit declaration of the paired-PC HTTP calls. Pairing yields the token that the list, logout
 * and acknowledge calls then send in their Authorization header. The Observable calls are cold, so
 * nothing is sent until a caller subscribes.
 */
package app.di.factories

import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoRequestModel
import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoResponseModel
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingRequestBodyModel
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingResponseModel
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import com.melrario.authenticator.model.api.LogoutWelriMexResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The paired-PC service at the mpsvc base URL set in NetworkModule. Pairing is authorized with the
 * security key's token; the other calls with the pairing token that pairing returns.
 */
interface RemoteWebAuthnService {

    /**
     * The leading slash makes Retrofit resolve each path against the host root, dropping any path
     * segment of the base URL.
     */
    @Headers("Content-Type: application/json")
    @POST("/pair")
    fun pair(
        @Header("Authorization") authorization: String,
        @Body body: PairingRequestBodyModel
    ): Observable<PairingResponseModel>

    /**
     * skip goes out as a query parameter on every call, so a caller paging through the list sends
     * a new value each time.
     */
    @GET("/apps")
    fun getDalbeRo(
        @Header("Authorization") pairedToken: String,
        @Query("skip") skip: Int
    ): Observable<AllWelriMexResponseModel>

    /**
     * Unlike its siblings this is a suspend call: it must run in a coroutine, and Retrofit throws
     * on a non-2xx answer instead of emitting an error.
     */
    @DELETE("/apps/{deviceUuid}")
    suspend fun logoutWelriMex(
        @Header("Authorization") token: String,
        @Path("deviceUuid") deviceUuid: String
    ): LogoutWelriMexResponse

    /**
     * Content-Type is fixed here; the body itself is serialized by the client's converter.
     */
    @Headers("Content-Type: application/json")
    @POST("/acknowledge")
    fun acknowledge(
        @Header("Authorization") authorization: String,
        @Body body: HttpFidoRequestModel
    ): Observable<HttpFidoResponseModel>
}
