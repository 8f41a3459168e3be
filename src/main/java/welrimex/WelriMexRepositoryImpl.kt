package welrimex

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import app.loading.applyLoading
import mf.a_2
import app.network.NetworkMonitor
import we.i_2
import domain.welrimex.WelriMexDataSource
import app.di.factories.RemoteWebAuthnService

class WelriMexRepositoryImpl(private val service: RemoteWebAuthnService) : WelriMexDataSource {

    companion object {
        private fun toErrorResource(e: Throwable): Resource<AllWelriMexResponseModel> {
            return Resource.error(e)
        }

        private fun toResource(model: AllWelriMexResponseModel): Resource<AllWelriMexResponseModel> {
            // Fails with the given message if the success wrapper comes back null.
            return checkNotNull(Resource.success(model)) { "Service response is invalid." }
        }
    }

    /**
     * With no connection, no request is made and a single error resource is returned at once.
     */
    override fun fetchDalbeRo(pairedToken: String, index: Int): i_2<Resource<AllWelriMexResponseModel>> {
        return if (NetworkMonitor.isConnected) {
            service.getDalbeRo(pairedToken, index)
                .l { model -> checkNotNull(model) { "Service response is null." } }
                .s { model -> toResource(model) }
                .v { e -> toErrorResource(e) }
                .C(a_2.b())
                .f(applyLoading())
        } else i_2.r(Resource.error(Exception("Internet connection is unavailable.")))
    }

}
