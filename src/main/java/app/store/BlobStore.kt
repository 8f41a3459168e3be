/*
 * One call sends a new push token and its int provider code for a notify id. The reply comes as an
 * RxJava Observable of a Resource.
 */
package app.store

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.notifyservice.UpdatePushNotificationTokenResponseModel
import io.reactivex.rxjava3.core.Observable

/** The notify service's push-token update for a notify id. */
interface BlobStore {
    fun updatePushNotificationToken(notifyId: String, token: String, notificationProvider: Int): Observable<Resource<UpdatePushNotificationTokenResponseModel>>
}
