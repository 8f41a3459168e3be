package app.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.network.monitor.LifecycleCallbacks
import app.network.monitor.NetworkCallback
import app.network.monitor.NetworkStateMonitor

/**
 * A singleton object used to monitor the network connectivity status of the device.
 *
 * This object provides a register() extension that registers activity lifecycle callbacks with the application and a network callback with the system's ConnectivityManager. It also implements the ConnectivityStatus interface to provide the network connectivity status.
 *
 * The isConnected property returns the network connectivity status of the device.
 */
object NetworkMonitor : ConnectivityStatus {
    /**
     * Set only by register(); reading isConnected before register() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var holder: NetworkStateMonitor

    /**
     * Registers the LifecycleCallbacks with the application and the NetworkCallback with the system's ConnectivityManager.
     *
     * @receiver The application used to register the callbacks.
     */
    fun Application.register() {
        // A single holder is shared by the lifecycle callbacks and the network callback, so both
        // update the same state that isConnected reads.
        holder = NetworkStateMonitor()
        registerActivityLifecycleCallbacks(LifecycleCallbacks(holder))
        val connectivityMgr =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An empty NetworkRequest matches every network, whatever its transport or capabilities.
        connectivityMgr.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            NetworkCallback(holder)
        )
    }

    /**
     * Returns the network connectivity status of the device.
     *
     * @return Returns true if the device is connected to the network, false otherwise.
     */
    override val isConnected: Boolean
        get() = holder.isConnected
}
