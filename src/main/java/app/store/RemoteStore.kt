/*
 * One call sends the notify id with an authorization string. It answers through an RxJava
 * Observable of a Resource.
 */
package app.store

import com.melrario.authenticator.domain.Resource
import com.melrario.authenticator.domain.gate.notifyservice.UpdateNotifyIdResponseModel
import io.reactivex.rxjava3.core.Observable

/** The core service's record of this device's notify id. */
interface RemoteStore {
    fun updateNotifyId(authorization: String, notifyId: String): Observable<Resource<UpdateNotifyIdResponseModel>>
}
