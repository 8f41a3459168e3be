/*
 * Keeps the Room database for AuthenticatorInfoDao, which declares no methods to implement.
 */
package com.mellalor.fido.db.dao;

import androidx.room.RoomDatabase;

public final class AuthenticatorInfoDaoImpl implements AuthenticatorInfoDao {
    private final RoomDatabase __db;

    public AuthenticatorInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
