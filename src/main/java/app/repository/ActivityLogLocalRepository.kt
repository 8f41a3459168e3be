/*
 * Suspend wrapper over the activity log DAO that runs every call on the IO dispatcher and converts
 * between ActivityLog models and database entities. Callers on the main thread can therefore await
 * the blocking Room queries without blocking it.
 */
package app.repository

import app.dao.ActivityLogDao
import com.melrario.authenticator.model.ActivityLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivityLogLocalRepository(private val dao: ActivityLogDao) {

    suspend fun insert(log: ActivityLog) = withContext(Dispatchers.IO) {
        dao.insert(log.toEntity())
    }

    /**
     * Returns the newest count entries as models, in the DAO's timestamp-descending order.
     */
    suspend fun getFirstN(count: Int): List<ActivityLog> = withContext(Dispatchers.IO) {
        dao.getFirst(count).map { it.toActivityLog() }
    }

    suspend fun deleteAll() = withContext(Dispatchers.IO) {
        dao.deleteAll()
    }

    suspend fun getCount(): Int = withContext(Dispatchers.IO) {
        dao.getCount()
    }

    suspend fun delete(logs: List<ActivityLog>) = withContext(Dispatchers.IO) {
        dao.delete(logs.map { it.toEntity() })
    }
}
