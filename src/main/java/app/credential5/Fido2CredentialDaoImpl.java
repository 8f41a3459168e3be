/*
 * Stores DeviceInfo2 objects as rows of the fido1_credential table through Room, mapping address,
 * name, uuid, mtu, model and timestamp onto application_id, key_handle, key_alias, counter,
 * display_name and timestamp. The constructor builds one statement adapter per kind of write, and
 * each adapter is reused across calls. The write methods run those adapters inside a database
 * transaction on the calling thread. Reads go the other way: observeAll re-runs its query whenever
 * Room reports a change to the table, while find runs once. Both build DeviceInfo2 values in the
 * same column order that the insert binds.
 */
package app.credential5;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.device.DeviceInfo2;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class Fido2CredentialDaoImpl implements Fido2CredentialDao {

    /**
     * Shared by every adapter and query below, so all reads and writes go through this one Room
     * database.
     */
    private final RoomDatabase database;

    /**
     * Binds six values in column order. Under INSERT OR REPLACE, a row that clashes on a unique or
     * primary key constraint is deleted and the new one is written in its place, so inserting the
     * same credential twice leaves one row.
     */
    private final EntityInsertionAdapter<DeviceInfo2> insertionAdapter;

    /**
     * Matches rows by the application_id and key_handle pair, bound from getAddress and getName.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceInfo2> deletionAdapter;

    /**
     * Sets all six columns and finds the row by the same application_id and key_handle pair, so
     * the values in SET and WHERE come from the same object.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceInfo2> updateAdapter;

    /**
     * Clears the whole table and takes no parameters.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only stores the database and builds the adapters; no SQL runs until a DAO method is called.
     */
    public Fido2CredentialDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<DeviceInfo2>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `fido1_credential` (`application_id`,`key_handle`,`key_alias`,`counter`,`display_name`,`timestamp`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceInfo2 value) {
                // Each nullable string is bound as SQL NULL when it is absent, while primitives
                // such as mtu and timestamp always bind a number.
                if (value.getAddress() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAddress());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUuid());
                }
                // mtu fills the counter column and is read back with getInt in both queries.
                stmt.bindLong(4, value.getMtu());
                if (value.getModel() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getModel());
                }
                stmt.bindLong(6, value.getTimestamp());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DeviceInfo2>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `fido1_credential` WHERE `application_id` = ? AND `key_handle` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceInfo2 value) {
                // Only the two key columns are bound, one for each placeholder in the DELETE.
                if (value.getAddress() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAddress());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DeviceInfo2>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation throws and undoes this statement, and the
                // surrounding transaction then ends without being marked successful.
                return "UPDATE OR ABORT `fido1_credential` SET `application_id` = ?,`key_handle` = ?,`key_alias` = ?,`counter` = ?,`display_name` = ?,`timestamp` = ? WHERE `application_id` = ? AND `key_handle` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceInfo2 value) {
                if (value.getAddress() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAddress());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUuid());
                }
                stmt.bindLong(4, value.getMtu());
                if (value.getModel() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getModel());
                }
                stmt.bindLong(6, value.getTimestamp());
                // Parameters 7 and 8 repeat the first two values for the WHERE clause. With
                // address "a" and name "k", the statement rewrites only the row (a, k). A key
                // change cannot be expressed this way, and an object whose pair matches no row
                // changes nothing.
                if (value.getAddress() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAddress());
                }
                if (value.getName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getName());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM fido1_credential";
            }
        };
    }

    @Override
    public void insert(DeviceInfo2 device) {
        // The insert runs between beginTransaction() and endTransaction(). setTransactionSuccessful()
        // is reached only if the insert did not throw, and endTransaction() runs in every case.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(device);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<DeviceInfo2>> observeAll() {
        // Acquired once and reused by every run of the callable below, so it is released in
        // finalize rather than after each run.
        final RoomSQLiteQuery _statement =
        		RoomSQLiteQuery.acquire("SELECT * FROM fido1_credential ORDER BY timestamp DESC", 0);
        // The false flag runs the query outside a transaction. The callable re-runs whenever the
        // invalidation tracker reports a write to fido1_credential while the LiveData has active
        // observers.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"fido1_credential"}, false, new Callable<List<DeviceInfo2>>() {
            @Override
            public List<DeviceInfo2> call() throws Exception {
	            // A fresh cursor is opened on each run and closed in the finally block, even if
	            // mapping a row throws.
	            Cursor _cursor = DBUtil.query(Fido2CredentialDaoImpl.this.database, _statement, false, null);
	            try {
	                // Column indices are looked up by name, so the column order of SELECT * does
	                // not matter, and a missing column throws IllegalArgumentException.
	                int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "application_id");
	                int _cursorIndexOfKeyHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "key_handle");
	                int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
	                int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
	                int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
	                int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
	                // Presized to the row count, so an empty table yields an empty list, never
	                // null.
	                List<DeviceInfo2> _result = new ArrayList<>(_cursor.getCount());
	                while (_cursor.moveToNext()) {
	                    final String _tmpApplicationId;
	                    if (_cursor.isNull(_cursorIndexOfApplicationId)) {
	                        _tmpApplicationId = null;
	                    } else {
	                        _tmpApplicationId = _cursor.getString(_cursorIndexOfApplicationId);
	                    }
	                    final String _tmpKeyHandle;
	                    if (_cursor.isNull(_cursorIndexOfKeyHandle)) {
	                        _tmpKeyHandle = null;
	                    } else {
	                        _tmpKeyHandle = _cursor.getString(_cursorIndexOfKeyHandle);
	                    }
	                    final String _tmpKeyAlias;
	                    if (_cursor.isNull(_cursorIndexOfKeyAlias)) {
	                        _tmpKeyAlias = null;
	                    } else {
	                        _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
	                    }
	                    final int _tmpCounter;
	                    _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
	                    final String _tmpDisplayName;
	                    if (_cursor.isNull(_cursorIndexOfDisplayName)) {
	                        _tmpDisplayName = null;
	                    } else {
	                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
	                    }
	                    final long _tmpTimestamp;
	                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
	                    // The constructor arguments follow the insert bindings: application_id,
	                    // key_handle, key_alias, counter, display_name, timestamp.
	                    final DeviceInfo2 _item = new DeviceInfo2(_tmpApplicationId,_tmpKeyHandle,_tmpKeyAlias,_tmpCounter,_tmpDisplayName,_tmpTimestamp);
	                    _result.add(_item);
	                }
	                return _result;
	            } finally {
	                _cursor.close();
	            }
            }

            @Override
            protected void finalize() {
                // Returns the shared query to Room's pool once the callable is garbage collected.
                _statement.release();
            }
        });
    }

    @Override
    public void update(DeviceInfo2... devices) {
        // Throws if called from inside a suspending transaction, where this blocking call is not
        // allowed.
        this.database.assertNotSuspendingTransaction();
        // If no devices are passed, handleMultiple does nothing and the empty transaction still
        // commits. The number of rows changed is not passed back to the caller.
        this.database.beginTransaction();
        try {
            // All devices go through one beginTransaction()/endTransaction() bracket. A throw on any
            // device skips setTransactionSuccessful().
            this.updateAdapter.handleMultiple(devices);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public DeviceInfo2 find(String keyHandle) {
        // Acquired for each call and released in the finally block, because the result is read
        // only once.
        final RoomSQLiteQuery _statement =
        		RoomSQLiteQuery.acquire("SELECT * FROM fido1_credential WHERE key_handle=?", 1);
        // A null keyHandle binds NULL. In SQL, key_handle = NULL is never true, so the query
        // matches no row and find returns null.
        if (keyHandle == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyHandle);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "application_id");
            int _cursorIndexOfKeyHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "key_handle");
            int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
            int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final DeviceInfo2 _result;
            // Only the first row is mapped. If several application_ids share this key_handle, the
            // query has no ORDER BY, so which row comes first is not fixed.
            if (_cursor.moveToFirst()) {
                final String _tmpApplicationId;
                if (_cursor.isNull(_cursorIndexOfApplicationId)) {
                    _tmpApplicationId = null;
                } else {
                    _tmpApplicationId = _cursor.getString(_cursorIndexOfApplicationId);
                }
                final String _tmpKeyHandle;
                if (_cursor.isNull(_cursorIndexOfKeyHandle)) {
                    _tmpKeyHandle = null;
                } else {
                    _tmpKeyHandle = _cursor.getString(_cursorIndexOfKeyHandle);
                }
                final String _tmpKeyAlias;
                if (_cursor.isNull(_cursorIndexOfKeyAlias)) {
                    _tmpKeyAlias = null;
                } else {
                    _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
                }
                final int _tmpCounter;
                _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result = new DeviceInfo2(_tmpApplicationId,_tmpKeyHandle,_tmpKeyAlias,_tmpCounter,_tmpDisplayName,_tmpTimestamp);
            } else {
                // No match yields null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All columns are String, int or long, so no Room type converters are needed and the list is
     * empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
