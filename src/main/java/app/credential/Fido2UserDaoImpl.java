/*
 * Implements the user record store over a Room database with SQL against the fido2_user table. The
 * constructor prepares one statement object per kind of write. Each write method wraps its
 * statement in a transaction, so a thrown exception rolls the write back. Reads turn each cursor
 * row back into a Fido2User using the same column pairing the writes use, passing status and time
 * through their converters in both directions. getAll returns LiveData that Room reruns when the
 * table changes, while find runs once on the caller's thread.
 */
package app.credential;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.melrario.authenticator.domain.SecurityKeyStatus;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.keys.Fido2User;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import workspace.DateConverter;
import workspace.SecurityKeyStatusConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class Fido2UserDaoImpl implements Fido2UserDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<Fido2User> __insertionAdapterOfFido2User;
  private final EntityDeletionOrUpdateAdapter<Fido2User> __deletionAdapterOfFido2User;
  private final EntityDeletionOrUpdateAdapter<Fido2User> __updateAdapterOfFido2User;
  private final SharedSQLiteStatement __deleteAdapter;
  public Fido2UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFido2User = new EntityInsertionAdapter<Fido2User>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the parameter positions: id is 1, name is 2, getType is 3
        // (display_name), getDescription is 4 (icon), status is 5 and created date is 6
        // (last_authorized_time); find and getAll read the same columns back in that order.
        return "INSERT OR IGNORE INTO `fido2_user` (`user_id`,`name`,`display_name`,`icon`,`user_status`,`last_authorized_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Fido2User value) {
        // Null text fields are bound as SQL NULL because bindString does not accept null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // Status and date are stored as integers through the converters and are bound without the
        // null branch the text columns have.
        stmt.bindLong(5, SecurityKeyStatusConverter.toValue(value.getStatus()));
        stmt.bindLong(6, DateConverter.toTimestamp(value.getCreatedDate()));
      }
    };
    // Deletes one row matched on both user_id and name.
    this.__deletionAdapterOfFido2User = new EntityDeletionOrUpdateAdapter<Fido2User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fido2_user` WHERE `user_id` = ? AND `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Fido2User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__updateAdapterOfFido2User = new EntityDeletionOrUpdateAdapter<Fido2User>(__db) {
      @Override
      public String createQuery() {
        // Every column, including the two key columns, is set from the entity. OR ABORT makes a
        // constraint violation throw, and since update runs inside a transaction the whole batch
        // then rolls back.
        return "UPDATE OR ABORT `fido2_user` SET `user_id` = ?,`name` = ?,`display_name` = ?,`icon` = ?,`user_status` = ?,`last_authorized_time` = ? WHERE `user_id` = ? AND `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Fido2User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, SecurityKeyStatusConverter.toValue(value.getStatus()));
        stmt.bindLong(6, DateConverter.toTimestamp(value.getCreatedDate()));
        // Parameters 7 and 8 repeat the entity's own id and name for the WHERE clause, so a call
        // can only overwrite the row whose key already equals the entity's. An entity with no
        // stored row updates nothing and raises no error, and a NULL key matches no row.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
      }
    };
    // Clears the table with one reusable statement, which is acquired and released around each
    // deleteAll call.
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM fido2_user";
      }
    };
  }

  @Override
  public void insert(final Fido2User publicKey) {
    // Room check that this blocking call is not made inside a suspending coroutine transaction; it
    // throws in that case.
    __db.assertNotSuspendingTransaction();
    // Success is marked only after the write, so endTransaction in finally commits on success and
    // rolls back if insert threw.
    __db.beginTransaction();
    try {
      // INSERT OR IGNORE: an already stored user is left unchanged
      __insertionAdapterOfFido2User.insert(publicKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Fido2User... publicKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity in array order, and all of them commit or
      // roll back together; an empty array writes nothing.
      __updateAdapterOfFido2User.handleMultiple(publicKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction in
    // finally, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      // runs the prepared delete statement
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapter.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Fido2User>> getAll() {
    // Rows come back sorted by user_id ascending.
    final String _sql = "SELECT * FROM fido2_user ORDER BY user_id ASC";
    // The query is acquired once with zero bind arguments and reused on every rerun of the
    // callable below. It is released only in finalize, when the callable is garbage collected, not
    // after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the fido2_user table and reruns call on a background executor whenever a write
    // invalidates it while the LiveData is active; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fido2_user"}, false, new Callable<List<Fido2User>>() {
      @Override
      public List<Fido2User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws rather
          // than reading the wrong field.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTokenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
          final int _cursorIndexOfLastAuthorizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_authorized_time");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<Fido2User> _result = new ArrayList<Fido2User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Fido2User _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            // Stored integers are turned back into a status and a Date by the same converters that
            // wrote them.
            final SecurityKeyStatus _tmpTokenStatus = SecurityKeyStatusConverter.fromValue(_cursor.getInt(_cursorIndexOfTokenStatus));
            final Date _tmpLastAuthorizedTime = DateConverter.toDate(_cursor.getLong(_cursorIndexOfLastAuthorizedTime));
            // Constructor argument order matches the write binding: user_id, name, display_name,
            // icon, status, time.
            _item = new Fido2User(_tmpUserId,_tmpName,_tmpDisplayName,_tmpIcon,_tmpTokenStatus,_tmpLastAuthorizedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but the statement stays open for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Fido2User find(final String userId, final String userName) {
    // Both key columns must match. A null argument binds NULL, and no row compares equal to NULL
    // with =, so find then returns null.
    final String _sql = "SELECT * FROM fido2_user WHERE user_id=? AND name=?";
    // 2 is the number of placeholders; positions 1 and 2 below follow their order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, unlike getAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTokenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfLastAuthorizedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_authorized_time");
      final Fido2User _result;
      // Only the first row is read, and any further matches are ignored; no row gives a null
      // result.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final SecurityKeyStatus _tmpTokenStatus = SecurityKeyStatusConverter.fromValue(_cursor.getInt(_cursorIndexOfTokenStatus));
        final Date _tmpLastAuthorizedTime = DateConverter.toDate(_cursor.getLong(_cursorIndexOfLastAuthorizedTime));
        _result = new Fido2User(_tmpUserId,_tmpName,_tmpDisplayName,_tmpIcon,_tmpTokenStatus,_tmpLastAuthorizedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in getAll, the statement is released right after the single read because it is not
      // reused.
      _statement.release();
    }
  }

  /**
   * Reports no converters for Room to supply, since the converters here are called as static
   * methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
