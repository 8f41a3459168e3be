/*
 * Gives access to stored users, converting between the stored app.keys.Fido2User entity and the
 * fido2.Fido2User model through one mapper. Lookup, batch update and clearing run on the caller's
 * thread. A single insert goes to a background AsyncTask. The repository is a lazily created
 * singleton.
 */
package app.fido2.repo;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.melrario.authenticator.data.database.MyDatabase;

import app.credential.Fido2UserDao;

import app.crash.AppLogger;
import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import app.keys.Fido2User;


import mapping.UserMapper;

import java.util.Arrays;
import java.util.List;

public class UserRepository {
    public static final String TAG = "h";
    private final UserMapper mapper = new UserMapper();
    private static volatile UserRepository instance;
    private Fido2UserDao dao;
    /**
     * Holds the model type, so it is written fully qualified to tell it apart from the imported
     * entity.
     */
    private LiveData<List<fido2.Fido2User>> accounts;

    private UserRepository(Application application) {
        final MyDatabase db = MyDatabase.getInstance(application);

        dao = db.getPolicyDao();
        final LiveData<List<Fido2User>> pop = dao.getAll();
        this.accounts = Transformations.map(pop, mapper::toModels);
    }

    /**
     * Double-checked locking creates one instance; the application given on later calls is
     * ignored.
     */
    public static UserRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository(application);
                }
            }
        }
        return instance;
    }



    public fido2.Fido2User findByUserId(String userId, String name) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_REPO, TAG +": find: userId: "+userId + " name: "+name);
        // User id and name are passed together as the lookup key, and the mapper receives whatever
        // the dao returns, including no match.
        return mapper.toModel(dao.find(userId, name));
    }


    public void insert(final fido2.Fido2User user) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_REPO, TAG +": insert: user: "+ user);
        final InsertTask task = new InsertTask(dao);
        // Returns before the row is written, because the task runs later on a background thread.
        task.execute(mapper.toEntity(user));
    }


    public void update(fido2.Fido2User... user) {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_REPO, TAG +": update: users: "+Arrays.toString(user));

        final List<Fido2User> writeMessages = mapper.toEntities(Arrays.asList(user));
        // Entities are collected into an array sized to the argument count and updated in one dao
        // call.
        dao.update(writeMessages.toArray(new Fido2User[user.length]));
    }

    public void deleteAll() {
        AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_REPO, TAG +": deleteAllItems");
        dao.deleteAll();
    }


    private static class InsertTask extends AsyncTask<Fido2User, Void, Void> {
        private Fido2UserDao dao;

        InsertTask(Fido2UserDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Fido2User... params) {
            dao.insert(params[0]);
            return null;
        }
    }
}
