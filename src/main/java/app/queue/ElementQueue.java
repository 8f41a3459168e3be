package app.queue;

/**
 * A basic element queue interface for managing a queue.
 *
 * @param <T> The type of elements in the queue.
 */
public interface ElementQueue<T> {

    /**
     * Offers an item to the queue.
     *
     * @param item The item to add to the queue.
     * @return Whether the item was accepted.
     */
    boolean offer(T item);

    /**
     * Polls (removes and returns) the next item from the queue.
     *
     * @return The next item from the queue.
     */
    T poll() throws Throwable;

    /**
     * Checks if the queue is empty.
     *
     * @return `true` if the queue is empty, `false` otherwise.
     */
    boolean isEmpty();

    /**
     * Clears all items from the queue.
     */
    void clear();
}
