/*
 * System connectivity callback that copies network availability, capabilities and link properties
 * into the shared monitor.
 */
package app.network.monitor

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

/** Keeps the monitor's state in step with the system's networks. */
internal class NetworkCallback(private val monitor: NetworkStateMonitor) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // The network is stored before the connected flag is set.
        monitor.setNetwork(network)
        monitor.setConnected(true)
    }

    /**
     * Any loss clears the network and marks the monitor disconnected.
     */
    override fun onLost(network: Network) {
        monitor.setNetwork(null)
        monitor.setConnected(false)
    }

    /**
     * Only the latest capabilities are kept.
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        monitor.setNetworkCapabilities(networkCapabilities)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        monitor.setLinkProperties(linkProperties)
    }
}
