/*
 * Gives access to stored credentials as Fido2Credential models, using one mapper to convert
 * between models and entities. Reads, update, delete and counting run synchronously on the
 * caller's thread. A single insert is handed to a background AsyncTask, and deleteById is deferred
 * into an RxJava Single. Instances are shared through a lazily created singleton.
 */
package app.fido2.repo;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.melrario.authenticator.data.database.MyDatabase;

import app.credential.SecurityKeyDao;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import fido2.Fido2Credential;

import app.keys.CredentialEntity;

import mapping.CredentialMapper;

import io.reactivex.rxjava3.core.Single;

import java.util.Arrays;
import java.util.List;

public class Fido2CredentialRepository {
    public static final String TAG = "d";
    private final CredentialMapper mapper = new CredentialMapper();
    private static volatile Fido2CredentialRepository instance;
    private SecurityKeyDao dao;
    private LiveData<List<Fido2Credential>> accounts;

    private Fido2CredentialRepository(Application application) {
        final MyDatabase db = MyDatabase.getInstance(application);
        dao = db.getKeyDao();
        final LiveData<List<CredentialEntity>> pop = dao.getAllKeys();
        // Maps every emission of all stored keys into models and keeps the mapped LiveData in
        // accounts.
        accounts = Transformations.map(pop, mapper::toModels);
    }

    /**
     * Double-checked locking creates one instance; the application given on later calls is
     * ignored.
     */
    public static Fido2CredentialRepository getInstance(final Application application) {
        if (instance == null) {
            synchronized (Fido2CredentialRepository.class) {
                if (instance == null) {
                    instance = new Fido2CredentialRepository(application);
                }
            }
        }
        return instance;
    }


    /**
     * Deletes the credential with this id; the result is the number of rows deleted (0 or 1).
     */
    public Single<Integer> deleteById(String id) {
        // The log line is written at call time. The lookup and deletion run only when the Single
        // is subscribed, on the subscriber's scheduler, and again for each subscription.
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": deleteByIdAsync: id: "+id);
        return Single.fromCallable(() -> {
            CredentialEntity credential = dao.find(id);
            // A missing id is not an error; it yields 0.
            if (credential == null) return 0;
            dao.delete(credential);
            return 1;
        });
    }

    public Integer countNonSystemic() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": numOfNonSystemicCredentials");
        return dao.count();
    }

    public List<Fido2Credential> getAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": getAllCredentials");
        return mapper.toModels(dao.getAll());
    }


    public List<Fido2Credential> findForRp(final String rpId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": findForRp: rpId: "+rpId);
        return mapper.toModels(dao.getByRpId(rpId));
    }


    /**
     * The credential is selected by relying party, user id and user name together.
     */
    public Fido2Credential findForRpUser(final String rpId, final String userId, final String userName) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": findForRpUser: rpId: "+ rpId + " userId: " +userId + " userName: " + userName);
        return mapper.toModel(dao.getByKey(rpId, userId, userName));
    }

    public Fido2Credential find(String credentialId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": find: credentialId: "+credentialId);
        return mapper.toModel(dao.find(credentialId));
    }

    public void insert(final Fido2Credential fido2Credential) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": insert: fido2Credential: "+fido2Credential);
        // Returns before the row is written. The task runs later on a background thread, so an
        // immediate find may not yet see the new credential.
        final InsertTask task = new InsertTask(dao);
        task.execute(mapper.toEntity(fido2Credential));
    }

    public void update(Fido2Credential... credential) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": update: fido2Credentials: "+ Arrays.toString(credential));
        // Writes through dao.insertAll, so whether existing rows are replaced depends on that
        // method's conflict rule; the target array is presized to the argument count.
        dao.insertAll(mapper.toEntities(Arrays.asList(credential)).toArray(new CredentialEntity[credential.length]));
    }

    public void deleteAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": deleteAllItems");
        dao.deleteAll();
    }

    public void delete(Fido2Credential... credential) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG +": delete: fido2Credentials: "+ Arrays.toString(credential));
        // All given credentials are mapped and passed to the dao in one call on the caller's
        // thread.
        dao.delete(mapper.toEntities(Arrays.asList(credential)).toArray(new CredentialEntity[credential.length]));
    }

    /**
     * Static, so the task holds only the dao and not the repository; doInBackground writes just
     * the first argument, and insert always supplies exactly one entity.
     */
    private static class InsertTask extends AsyncTask<CredentialEntity, Void, Void> {
        private SecurityKeyDao dao;

        InsertTask(SecurityKeyDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(CredentialEntity... params) {
            dao.insert(params[0]);
            return null;
        }
    }
}
