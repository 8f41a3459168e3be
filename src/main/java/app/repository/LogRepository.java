/*
 * Process-wide repository for log entries that converts between LogModel and stored PairingSession
 * records through LogMapper. Inserts go to a background AsyncTask, while getAll and deleteAll run
 * the DAO on the caller's thread.
 */
package app.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import activitylog.PairingSession;
import app.dao.LogDao;
import mapper.LogMapper;
import com.melrario.authenticator.data.database.MyDatabase;
import com.melrario.authenticator.model.LogModel;

import java.util.List;

public class LogRepository {
    private static volatile LogRepository instance;
    private LiveData<List<LogModel>> logs;
    private LogDao logDao;

    private final LogMapper logMapper = new LogMapper();


    private LogRepository(Application application) {
        MyDatabase db = MyDatabase.getInstance(application);
        logDao = db.getCounterDao();
        logs = Transformations.map(logDao.observeAll(), logMapper::toModels);
    }


    /**
     * Double-checked locking on the volatile field: the second null check inside the lock stops
     * two racing first callers from each building a repository.
     */
    public static LogRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (LogRepository.class) {
                if (instance == null) {
                    instance = new LogRepository(application);
                }
            }
        }

        return instance;
    }

    public void insert(LogModel logModel) {
        // Returns at once, and the row is written later on the AsyncTask thread, so an immediate
        // getAll may not see it.
        new InsertLogTask(logDao).execute(logMapper.toEntity(logModel));
    }

    public void deleteAll() {
        logDao.trimOldLogs();
    }

    public List<LogModel> getAll() {
        return logMapper.toModels(this.logDao.getAll());
    }

    private static class InsertLogTask extends AsyncTask<PairingSession, Void, Void> {
        private LogDao logDao;

        InsertLogTask(LogDao logDao) {
            this.logDao = logDao;
        }

        @Override
        protected Void doInBackground(PairingSession... logs) {
            // Only the first element is written, and insert passes exactly one.
            logDao.insert(logs[0]);
            return null;
        }
    }
}
