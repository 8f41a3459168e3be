/*
 * Keeps the Room database for AuthenticatorStatusDao, which declares no methods to implement.
 */
package com.mellalor.fido.db.dao;

import androidx.room.RoomDatabase;

public final class AuthenticatorStatusDaoImpl implements AuthenticatorStatusDao {
    private final RoomDatabase __db;

    public AuthenticatorStatusDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
