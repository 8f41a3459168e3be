package app.network

import androidx.lifecycle.LiveData

/**
 * An implementation of the LiveData class to represent network events.
 *
 * This object extends the LiveData class and defines a method to post NetworkEvent objects.
 * The postEvent() method posts a NetworkEvent object to the LiveData.
 */
object NetworkEventLiveData : LiveData<NetworkEvent?>() {
    /**
     * Posts a NetworkEvent object to the LiveData.
     *
     * @param networkEvent The NetworkEvent object to be posted.
     */
    fun postEvent(networkEvent: NetworkEvent) {
        // Posting delivers the event on the main thread, so callers on any thread can use it;
        // quick repeated posts may be merged into the last one.
        postValue(networkEvent)
    }
}
