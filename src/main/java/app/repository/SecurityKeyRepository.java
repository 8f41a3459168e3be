/*
 * Process-wide repository for the security key record, converting between SecurityKey models and
 * SecurityKeyRecord rows through SecurityKeyMapper. Each public method logs its call through
 * AppLogger and then goes to the DAO: insert through a background AsyncTask, and the rest on the
 * caller's thread. observeSecurityKey gives a LiveData that maps each emitted record to a model.
 */
package app.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import activitylog.SecurityKeyRecord;
import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.dao.WelriMexRepository;
import mapper.SecurityKeyMapper;
import com.melrario.authenticator.data.database.MyDatabase;
import com.melrario.authenticator.model.SecurityKey;

import java.util.Arrays;

public class SecurityKeyRepository {
    public static final String TAG = "o";
    private static volatile SecurityKeyRepository instance;
    private SecurityKeyRecord securityKey;
    private WelriMexRepository securityKeyDao;

    private final SecurityKeyMapper securityKeyMapper = new SecurityKeyMapper();

    /**
     * Queries the first record synchronously during construction, so building the repository does
     * database work on the calling thread.
     */
    public SecurityKeyRepository(Application application) {
        MyDatabase db = MyDatabase.getInstance(application);
        securityKeyDao = db.getAppDao();
        securityKey = securityKeyDao.getFirst();
    }


    /**
     * Double-checked locking: the volatile read skips the lock once the instance exists, and the
     * re-check inside it stops two first callers from each building one.
     */
    public static SecurityKeyRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (SecurityKeyRepository.class) {
                if (instance == null) {
                    instance = new SecurityKeyRepository(application);
                }
            }
        }
        return instance;
    }


    public void deleteAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MULTIPLE_WORKSPACE_TOKEN_REPO, TAG + ": deleteAllItems");
        securityKeyDao.deleteAll();
    }


    /**
     * Each call wraps the DAO's LiveData in a new mapped LiveData, and the mapper runs on every
     * emission.
     */
    public LiveData<SecurityKey> observeSecurityKey() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MULTIPLE_WORKSPACE_TOKEN_REPO, TAG + ": getLiveItem");
        return Transformations.map(securityKeyDao.observe(), securityKeyMapper::toModel);
    }


    public void insert(SecurityKey securityKey) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.PAIRED_PC_REPO, TAG + ": insert: securityKey: " + securityKey);
        // The background task calls update, which inserts or replaces the row.
        new SecurityKeyRepository.InsertSecurityKeyTask(securityKeyDao).execute(securityKeyMapper.toEntity(securityKey));

    }

    public void updateSecurityKeys(SecurityKey... securityKeyModels) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.MULTIPLE_WORKSPACE_TOKEN_REPO, TAG + ": update: multipleWorkSpaceTokens: " + Arrays.toString(securityKeyModels));

        // The mapped list is copied into an array sized to the input count, and all records go to
        // insertAll in one call on the caller's thread.
        securityKeyDao.insertAll(securityKeyMapper.toEntities(Arrays.asList(securityKeyModels)).
                toArray(new SecurityKeyRecord[securityKeyModels.length]));
    }


    /**
     * Synchronous read of the first record, mapped to a model on the calling thread.
     */
    public SecurityKey getSecurityKey() {
        SecurityKey securityKeyModel = securityKeyMapper.toModel(this.securityKeyDao.getFirst());
        return securityKeyModel;
    }

    private static class InsertSecurityKeyTask extends AsyncTask<SecurityKeyRecord, Void, Void> {
        private WelriMexRepository securityKeyDao;

        InsertSecurityKeyTask(WelriMexRepository welriMexDao) {
            this.securityKeyDao = welriMexDao;
        }

        @Override
        protected Void doInBackground(SecurityKeyRecord... dalbeRo) {
            securityKeyDao.update(dalbeRo[0]);
            return null;
        }
    }
}
