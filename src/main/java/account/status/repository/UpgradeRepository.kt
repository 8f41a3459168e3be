/*
 * Requests a token upgrade through CoreService and returns the result as an RxJava stream of
 * Resource values. It checks connectivity when fetchUpgrade is called, and returns a single error
 * Resource without a network call if offline. Otherwise each response passes validateResponse and
 * is wrapped by toSuccessResource, and onErrorReturn routes any failure to toErrorResource.
 */
package account.status.repository

import app.account.status.UpgradeDataSource
import app.di.factories.CoreService
import app.network.NetworkMonitor
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.UpgradeResponseModel
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

class UpgradeRepository(
    private val service: CoreService
) : UpgradeDataSource {

    override fun fetchUpgrade(
        authorization: String
    ): Observable<Resource<UpgradeResponseModel>> {

        if (!NetworkMonitor.isConnected) {
            return Observable.just(
                Resource.error(Exception("Internet connection is unavailable."))
            )
        }

        // The stream subscribes on the io scheduler and moves downstream work to a new thread. A
        // checkNotNull failure in validateResponse becomes an error Resource, not an onError
        // signal.
        return service
            .upgradeToken(authorization)
            .observeOn(Schedulers.newThread())
            .doOnNext(::validateResponse)
            .map(::toSuccessResource)
            .onErrorReturn(::toErrorResource)
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }

    private fun validateResponse(
        response: UpgradeResponseModel?
    ) {
        checkNotNull(response) {
            "Service response is null."
        }
    }

    private fun toSuccessResource(
        response: UpgradeResponseModel
    ): Resource<UpgradeResponseModel> {
        return Resource.success(response)
    }

    private fun toErrorResource(
        throwable: Throwable
    ): Resource<UpgradeResponseModel> {
        return Resource.error(throwable)
    }
}
