/*
 * Maps rows of paired_pc_table to EventEntity objects and back for Room, implementing EventDao.
 * The constructor builds one statement adapter or shared statement per write operation against the
 * given database. Insert and clear then run these inside their own transactions. observeAll wraps
 * a fixed SELECT in LiveData that the invalidation tracker reruns whenever paired_pc_table
 * changes. Every column is handled as a nullable string: it is bound with bindNull or bindString
 * and read back with isNull or getString, always in the same eleven-column order.
 */
package app.dao;

import android.database.Cursor;

import activitylog.EventEntity;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WelriMexDaoImpl implements EventDao {
  // Database that every adapter and statement below is bound to; it also runs the transactions and
  // the invalidation tracking that observeAll relies on.
  private final RoomDatabase __db;

  // Binds all eleven columns for an insert and reuses its compiled statement across calls.
  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfSecurityKeyEntity;

  // Binds only the id, so a delete matches rows by id alone.
  private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfSecurityKeyEntity;

  // Binds every column plus the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<EventEntity> __updateAdapterOfSecurityKeyEntity;

  // Compiled statement for clear. acquire hands out the cached statement, or a fresh one if the
  // cached one is already in use.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public WelriMexDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecurityKeyEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means an insert that breaks a table constraint, such as a repeated key, drops
        // that row silently instead of throwing.
        return "INSERT OR IGNORE INTO `paired_pc_table` (`id`,`os_id`,`os_name`,`os_version`,`client_app_version`,`pc_name`,`ip`,`location`,`smartphone_id`,`smartphone_name`,`smartphone_activity_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EventEntity value) {
        // Placeholders are 1-based and follow the column list order above. A null field is stored
        // as SQL NULL rather than being passed to bindString.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getOsId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOsId());
        }
        if (value.getOsName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getOsName());
        }
        if (value.getOsVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getOsVersion());
        }
        if (value.getClientAppVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getClientAppVersion());
        }
        if (value.getPcName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPcName());
        }
        if (value.getIp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIp());
        }
        if (value.getLocation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getLocation());
        }
        if (value.getSmartphoneId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSmartphoneId());
        }
        if (value.getSmartphoneName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getSmartphoneName());
        }
        if (value.getSmartphoneActivityTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getSmartphoneActivityTime());
        }
      }
    };
    this.__deletionAdapterOfSecurityKeyEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // The other fields of the entity are ignored, so a row is removed whenever its id equals
        // the entity's id.
        return "DELETE FROM `paired_pc_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EventEntity value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so no row is deleted in that
        // case.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfSecurityKeyEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this one statement and raise an error, while
        // earlier changes in the same transaction stay in place.
        return "UPDATE OR ABORT `paired_pc_table` SET `id` = ?,`os_id` = ?,`os_name` = ?,`os_version` = ?,`client_app_version` = ?,`pc_name` = ?,`ip` = ?,`location` = ?,`smartphone_id` = ?,`smartphone_name` = ?,`smartphone_activity_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EventEntity value) {
        // Slots 1 to 11 carry the new values in the same order as the insert; slot 12 is the WHERE
        // key.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getOsId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOsId());
        }
        if (value.getOsName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getOsName());
        }
        if (value.getOsVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getOsVersion());
        }
        if (value.getClientAppVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getClientAppVersion());
        }
        if (value.getPcName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPcName());
        }
        if (value.getIp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIp());
        }
        if (value.getLocation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getLocation());
        }
        if (value.getSmartphoneId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSmartphoneId());
        }
        if (value.getSmartphoneName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getSmartphoneName());
        }
        if (value.getSmartphoneActivityTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getSmartphoneActivityTime());
        }
        // The id is bound twice, so the row is found by the entity's id and that id is written
        // back unchanged. For example, id "a" gives SET `id` = 'a' … WHERE `id` = 'a'.
        if (value.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row of paired_pc_table is removed.
        final String _query = "DELETE FROM paired_pc_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EventEntity pairedTrustedPC) {
    // Room rejects this blocking call if it is made from inside a suspending transaction, before
    // any work starts.
    __db.assertNotSuspendingTransaction();
    // Wrapping the single insert lets setTransactionSuccessful commit it. If insert throws,
    // endTransaction in finally runs without that flag and rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSecurityKeyEntity.insert(pairedTrustedPC);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, so the statement
    // returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded; an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<EventEntity>> observeAll() {
    final String _sql = "SELECT * FROM paired_pc_table ORDER BY id ASC";
    // Takes zero arguments because the SQL has no placeholders. This one query object is reused
    // for every rerun of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which table's changes rerun call(). The false
    // flag runs the query without wrapping it in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"paired_pc_table"}, false, new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // Runs again on each invalidation, so every call opens a fresh cursor and builds a new
        // list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per query rather than once per row, so SELECT *
          // column order does not matter. A missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOsId = CursorUtil.getColumnIndexOrThrow(_cursor, "os_id");
          final int _cursorIndexOfOsName = CursorUtil.getColumnIndexOrThrow(_cursor, "os_name");
          final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
          final int _cursorIndexOfClientAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "client_app_version");
          final int _cursorIndexOfPcName = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_name");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfSmartphoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartphone_id");
          final int _cursorIndexOfSmartphoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "smartphone_name");
          final int _cursorIndexOfSmartphoneActivityTime = CursorUtil.getColumnIndexOrThrow(_cursor, "smartphone_activity_time");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EventEntity _item;
            final String _tmpId;
            // Each column is checked with isNull first, so SQL NULL becomes a Java null instead of
            // going through getString.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpOsId;
            if (_cursor.isNull(_cursorIndexOfOsId)) {
              _tmpOsId = null;
            } else {
              _tmpOsId = _cursor.getString(_cursorIndexOfOsId);
            }
            final String _tmpOsName;
            if (_cursor.isNull(_cursorIndexOfOsName)) {
              _tmpOsName = null;
            } else {
              _tmpOsName = _cursor.getString(_cursorIndexOfOsName);
            }
            final String _tmpOsVersion;
            if (_cursor.isNull(_cursorIndexOfOsVersion)) {
              _tmpOsVersion = null;
            } else {
              _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
            }
            final String _tmpClientAppVersion;
            if (_cursor.isNull(_cursorIndexOfClientAppVersion)) {
              _tmpClientAppVersion = null;
            } else {
              _tmpClientAppVersion = _cursor.getString(_cursorIndexOfClientAppVersion);
            }
            final String _tmpPcName;
            if (_cursor.isNull(_cursorIndexOfPcName)) {
              _tmpPcName = null;
            } else {
              _tmpPcName = _cursor.getString(_cursorIndexOfPcName);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpSmartphoneId;
            if (_cursor.isNull(_cursorIndexOfSmartphoneId)) {
              _tmpSmartphoneId = null;
            } else {
              _tmpSmartphoneId = _cursor.getString(_cursorIndexOfSmartphoneId);
            }
            final String _tmpSmartphoneName;
            if (_cursor.isNull(_cursorIndexOfSmartphoneName)) {
              _tmpSmartphoneName = null;
            } else {
              _tmpSmartphoneName = _cursor.getString(_cursorIndexOfSmartphoneName);
            }
            final String _tmpSmartphoneActivityTime;
            if (_cursor.isNull(_cursorIndexOfSmartphoneActivityTime)) {
              _tmpSmartphoneActivityTime = null;
            } else {
              _tmpSmartphoneActivityTime = _cursor.getString(_cursorIndexOfSmartphoneActivityTime);
            }
            // Constructor arguments follow the same column order used by the insert binding.
            _item = new EventEntity(_tmpId,_tmpOsId,_tmpOsName,_tmpOsVersion,_tmpClientAppVersion,_tmpPcName,_tmpIp,_tmpLocation,_tmpSmartphoneId,_tmpSmartphoneName,_tmpSmartphoneActivityTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even if reading or mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is released only when this callable is finalized, because it must stay
        // usable for every rerun while the LiveData exists.
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column maps directly to a String and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
