package app.queue;

import requests.Request;

/**
 * A queue that combines the IndexedQueue interface with Request.
 *
 * @param <T> The type of elements in the queue.
 */
public interface ExtendedQueue<T> extends IndexedQueue<T>, Request {

}
