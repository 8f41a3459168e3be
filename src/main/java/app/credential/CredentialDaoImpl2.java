/*
 * Implements SecurityKeyDao over fido2_credential. Writes go through an insertion adapter, a
 * delete-by-id adapter and a shared delete-all statement. Every list or single-row read goes
 * through query and read, which bind string arguments and turn each cursor row into a
 * CredentialEntity. Ordered reads come newest first by timestamp, single lookups take the first
 * row or null, and counts are either blocking or wrapped in a Single. Blocking calls run on the
 * caller's thread, while getAllKeys re-queries through Room's invalidation tracker as long as it
 * is observed.
 */
package app.credential;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.keys.CredentialEntity;
import io.reactivex.rxjava3.core.Single;
import workspace.CredentialTypeConverter;
import workspace.SecurityKeyTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SecurityKeyDao over the fido2_credential table.
 */
public final class CredentialDaoImpl2 implements SecurityKeyDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<CredentialEntity> __insertionAdapterOfCredential;
  private final EntityDeletionOrUpdateAdapter<CredentialEntity> __deletionAdapterOfCredential;
  /**
   * Compiled once and reused through acquire and release, so deleteAll does not prepare its SQL
   * again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CredentialDaoImpl2(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCredential = new EntityInsertionAdapter<CredentialEntity>(__db) {
      @Override
      public String createQuery() {
        // When a row conflicts with an existing row's key, SQLite deletes the old row and inserts
        // this one instead of failing, so insert also works as an overwrite.
        return "INSERT OR REPLACE INTO `fido2_credential` (`registration_type`,`credential_type`,`id`,`rp_id`,`user_id`,`user_name`,`key_alias`,`cred_random`,`timestamp`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CredentialEntity value) {
        // The entity holds rp id, user id, user name, key alias and cred random under label,
        // token, secret, publicKey and alias, and the timestamp and creation time as created
        // and updated time.
        stmt.bindLong(1, SecurityKeyTypeConverter.toValue(value.getKeyType()));
        // The converter may return null, which is stored as NULL; read turns a NULL back through
        // toCredentialType(null).
        final Integer _tmp = CredentialTypeConverter.toValue(value.getCertificate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        bindText(stmt, 3, value.getId());
        bindText(stmt, 4, value.getLabel());
        bindText(stmt, 5, value.getToken());
        bindText(stmt, 6, value.getSecret());
        bindText(stmt, 7, value.getPublicKey());
        bindText(stmt, 8, value.getAlias());
        // The timestamp column takes the created time, and it is the column that getAll, getByRpId
        // and getAllKeys sort on.
        stmt.bindLong(9, value.getCreatedTime());
        stmt.bindLong(10, value.getUpdatedTime());
      }
    };
    this.__deletionAdapterOfCredential = new EntityDeletionOrUpdateAdapter<CredentialEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone; the entity's other fields play no part in a delete.
        return "DELETE FROM `fido2_credential` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CredentialEntity value) {
        bindText(stmt, 1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM fido2_credential";
      }
    };
  }

  /**
   * SQLite positions start at 1, and a null value goes through bindNull because bindString does
   * not accept null.
   */
  private static void bindText(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Binds each argument as text at positions 1, 2 and so on, in the order given; for example,
   * getByKey binds rpId, userId and userName to its three placeholders in that order.
   */
  private List<CredentialEntity> query(String sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      // A null argument is bound as NULL, and id = NULL is never true in SQL, so find(null)
      // returns null and getByKey with any null part finds nothing.
      bindText(_statement, i + 1, args[i]);
    }
    // Room's guard against a blocking call from a coroutine context that inherited a suspending
    // transaction; in that case it throws IllegalStateException.
    __db.assertNotSuspendingTransaction();
    try {
      return read(_statement);
    } finally {
      // The pooled statement is released in finally, after read has already closed its cursor.
      _statement.release();
    }
  }

  private List<CredentialEntity> read(RoomSQLiteQuery _statement) {
    // maybeCopy is false, so the live cursor is read directly; it is closed in finally even when a
    // row fails to convert.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CredentialEntity> _result = new ArrayList<CredentialEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The credential_type index is fetched separately because it is used twice, once for the
        // NULL check and once for the read.
        final int _type = _cursor.getColumnIndexOrThrow("credential_type");
        // Columns are passed in the same order that bind writes them, 1 to 10, and a column absent
        // from the result throws IllegalArgumentException.
        _result.add(new CredentialEntity(
            SecurityKeyTypeConverter.fromValue(_cursor.getInt(_cursor.getColumnIndexOrThrow("registration_type"))),
            CredentialTypeConverter.toCredentialType(_cursor.isNull(_type) ? null : _cursor.getInt(_type)),
            _cursor.getString(_cursor.getColumnIndexOrThrow("id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("rp_id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("user_id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("user_name")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("key_alias")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("cred_random")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("timestamp")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("created_at"))));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private static CredentialEntity first(List<CredentialEntity> rows) {
    // When a query matches several rows, the first in cursor order wins; no rows gives null.
    return rows.isEmpty() ? null : rows.get(0);
  }

  @Override
  public List<CredentialEntity> getAll() {
    // Newest first by timestamp: rows stamped 100, 300 and 200 come back as 300, 200, 100.
    return query("SELECT * FROM fido2_credential ORDER BY timestamp DESC");
  }

  @Override
  public CredentialEntity find(String id) {
    return first(query("SELECT * FROM fido2_credential WHERE id = ?", id));
  }

  @Override
  public List<CredentialEntity> getByRpId(String rpId) {
    return query("SELECT * FROM fido2_credential WHERE rp_id = ? ORDER BY timestamp DESC", rpId);
  }

  @Override
  public CredentialEntity getByKey(String rpId, String userId, String userName) {
    // There is no ORDER BY, so if several rows share all three values, SQLite decides which one
    // comes first.
    return first(query("SELECT * FROM fido2_credential WHERE rp_id = ? AND user_id = ? AND user_name = ?", rpId, userId, userName));
  }

  @Override
  public int count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM fido2_credential", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row, holding 0 for an empty table, so the fallback to 0 only
      // matters if the cursor has no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<Integer> countByRpId(final String rpId) {
    // Deferred: nothing runs until subscription, and each subscriber runs the count again on the
    // thread it subscribes on.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM fido2_credential WHERE rp_id = ?", 1);
        bindText(_statement, 1, rpId);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  @Override
  public LiveData<List<CredentialEntity>> getAllKeys() {
    // Created once and reused by every re-query, so it can only be released in the callable's
    // finalize, once the LiveData is no longer reachable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fido2_credential ORDER BY timestamp DESC", 0);
    // false means the query runs outside a transaction; Room runs it again whenever
    // fido2_credential changes while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fido2_credential"}, false, new Callable<List<CredentialEntity>>() {
      @Override
      public List<CredentialEntity> call() {
        return read(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(CredentialEntity... creds) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers all entities: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCredential.insert(creds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(CredentialEntity cred) {
    // Passes a one-element array, so a single insert shares insertAll's replace-on-conflict rule
    // and its transaction.
    insertAll(cred);
  }

  @Override
  public void delete(CredentialEntity... cred) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by id inside one transaction; an id with no row changes nothing and
      // raises no error.
      __deletionAdapterOfCredential.handleMultiple(cred);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Room's list of converter classes that the database must supply; it is empty because the
   * converters used here are called as static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
