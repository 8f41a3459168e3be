/*
 * Uploads activity logs to the core service in two ways: sendToServer tries each new log at once
 * and stores it locally if that fails, and sync later drains the local store in batches of at most
 * maxBatchSize. Both launch on the application scope and read the security key's token for every
 * request. The syncing flag, which sync sets and its coroutine clears, lets only one drain run at
 * a time.
 */
package activitylog2

import app.di.factories.CoreService
import app.repository.ActivityLogLocalRepository
import app.repository.SecurityKeyRepository
import com.melrario.authenticator.model.api.SendActivityLogRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionHandle(
    private val applicationScope: CoroutineScope,
    private val helper: SessionConfig,
    private val localRepository: ActivityLogLocalRepository,
    private val securityKeyRepo: SecurityKeyRepository,
    private val remoteCloudService: CoreService
) {
    /**
     * Volatile because sync sets it under the lock on the caller's thread, while the coroutine
     * clears it on its own thread without the lock.
     */
    @Volatile
    private var syncing: Boolean = false
    /**
     * This is the most logs per upload request.
     */
    private val maxBatchSize = 15

    // Uploads locally stored logs in batches until none are left.
    @Synchronized
    fun sync() {
        // A sync call made while a drain is running does nothing.
        if (syncing) return
        syncing = true
        // A batch is deleted only after sendActivityLog returns. If the send fails, the batch
        // stays stored and the loop stops.
        applicationScope.launch {
            try {
                if (localRepository.getCount() <= 0) return@launch
                // With 40 logs stored, the loop sends 15, then 15, then 10, and stops when the
                // count reaches 0.
                var batch = localRepository.getFirstN(maxBatchSize)
                do {
                    val token = securityKeyRepo.securityKey.token
                    val request = SendActivityLogRequest(batch.map {helper.toApiModel(it) })
                    remoteCloudService.sendActivityLog(token, request)
                    localRepository.delete(batch)

                    // The store is checked again after each batch, so logs stored while a batch
                    // was being sent are uploaded by this same loop.
                    if (localRepository.getCount() <= 0) return@launch
                    batch = localRepository.getFirstN(maxBatchSize)
                } while (true)
            } catch (e: Exception) {
                // Any failure in reading, sending or deleting ends this drain, and what is left
                // waits for the next sync.
                e.printStackTrace()
            } finally {
                syncing = false
            }
        }
    }

    // Keeps the log locally when it cannot be sent, so a later sync can upload it.
    fun sendToServer(credentialId: String, ctapRequest: String) {
        applicationScope.launch {
            // The log is built outside the try, so if building it throws, nothing is stored
            // locally.
            val log = helper.createActivityLog(credentialId, ctapRequest)
            try {
                val token = securityKeyRepo.securityKey.token
                remoteCloudService.sendActivityLog(token, SendActivityLogRequest(listOf(helper.toApiModel(log))))
            } catch (e: Exception) {
                e.printStackTrace()
                localRepository.insert(log)
            }
        }
    }
}
