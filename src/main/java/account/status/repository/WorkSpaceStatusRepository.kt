/*
 * Fetches workspace security-key status through CoreService and maps the raw response into a
 * domain model, emitting a Resource. The caller supplies the token, platform and app version, and
 * they are passed through unchanged. Each response is null-checked, mapped by
 * WorkSpaceSecurityKeyStatusMapper in toSuccessResource, and wrapped as success. Every exception
 * in that path, including a mapping failure, reaches toErrorResource through onErrorReturn.
 */
package account.status.repository

import app.account.status.WorkSpaceStatusDataSource
import app.di.factories.CoreService
import app.gate.mapper.WorkSpaceSecurityKeyStatusMapper
import app.network.NetworkMonitor
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.account.status.WorkSpaceSecurityKeyStatus
import com.melrario.authenticator.framework.network.response.gate.accountstatus.WorkSpaceStatusResponse
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

class WorkSpaceStatusRepository(
    private val service: CoreService,
    private val mapper: WorkSpaceSecurityKeyStatusMapper
) : WorkSpaceStatusDataSource {

    override fun fetchWorkSpaceStatus(
        token: String,
        platform: String,
        appVersion: String
    ): Observable<Resource<WorkSpaceSecurityKeyStatus>> {

        // This runs when the Observable is built, not on subscribe. The offline error Resource is
        // returned without the applyLoading wrapper.
        if (!NetworkMonitor.isConnected) {
            return Observable.just(
                Resource.error(
                    Exception("Internet connection is unavailable.")
                )
            )
        }

        // This chain applies no observeOn, so validation and mapping run on whatever thread the
        // service stream emits on.
        return service
            .getWorkSpaceStatus(
                authorization = token,
                platform = platform,
                appVersion = appVersion
            )
            .doOnNext(::validateResponse)
            .map(::toSuccessResource)
            .onErrorReturn(::toErrorResource)
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }

    private fun validateResponse(
        response: WorkSpaceStatusResponse?
    ) {
        checkNotNull(response) {
            "Service response is null."
        }
    }

    private fun toSuccessResource(
        response: WorkSpaceStatusResponse
    ): Resource<WorkSpaceSecurityKeyStatus> {

        val mapped = mapper.toModel(response)

        // If the mapper returns null for a response, checkNotNull throws
        // IllegalStateException("Service response is invalid."), and onErrorReturn turns it into
        // an error Resource.
        return checkNotNull(mapped?.let { Resource.success(it) }) {
            "Service response is invalid."
        }
    }

    private fun toErrorResource(
        throwable: Throwable
    ): Resource<WorkSpaceSecurityKeyStatus> {
        return Resource.error(throwable)
    }
}
