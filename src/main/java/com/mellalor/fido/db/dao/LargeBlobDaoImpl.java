/*
 * Keeps the Room database for LargeBlobDao, which declares no methods.
 */
package com.mellalor.fido.db.dao;

import androidx.room.RoomDatabase;

public final class LargeBlobDaoImpl implements LargeBlobDao {
    private final RoomDatabase __db;

    public LargeBlobDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
