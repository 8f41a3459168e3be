/*
 * Holds two process-wide flags, both false until set; @JvmStatic lets Java call
 * PushState.connection() directly, without INSTANCE.
 */
package notification

import app.ui.ObservableValue

/** Push delivery state: whether a registration id has arrived, and whether the push connection is up. */
object PushState {
    private val registration = ObservableValue(false)
    private val connected = ObservableValue(false)

    @JvmStatic
    fun registrationAvailable(): ObservableValue<Boolean> = registration

    @JvmStatic
    fun connection(): ObservableValue<Boolean> = connected
}
