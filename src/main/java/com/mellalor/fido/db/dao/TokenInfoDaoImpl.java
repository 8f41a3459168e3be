/*
 * Keeps the Room database for TokenInfoDao, which declares no methods.
 */
package com.mellalor.fido.db.dao;

import androidx.room.RoomDatabase;

public final class TokenInfoDaoImpl implements TokenInfoDao {
    private final RoomDatabase __db;

    public TokenInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
