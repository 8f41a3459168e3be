/*
 * Sends an auto-enrollment answer through a data source built on the app's core service.
 * Connectivity is checked first, and the result statuses are mapped onto the callback.
 */
package app.enroll

import app.branorio.ZenvaDexRepository
import app.network.NetworkMonitor
import app.nortevio.ZenvaDexDataSource
import app.zenvadex.ZenvaDexUseCase
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.Status
import com.melrario.authenticator.domain.gate.zenvaDex.ZenvaDexRequestModel

/**
 * Uploads the authenticator's answer to an auto-enrollment request (POST tokens/panelCredential/)
 * under the security key's token.
 */
class PanelCredentialPresenter {
    private val dataSource = ZenvaDexDataSource(ZenvaDexUseCase(ZenvaDexRepository(App.appComponent.coreService())))

    fun sendPanelCredential(token: String, body: ZenvaDexRequestModel, callback: PanelCredentialCallback) {
        // When offline nothing is sent and only onNetworkConnection fires.
        if (!NetworkMonitor.isConnected) {
            callback.onNetworkConnection()
            return
        }
        dataSource(token, body).subscribe { resource ->
            when (resource.status) {
                Status.SUCCESS -> callback.onSuccess()
                Status.ERROR -> callback.onFailed()
                else -> {}
            }
        }
    }
}
