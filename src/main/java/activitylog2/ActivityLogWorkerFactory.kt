/*
 * Creates WorkManager workers: for ActivityLogWorker's class name it builds the worker from the
 * incoming context and parameters plus the session handle this factory holds.
 */
package activitylog2

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.melrario.authenticator.activityLog.ActivityLogWorker

class ActivityLogWorkerFactory(private val activityLogImpl: SessionHandle) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Matches on the fully qualified class name; returning null for any other name lets
        // WorkManager fall back to its default worker creation.
        return when (workerClassName) {
            ActivityLogWorker::class.java.name ->
                ActivityLogWorker(appContext, workerParameters, activityLogImpl)
            else -> null
        }
    }
}
