/*
 * Runs Runnables on the Android main thread through RxJava, either at once or after a delay, from
 * a lazily created process-wide instance. Delayed work is tracked in a map from each runnable to
 * its timer subscription so that cancel can dispose it before it fires. An entry leaves the map
 * when its timer fires or when it is cancelled.
 */
package scheduler;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;

public class MainThread {

    /**
     * getInstance checks this twice, the second time under the class lock, so concurrent first
     * calls create a single instance.
     */
    private static volatile MainThread instance;
    private HashMap<Runnable, Disposable> tasks = new HashMap<>();

    private MainThread() {}

    public static MainThread getInstance() {
        if (instance == null) {
            synchronized (MainThread.class) {
                if (instance == null) {
                    instance = new MainThread();
                }
            }
        }
        return instance;
    }

    public final boolean execute(Runnable runnable) {
        Completable.fromRunnable(runnable)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
        // The result is always true, whether or not the runnable later runs.
        return true;
    }

    public final boolean executeDelayed(Runnable runnable, long delay) {
        // The one-element array lets the lambda read the Disposable that subscribe returns only
        // after the lambda has been created.
        final Disposable[] task = new Disposable[1];
        task[0] = Completable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Removing by key and value drops the entry only if it still maps to this
                    // task.
                    tasks.remove(runnable, task[0]);
                    runnable.run();
                });
        tasks.put(runnable, task[0]);
        return true;
    }

    public final boolean cancel(Runnable runnable) {
        Disposable lastTask = tasks.get(runnable);
        if (lastTask != null) {
            // A task that is already disposed is left in the map; otherwise its timer is disposed,
            // so the runnable never runs, and its entry is removed.
            if(!lastTask.isDisposed()) {
                lastTask.dispose();
                tasks.remove(runnable);
            }
        }
        return true;
    }
}
