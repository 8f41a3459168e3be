/*
 * Names the provider-change action through getActions. On each broadcast it checks the GPS and
 * network providers, reporting on when either is enabled and off only when both are disabled.
 */
package location

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import broadcast.ActionReceiver
import broadcast.ReceiverScope

/** Watches the location providers and tells its listener whether location is on. */
class LocationStateMonitor(
    context: Context,
    scope: ReceiverScope,
    private val listener: LocationStateListener
) : ActionReceiver(context, scope) {

    override fun getActions(): List<String> = listOf(LocationManager.PROVIDERS_CHANGED_ACTION)

    override fun onReceive(context: Context, intent: Intent) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Each broadcast yields one call even when the overall state has not changed. For example,
        // toggling GPS while the network provider stays on reports onLocationTurnedOn twice.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) listener.onLocationTurnedOn() else listener.onLocationTurnedOff()
    }
}
