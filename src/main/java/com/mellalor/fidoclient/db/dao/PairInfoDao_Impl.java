/*
 * Implements the method-less PairInfo DAO by only keeping the RoomDatabase it is given.
 */
package com.mellalor.fidoclient.db.dao;

import androidx.room.RoomDatabase;

public final class PairInfoDao_Impl implements PairInfoDao {
    private final RoomDatabase __db;

    public PairInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
