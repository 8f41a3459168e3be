/*
 * Wraps the credential DAO from MyDatabase behind one process-wide instance. Every call converts
 * between CredentialInfo models and DAO entities through ProtoMapper. insert and update log the
 * credential's serial to AppLogger before writing, and findByCredentialId maps the DAO's lookup
 * result straight back.
 */
package db;

import android.content.Context;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;
import app.credential5.Fido2CredentialDao;
import app.model.CredentialInfo;
import com.melrario.authenticator.data.database.MyDatabase;
import fido.mapping.ProtoMapper;

/**
 * Singleton holder for the U2F credentials (table fido1_credential) that the U2F register and
 * authenticate handlers write and read; calls run on the calling thread.
 */
public class CredentialRepository {
    public static final String TAG = "CredentialRepository";
    /**
     * volatile lets the unsynchronized first check see only a fully constructed instance.
     */
    private static volatile CredentialRepository instance;
    private final Fido2CredentialDao credentialDao;

    private final ProtoMapper protoMapper = new ProtoMapper();

    private CredentialRepository(Context context) {
        credentialDao = MyDatabase.getInstance(context).getUserDao();
    }

    public static CredentialRepository getInstance(Context context) {
        // Double-checked locking: the lock is taken only while instance is still null, and the
        // second check stops two racing threads from each building one. The first caller's context
        // opens the database, and contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (CredentialRepository.class) {
                if (instance == null) {
                    instance = new CredentialRepository(context);
                }
            }
        }
        return instance;
    }

    public void insert(CredentialInfo credential) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG + ": insert: " + credential.getSerial());
        credentialDao.insert(protoMapper.toEntity(credential));
    }

    /** Null when no credential has this key handle (hex). */
    public CredentialInfo findByCredentialId(String credentialId) {
        return protoMapper.toModel(credentialDao.find(credentialId));
    }

    public void update(CredentialInfo credential) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.FIDO2_CREDENTIAL_REPO, TAG + ": update: " + credential.getSerial());
        credentialDao.update(protoMapper.toEntity(credential));
    }
}
