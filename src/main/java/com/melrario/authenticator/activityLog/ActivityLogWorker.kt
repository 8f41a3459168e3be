/*
 * WorkManager worker that runs the session handle's sync on its background thread and reports
 * success whenever sync returns; a throw from sync ends the run as a failure.
 */
package com.melrario.authenticator.activityLog

import activitylog2.SessionHandle
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The periodic job that ActivityLogScheduler enqueues: uploads the activity logs kept on the
 * phone, in batches, through the session handle.
 */
class ActivityLogWorker(
    context: Context,
    params: WorkerParameters,
    private val activityLogImpl: SessionHandle
) : Worker(context, params) {

    override fun doWork(): Result {
        activityLogImpl.sync()
        return Result.success()
    }
}
