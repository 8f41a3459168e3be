/*
 * LocationStateMonitor calls one of these after every provider-change broadcast it receives.
 */
package location

/** Told when the phone's location setting is turned on or off. */
interface LocationStateListener {
    fun onLocationTurnedOn()

    fun onLocationTurnedOff()
}
