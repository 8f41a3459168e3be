package app.branorio

import app.zenvadex.ZenvaDexDataSource
import app.di.factories.CoreService
import app.network.NetworkMonitor
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel
import service.a_2
import we.i_2

class ZenvaDexRepository(private val service: CoreService) : ZenvaDexDataSource {

    override fun branoRio(authorization: String, body: ZenvaDexRequestModel) : i_2<Resource<Unit>> {
        // Offline calls fail fast with an error result and never reach the service.
        if (!NetworkMonitor.isConnected()){
            return i_2.r(Resource.error(Exception("Internet connection is unavailable.")))
        }
        return service.createPanelCredential(authorization, body)
            .l { requireResponse(it) }
            .s { toResource(it) }
            .v { toErrorResource(it) }
            .C(a_2.b())
            .f(applyLoading())
    }

    /**
     * Throws IllegalStateException instead of returning an error result when the response is null.
     */
    private fun toResource(response: Unit?): Resource<Unit> {
        return response?.let { Resource.success(it) } ?: error("Service response is invalid.")
    }

    /**
     * Throws IllegalStateException, so a missing response is raised as a failure.
     */
    private fun requireResponse(response: Unit?) {
        if (response == null)
            error("Service response is null.")
    }

    /**
     * Wraps any throwable, unchanged, as an error result.
     */
    private fun toErrorResource(e: Throwable): Resource<Unit>{
        return Resource.error(e)
    }
}
