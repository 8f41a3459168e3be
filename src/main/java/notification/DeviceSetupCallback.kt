/*
 * Receives the outcome of requestNotifyId.
 */
package notification

/**
 * Result of a push registration request made through [DeviceSetup]: the notify id on success.
 */
interface DeviceSetupCallback {
    fun onSuccess(notifyId: String)
    fun onError()
    /**
     * By default a lost connection is reported as a plain error; override this to tell the two
     * apart.
     */
    fun onNetworkConnection() = onError()
}
