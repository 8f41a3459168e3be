/*
 * Fetches security keys through CoreService as an RxJava stream of Resource values, so offline
 * state, a null body and stream errors become error Resources rather than an onError signal. The
 * connectivity check runs when fetchSecurityKey is called, before any subscription. Each emitted
 * response passes validateResponse and then toSuccessResource, and any failure goes to
 * toErrorResource through onErrorReturn.
 */
package account.status.repository

import app.account.status.SecurityKeyDataSource
import app.di.factories.CoreService
import app.network.NetworkMonitor
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

class SecurityKeyRepository(
    private val service: CoreService
) : SecurityKeyDataSource {

    override fun fetchSecurityKey(
        authorization: String
    ): Observable<Resource<SecurityKeyResponseModel>> {

        // Because this check runs at call time, a stream built while offline emits one error
        // Resource even if connectivity returns before subscription, and this result skips
        // applyLoading.
        if (!NetworkMonitor.isConnected) {
            return Observable.just(
                Resource.error(Exception("Internet connection is unavailable."))
            )
        }

        // Platform and app version are sent as fixed values. A null body fails checkNotNull with
        // IllegalStateException, which onErrorReturn turns into an error item.
        return service
            .getSecurityKeys(
                authorization = authorization,
                platform = "android",
                appVersion = "1.58.2"
            )
            .observeOn(Schedulers.newThread())
            .doOnNext(::validateResponse)
            .map(::toSuccessResource)
            .onErrorReturn(::toErrorResource)
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }

    private fun validateResponse(
        response: SecurityKeyResponseModel?
    ) {
        checkNotNull(response) {
            "Service response is null."
        }
    }

    private fun toSuccessResource(
        response: SecurityKeyResponseModel
    ): Resource<SecurityKeyResponseModel> {
        return Resource.success(response)
    }

    private fun toErrorResource(
        throwable: Throwable
    ): Resource<SecurityKeyResponseModel> {
        return Resource.error(throwable)
    }
}
