/*
 * Activity lifecycle hook that notifies activities implementing NetworkEventSource. Only creation
 * and resume are used; the other callbacks do nothing.
 */
package app.network.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.network.NetworkEventSource

/** Hands the connectivity state to each activity that listens for network events. */
internal class LifecycleCallbacks(private val monitor: NetworkStateMonitor) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Activities that do not implement the interface are skipped by the safe cast.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? NetworkEventSource)?.onListenerCreated()
    }

    /**
     * Passing the monitor on every resume gives an activity returning to the foreground the
     * current state, including changes made while it was paused.
     */
    override fun onActivityResumed(activity: Activity) {
        (activity as? NetworkEventSource)?.onNetworkStateChanged(monitor)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
