/*
 * Callbacks reporting the three possible outcomes of a notify id update.
 */
package app.notifyid

import com.melrario.authenticator.domain.gate.notifyservice.UpdateNotifyIdResponseModel

interface NotifyIdCallback {
    fun onNetworkUnavailable()
    fun onSuccess(model: UpdateNotifyIdResponseModel?)
    fun onError()
}
