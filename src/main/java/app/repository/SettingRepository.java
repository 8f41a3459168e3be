/*
 * Process-wide repository for app settings, converting between Setting models and AppSettings rows
 * through SettingMapper. getSetting reads the row synchronously and seeds defaults if it is
 * missing, and observeSetting exposes the same row as LiveData. Writes go to the DAO either on a
 * background AsyncTask (insertSetting) or on the caller's thread (updateSettings, deleteAll). Each
 * public method logs its call first.
 */
package app.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.melrario.authenticator.data.database.MyDatabase;
import com.melrario.authenticator.model.Setting;

import activitylog.AppSettings;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.dao.WorkspaceDao;
import mapper.SettingMapper;

import java.util.Arrays;
import java.util.List;

public class SettingRepository {
    public static final String TAG = "s";
    private static volatile SettingRepository instance;
    private LiveData<List<Setting>> settings;
    private WorkspaceDao settingDao;

    private final SettingMapper settingMapper = new SettingMapper();

    private SettingRepository(Application application) {
        MyDatabase db = MyDatabase.getInstance(application);
        settingDao = db.getSeedDao();
        // Mapped LiveData of every settings row, built once here. mapList adapts the mapper to the
        // function that Transformations.map expects.
        settings = Transformations.map(settingDao.observeAll(), SettingRepository.this::mapList);
    }


    /**
     * Double-checked locking on the volatile field keeps two racing first callers from each
     * building a repository.
     */
    public static SettingRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (SettingRepository.class) {
                if (instance == null) {
                    instance = new SettingRepository(application);
                }
            }
        }
        return instance;
    }


    public void deleteAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SETTING_REPO, TAG + ": deleteAllItems");
        settingDao.deleteAll();
    }

    /**
     * When the DAO finds no row, a default AppSettings is built, inserted synchronously on the
     * caller's thread, and mapped in place of the missing row.
     */
    public Setting getSetting() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SETTING_REPO, TAG + ": find");
        AppSettings settings = settingDao.getWorkspace();
        if (settings == null) {
            settings = AppSettings.createDefault();
            settingDao.insert(settings);
        }

        return settingMapper.toModel(settings);
    }

    public LiveData<Setting> observeSetting() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SETTING_REPO, TAG + ": findAsync");
        // Emits whenever the DAO's LiveData does, and the mapper receives null while the row is
        // absent.
        return Transformations.map(settingDao.observeWorkspace(), settingMapper::toModel);
    }

    public void insertSetting(AppSettings setting) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SETTING_REPO, TAG + ": insert: setting: " + setting);
        // Returns before the row is written, because the task runs the DAO insert on a background
        // thread.
        new InsertSettingTask(settingDao).execute(setting);
    }

    public void updateSettings(Setting... setting) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.SETTING_REPO, TAG + ": update: settings: " + Arrays.toString(setting));

        // Models are mapped to entities, copied into an array sized to the input, and passed
        // together in one updateAll call on the caller's thread.
        settingDao.updateAll(
                settingMapper.toEntities(Arrays.asList(setting)).
                        toArray(new AppSettings[setting.length]));
    }

    private List mapList(List list) {
        return settingMapper.toModels(list);
    }

    private static class InsertSettingTask extends AsyncTask<AppSettings, Void, Void> {
        private WorkspaceDao settingDao;

        InsertSettingTask(WorkspaceDao settingDao) {
            this.settingDao = settingDao;
        }

        @Override
        protected Void doInBackground(AppSettings... settings) {
            // Only the first element is inserted, and insertSetting passes exactly one.
            settingDao.insert(settings[0]);
            return null;
        }
    }
}
