/*
 * Holds the latest connectivity details and publishes them: each setter except setNetwork stores
 * its value and posts an event on NetworkEventLiveData carrying this monitor, and property and
 * capability changes also carry the value they replaced. isConnected reports the stored flag.
 */
package app.network.monitor

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import app.network.ConnectivityStatus
import app.network.NetworkEvent
import app.network.NetworkEventLiveData

@Suppress("MemberVisibilityCanBePrivate")
class NetworkStateMonitor(
    private var network: Network? = null,
    private var connected: Boolean = false,

    private var linkProperties: LinkProperties? = null,
    private var networkCapabilities: NetworkCapabilities? = null
) :
    ConnectivityStatus {

    override val isConnected: Boolean
        get() = connected

    fun setConnected(connected: Boolean) {
        this.connected = connected
        // Posts on every call, even when the flag does not change.
        NetworkEventLiveData.postEvent(NetworkEvent.Available(this))
    }

    fun setLinkProperties(linkProperties: LinkProperties?) {
        // The old value is captured before overwriting so the event can carry it.
        val oldLinkProperties = this.linkProperties
        this.linkProperties = linkProperties
        NetworkEventLiveData.postEvent(
            NetworkEvent.PropertiesChanged(this, oldLinkProperties)
        )
    }

    fun setNetworkCapabilities(networkCapabilities: NetworkCapabilities?) {
        val oldNetworkCapabilities = this.networkCapabilities
        this.networkCapabilities = networkCapabilities
        NetworkEventLiveData.postEvent(
            NetworkEvent.CapabilitiesChanged(this, oldNetworkCapabilities)
        )
    }

    fun setNetwork(network: Network?){
        // Only stored, and no event is posted.
        this.network = network
    }
}
