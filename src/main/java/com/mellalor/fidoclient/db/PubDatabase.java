/*
 * Declares the Room database that exposes the pair-info and action-history DAOs. It hands out one
 * instance per process, built on the first call from the application context and stored under a
 * file named after the class's fully qualified name.
 */
package com.mellalor.fidoclient.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.mellalor.fidoclient.db.dao.ActionHistoryDao;
import com.mellalor.fidoclient.db.dao.PairInfoDao;

public abstract class PubDatabase extends RoomDatabase {
    public static PubDatabase instance;

    public abstract PairInfoDao pairInfoDao();

    public abstract ActionHistoryDao actionHistoryDao();


    public static PubDatabase getDatabase(Context context) {
        if (instance == null) {
            RoomDatabase.Builder builder = Room.databaseBuilder(
                    context.getApplicationContext(),
                    PubDatabase.class,
                    PubDatabase.class.getName()
            );
            // Lets DAO calls run on the main thread without Room's thread check throwing.
            builder.allowMainThreadQueries();
            instance = (PubDatabase) builder.build();
        }
        return instance;
    }
}
