/*
 * Exposes stored credential records as account models, built with credential, user and
 * relying-party mappers. It also offers a query filtered by id and a bulk delete. One instance is
 * created lazily and shared, and its full-list LiveData is built once and handed to every caller
 * of getAll.
 */
package app.fido2.repo;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.melrario.authenticator.data.database.MyDatabase;

import app.credential.CredentialDao;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import fido2.Fido2Account;

import mapping.AccountMapper;
import mapping.CredentialMapper;
import mapping.RelyingPartyMapper;
import mapping.UserMapper;

import java.util.List;

public class Fido2AccountRepository {
    public static final String TAG = "b";
    private final AccountMapper mapper = new AccountMapper(new CredentialMapper(), new UserMapper(),new RelyingPartyMapper());
    private static volatile Fido2AccountRepository instance;
    private CredentialDao dao;
    private LiveData<List<Fido2Account>> accounts;

    private Fido2AccountRepository(Application application) {
        final MyDatabase db = MyDatabase.getInstance(application);
        dao = db.getRpDao();
        final LiveData pop = dao.getAllCredentials();
        // Transformations.map reruns the mapping on the main thread each time the source emits a
        // new entity list.
        accounts = Transformations.map(pop, mapper::toModels);
    }

    /**
     * Double-checked locking on the volatile field creates the instance at most once; the
     * application passed on later calls is ignored.
     */
    public static Fido2AccountRepository getInstance(final Application application) {
        if (instance == null) {
            synchronized (Fido2AccountRepository.class) {
                if (instance == null) {
                    instance = new Fido2AccountRepository(application);
                }
            }
        }
        return instance;
    }


    public LiveData<List<Fido2Account>> getAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_ACCOUNT_REPO, TAG +": getAllItems");
        return accounts;
    }


    public LiveData<List<Fido2Account>> findByIds(List<String> ids) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_ACCOUNT_REPO, TAG +": findForIdsAsync: ids: "+ids);

        // Each call builds a new LiveData for the given ids; unlike the full list, it is not
        // cached.
        final LiveData credentialEntities = dao.getCredentialsByIds(ids);
        return Transformations.map(credentialEntities, mapper::toModels);
    }


    public void deleteAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_ACCOUNT_REPO, TAG +": deleteAllItems");
        dao.deleteAll();
    }


}
