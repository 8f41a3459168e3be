/*
 * Implements RpDao over fido2_rp. Insert and update go through Room adapters, setDefaultCredential
 * and deleteAll through shared prepared statements, and all reads through one cursor-to-entity
 * helper. Each write runs inside a transaction that commits only once setTransactionSuccessful is
 * reached, so a statement that throws rolls back. observeAll and setDefaultCredential hand their
 * work to a LiveData observer or a Single subscriber instead of running it on the call.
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

import app.keys.FidoRelyingParty;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Rows map to FidoRelyingParty by position in bindRp and by column name in read, so both must
 * change together when a column is added.
 */
public final class RpDaoImpl implements RpDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<FidoRelyingParty> __insertionAdapterOfRp;
  private final EntityDeletionOrUpdateAdapter<FidoRelyingParty> __updateAdapterOfRp;
  /**
   * Shared statements are compiled once; acquire returns the cached one when it is free, and each
   * caller must release it after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetDefault;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RpDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRp = new EntityInsertionAdapter<FidoRelyingParty>(__db) {
      @Override
      public String createQuery() {
        // Because of OR ABORT, an id that conflicts with an existing row's key makes the statement
        // throw, and insert then ends its transaction without success.
        return "INSERT OR ABORT INTO `fido2_rp` (`id`,`name`,`icon`,`default_credential_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FidoRelyingParty value) {
        bindRp(stmt, value);
      }
    };
    this.__updateAdapterOfRp = new EntityDeletionOrUpdateAdapter<FidoRelyingParty>(__db) {
      @Override
      public String createQuery() {
        // bindRp fills placeholders 1 to 4 and the entity's id fills 5, so the row is found by the
        // entity's own id and its id is rewritten with the same value.
        return "UPDATE OR ABORT `fido2_rp` SET `id` = ?,`name` = ?,`icon` = ?,`default_credential_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FidoRelyingParty value) {
        bindRp(stmt, value);
        bindText(stmt, 5, value.getId());
      }
    };
    this.__preparedStmtOfSetDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the credential id and placeholder 2 the relying party id, the
        // reverse of the method's parameter order.
        return "UPDATE fido2_rp SET default_credential_id = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM fido2_rp";
      }
    };
  }

  // The entity holds name, icon and default credential id under alias, publicKey and secret.
  private static void bindRp(SupportSQLiteStatement stmt, FidoRelyingParty value) {
    // Positions 1 to 4 follow both the insert column list and the update's SET list, which lets
    // one binder serve both adapters.
    bindText(stmt, 1, value.getId());
    bindText(stmt, 2, value.getAlias());
    bindText(stmt, 3, value.getPublicKey());
    bindText(stmt, 4, value.getSecret());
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

  @Override
  public LiveData<List<FidoRelyingParty>> observeAll() {
    // Acquired once and reused by every re-query, which Room runs whenever fido2_rp changes while
    // the LiveData is observed; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fido2_rp", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"fido2_rp"}, false, new Callable<List<FidoRelyingParty>>() {
      @Override
      public List<FidoRelyingParty> call() {
        return read(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> setDefaultCredential(final String rpId, final String credentialId) {
    // Nothing runs until subscription, and each subscriber runs the update again; it emits 1 when
    // one row has rpId and 0 when none does.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefault.acquire();
        bindText(_stmt, 1, credentialId);
        bindText(_stmt, 2, rpId);
        __db.beginTransaction();
        try {
          // executeUpdateDelete counts the rows the UPDATE matched, so setting a row's default
          // credential to the value it already holds still counts as 1.
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released in finally after the transaction ends, so the statement is returned even when
          // the update throws.
          __preparedStmtOfSetDefault.release(_stmt);
        }
      }
    });
  }

  @Override
  public FidoRelyingParty find(final String rpId) {
    // A null rpId is bound as NULL, and id=NULL matches no row in SQL, so find(null) returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fido2_rp WHERE id=?", 1);
    bindText(_statement, 1, rpId);
    __db.assertNotSuspendingTransaction();
    try {
      final List<FidoRelyingParty> _rows = read(_statement);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _statement.release();
    }
  }

  private List<FidoRelyingParty> read(RoomSQLiteQuery _statement) {
    // The cursor is always closed here, but the statement is not, so each caller releases its own
    // statement.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the cursor's row count up front, so the list never has to grow.
      final List<FidoRelyingParty> _result = new ArrayList<FidoRelyingParty>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Columns are looked up by name on every row, and a column absent from the result throws
        // IllegalArgumentException.
        _result.add(new FidoRelyingParty(_cursor.getString(_cursor.getColumnIndexOrThrow("id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("name")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("icon")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("default_credential_id"))));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void insert(final FidoRelyingParty rp) {
    // Room's guard against a blocking call from a coroutine context that inherited a suspending
    // transaction; in that case it throws IllegalStateException.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRp.insert(rp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FidoRelyingParty... rp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each entity in turn inside one transaction; an entity whose id has no row changes
      // nothing, while a conflict aborts the call and rolls all of them back.
      __updateAdapterOfRp.handleMultiple(rp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is free again even if the delete throws.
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
   * Room's list of converter classes that the database must supply; it is empty because every
   * column here is bound and read as a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
