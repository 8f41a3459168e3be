package app.dao;

import android.database.Cursor;

import androidx.room.h0_2;

import activitylog.ActivityLogEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityLogDaoImpl implements ActivityLogDao {
  private final h0_2 __db;

  private final j1.g_2<ActivityLogEntity> __insertionAdapterOfActivityLogEntity;

  private final j1.f_2<ActivityLogEntity> __deletionAdapterOfActivityLogEntity;

  private final j1.m_2 __preparedStmtOfDeleteAll;

  public ActivityLogDaoImpl(final h0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityLogEntity = new j1.g_2<ActivityLogEntity>(__db) {
      @Override
      public String d() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id; any nonzero id is
        // inserted as given and ABORT fails the insert on a duplicate.
        return "INSERT OR ABORT INTO `activity_log_table` (`id`,`credential_id`,`action_type`,`rp_id`,`rp_name`,`user_id`,`user_name`,`user_display_name`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final n1.k_2 statement,
          final ActivityLogEntity entity) {
        // Bind indexes start at 1 and follow the column order in the INSERT text; changing one
        // without the other shifts every value.
        statement.i(1, entity.getId());
        // Null fields are bound as SQL NULL, since a nullable String cannot be bound as text.
        if (entity.getCredentialId() == null) {
          statement.f0(2);
        } else {
          statement.d(2, entity.getCredentialId());
        }
        statement.i(3, entity.getActionType());
        if (entity.getRpId() == null) {
          statement.f0(4);
        } else {
          statement.d(4, entity.getRpId());
        }
        if (entity.getRpName() == null) {
          statement.f0(5);
        } else {
          statement.d(5, entity.getRpName());
        }
        if (entity.getUserId() == null) {
          statement.f0(6);
        } else {
          statement.d(6, entity.getUserId());
        }
        if (entity.getUserName() == null) {
          statement.f0(7);
        } else {
          statement.d(7, entity.getUserName());
        }
        if (entity.getUserDisplayName() == null) {
          statement.f0(8);
        } else {
          statement.d(8, entity.getUserDisplayName());
        }
        statement.i(9, entity.getCreatedAt());
      }
    };
    this.__deletionAdapterOfActivityLogEntity = new j1.f_2<ActivityLogEntity>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `activity_log_table` WHERE `id` = ?";
      }

      @Override
      public void g(final n1.k_2 statement,
          final ActivityLogEntity entity) {
        statement.i(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new j1.m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM activity_log_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ActivityLogEntity entity) {
    // Checks the database may be used from this thread before the write starts.
    this.__db.d();
    this.__db.e();
    try {
      // Only a transaction marked successful is committed; if the insert throws, the finally block
      // ends it without commit and the row is rolled back.
      this.__insertionAdapterOfActivityLogEntity.h(entity);
      this.__db.C();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.d();
    // The shared statement is taken from the pool before the transaction and is always returned in
    // finally, even on failure.
    final n1.k_2 _stmt = this.__preparedStmtOfDeleteAll.a();
    this.__db.e();
    try {
      _stmt.x();
      this.__db.C();
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public List<ActivityLogEntity> getFirst(final int limit) {
    final String _sql = "SELECT * FROM activity_log_table ORDER BY id ASC LIMIT ?";
    // The statement takes one argument, the LIMIT value; a limit of 0 yields an empty list, and a
    // negative one yields no limit in SQLite.
    final j1.l_2 _statement = j1.l_2.b(_sql, 1);
    int _argIndex = 1;
    _statement.i(_argIndex, limit);
    this.__db.d();
    final Cursor _cursor = l1.c_2.b(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so reading does not depend on the column
      // order of SELECT *.
      final int _cursorIndexOfId = l1.b_2.e(_cursor, "id");
      final int _cursorIndexOfCredentialId = l1.b_2.e(_cursor, "credential_id");
      final int _cursorIndexOfActionType = l1.b_2.e(_cursor, "action_type");
      final int _cursorIndexOfRpId = l1.b_2.e(_cursor, "rp_id");
      final int _cursorIndexOfRpName = l1.b_2.e(_cursor, "rp_name");
      final int _cursorIndexOfUserId = l1.b_2.e(_cursor, "user_id");
      final int _cursorIndexOfUserName = l1.b_2.e(_cursor, "user_name");
      final int _cursorIndexOfUserDisplayName = l1.b_2.e(_cursor, "user_display_name");
      final int _cursorIndexOfCreatedAt = l1.b_2.e(_cursor, "created_at");
      final List<ActivityLogEntity> _result = new ArrayList<ActivityLogEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityLogEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCredentialId;
        // Nullable text columns are checked first, so SQL NULL becomes null instead of whatever
        // getString gives back.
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
        _item = new ActivityLogEntity(_tmpId,_tmpCredentialId,_tmpActionType,_tmpRpId,_tmpRpName,_tmpUserId,_tmpUserName,_tmpUserDisplayName,_tmpCreatedAt);
        _result.add(_item);
      }
      // Rows come back oldest id first, so the list holds the first entries by insertion order.
      return _result;
    } finally {
      // The cursor and the pooled query are released on every path, including when building an
      // entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<ActivityLogEntity> batch) {
    this.__db.d();
    this.__db.e();
    try {
      // This runs the delete adapter, so each row of the batch whose id matches is removed, not
      // inserted.
      this.__deletionAdapterOfActivityLogEntity.h(batch);
      this.__db.C();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM activity_log_table";
    final j1.l_2 _statement = j1.l_2.b(_sql, 0);
    __db.d();
    final Cursor _cursor = l1.c_2.b(__db, _statement, false, null);
    try {
      // An empty cursor is reported as 0 rather than read.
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
   * No type converters are needed because every column maps to an int, long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
