package app.ble.notify;

import scheduler.MainThread;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Serial queue: one item runs at a time, and onSend() fires only if the item is still current when
 * its timeout elapses.
 */
public abstract class NotifyQueue<T> {
    private Queue<T> queue;
    private boolean busy;
    private T current;
    private Runnable sendRunnable;

    public NotifyQueue() {
        this.queue = new LinkedList<>();
        this.busy = false;
        this.current = null;

        // Runs once the current item's timeout has elapsed
        this.sendRunnable = () -> {
            // Reads current once so a concurrent clear() cannot null it between the check and the
            // call.
            T x = current;
            if (x != null)
                onSend(x);
        };
    }

    // Adds an item to the end of the queue and starts it if nothing is running
    public synchronized void enqueue(T item) {
        // Synchronized, so add and the busy check cannot race with processNext() on another
        // thread.
        queue.add(item);
        if (!busy)
            processNext();
    }

    // Starts the next item in the queue via onItemStarted() and schedules onSend() after its timeout
    public synchronized void processNext() {
        // Cancels the previous item's pending timeout so it cannot fire for the next item.
        MainThread.getInstance().cancel(sendRunnable);
        if (queue.size() == 0) {
            busy = false;
            current = null;
        } else {
            busy = true;
            current = queue.remove();
            // The timeout is posted before onItemStarted(), so a long start callback still counts
            // toward it.
            MainThread.getInstance().executeDelayed(sendRunnable, getTimeout(current));
            onItemStarted(current);
        }
    }

    // Clears the queue
    public synchronized void clear() {
        queue.clear();
        busy = false;
        current = null;
        // Cancels any pending timeout so onSend() does not run after the queue has been emptied.
        MainThread.getInstance().cancel(sendRunnable);
    }

    protected abstract int getTimeout(T t);


    protected abstract void onSend(T t);

    protected abstract void onItemStarted(T t);
}
