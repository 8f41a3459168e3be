/*
 * WorkManager worker factory that hands worker creation to an ActivityLogWorkerFactory built from
 * the given session handle.
 */
package app.ui

import activitylog2.ActivityLogWorkerFactory
import activitylog2.SessionHandle
import androidx.work.DelegatingWorkerFactory

class ActivityLogHolder(activityLogImpl: SessionHandle) : DelegatingWorkerFactory() {
    init {
        this.addFactory(ActivityLogWorkerFactory(activityLogImpl))
    }
}
