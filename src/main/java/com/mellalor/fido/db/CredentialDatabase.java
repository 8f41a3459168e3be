/*
 * Room database holding the authenticator DAOs. getDatabase builds it once, with the application
 * context and a file named after the class's full name, and returns that same instance afterward.
 */
package com.mellalor.fido.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.mellalor.fido.db.dao.AuthenticatorInfoDao;
import com.mellalor.fido.db.dao.AuthenticatorStatusDao;
import com.mellalor.fido.db.dao.CredentialDao;
import com.mellalor.fido.db.dao.LargeBlobDao;
import com.mellalor.fido.db.dao.TokenInfoDao;

/** The WeKey authenticator's credentials and state; one instance per process, file named after the class. */
public abstract class CredentialDatabase extends RoomDatabase {
    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    private static volatile CredentialDatabase instance;

    public abstract CredentialDao credentialDao();

    public abstract TokenInfoDao getCredentialDao();

    public abstract AuthenticatorInfoDao getKeyDao();

    public abstract AuthenticatorStatusDao getRecordDao();

    public abstract LargeBlobDao getSettingDao();

    public static CredentialDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (CredentialDatabase.class) {
                if (instance == null) {
                    // allowMainThreadQueries lets the DAOs run on the main thread without Room's
                    // usual exception.
                    instance = Room.databaseBuilder(context.getApplicationContext(), CredentialDatabase.class,
                            CredentialDatabase.class.getName()).allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }
}
