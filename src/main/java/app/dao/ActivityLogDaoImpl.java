/*
 * Stores and reads activity log rows in activity_log_table through Room. One insert adapter, one
 * delete-by-id adapter and one shared delete-all statement are built once in the constructor and
 * reused by every later call. Each write runs in its own transaction, which is committed only when
 * the statement finishes without throwing; endTransaction in the finally block rolls back
 * otherwise. getFirst reads rows in ascending id order and delete matches rows by id alone, so a
 * list returned by getFirst can be handed back to delete to remove exactly those rows. Each
 * database method runs synchronously on the calling thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import activitylog.ActivityLogEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityLogDaoImpl implements ActivityLogDao {
  /**
   * Database that every adapter, shared statement and query in this class is bound to and run
   * against.
   */
  private final RoomDatabase __db;

  /**
   * Built once, so its compiled INSERT statement is reused by every call to insert.
   */
  private final androidx.room.EntityInsertionAdapter<ActivityLogEntity> __insertionAdapterOfActivityLogEntity;

  private final androidx.room.EntityDeletionOrUpdateAdapter<ActivityLogEntity> __deletionAdapterOfActivityLogEntity;

  /**
   * Compiled DELETE of every row, acquired and released around each deleteAll call so later calls
   * can reuse it instead of compiling it again.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActivityLogDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityLogEntity = new androidx.room.EntityInsertionAdapter<ActivityLogEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id; any nonzero id is
        // inserted as given and REPLACE overwrites the stored row on a duplicate.
        return "INSERT OR REPLACE INTO `activity_log_table` (`id`,`credential_id`,`action_type`,`rp_id`,`rp_name`,`user_id`,`user_name`,`user_display_name`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Binds fields in the INSERT's column order, from id at position 1 to created_at at position
      // 9. Each nullable text field binds SQL NULL when it is null, while id, action type and
      // created_at are always bound as integers.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final ActivityLogEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCredentialId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCredentialId());
        }
        statement.bindLong(3, entity.getActionType());
        if (entity.getRpId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRpId());
        }
        if (entity.getRpName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRpName());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUserId());
        }
        if (entity.getUserName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUserName());
        }
        if (entity.getUserDisplayName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUserDisplayName());
        }
        statement.bindLong(9, entity.getCreatedAt());
      }
    };
    this.__deletionAdapterOfActivityLogEntity = new androidx.room.EntityDeletionOrUpdateAdapter<ActivityLogEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `activity_log_table` WHERE `id` = ?";
      }

      // Only the id is bound, so two entities with the same id delete the same row whatever their
      // other fields hold.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final ActivityLogEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM activity_log_table";
        return _query;
      }
    };
  }

  /**
   * Wraps the single insert in a transaction; if the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(final ActivityLogEntity entity) {
    // Room's check, which throws when this blocking call is made while a suspending transaction is
    // open; the other methods start with the same check.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfActivityLogEntity.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Removes every row with one statement inside a transaction; an empty table just commits with
   * nothing deleted.
   */
  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Hands the statement back even when execution threw, so a later acquire can reuse it.
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns at most limit rows with the lowest ids, lowest first. For stored ids 3, 5 and 9 and a
   * limit of 2, the list holds rows 3 and 5. A limit of 0 yields an empty list, and SQLite treats
   * a negative limit as no bound, so all rows come back.
   */
  @Override
  public List<ActivityLogEntity> getFirst(final int limit) {
    final String _sql = "SELECT * FROM activity_log_table ORDER BY id ASC LIMIT ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // before any row is read.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCredentialId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfActionType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "action_type");
      final int _cursorIndexOfRpId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rp_id");
      final int _cursorIndexOfRpName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rp_name");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_display_name");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      // Sized to the row count so the list does not have to grow while it is filled.
      final List<ActivityLogEntity> _result = new ArrayList<ActivityLogEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityLogEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCredentialId;
        // Each nullable text column is checked with isNull first so that SQL NULL becomes a Java
        // null rather than being read as text.
        if (_cursor.isNull(_cursorIndexOfCredentialId)) {
          _tmpCredentialId = null;
        } else {
          _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        }
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
        final String _tmpRpId;
        if (_cursor.isNull(_cursorIndexOfRpId)) {
          _tmpRpId = null;
        } else {
          _tmpRpId = _cursor.getString(_cursorIndexOfRpId);
        }
        final String _tmpRpName;
        if (_cursor.isNull(_cursorIndexOfRpName)) {
          _tmpRpName = null;
        } else {
          _tmpRpName = _cursor.getString(_cursorIndexOfRpName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserDisplayName;
        if (_cursor.isNull(_cursorIndexOfUserDisplayName)) {
          _tmpUserDisplayName = null;
        } else {
          _tmpUserDisplayName = _cursor.getString(_cursorIndexOfUserDisplayName);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        // Arguments follow the entity constructor's order, id first and created_at last, the same
        // order the insert binds.
        _item = new ActivityLogEntity(_tmpId,_tmpCredentialId,_tmpActionType,_tmpRpId,_tmpRpName,_tmpUserId,_tmpUserName,_tmpUserDisplayName,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the whole batch in one transaction, so if any single delete throws, none of the batch
   * is removed. An empty batch commits without changing anything.
   */
  @Override
  public void delete(final List<ActivityLogEntity> batch) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Each row of the batch whose id matches is removed.
      this.__deletionAdapterOfActivityLogEntity.handleMultiple(batch);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Counts all rows. COUNT(*) yields exactly one row, and the fallback of 0 covers a cursor that
   * has no first row.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM activity_log_table";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return _cursor.getInt(0);
      }
      return 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty, immutable list on every call, reporting no type converter classes for this
   * DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
