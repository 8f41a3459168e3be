/*
 * Supplies RxJava schedulers: an I/O pool for blocking work and a main-thread scheduler backed by
 * an asynchronous HandlerScheduler on the main Looper.
 */
package concurrent.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Provides the scheduler that runs work on the Android main thread.
 */
public final class RxSchedulers {

    private static final Scheduler scheduler;

    static {
        // RxAndroidPlugins may put its own scheduler in place here at init, and again on every
        // mainThread() call.
        scheduler = RxAndroidPlugins.initMainThreadScheduler(() -> createMainThreadScheduler());
    }

    /** The scheduler for blocking work (network, disk). */
    public static Scheduler background() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }

    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(scheduler);
    }

    private static Scheduler createMainThreadScheduler() throws Exception {
        return RxSchedulers.MainThreadHolder.scheduler;
    }

    /**
     * The holder class is only initialised when createMainThreadScheduler first runs.
     */
    private static final class MainThreadHolder {
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
    }
}
