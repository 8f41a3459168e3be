/*
 * Opens a single Room database for the whole app, hands out its DAOs through abstract getters that
 * Room implements, and seeds a default settings row the first time the database file is created.
 * getInstance lazily builds the instance under double-checked locking, attaching the creation
 * callback and the registered schema migrations. The callback reads the already-assigned instance
 * through peekInstance and starts SeedDataTask, which inserts AppSettings.createDefault() on a
 * background thread only when getWorkspace() returns null.
 */
package com.melrario.authenticator.data.database;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.ActivityLogDao;
import app.dao.EventDao;
import app.dao.LogDao;
import app.dao.WelriMexRepository;
import app.dao.WorkspaceDao;
import app.credential.CredentialDao;
import app.credential.RpDao;
import app.credential.SecurityKeyDao;
import app.credential.Fido2UserDao;
import app.credential5.Fido2CredentialDao;
import activitylog.AppSettings;
import app.db.migration.Migration17To18;
import app.db.migration.Migration18To19;
import app.db.migration.Migration19To20;
import app.db.migration.Migration20To21;
import app.db.migration.Migration21To22;
import app.db.migration.Migration22To23;
import app.db.migration.Migration23To24;
import app.db.migration.Migration24To25;
import app.db.migration.Migration25To26;
import app.db.migration.Migration26To27;

public abstract class MyDatabase extends RoomDatabase {
    public abstract ActivityLogDao getCredentialDao();

    public abstract Fido2CredentialDao getUserDao();

    public abstract CredentialDao getRpDao();

    public abstract SecurityKeyDao getKeyDao();

    public abstract LogDao getCounterDao();

    public abstract EventDao getSettingsDao();

    public abstract RpDao getWorkspaceDao();

    public abstract WelriMexRepository getAppDao();

    public abstract WorkspaceDao getSeedDao();

    public abstract Fido2UserDao getPolicyDao();

    /**
     * Volatile so another thread that passes the unsynchronized null check in getInstance sees a
     * fully built instance, not a half-published one.
     */
    private static volatile MyDatabase instance = null;

    // Seeds the default settings row once the database file has been created
    private static RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            super.onCreate(db);
            // peekInstance returns the field without building anything, so this relies on
            // getInstance having assigned the instance before Room first opens the file, which
            // Room does lazily on first use after build().
            new SeedDataTask(MyDatabase.peekInstance()).execute();
        }
    };


    static MyDatabase peekInstance() {
        return instance;
    }

    /**
     * The outer check skips the lock on every call after the first; the inner check stops two
     * threads that both saw null from building two databases.
     */
    public static MyDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MyDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not keep an Activity
                    // alive for the life of the process.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyDatabase.class, "authenticator_database")
                            .addCallback(callback)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration() // recreate database when migration fails
                            .addMigrations(new Migration17To18())
                            .addMigrations(new Migration18To19())
                            .addMigrations(new Migration19To20())
                            .addMigrations(new Migration20To21())
                            .addMigrations(new Migration21To22())
                            .addMigrations(new Migration22To23())
                            .addMigrations(new Migration23To24())
                            .addMigrations(new Migration24To25())
                            .addMigrations(new Migration25To26())
                            .addMigrations(new Migration26To27())
                            .build();
                }
            }
        }
        return instance;
    }

    private static class SeedDataTask extends AsyncTask<Void, Void, Void> {
        private final WorkspaceDao seedDao;

        SeedDataTask(MyDatabase main) {
            seedDao = main.getSeedDao();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Checking first makes a repeated run harmless: once a row exists, nothing more is
            // inserted.
            if (seedDao.getWorkspace() == null) {
                AppSettings seed = AppSettings.createDefault();
                seedDao.insert(seed);
            }
            return null;
        }
    }
}
