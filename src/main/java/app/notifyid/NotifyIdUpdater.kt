/*
 * Contract for sending a notify id update and reporting its outcome.
 */
package app.notifyid

interface NotifyIdUpdater {
    fun update(authorization: String, notifyId: String, callBack: NotifyIdCallback)
}
