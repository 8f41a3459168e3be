/*
 * Deletes a credential through the core service and reports the outcome as a Resource stream. When
 * offline, it emits one error without calling the service. Otherwise the response is null-checked
 * and mapped, a null mapping raises an error, and onErrorReturn turns any failure into
 * Resource.error. The work subscribes on the IO scheduler, and applyLoading then wraps the chain.
 */
package domain.repository.impl

import app.di.factories.CoreService
import app.gate.mapper.DeleteCredentialMapper
import app.network.NetworkMonitor
import app.ui.applyLoading
import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.remoteHsm.delete.DeleteCredentialModel
import domain.delete.DeleteCredentialDataSource
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

class DeleteCredentialRepository(
    private val service: CoreService,
    private val mapper: DeleteCredentialMapper
) : DeleteCredentialDataSource {

    override fun deleteCredential(
        token: String,
        credentialId: String
    ): Observable<Resource<DeleteCredentialModel>> {

        // This is read when deleteCredential is called, not on subscribe, and the offline result
        // also skips subscribeOn and applyLoading.
        if (!NetworkMonitor.isConnected) {
            return Observable.just(
                Resource.error(Exception("Internet connection is unavailable."))
            )
        }

        return service
            .deleteCredential(token, credentialId)
            .doOnNext {
                check(it != null) {
                    "Service response is null."
                }
            }
            .map { response ->
                mapper.map(response)
                    ?.let { model -> Resource.success(model) }
                    ?: error("Service response is invalid.")
            }
            .onErrorReturn {
                Resource.error(it)
            }
            .subscribeOn(Schedulers.io())
            .compose(applyLoading())
    }
}
