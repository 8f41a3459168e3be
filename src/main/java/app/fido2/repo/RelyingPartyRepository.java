/*
 * Gives access to stored relying parties as RelyingParty models, converting them with one mapper.
 * Lookup, update and bulk delete run on the caller's thread. A single insert is handed to a
 * background AsyncTask, and setting the default credential returns the dao's own Single. The
 * repository is a lazily created singleton.
 */
package app.fido2.repo;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.melrario.authenticator.data.database.MyDatabase;

import app.credential.RpDao;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import fido2.RelyingParty;

import app.keys.FidoRelyingParty;

import mapping.RelyingPartyMapper;

import io.reactivex.rxjava3.core.Single;

import java.util.Arrays;
import java.util.List;

public class RelyingPartyRepository {
    public static final String TAG = "f";
    private final RelyingPartyMapper mapper = new RelyingPartyMapper();
    private static volatile RelyingPartyRepository instance;
    private RpDao dao;
    private LiveData<List<RelyingParty>> accounts;

    private RelyingPartyRepository(Application application) {
        final MyDatabase db = MyDatabase.getInstance(application);
        dao = db.getWorkspaceDao();
        // The observed list of all relying parties is mapped into models on each emission and kept
        // in accounts.
        final LiveData<List<FidoRelyingParty>> pop = dao.observeAll();
        accounts = Transformations.map(pop, mapper::toModels);
    }

    /**
     * Double-checked locking on the volatile field means only the first call's application opens
     * the database.
     */
    public static RelyingPartyRepository getInstance(final Application application) {
        if (instance == null) {
            synchronized (RelyingPartyRepository.class) {
                if (instance == null) {
                    instance = new RelyingPartyRepository(application);
                }
            }
        }
        return instance;
    }

    public Single<Integer> setDefaultCredential(String rpId, String credentialId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.RP_REPO, TAG +": setDefaultCredentialAsync: rpId: "+rpId + " credentialId: "+credentialId);
        // The log line is written immediately, but the dao's Single decides when the write runs;
        // its integer result is passed through unchanged.
        return dao.setDefaultCredential(rpId, credentialId);
    }

    public RelyingParty findByRpId(String rpId) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.RP_REPO, TAG +": find: rpId: "+rpId);
        return mapper.toModel(dao.find(rpId));

    }

    public void insert(final RelyingParty rp) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.RP_REPO, TAG +": insert: rp: "+rp);
        final InsertTask task = new InsertTask(dao);
        // Returns before the row is written, because the task runs later on a background thread.
        task.execute(mapper.toEntity(rp));
    }

    public void update(RelyingParty... rp) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.RP_REPO, TAG +": update: rps: "+Arrays.toString(rp));

        // All parties are mapped first and then written in one dao call, using an array sized to
        // the argument count.
        final List<FidoRelyingParty> writeMessages = mapper.toEntities(Arrays.asList(rp));
        dao.update(writeMessages.toArray(new FidoRelyingParty[rp.length]));
    }

    public void deleteAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.RP_REPO, TAG +": deleteAllItems");
        dao.deleteAll();
    }

    private static class InsertTask extends AsyncTask<FidoRelyingParty, Void, Void> {
        private RpDao dao;

        InsertTask(RpDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(FidoRelyingParty... params) {
            // Only the first entity is written, and insert always passes exactly one.
            dao.insert(params[0]);
            return null;
        }
    }
}
