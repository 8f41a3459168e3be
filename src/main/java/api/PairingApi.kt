/*
 * Declares one pairing call whose reply comes as an RxJava Observable of Resource-wrapped
 * PairingResponseModel values, which the caller receives by subscribing.
 */
package api

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingRequestBodyModel
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingResponseModel
import io.reactivex.rxjava3.core.Observable

/** Pairs the phone with the PC whose QR code was scanned, authorized by the security key's token. */
interface PairingApi {
    fun pair(authorization: String, body: PairingRequestBodyModel): Observable<Resource<PairingResponseModel>>
}
