/*
 * Implements ActionHistoryDao by hand. insert binds an ActionHistory through a Room adapter inside
 * a transaction. queryByDevice selects one device's rows, newest first, and maps them by column
 * name, so the table's column order does not matter.
 */
package com.mellalor.fidoclient.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ActionHistoryDao_Impl implements ActionHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ActionHistory> __insertionAdapterOfActionHistory;

    public ActionHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfActionHistory = new EntityInsertionAdapter<ActionHistory>(__db) {
            @Override
            public String createQuery() {
                // id 0 lets the table pick the next autoincrement key.
                return "INSERT OR ABORT INTO `actionHistory` (`id`,`deviceId`,`ts`,`type`,`rpId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionHistory value) {
                // For a new ActionHistory with id 0, nullif turns the value into NULL and the
                // table assigns the key. A non-zero id is inserted as given, and OR ABORT fails if
                // that id already exists.
                stmt.bindLong(1, value.id);
                if (value.deviceId == null) stmt.bindNull(2); else stmt.bindString(2, value.deviceId);
                stmt.bindLong(3, value.ts);
                // The type byte is stored sign-extended. For example, (byte) 0x81 goes in as -127,
                // and the cast back in queryByDevice restores the same byte.
                stmt.bindLong(4, value.type);
                if (value.rpId == null) stmt.bindNull(5); else stmt.bindString(5, value.rpId);
            }
        };
    }

    @Override
    public void insert(ActionHistory history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfActionHistory.insert(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ActionHistory> queryByDevice(String deviceId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM actionHistory WHERE deviceId = ? ORDER BY ts DESC", 1);
        // A null deviceId binds NULL, which = matches against no row, so the list is empty.
        if (deviceId == null) _statement.bindNull(1); else _statement.bindString(1, deviceId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if a column is missing, before any row is read.
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _deviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _ts = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
            final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _rpId = CursorUtil.getColumnIndexOrThrow(_cursor, "rpId");
            final List<ActionHistory> _result = new ArrayList<ActionHistory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ActionHistory _item = new ActionHistory(_cursor.isNull(_deviceId) ? null : _cursor.getString(_deviceId),
                        _cursor.getLong(_ts), (byte) _cursor.getInt(_type), _cursor.isNull(_rpId) ? null : _cursor.getString(_rpId));
                // id is set after construction because the constructor does not take it.
                _item.id = _cursor.getLong(_id);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement happen in finally, even when
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
