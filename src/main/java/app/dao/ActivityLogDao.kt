/*
 * Room access to the activity log table: inserts that overwrite a row with the same key, bulk or
 * selective deletion, a newest-first read capped at a count, and a row count.
 */
package app.dao

import activitylog.ActivityLogEntity
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ActivityLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(log: ActivityLogEntity)

    @Query("DELETE FROM activitylogentity")
    fun deleteAll()

    /**
     * Sorted newest first by timestamp, so a count of zero gives an empty list.
     */
    @Query("SELECT * FROM activitylogentity ORDER BY timestamp DESC LIMIT :count")
    fun getFirst(count: Int): List<ActivityLogEntity>

    @Delete
    fun delete(logs: List<ActivityLogEntity>)

    @Query("SELECT COUNT(uuid) FROM activitylogentity")
    fun getCount(): Int
}
