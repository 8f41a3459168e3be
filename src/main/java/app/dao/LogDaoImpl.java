/*
 * Maps PairingSession objects to and from rows of log_table through Room. Writes bind each getter
 * to a fixed column and pass three fields through LogTypeConverter, LogCategoryConverter and
 * LogSubCategoryConverter to store them as text; reads undo that mapping column by column.
 * getRetryCount and setRetryCount carry the id column. observeAll and getAll share the same query
 * and mapping: the first re-runs it whenever log_table changes, and the second runs it once on the
 * calling thread. Inserts and the trim each run in their own transaction, and the shared trim
 * statement is released after its transaction ends.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import activitylog.PairingSession;

import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

import converter.LogCategoryConverter;
import converter.LogSubCategoryConverter;
import converter.LogTypeConverter;

public final class LogDaoImpl implements LogDao {
  /**
   * Database that every adapter, statement and query here runs against; observeAll also registers
   * with its invalidation tracker.
   */
  private final RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<PairingSession> __insertionAdapterOfPairingSession;

  private final androidx.room.EntityDeletionOrUpdateAdapter<PairingSession> __deletionAdapterOfPairingSession;

  /**
   * Compiled trim DELETE, shared across calls and acquired and released inside trimOldLogs.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfTrimOldLogs;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfClear;

  public LogDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPairingSession = new androidx.room.EntityInsertionAdapter<PairingSession>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a constraint, such as an id already present, is
        // skipped without an error and the stored row stays as it was.
        return "INSERT OR IGNORE INTO `log_table` (`id`,`log_save_time`,`log_type`,`log_category`,`log_sub_category`,`log_date`,`log_message`,`log_description`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Binds in the INSERT's column order: getRetryCount to id and getExpiresAt to log_save_time,
      // then the three converted values to log_type, log_category and log_sub_category, then
      // getToken, getPairingCode and getQrData to log_date, log_message and log_description. A
      // null getter value or a null converter result binds SQL NULL.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final PairingSession value) {
        if (value.getRetryCount() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getRetryCount());
        }
        if (value.getExpiresAt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getExpiresAt());
        }
        final String _tmp = LogTypeConverter.toColumn(value.getSessionInfo());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = LogCategoryConverter.toColumn(value.getDeviceInfo());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2 = LogSubCategoryConverter.toColumn(value.getChallenge());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        if (value.getToken() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getToken());
        }
        if (value.getPairingCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getPairingCode());
        }
        if (value.getQrData() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getQrData());
        }
      }
    };
    this.__deletionAdapterOfPairingSession = new androidx.room.EntityDeletionOrUpdateAdapter<PairingSession>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `log_table` WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final PairingSession value) {
        if (value.getRetryCount() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getRetryCount());
        }
      }
    };
    this.__preparedStmtOfTrimOldLogs = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the 50000 rows with the highest ids. With ids 1 to 50010 stored, the subquery
        // selects 11 to 50010 and ids 1 to 10 are deleted; with 50000 rows or fewer, nothing is
        // removed.
        final String _query = "DELETE FROM log_table WHERE id NOT IN (SELECT id FROM log_table ORDER BY id DESC LIMIT 50000)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM log_table";
        return _query;
      }
    };
  }

  /**
   * Runs the trim in a transaction, and the statement goes back to the shared slot after
   * endTransaction even when the delete throws.
   */
  @Override
  public void trimOldLogs() {
    this.__db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfTrimOldLogs.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfTrimOldLogs.release(_stmt);
    }
  }

  /**
   * No query runs during this call. The returned LiveData computes its value with the callable
   * below when it is observed, and again each time Room's invalidation tracker reports a change to
   * log_table.
   */
  @Override
  public LiveData<List<PairingSession>> observeAll() {
    final String _sql = "SELECT * FROM log_table";
    // One query object serves every re-run of the callable, so it is released only in finalize
    // rather than after each run.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"log_table"}, false, new Callable<List<PairingSession>>() {
      @Override
      public List<PairingSession> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are resolved by name on every run, and a missing column throws before any
          // row is mapped. Each local index is named after the accessor its column feeds; the id
          // index, for example, feeds setRetryCount.
          final int _cursorIndexOfRetryCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExpiresAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_save_time");
          final int _cursorIndexOfSessionInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
          final int _cursorIndexOfDeviceInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_category");
          final int _cursorIndexOfChallenge = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_sub_category");
          final int _cursorIndexOfToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_date");
          final int _cursorIndexOfPairingCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_message");
          final int _cursorIndexOfQrData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_description");
          // Sized to the current row count; an empty table yields an empty list.
          final List<PairingSession> _result = new ArrayList<PairingSession>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PairingSession _item;
            // log_save_time is read as a nullable Long for the first constructor argument.
            final Long _tmpExpiresAt;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt = null;
            } else {
              _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
            }
            final String _tmpSessionInfo;
            if (_cursor.isNull(_cursorIndexOfSessionInfo)) {
              _tmpSessionInfo = null;
            } else {
              _tmpSessionInfo = _cursor.getString(_cursorIndexOfSessionInfo);
            }
            final LogLevel _tmpDeviceInfo;
            // The log_type text goes through LogTypeConverter.fromColumn to become a LogLevel; the
            // converter receives null when the column is NULL.
            _tmpDeviceInfo = LogTypeConverter.fromColumn(_tmpSessionInfo);
            final String _tmpChallenge;
            if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
              _tmpChallenge = null;
            } else {
              _tmpChallenge = _cursor.getString(_cursorIndexOfDeviceInfo);
            }
            final LogCategory _tmpChallenge_1;
            // log_category text, or null, becomes a LogCategory through its converter, in the same
            // way as log_type above.
            _tmpChallenge_1 = LogCategoryConverter.fromColumn(_tmpChallenge);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfChallenge)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfChallenge);
            }
            final EventTag _tmpToken_1;
            // log_sub_category text, or null, becomes an EventTag through LogSubCategoryConverter.
            _tmpToken_1 = LogSubCategoryConverter.fromColumn(_tmpToken);
            final String _tmpPairingCode;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpPairingCode = null;
            } else {
              _tmpPairingCode = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpQrData;
            if (_cursor.isNull(_cursorIndexOfPairingCode)) {
              _tmpQrData = null;
            } else {
              _tmpQrData = _cursor.getString(_cursorIndexOfPairingCode);
            }
            final String _tmpRetryCount;
            if (_cursor.isNull(_cursorIndexOfQrData)) {
              _tmpRetryCount = null;
            } else {
              _tmpRetryCount = _cursor.getString(_cursorIndexOfQrData);
            }
            // The constructor takes seven values in this order: log_save_time; the LogLevel,
            // LogCategory and EventTag from the converters; then log_date, log_message and
            // log_description as text. id is not a constructor argument and is set just after.
            _item = new PairingSession(_tmpExpiresAt,_tmpDeviceInfo,_tmpChallenge_1,_tmpToken_1,_tmpPairingCode,_tmpQrData,_tmpRetryCount);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfRetryCount)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfRetryCount);
            }
            // setRetryCount receives the id column, the same value that insert binds from
            // getRetryCount. An object read here and inserted again therefore targets its existing
            // id and, under OR IGNORE, is skipped.
            _item.setRetryCount(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query object is kept for the next run.
          _cursor.close();
        }
      }

      // Releases the shared query once the callable is garbage collected, since no single run can
      // tell that it is the last.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Inserts one object in its own transaction; endTransaction rolls back if the adapter throws
   * before setTransactionSuccessful.
   */
  @Override
  public void insert(final PairingSession logEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfPairingSession.insert(logEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Runs the same query and mapping as observeAll once, on the calling thread. The query has no
   * ORDER BY, so rows come back in whatever order SQLite yields, and an empty table gives an empty
   * list.
   */
  @Override
  public List<PairingSession> getAll() {
    final String _sql = "SELECT * FROM log_table";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfRetryCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpiresAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_save_time");
      final int _cursorIndexOfSessionInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
      final int _cursorIndexOfDeviceInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_category");
      final int _cursorIndexOfChallenge = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_sub_category");
      final int _cursorIndexOfToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_date");
      final int _cursorIndexOfPairingCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_message");
      final int _cursorIndexOfQrData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_description");
      final List<PairingSession> _result = new ArrayList<PairingSession>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PairingSession _item;
        final Long _tmpExpiresAt;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt = null;
        } else {
          _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
        }
        final String _tmpSessionInfo;
        if (_cursor.isNull(_cursorIndexOfSessionInfo)) {
          _tmpSessionInfo = null;
        } else {
          _tmpSessionInfo = _cursor.getString(_cursorIndexOfSessionInfo);
        }
        final LogLevel _tmpDeviceInfo;
        _tmpDeviceInfo = LogTypeConverter.fromColumn(_tmpSessionInfo);
        final String _tmpChallenge;
        if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
          _tmpChallenge = null;
        } else {
          _tmpChallenge = _cursor.getString(_cursorIndexOfDeviceInfo);
        }
        final LogCategory _tmpChallenge_1;
        _tmpChallenge_1 = LogCategoryConverter.fromColumn(_tmpChallenge);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfChallenge)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfChallenge);
        }
        final EventTag _tmpToken_1;
        _tmpToken_1 = LogSubCategoryConverter.fromColumn(_tmpToken);
        final String _tmpPairingCode;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpPairingCode = null;
        } else {
          _tmpPairingCode = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpQrData;
        if (_cursor.isNull(_cursorIndexOfPairingCode)) {
          _tmpQrData = null;
        } else {
          _tmpQrData = _cursor.getString(_cursorIndexOfPairingCode);
        }
        final String _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfQrData)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getString(_cursorIndexOfQrData);
        }
        // Same constructor order as in observeAll, with id applied afterwards through
        // setRetryCount.
        _item = new PairingSession(_tmpExpiresAt,_tmpDeviceInfo,_tmpChallenge_1,_tmpToken_1,_tmpPairingCode,_tmpQrData,_tmpRetryCount);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item.setRetryCount(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in observeAll, this query is used only once, so it is released right after the
      // cursor closes.
      _statement.release();
    }
  }

  /**
   * Returns an empty, immutable list on every call.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
