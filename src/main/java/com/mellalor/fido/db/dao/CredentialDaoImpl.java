/*
 * Implements CredentialDao by hand over the credentials table. Inserts and deletes go through Room
 * adapters inside a transaction. Both reads share one query helper that maps cursor columns by
 * position, in the order of COLUMNS. Inserted rows always get 0 for generateHmacSecret,
 * credProtect and hsm, so every credential written here is among those that queryByAuthIdForLocal
 * returns.
 */
package com.mellalor.fido.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CredentialDaoImpl implements CredentialDao {
    /**
     * query reads the columns by index in this order, so any change here must be matched there.
     */
    private static final String COLUMNS = "id, authId, rpId, rpDisplayName, rpIcon, userId, userName, userDisplayName, updateAt, createAt, signCounts, rk, alg";

    private final RoomDatabase __db;

    private final EntityDeletionOrUpdateAdapter<PublicKeyCredentialSource> __deletionAdapter;

    private final EntityInsertionAdapter<PublicKeyCredentialSource> __insertionAdapter;

    public CredentialDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds only the id, so a delete removes whatever row shares that id.
        this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<PublicKeyCredentialSource>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `credentials` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PublicKeyCredentialSource value) {
                stmt.bindBlob(1, value.id);
            }
        };
        this.__insertionAdapter = new EntityInsertionAdapter<PublicKeyCredentialSource>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes any row with the same id before inserting. That row's old
                // values, signCounts included, are lost unless the new object carries them.
                return "INSERT OR REPLACE INTO `credentials` (`id`,`authId`,`rpId`,`rpDisplayName`,`rpIcon`,`userId`,`userName`,`userDisplayName`,`updateAt`,`createAt`,`signCounts`,`rk`,`alg`,`generateHmacSecret`,`credProtect`,`hsm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,0)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PublicKeyCredentialSource value) {
                stmt.bindBlob(1, value.id);
                // Parameters 2 to 8 follow this array's order. Nulls bind as NULL, userId binds as
                // a blob and the rest bind as text. For example, rpId, at array index 1, binds to
                // parameter 3.
                Object[] row = {value.authId, value.rpId, value.rpDisplayName, value.rpIcon, value.userId, value.userName, value.userDisplayName};
                for (int i = 0; i < row.length; i++) {
                    if (row[i] == null) stmt.bindNull(i + 2);
                    else if (row[i] instanceof byte[]) stmt.bindBlob(i + 2, (byte[]) row[i]);
                    else stmt.bindString(i + 2, (String) row[i]);
                }
                // Parameters 9 to 13 are the numbers, with rk stored as 1 or 0.
                stmt.bindLong(9, value.updateAt);
                stmt.bindLong(10, value.createAt);
                stmt.bindLong(11, value.signCounts);
                stmt.bindLong(12, value.rk ? 1 : 0);
                stmt.bindLong(13, value.alg);
            }
        };
    }

    @Override
    public void insert(PublicKeyCredentialSource credential) {
        __db.assertNotSuspendingTransaction();
        // The insert and its commit run in one transaction. endTransaction in finally rolls the
        // insert back if the adapter throws.
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(credential);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PublicKeyCredentialSource> queryByAuthIdForLocal(String authId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT " + COLUMNS + " FROM credentials WHERE authId = ? AND hsm = 0", 1);
        // A null authId binds NULL, and = NULL matches no row, so the result is empty.
        if (authId == null) _statement.bindNull(1); else _statement.bindString(1, authId);
        return query(_statement);
    }

    @Override
    public PublicKeyCredentialSource findById(byte[] id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT " + COLUMNS + " FROM credentials WHERE id = ?", 1);
        _statement.bindBlob(1, id);
        final List<PublicKeyCredentialSource> _result = query(_statement);
        // Only the first row is returned, and an empty result gives null.
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public void delete(PublicKeyCredentialSource credential) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapter.handle(credential);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    private List<PublicKeyCredentialSource> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // The cursor and the statement are released in finally even if mapping throws. release
        // hands the pooled statement back to Room.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<PublicKeyCredentialSource> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PublicKeyCredentialSource _item = new PublicKeyCredentialSource();
                _item.id = _cursor.getBlob(0);
                _item.authId = _cursor.getString(1);
                _item.rpId = _cursor.getString(2);
                _item.rpDisplayName = _cursor.getString(3);
                _item.rpIcon = _cursor.getString(4);
                _item.userId = _cursor.getBlob(5);
                _item.userName = _cursor.getString(6);
                _item.userDisplayName = _cursor.getString(7);
                _item.updateAt = _cursor.getLong(8);
                _item.createAt = _cursor.getLong(9);
                // signCounts is read as a long, and rk is true for any non-zero value.
                _item.signCounts = _cursor.getLong(10);
                _item.rk = _cursor.getInt(11) != 0;
                _item.alg = _cursor.getInt(12);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
