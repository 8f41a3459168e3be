/*
 * Declares the persistence calls for AppSettings records: insert, batch update, delete-all, a
 * single read, and LiveData views of one record or all of them.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import activitylog.AppSettings;

public interface WorkspaceDao {

    void insert(AppSettings workspace);

    void updateAll(AppSettings... workspaces);

    LiveData<AppSettings> observeWorkspace();

    LiveData<List<AppSettings>> observeAll();

    void deleteAll();

    AppSettings getWorkspace();
}
