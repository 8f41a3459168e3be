package app.queue;

/**
 * An element queue with an additional index operation.
 *
 * @param <T> The type of elements in the queue.
 */
public interface IndexedQueue<T> extends ElementQueue<T> {

    /**
     * Returns the next index for the given index.
     *
     * @param index The index.
     * @return The next index.
     */
    int nextIndex(int index);
}
