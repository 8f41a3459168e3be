package concurrent.scheduler;

import android.os.Handler;
import android.os.Looper;

import androidplugins.RxAndroidPlugins;

import reactive.Scheduler;

/**
 * Provides the scheduler that runs work on the Android main thread.
 */
public final class RxSchedulers {

    private static final Scheduler scheduler;

    static {
        scheduler = RxAndroidPlugins.initMainThreadScheduler(() -> createMainThreadScheduler());
    }

    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(scheduler);
    }

    private static Scheduler createMainThreadScheduler() throws Exception {
        return RxSchedulers.MainThreadHolder.scheduler;
    }

    private static final class MainThreadHolder {
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
    }
}
