package com.mellalor.fidoclient.db;

import android.content.Context;

import b.a.a.a.g.i_2;

import c.u.RoomDatabase;

import f.l.c.d.a.ActionHistoryDao;
import f.l.c.d.a.PairInfoDao;

public abstract class PubDatabase extends RoomDatabase {
    public static PubDatabase instance;

    public abstract PairInfoDao pairInfoDao();

    public abstract ActionHistoryDao actionHistoryDao();


    /**
     * Lazily creates one process-wide instance; the check is unsynchronized, so two first calls
     * racing on different threads may each build a database.
     */
    public static PubDatabase getDatabase(Context context) {
        if (instance == null) {
            // The application context keeps an activity from being held by the static instance,
            // and the class name doubles as the database file name.
            RoomDatabase.Builder builder = i_2.x(
                    context.getApplicationContext(),
                    PubDatabase.class,
                    PubDatabase.class.getName()
            );
            builder.f_3 = true;
            instance = (PubDatabase) builder.a();
        }
        return instance;
    }
}
