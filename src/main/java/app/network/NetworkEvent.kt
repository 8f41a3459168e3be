package app.network

import android.net.LinkProperties
import android.net.NetworkCapabilities

/**
 * This class represents events about the network connection. It is used to communicate changes in the network connection state to other parts of the application.
 */
sealed class NetworkEvent {
    /**
     * The Available event is raised when the network connection is available.
     * It is a subclass of the NetworkEvent class and has one parameter - networkState. The networkState parameter is an instance of the ConnectivityStatus class, which represents the current state of the network connection.
     */
    class Available(private val networkState: ConnectivityStatus) : NetworkEvent()

    /**
     * The CapabilitiesChanged event is raised when the capabilities of the network connection change.
     * It is a subclass of the NetworkEvent class and has two parameters - networkState and capabilities. The capabilities parameter is an instance of the NetworkCapabilities class, which represents the updated capabilities of the network connection.
     */
    class CapabilitiesChanged(
        private val networkState: ConnectivityStatus,
        private val capabilities: NetworkCapabilities?
    ) : NetworkEvent()

    /**
     * The PropertiesChanged event is raised when the properties of the network connection change.
     * It is a subclass of the NetworkEvent class and has two parameters - networkState and linkProperties. The networkState parameter is an instance of the ConnectivityStatus class, which represents the current state of the network connection. The linkProperties parameter is an instance of the LinkProperties class, which represents the properties of the network link.
     */
    class PropertiesChanged(
        private val networkState: ConnectivityStatus,
        private val linkProperties: LinkProperties?
    ) : NetworkEvent()
}
