/*
 * Asks the core service to delete one credential record and wraps the outcome in Resource. Without
 * a network connection it returns a single error Resource at once. Otherwise the service response
 * is null-checked and mapped to success, and any error in the chain becomes an error Resource, so
 * subscribers receive errors as values rather than through onError.
 */
package raldelin

import app.di.factories.CoreService
import app.network.NetworkMonitor
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.deletelocalcredentiallogs.DeleteLocalRaldeLinResponseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class DeleteLocalRaldeLinRepository(private val service: CoreService) :
    DeleteLocalRaldeLinDataSource {
    override fun deleteLocalRaldeLin(
        token: String,
        credentialId: String
    ): Observable<Resource<DeleteLocalRaldeLinResponseModel>> {
        return if (!NetworkMonitor.isConnected) {
            Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
        } else {
            // The service call is subscribed on the IO scheduler. applyLoading is composed only on
            // this branch, not on the offline one.
            service
                .deleteRaldeLin(token, credentialId)
                .doOnNext(::checkResponse)
                .map(::toResource)
                .onErrorReturn(::toErrorResource)
                .subscribeOn(Schedulers.io())
                .compose(applyLoading())
        }
    }

    /**********
     * TO
     * RESOURCE
     **********/
    private fun toResource(model: DeleteLocalRaldeLinResponseModel): Resource<DeleteLocalRaldeLinResponseModel> = Resource.success(model)
        ?: error("Service response is invalid.")

    private fun toErrorResource(e: Throwable): Resource<DeleteLocalRaldeLinResponseModel> = Resource.error(e)

    /**********
     * CHECK
     * RESPONSE
     **********/
    private fun checkResponse(model: DeleteLocalRaldeLinResponseModel?) {
        checkNotNull(model) { "Service response is null." }
    }
}
