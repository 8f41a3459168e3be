package app.network

/**
 * An interface used to represent a source of network events.
 *
 * Classes that implement this interface should define how they will receive network events and provide implementations for the isAvailable() and isValidated() methods to indicate whether the network is available and validated or not.
 */
interface NetworkEventSource {
    /**
     * Implementations must accept null, because the event LiveData is typed as nullable.
     */
    fun onNetworkEvent(networkEvent: NetworkEvent?)
    fun isAvailable(): Boolean
    fun isValidated(): Boolean
}
