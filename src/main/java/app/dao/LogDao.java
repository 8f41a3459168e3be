/*
 * Declares inserting PairingSession rows, reading them as a list or as LiveData, and trimming
 * stored rows.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import activitylog.PairingSession;

public interface LogDao {

    LiveData<List<PairingSession>> observeAll();

    void insert(PairingSession logEntity);

    List<PairingSession> getAll();

    // Keeps only the newest 50000 rows.
    void trimOldLogs();
}
