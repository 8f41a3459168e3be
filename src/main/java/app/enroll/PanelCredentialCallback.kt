/*
 * The presenter reports offline via onNetworkConnection, and success or error statuses via the
 * other two.
 */
package app.enroll

/** Outcome of one auto-enrollment (panel credential) upload. */
interface PanelCredentialCallback {
    fun onSuccess()
    fun onNetworkConnection()
    fun onFailed()
}
