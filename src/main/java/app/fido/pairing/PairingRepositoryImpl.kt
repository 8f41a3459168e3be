package app.fido.pairing

import app.di.factories.RemoteWebAuthnService
import app.network.NetworkMonitor
import app.security.Encryptor
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingRequestBodyModel
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingResponseModel
import we.i_2

class PairingRepositoryImpl(private val service: RemoteWebAuthnService):Encryptor {

    override fun pair(
        authorization: String,
        body: PairingRequestBodyModel
    ): i_2<Resource<PairingResponseModel>> {
        // Checked once before subscribing; a connection lost after this point surfaces through the
        // error handler instead.
        if (NetworkMonitor.isConnected()) {
            return service.pair(
                authorization,
                body
            )
                .l {
                    // A null body throws here, so it reaches the error handler instead of becoming
                    // a success.
                    validateResponse(it)
                }
                .s {
                    // The null check here only matters if validateResponse is skipped; otherwise
                    // data is non-null.
                    toSuccessResource(it)
                }
                .v {
                    // Any error, including the exceptions thrown above, becomes an error Resource
                    // instead of terminating the stream.
                    toErrorResource(it)
                }
                .C(mf.a_2.b())
                .f(applyLoading())
        } else {
            // Offline gives an immediate error Resource without touching the service.
            return i_2.r(Resource.error(Exception("Internet connection is unavailable.")))
        }
    }

    private fun toSuccessResource(data: PairingResponseModel?): Resource<PairingResponseModel> {
        return data?.run {
            Resource.success(this)
        } ?: throw IllegalStateException("Service response is invalid.")
    }

    private fun validateResponse(data: PairingResponseModel?) {
        data ?: throw IllegalStateException("Service response is null.")
    }

    private fun toErrorResource(throwable: Throwable): Resource<PairingResponseModel> {
        return Resource.error(throwable)

    }
}
