/*
 * Implements FidoRequestSender by handing the path and body to FidoHttpRepository and turning each
 * emitted Resource status into one FidoCallback call.
 */
package fido.request

import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.Status
import com.melrario.authenticator.domain.gate.fidoHttp.acknowledge.HttpFidoRequestModel
import fido.repository.FidoHttpRepository

/**
 * The program's sender of acknowledgements: posts through FidoHttpRepository and reports the
 * request's start (loading), its end without an answer (error) and the answer.
 */
class FidoRequestSenderImpl : FidoRequestSender {
    /**
     * Taken from App.appComponent when the sender is constructed, so the app component must
     * already exist by then.
     */
    private val repository: FidoHttpRepository = App.appComponent.fidoHttpRepository()

    override fun send(path: String, body: HttpFidoRequestModel, callback: FidoCallback) {
        // Every emission is handled. LOADING calls onStart, SUCCESS passes the data (the !! throws
        // if it is null), and any other status calls onFinish.
        repository.send(path, body).subscribe { resource ->
            when (resource.status) {
                Status.LOADING -> callback.onStart()
                Status.SUCCESS -> callback.onSuccess(resource.data!!)
                else -> callback.onFinish()
            }
        }
    }
}
