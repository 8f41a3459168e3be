/*
 * Fetches all credentials from the remote service as a stream of Resource values. getCredentials
 * returns a single error Resource when offline. Otherwise it null-checks the response, maps it
 * with the mapper, and turns any failure into an error Resource, so the stream emits a value
 * instead of erroring. The call is subscribed on the IO scheduler and passed through applyLoading.
 */
package app.credentials

import app.di.factories.CoreService
import app.gate.mapper.GetAllCredentialsMapper
import app.network.NetworkMonitor
import app.credentials3.ScheduleRunner
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.getallcredentials.GetAllCredentialsModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.getallcredentials.GetAllCredentialsResponseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class RemoteCredentialsRepository(
    private val service: CoreService,
    private val mapper: GetAllCredentialsMapper
) : ScheduleRunner {

    override fun getCredentials(
        authorization: String,
        version: Int
    ): Observable<Resource<GetAllCredentialsModel>> {
        // The check runs when getCredentials is called, not when the result is subscribed, so
        // while offline the service is never reached.
        if (!NetworkMonitor.isConnected) {
            return Observable.just(Resource.error(Exception("Internet connection is unavailable.")))
        }

        return service.getAllCredentials(authorization, version)
            .doOnNext { checkResponse(it) }
            .map { toResource(it) }
            .onErrorReturn { toErrorResource(it) }
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }

    /* Helper Private Methods */
    private fun toResource(model: GetAllCredentialsResponseModel): Resource<GetAllCredentialsModel> {
        // A null mapping result is thrown as an exception, which the onErrorReturn step in
        // getCredentials turns into an error Resource.
        return mapper.map(model)
            ?.run { Resource.success<GetAllCredentialsModel>(this) }
            ?: throw IllegalStateException("Service response is invalid.")
    }

    private fun checkResponse(model: GetAllCredentialsResponseModel?) {
        if (model == null) {
            throw IllegalStateException("Service response is null.")
        }
    }

    private fun toErrorResource(e: Throwable): Resource<GetAllCredentialsModel> {
        return Resource.error(e)
    }
}
