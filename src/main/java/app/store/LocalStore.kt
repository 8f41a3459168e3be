/*
 * One call reports the app version and platform for a notify id. It answers through an RxJava
 * Observable of a Resource.
 */
package app.store

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.notifyservice.UpdateAppVersionResponseModel
import io.reactivex.rxjava3.core.Observable

/** The notify service's app-version update for a notify id. */
interface LocalStore {
    fun updateAppVersion(notifyId: String, appVersion: String, platform: String): Observable<Resource<UpdateAppVersionResponseModel>>
}
