/*
 * Reads and writes AppSettings rows in the SQLite table `setting` through Room. The constructor
 * compiles four statements once: an INSERT OR REPLACE adapter, an UPDATE OR ABORT adapter keyed by
 * id, a DELETE-by-id adapter and a shared clear-all statement. The write methods run these inside
 * a transaction that rolls back if the statement throws. Reads build AppSettings from a cursor,
 * column by column, either once on the calling thread or as LiveData that Room's invalidation
 * tracker re-queries whenever the `setting` table changes. Writes and the one-shot read assert
 * they are not on the main thread.
 */
package app.dao;

import android.database.Cursor;

import activitylog.AppSettings;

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

@SuppressWarnings("unchecked")
public final class SettingDaoImpl implements WorkspaceDao {
  /**
   * Database that supplies the connection, the transactions and the invalidation tracker used by
   * the queries and writes below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppSettings> __insertionAdapterOfSetting;

  private final EntityDeletionOrUpdateAdapter<AppSettings> __deletionAdapterOfSetting;

  private final EntityDeletionOrUpdateAdapter<AppSettings> __updateAdapterOfSetting;

  private final SharedSQLiteStatement clearStatement;

  public SettingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Because of OR REPLACE, inserting an entity whose id already exists replaces that row instead
    // of failing. For example, inserting two entities whose getVersion() is 1 leaves one row,
    // holding the second.
    this.__insertionAdapterOfSetting = new EntityInsertionAdapter<AppSettings>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `setting` (`id`,`login_gesture`,`user_verification`,`client_pin`,`connection_vibration`,`service_uuid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AppSettings entity) {
        // Bind order must match the placeholders in createQuery. The id column takes getVersion(),
        // and the three flags are stored as 1 for true and 0 for false.
        statement.bindLong(1, entity.getVersion());
        statement.bindLong(2, entity.getLoginGesture());
        final int _tmp;
        _tmp = entity.isBiometricEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isPinEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isNotificationsEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        // A null getLanguage() is written as SQL NULL rather than passed to bindString.
        if (entity.getLanguage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLanguage());
        }
      }
    };
    // Deletes the single row whose id equals the entity's getVersion().
    this.__deletionAdapterOfSetting = new EntityDeletionOrUpdateAdapter<AppSettings>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `setting` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AppSettings entity) {
        statement.bindLong(1, entity.getVersion());
      }
    };
    // Seven placeholders: the first six set every column, and the seventh, in the WHERE clause,
    // picks the row by its current id. OR ABORT makes a constraint conflict throw and undo this
    // statement.
    this.__updateAdapterOfSetting = new EntityDeletionOrUpdateAdapter<AppSettings>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `setting` SET `id` = ?,`login_gesture` = ?,`user_verification` = ?,`client_pin` = ?,`connection_vibration` = ?,`service_uuid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AppSettings entity) {
        statement.bindLong(1, entity.getVersion());
        statement.bindLong(2, entity.getLoginGesture());
        final int _tmp;
        _tmp = entity.isBiometricEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isPinEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isNotificationsEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        if (entity.getLanguage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLanguage());
        }
        // The WHERE id is bound to the same getVersion() as the new id, so an update never moves a
        // row to another id. An entity with no matching row changes nothing.
        statement.bindLong(7, entity.getVersion());
      }
    };
    // Shared so the compiled DELETE is reused across deleteAll calls, and acquire and release must
    // be paired. SQLite table names ignore case, so `Setting` here names the same table as
    // `setting`.
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Setting";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppSettings app_settings) {
    // The three write methods follow one pattern. They fail fast on the main thread, begin a
    // transaction, and mark it successful only after the statement returns. They end it in
    // finally, so an exception rolls the change back.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSetting.insert(app_settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final AppSettings... app_settings) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Runs the update once per entity, in order, inside the one transaction. A single failing
      // entity therefore rolls back the earlier ones too, and an empty array runs nothing.
      __updateAdapterOfSetting.handleMultiple(app_settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The statement is taken before the transaction and handed back only after endTransaction, in
    // the finally block, so it returns for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AppSettings>> observeAll() {
    final String _sql = "SELECT * FROM setting ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is acquired once per LiveData and released only in the callable's finalize,
    // because the callable re-runs it each time `setting` is invalidated while observed. The false
    // argument means a re-run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"setting"}, false, new Callable<List<AppSettings>>() {
      @Override
      public List<AppSettings> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter,
          // and a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoginGesture = CursorUtil.getColumnIndexOrThrow(_cursor, "login_gesture");
          final int _cursorIndexOfBiometricEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_verification");
          final int _cursorIndexOfSecurityKeyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "client_pin");
          final int _cursorIndexOfOfflineModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_vibration");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
          // Rows come back sorted by id, and an empty table yields an empty list, not null.
          final List<AppSettings> _result = new ArrayList<AppSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppSettings _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLoginGesture;
            _tmpLoginGesture = _cursor.getInt(_cursorIndexOfLoginGesture);
            final boolean _tmpBiometricEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBiometricEnabled);
            // Any nonzero integer reads as true, so a stored 2 reads back as true and is written
            // as 1 on the next insert or update.
            _tmpBiometricEnabled = _tmp != 0;
            final boolean _tmpSecurityKeyEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSecurityKeyEnabled);
            _tmpSecurityKeyEnabled = _tmp_1 != 0;
            final boolean _tmpOfflineModeEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOfflineModeEnabled);
            _tmpOfflineModeEnabled = _tmp_2 != 0;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            // Constructor arguments follow the column order: id, login_gesture, the three flags,
            // then the possibly null service_uuid.
            _item = new AppSettings(_tmpId,_tmpLoginGesture,_tmpBiometricEnabled,_tmpSecurityKeyEnabled,_tmpOfflineModeEnabled,_tmpUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public LiveData<AppSettings> observeWorkspace() {
    // Only the row with id 1 is watched. The LiveData emits null while no such row exists, and a
    // fresh AppSettings each time the table changes.
    final String _sql = "SELECT * FROM setting WHERE id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"setting"}, false, new Callable<AppSettings>() {
      @Override
      public AppSettings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoginGesture = CursorUtil.getColumnIndexOrThrow(_cursor, "login_gesture");
          final int _cursorIndexOfBiometricEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_verification");
          final int _cursorIndexOfSecurityKeyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "client_pin");
          final int _cursorIndexOfOfflineModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_vibration");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
          final AppSettings _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLoginGesture;
            _tmpLoginGesture = _cursor.getInt(_cursorIndexOfLoginGesture);
            final boolean _tmpBiometricEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBiometricEnabled);
            _tmpBiometricEnabled = _tmp != 0;
            final boolean _tmpSecurityKeyEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSecurityKeyEnabled);
            _tmpSecurityKeyEnabled = _tmp_1 != 0;
            final boolean _tmpOfflineModeEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOfflineModeEnabled);
            _tmpOfflineModeEnabled = _tmp_2 != 0;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _result = new AppSettings(_tmpId,_tmpLoginGesture,_tmpBiometricEnabled,_tmpSecurityKeyEnabled,_tmpOfflineModeEnabled,_tmpUuid);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports that no type converters are needed, since every column maps to an int, boolean or
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public AppSettings getWorkspace() {
    // Synchronous form of observeWorkspace. It runs on the calling thread, which must not be the
    // main thread, and returns null when no row has id 1.
    final String _sql = "SELECT * FROM setting WHERE id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final AppSettings _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoginGesture = CursorUtil.getColumnIndexOrThrow(_cursor, "login_gesture");
      final int _cursorIndexOfBiometricEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_verification");
      final int _cursorIndexOfSecurityKeyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "client_pin");
      final int _cursorIndexOfOfflineModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_vibration");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpLoginGesture;
        _tmpLoginGesture = _cursor.getInt(_cursorIndexOfLoginGesture);
        final boolean _tmpBiometricEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBiometricEnabled);
        _tmpBiometricEnabled = _tmp != 0;
        final boolean _tmpSecurityKeyEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSecurityKeyEnabled);
        _tmpSecurityKeyEnabled = _tmp_1 != 0;
        final boolean _tmpOfflineModeEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOfflineModeEnabled);
        _tmpOfflineModeEnabled = _tmp_2 != 0;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result = new AppSettings(_tmpId,_tmpLoginGesture,_tmpBiometricEnabled,_tmpSecurityKeyEnabled,_tmpOfflineModeEnabled,_tmpUuid);
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
      // Unlike in the LiveData queries, the statement is released right after the single run,
      // since nothing re-runs it.
      _statement.release();
    }
    return _result;
  }
}
