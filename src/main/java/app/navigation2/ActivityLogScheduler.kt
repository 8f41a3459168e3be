/*
 * A ViewModel with three independent jobs. It schedules a daily, network-constrained activity-log
 * job with WorkManager. It reads the token policy value from the security-key repository. It
 * forwards flush requests to the shared SessionHandle. None of these methods depends on another,
 * so they can be called in any order.
 */
package app.navigation2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.repository.SecurityKeyRepository
import com.melrario.authenticator.activityLog.ActivityLogWorker
import com.melrario.authenticator.app.App
import java.util.concurrent.TimeUnit
import activitylog2.SessionHandle

class ActivityLogScheduler(
    application: Application,
    private val activityLogImpl: SessionHandle,
    private val securityKeyRepo: SecurityKeyRepository
) : AndroidViewModel(application) {

    // Runs the activity log worker every 24 hours while connected; an already scheduled run is kept.
    fun scheduleActivityLogWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = PeriodicWorkRequest.Builder(
            ActivityLogWorker::class.java, 24, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .build()

        // getApplication<App>() casts the Application to App, so it throws if the ViewModel was
        // created with a different Application class.
        WorkManager.getInstance(
            getApplication<App>().applicationContext
        ).enqueueUniquePeriodicWork(
            "ACTIVITY_LOG_WORKER_NAME",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    fun getTokenPolicyValue(): Int {
        return securityKeyRepo
            .securityKey
            .tokenPolicyCredentialType
            .value
    }

    /**
     * This delegates to sync on the SessionHandle injected at construction.
     */
    fun flushActivityLog(): Unit {
        activityLogImpl.sync()
    }
}
