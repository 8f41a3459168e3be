package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.h0_2;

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
  private final h0_2 __db;

  private final j1.g_2<PairingSession> __insertionAdapterOfPairingSession;

  private final j1.f_2<PairingSession> __deletionAdapterOfPairingSession;

  private final j1.m_2 __preparedStmtOfTrimOldLogs;

  private final j1.m_2 __preparedStmtOfClear;

  public LogDaoImpl(final h0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPairingSession = new j1.g_2<PairingSession>(__db) {
      @Override
      public String d() {
        // IGNORE skips a row whose id already exists without raising an error, so such an insert
        // is silently dropped.
        return "INSERT OR IGNORE INTO `log_table` (`id`,`log_save_time`,`log_type`,`log_category`,`log_sub_category`,`log_date`,`log_message`,`log_description`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final n1.k_2 statement,
          final PairingSession value) {
        // The id column is bound from getRetryCount; a null value lets SQLite assign the id.
        if (value.getRetryCount() == null) {
          statement.f0(1);
        } else {
          statement.i(1, value.getRetryCount());
        }
        if (value.getExpiresAt() == null) {
          statement.f0(2);
        } else {
          statement.i(2, value.getExpiresAt());
        }
        // Enum-like values go through their converters first, and a null result is stored as SQL
        // NULL.
        final String _tmp = LogTypeConverter.toColumn(value.getSessionInfo());
        if (_tmp == null) {
          statement.f0(3);
        } else {
          statement.d(3, _tmp);
        }
        final String _tmp_1 = LogCategoryConverter.toColumn(value.getDeviceInfo());
        if (_tmp_1 == null) {
          statement.f0(4);
        } else {
          statement.d(4, _tmp_1);
        }
        final String _tmp_2 = LogSubCategoryConverter.toColumn(value.getChallenge());
        if (_tmp_2 == null) {
          statement.f0(5);
        } else {
          statement.d(5, _tmp_2);
        }
        if (value.getToken() == null) {
          statement.f0(6);
        } else {
          statement.d(6, value.getToken());
        }
        if (value.getPairingCode() == null) {
          statement.f0(7);
        } else {
          statement.d(7, value.getPairingCode());
        }
        if (value.getQrData() == null) {
          statement.f0(8);
        } else {
          statement.d(8, value.getQrData());
        }
      }
    };
    this.__deletionAdapterOfPairingSession = new j1.f_2<PairingSession>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `log_table` WHERE `id` = ?";
      }

      @Override
      public void g(final n1.k_2 statement,
          final PairingSession value) {
        // Rows are matched on the same getRetryCount value that was bound as id on insert.
        if (value.getRetryCount() == null) {
          statement.f0(1);
        } else {
          statement.i(1, value.getRetryCount());
        }
      }
    };
    this.__preparedStmtOfTrimOldLogs = new j1.m_2(__db) {
      @Override
      public String d() {
        // The subquery picks the 50000 highest ids; every other row is deleted, and with 50000
        // rows or fewer nothing is removed.
        final String _query = "DELETE FROM log_table WHERE id NOT IN (SELECT id FROM log_table ORDER BY id DESC LIMIT 50000)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new j1.m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM log_table";
        return _query;
      }
    };
  }

  @Override
  public void trimOldLogs() {
    this.__db.d();
    // The pooled statement is taken before the transaction and always returned in finally.
    final n1.k_2 _stmt = this.__preparedStmtOfTrimOldLogs.a();
    this.__db.e();
    try {
      _stmt.x();
      this.__db.C();
    } finally {
      this.__db.i();
      this.__preparedStmtOfTrimOldLogs.f(_stmt);
    }
  }

  @Override
  public LiveData<List<PairingSession>> observeAll() {
    final String _sql = "SELECT * FROM log_table";
    final j1.l_2 _statement = j1.l_2.b(_sql, 0);
    // The query is rerun whenever log_table changes, so observers get fresh lists without polling.
    return __db.l().e(new String[]{"log_table"}, false, new Callable<List<PairingSession>>() {
      @Override
      public List<PairingSession> call() throws Exception {
        final Cursor _cursor = l1.c_2.b(__db, _statement, false, null);
        try {
          // Variable names do not match their columns; the names in the string arguments decide
          // what is read, for example "id" is read into the retry-count slot.
          final int _cursorIndexOfRetryCount = l1.b_2.e(_cursor, "id");
          final int _cursorIndexOfExpiresAt = l1.b_2.e(_cursor, "log_save_time");
          final int _cursorIndexOfSessionInfo = l1.b_2.e(_cursor, "log_type");
          final int _cursorIndexOfDeviceInfo = l1.b_2.e(_cursor, "log_category");
          final int _cursorIndexOfChallenge = l1.b_2.e(_cursor, "log_sub_category");
          final int _cursorIndexOfToken = l1.b_2.e(_cursor, "log_date");
          final int _cursorIndexOfPairingCode = l1.b_2.e(_cursor, "log_message");
          final int _cursorIndexOfQrData = l1.b_2.e(_cursor, "log_description");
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
            // The converter is given null when the column is NULL, so it must handle a null input.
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
            // The id is not a constructor argument, so it is set afterwards through the setter.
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
        }
      }

      // The query is kept for later reruns of the observed data and released only when this
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final PairingSession logEntity) {
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfPairingSession.h(logEntity);
      this.__db.C();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public List<PairingSession> getAll() {
    final String _sql = "SELECT * FROM log_table";
    final j1.l_2 _statement = j1.l_2.b(_sql, 0);
    this.__db.d();
    final Cursor _cursor = l1.c_2.b(this.__db, _statement, false, null);
    try {
      // Reads the same columns in the same way as observeAll, but only once, with no change
      // tracking.
      final int _cursorIndexOfRetryCount = l1.b_2.e(_cursor, "id");
      final int _cursorIndexOfExpiresAt = l1.b_2.e(_cursor, "log_save_time");
      final int _cursorIndexOfSessionInfo = l1.b_2.e(_cursor, "log_type");
      final int _cursorIndexOfDeviceInfo = l1.b_2.e(_cursor, "log_category");
      final int _cursorIndexOfChallenge = l1.b_2.e(_cursor, "log_sub_category");
      final int _cursorIndexOfToken = l1.b_2.e(_cursor, "log_date");
      final int _cursorIndexOfPairingCode = l1.b_2.e(_cursor, "log_message");
      final int _cursorIndexOfQrData = l1.b_2.e(_cursor, "log_description");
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
      // Released here because this query runs only once, unlike the observed one.
      _statement.release();
    }
  }

  /**
   * Returns an empty list even though this DAO calls the converter classes directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
