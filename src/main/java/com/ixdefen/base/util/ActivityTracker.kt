/*
 * Follows the app's activities through the lifecycle callbacks that init registers. Created
 * activities join a list and leave it when destroyed, so topActivity is the newest one still
 * alive. A counter of started but not yet stopped activities tells whether the app is in the
 * background.
 */
package com.ixdefen.base.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's live activities in start order: the top one, whether none is started (the app is in
 * the background), and finishing them all.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()
    private var started = 0

    fun init(application: Application) {
        // A new application starts with no live activities (under Robolectric, one per test).
        activities.clear()
        started = 0
        application.registerActivityLifecycleCallbacks(this)
    }

    fun isAppInBackground(): Boolean = started == 0

    fun topActivity(): Activity? = activities.lastOrNull()

    fun finishAll() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot change the list
        // during the loop.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        started--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }
}
