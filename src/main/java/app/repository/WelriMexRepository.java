/*
 * Process-wide repository for records handled through WelriMexMapper and EventDao. The constructor
 * builds one mapped LiveData list that getAll hands to every caller. Inserts go through a
 * background AsyncTask, and deleteAll calls clear on the caller's thread; each public method logs
 * first.
 */
package app.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import activitylog.EventEntity;
import activitylog.WelriMexModel;
import app.dao.EventDao;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import mapper.WelriMexMapper;
import com.melrario.authenticator.data.database.MyDatabase;

import java.util.List;

public class WelriMexRepository {
    /**
     * Taken from SettingRepository's class, so log lines from this repository carry that class's
     * simple name as their prefix.
     */
    public static final String TAG = SettingRepository.class.getSimpleName();
    private static volatile WelriMexRepository instance;
    private LiveData<List<WelriMexModel>> dalbeRo;
    private EventDao welriMexDao;

    private final WelriMexMapper welriMexMapper = new WelriMexMapper();

    private WelriMexRepository(Application application) {
        MyDatabase db = MyDatabase.getInstance(application);
        welriMexDao = db.getSettingsDao();
        // Built once, so every getAll call returns the same LiveData, and all observers share one
        // mapping of the DAO's rows.
        dalbeRo = Transformations.map(welriMexDao.observeAll(), WelriMexRepository.this::mapList);
    }


    /**
     * Double-checked locking on the volatile field keeps racing first callers from each building a
     * repository.
     */
    public static WelriMexRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (WelriMexRepository.class) {
                if (instance == null) {
                    instance = new WelriMexRepository(application);
                }
            }
        }
        return instance;
    }


    public void deleteAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.PAIRED_PC_REPO, TAG + ": deleteAllItems");
        welriMexDao.clear();
    }

    public LiveData<List<WelriMexModel>> getAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.PAIRED_PC_REPO, TAG + ": getAllItems");
        return dalbeRo;
    }

    public void insert(WelriMexModel welriMexModel) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.PAIRED_PC_REPO, TAG + ": insert: welriMexModel: " + welriMexModel);
        // Mapping to EventEntity happens on the caller's thread, and only the DAO insert runs in
        // the background.
        new InsertWelriMexTask(welriMexDao).execute(welriMexMapper.toEntity(welriMexModel));
    }

    private List mapList(List list) {
        return this.welriMexMapper.toModels(list);
    }

    private static class InsertWelriMexTask extends AsyncTask<EventEntity, Void, Void> {
        private EventDao welriMexDao;

        InsertWelriMexTask(EventDao welriMexDao) {
            this.welriMexDao = welriMexDao;
        }

        @Override
        protected Void doInBackground(EventEntity... dalbeRo) {
            // Inserts only the first element, and insert passes exactly one.
            welriMexDao.insert(dalbeRo[0]);
            return null;
        }
    }
}
