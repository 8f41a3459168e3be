package app.sync;

/**
 * Progress values are the cumulative percentage steps reported by MineLor.
 */
public interface SyncCallback {
    void onProgress(Integer progress);

    void onError();

    void onStopped();

    void onRetry();

    void onComplete();
}
