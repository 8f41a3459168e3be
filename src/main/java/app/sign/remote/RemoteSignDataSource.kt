/*
 * Sends a digest to the remote signing service and turns the reply into a Resource stream. When
 * the network monitor reports no connection, an error Resource is returned without calling the
 * service. Otherwise the JSON body is built, and the reply is null-checked and mapped. Any failure
 * in the call, the check or the mapping becomes an error Resource rather than an onError signal.
 */
package app.sign.remote

import app.di.factories.CoreService
import app.gate.mapper.SignDataMapper
import app.network.NetworkMonitor
import app.ui.applyLoading
import com.google.gson.JsonObject
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.sign.SignDataModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.sign.SignDataResponse
import io.reactivex.rxjava3.schedulers.Schedulers
import sign.SignDataSource
import io.reactivex.rxjava3.core.Observable

class RemoteSignDataSource(
    private val service: CoreService,
    private val mapper: SignDataMapper
) : SignDataSource {

    private fun checkResponse(response: SignDataResponse?) {
        checkNotNull(response) { "Service response is null." }
    }

    private fun toResource(response: SignDataResponse): Resource<SignDataModel> {
        return checkNotNull(mapper.toModel(response)) { "Service response is invalid." }.let {
            Resource.success(it)
        }
    }

    private fun toErrorResource(e: Throwable): Resource<SignDataModel> {
        return Resource.error(e)
    }

    /**
     * For digest "ab12" and cryptoCounter 3 the body is
     * {"digest":{"sha256":"ab12"},"cryptoCounter":3}.
     */
    private fun buildSignBody(digest: String, cryptoCounter: Int): JsonObject {
        val digestObject = JsonObject()
        val body = JsonObject()
        digestObject.addProperty("sha256", digest)
        body.add("digest", digestObject)
        body.addProperty("cryptoCounter", cryptoCounter)
        return body
    }

    override fun sign(
        token: String,
        credentialId: String,
        digest: String,
        cryptoCounter: Int
    ): Observable<Resource<SignDataModel>> {

        if (NetworkMonitor.isConnected.not()) {
            return Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
        }

        val body = buildSignBody(digest, cryptoCounter)

        // An exception thrown in doOnNext or map reaches onErrorReturn. A null from mapper.toModel
        // therefore becomes Resource.error, not a crash.
        return service.signData(credentialId, token, body)
            .doOnNext {
                checkResponse(it)
            }
            .map {
                toResource(it)
            }
            .onErrorReturn {
                toErrorResource(it)
            }
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }
}
