/*
 * One call registers a push token along with the app version, platform name and an int provider
 * code. It answers through an RxJava Observable of a Resource.
 */
package app.store

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.notifyservice.InitNewPushNotificationResponseModel
import io.reactivex.rxjava3.core.Observable

/** The notify service's first registration of a push token; it answers the notify id. */
interface InitNewPushNotificationStore {
    fun initNewPushNotification(appVersion: String, platform: String, token: String, notificationProvider: Int): Observable<Resource<InitNewPushNotificationResponseModel>>
}
