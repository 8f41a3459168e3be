package app.network

/**
 * An interface used to represent the connectivity status of the device.
 *
 * Classes that implement this interface should provide an implementation for the isConnected() method to indicate whether the device is connected to the network or not.
 */
interface ConnectivityStatus {
    /**
     * Returns a boolean indicating whether the device is connected to the network or not.
     *
     * @return true if the device is connected to the network, false otherwise.
     */
    val isConnected: Boolean
}
