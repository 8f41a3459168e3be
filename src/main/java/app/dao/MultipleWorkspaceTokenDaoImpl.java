/*
 * Maps SecurityKeyRecord objects to rows of the multiple_workspace_token table and back, through
 * Room's adapter and cursor APIs. Writes use statements built once in the constructor, whose bind
 * methods copy the entity's getters into numbered placeholders, and each write runs inside a
 * transaction on the shared RoomDatabase. Reads run SELECT * and rebuild one record from the first
 * cursor row, either once in getFirst or again and again in the LiveData from observe, which
 * re-queries when the table changes. The bind order and the column lookups in the readers must
 * stay in step, since most fields are stored under columns whose names differ from the field
 * names.
 */
package app.dao;

import android.database.Cursor;

import activitylog.SecurityKeyRecord;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import workspace.SecurityKeyStatusConverter;
import workspace.SecurityKeyTypeConverter;
import workspace.SecurityKeyVerificationConverter;
import workspace.StorageLocationConverter;
import workspace.WorkspaceTypeMapper;

/**
 * Implements WelriMexRepository over one RoomDatabase, with statement objects built from it once
 * in the constructor and reused by every call.
 */
public final class MultipleWorkspaceTokenDaoImpl implements WelriMexRepository {
  /**
   * Every adapter, shared statement, query and invalidation tracker here is bound to this
   * database, and the write methods open and end their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Both insertAll and update write through this INSERT OR REPLACE statement, so a row that
   * conflicts with an existing one on a unique constraint replaces it instead of failing.
   */
  private final androidx.room.EntityInsertionAdapter<SecurityKeyRecord> __insertionAdapterOfMultipleWorkspaceToken;

  /**
   * Deletes the single row whose `id` equals the entity's credential id, binding nothing else.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<SecurityKeyRecord> __deletionAdapterOfMultipleWorkspaceToken;

  /**
   * Rewrites all twenty-five columns of the row whose `id` matches, and UPDATE OR ABORT stops the
   * statement on a constraint conflict.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<SecurityKeyRecord> __updateAdapterOfMultipleWorkspaceToken;

  /**
   * The only converter held as an instance; the others are called statically. Both bind methods
   * and both readers share it, and it carries a nullable Integer in both directions.
   */
  private final WorkspaceTypeMapper __workspaceTypeConverter = new WorkspaceTypeMapper();

  /**
   * A compiled DELETE with no parameters; deleteAll acquires it and must release it afterwards so
   * the next call can reuse it.
   */
  private final androidx.room.SharedSQLiteStatement __deleteAllStatement;

  /**
   * Only creates the statement objects; no SQL runs here.
   */
  public MultipleWorkspaceTokenDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMultipleWorkspaceToken = new androidx.room.EntityInsertionAdapter<SecurityKeyRecord>(__db) {
      @Override
      public String createQuery() {
        // Twenty-five columns and twenty-five placeholders. Adding a column means adding a
        // placeholder here and a bind call at the matching index in bind.
        return "INSERT OR REPLACE INTO `multiple_workspace_token` (`id`,`token`,`status`,`status_text`,`status_color`,`workspace_name`,`workspace_icon`,`workspace_id`,`workspace_type`,`first_name`,`last_name`,`token_id`,`crypto_counter`,`token_policy_credential_type`,`token_policy_token_verification`,`token_policy_proximity_needed`,`token_policy_id`,`token_policy_token_name`,`last_modified_at`,`key_name`,`skin`,`storage_location`,`plan_name`,`registration_date`,`license_expiry_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the entity into placeholders 1 to 25 in the order of the column list above. Each
      // nullable getter is checked first, so that a null is stored as SQL NULL through bindNull.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final SecurityKeyRecord entity) {
        // Getters and column names don't match: index 1 stores getCredentialId in `id`, index 2
        // getUserId in `token`, index 4 getRpId in `status_text`, and so on. The readers undo
        // exactly this pairing, so moving one bind call means moving its reader too.
        if (entity.getCredentialId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getCredentialId());
        }
        if (entity.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getUserId());
        }
        // Status, registration type, verification and storage location are bound straight from
        // their converters with no null branch. The readers turn the stored integer back with the
        // matching fromValue, so each converter pair must map a value to the same code in both
        // directions.
        stmt.bindLong(3, SecurityKeyStatusConverter.toValue(entity.getStatus()));
        if (entity.getRpId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getRpId());
        }
        if (entity.getRpDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getRpDisplayName());
        }
        if (entity.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getUserName());
        }
        if (entity.getNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getNickname());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getDescription());
        }
        // When the converter returns null, `workspace_type` stores SQL NULL; the readers check
        // isNull before getInt so that fromValue gets null back.
        final Integer _tmp = __workspaceTypeConverter.toValue(entity.getWorkspaceType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (entity.getCreatedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getCreatedTime());
        }
        if (entity.getPublicKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getPublicKey());
        }
        if (entity.getAaguid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getAaguid());
        }
        // getLastUsedTime is a nullable number stored in `crypto_counter`; the readers fetch it
        // with getLong only when the column isn't NULL.
        if (entity.getLastUsedTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.getLastUsedTime());
        }
        stmt.bindLong(14, SecurityKeyTypeConverter.toValue(entity.getRegistrationType()));
        stmt.bindLong(15, SecurityKeyVerificationConverter.toValue(entity.getVerification()));
        // SQLite has no boolean column type, so enabled is stored as 1 or 0 in
        // `token_policy_proximity_needed`.
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        if (entity.getTransports() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getTransports());
        }
        if (entity.getAuthenticatorName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getAuthenticatorName());
        }
        // createdAt goes to `last_modified_at`; the readers don't pass it to the constructor but
        // set it afterwards with setCreatedAt.
        stmt.bindLong(19, entity.getCreatedAt());
        if (entity.getAttestationObject() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getAttestationObject());
        }
        // signCount is stored in `skin` and comes back through getInt as a constructor argument.
        stmt.bindLong(21, entity.getSignCount());
        stmt.bindLong(22, StorageLocationConverter.toValue(entity.getStorageLocation()));
        if (entity.getDeviceModel() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getDeviceModel());
        }
        if (entity.getOsVersion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getOsVersion());
        }
        if (entity.getAppVersion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getAppVersion());
        }
      }
    };
    this.__deletionAdapterOfMultipleWorkspaceToken = new androidx.room.EntityDeletionOrUpdateAdapter<SecurityKeyRecord>(__db) {
      @Override
      public String createQuery() {
        // A null credential id binds NULL, and since `id = NULL` is never true in SQL, such an
        // entity deletes no row.
        return "DELETE FROM `multiple_workspace_token` WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final SecurityKeyRecord entity) {
        if (entity.getCredentialId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getCredentialId());
        }
      }
    };
    // Unlike the insert, this statement needs the row to exist already; a record with no matching
    // `id` changes nothing.
    this.__updateAdapterOfMultipleWorkspaceToken = new androidx.room.EntityDeletionOrUpdateAdapter<SecurityKeyRecord>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 25 set the columns in the insert order, and placeholder 26 is the
        // WHERE key, so bind must end by binding the credential id a second time.
        return "UPDATE OR ABORT `multiple_workspace_token` SET `id` = ?,`token` = ?,`status` = ?,`status_text` = ?,`status_color` = ?,`workspace_name` = ?,`workspace_icon` = ?,`workspace_id` = ?,`workspace_type` = ?,`first_name` = ?,`last_name` = ?,`token_id` = ?,`crypto_counter` = ?,`token_policy_credential_type` = ?,`token_policy_token_verification` = ?,`token_policy_proximity_needed` = ?,`token_policy_id` = ?,`token_policy_token_name` = ?,`last_modified_at` = ?,`key_name` = ?,`skin` = ?,`storage_location` = ?,`plan_name` = ?,`registration_date` = ?,`license_expiry_date` = ? WHERE `id` = ?";
      }

      // Repeats the insert bind for placeholders 1 to 25 and must be kept in step with it and with
      // the column list in this query.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final SecurityKeyRecord entity) {
        if (entity.getCredentialId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getCredentialId());
        }
        if (entity.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getUserId());
        }
        stmt.bindLong(3, SecurityKeyStatusConverter.toValue(entity.getStatus()));
        if (entity.getRpId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getRpId());
        }
        if (entity.getRpDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getRpDisplayName());
        }
        if (entity.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getUserName());
        }
        if (entity.getNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getNickname());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getDescription());
        }
        final Integer _tmp = __workspaceTypeConverter.toValue(entity.getWorkspaceType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (entity.getCreatedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getCreatedTime());
        }
        if (entity.getPublicKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getPublicKey());
        }
        if (entity.getAaguid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getAaguid());
        }
        if (entity.getLastUsedTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.getLastUsedTime());
        }
        stmt.bindLong(14, SecurityKeyTypeConverter.toValue(entity.getRegistrationType()));
        stmt.bindLong(15, SecurityKeyVerificationConverter.toValue(entity.getVerification()));
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        if (entity.getTransports() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getTransports());
        }
        if (entity.getAuthenticatorName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getAuthenticatorName());
        }
        stmt.bindLong(19, entity.getCreatedAt());
        if (entity.getAttestationObject() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getAttestationObject());
        }
        stmt.bindLong(21, entity.getSignCount());
        stmt.bindLong(22, StorageLocationConverter.toValue(entity.getStorageLocation()));
        if (entity.getDeviceModel() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getDeviceModel());
        }
        if (entity.getOsVersion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getOsVersion());
        }
        if (entity.getAppVersion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getAppVersion());
        }
        // Placeholders 1 and 26 carry the same value, so this statement never changes a row's id;
        // a null id matches no row, because `id = NULL` is never true.
        if (entity.getCredentialId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getCredentialId());
        }
      }
    };
    this.__deleteAllStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row of the table is removed.
        final String _query = "DELETE FROM multiple_workspace_token";
        return _query;
      }
    };
  }

  /**
   * Writes the whole varargs batch in one transaction, so if one element fails the batch stores
   * none of them; passing no entities commits an empty transaction.
   */
  @Override
  public void insertAll(final SecurityKeyRecord... entities) {
    // assertNotSuspendingTransaction() is called before beginTransaction() opens the transaction,
    // and endTransaction() in the finally ends it. setTransactionSuccessful() marks success, so an
    // exception thrown before it means nothing is committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn on the same compiled statement.
      __insertionAdapterOfMultipleWorkspaceToken.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the insertion adapter, so the SQL executed is INSERT OR REPLACE: a record whose row
   * doesn't exist yet is inserted rather than skipped.
   */
  @Override
  public void update(final SecurityKeyRecord entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMultipleWorkspaceToken.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in the finally after it ends, so the
    // statement goes back for reuse even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, and an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Runs synchronously on the caller's thread. The SELECT has no filter and no order, so the
   * record comes from whichever row SQLite yields first; the result is null when the table is
   * empty.
   */
  @Override
  public SecurityKeyRecord getFirst() {
    final String _sql = "SELECT * FROM multiple_workspace_token";
    final int _argCount = 0;
    // A pooled query with zero arguments; the finally returns it with release after the cursor is
    // closed.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name before the row is read, and getColumnIndexOrThrow
      // fails if any of the twenty-five is absent, even on an empty table. Go by the string, not
      // the variable name: _cursorIndexOfEnabled, for example, holds `crypto_counter`, which feeds
      // _tmpLastUsedTime.
      final int _cursorIndexOfCredentialId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status_text");
      final int _cursorIndexOfStatusColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status_color");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_name");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_icon");
      final int _cursorIndexOfNickname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
      final int _cursorIndexOfWorkspaceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_type");
      final int _cursorIndexOfRegistrationType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfVerification = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfProximityNeeded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_id");
      final int _cursorIndexOfEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "crypto_counter");

      final int _cursorIndexOfOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_credential_type");
      final int _cursorIndexOfDeviceModel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_token_verification");
      final int _cursorIndexOfAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_proximity_needed");
      final int _cursorIndexOfRpId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_id");
      final int _cursorIndexOfRpDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_token_name");
      final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_at");

      final int _cursorIndexOfLastUsedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key_name");
      final int _cursorIndexOfAaguid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
      final int _cursorIndexOfAuthenticatorName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storage_location");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "plan_name");
      final int _cursorIndexOfAttestationObject = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "registration_date");
      final int _cursorIndexOfSignCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "license_expiry_date");
      final SecurityKeyRecord _result;
      // moveToFirst is false only for an empty result, and any rows past the first are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpCredentialId;
        if (_cursor.isNull(_cursorIndexOfCredentialId)) {
          _tmpCredentialId = null;
        } else {
          _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        // Read with getInt and no isNull check, then passed to the converter; the registration
        // type, verification and storage location columns below are read the same way.
        final SecurityKeyStatus _tmpStatus = SecurityKeyStatusConverter.fromValue(_cursor.getInt(_cursorIndexOfStatus));
        final String _tmpRpId;
        if (_cursor.isNull(_cursorIndexOfStatusText)) {
          _tmpRpId = null;
        } else {
          _tmpRpId = _cursor.getString(_cursorIndexOfStatusText);
        }
        final String _tmpRpDisplayName;
        if (_cursor.isNull(_cursorIndexOfStatusColor)) {
          _tmpRpDisplayName = null;
        } else {
          _tmpRpDisplayName = _cursor.getString(_cursorIndexOfStatusColor);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfNickname);
        }
        // A boxed Integer, so that a NULL `workspace_type` reaches the converter as null rather
        // than as a number.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkspaceType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkspaceType);
        }
        final WorkspaceType _tmpWorkspaceType = __workspaceTypeConverter.fromValue(_tmp);
        final String _tmpCreatedTime;
        if (_cursor.isNull(_cursorIndexOfRegistrationType)) {
          _tmpCreatedTime = null;
        } else {
          _tmpCreatedTime = _cursor.getString(_cursorIndexOfRegistrationType);
        }
        final String _tmpPublicKey;
        if (_cursor.isNull(_cursorIndexOfVerification)) {
          _tmpPublicKey = null;
        } else {
          _tmpPublicKey = _cursor.getString(_cursorIndexOfVerification);
        }
        final String _tmpAaguid;
        if (_cursor.isNull(_cursorIndexOfProximityNeeded)) {
          _tmpAaguid = null;
        } else {
          _tmpAaguid = _cursor.getString(_cursorIndexOfProximityNeeded);
        }
        final Long _tmpLastUsedTime;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmpLastUsedTime = null;
        } else {
          _tmpLastUsedTime = _cursor.getLong(_cursorIndexOfEnabled);
        }
        // `token_policy_credential_type` and `token_policy_token_verification` come back through
        // the converters that wrote placeholders 14 and 15.
        final SecurityKeyType _tmpRegistrationType = SecurityKeyTypeConverter.fromValue(_cursor.getInt(_cursorIndexOfOsVersion));
        final SecurityKeyVerification _tmpVerification = SecurityKeyVerificationConverter.fromValue(_cursor.getInt(_cursorIndexOfDeviceModel));
        final boolean _tmpEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAppVersion);
        // Any nonzero value counts as enabled: a stored 1 gives true and 0 gives false, and a 5
        // written by other means would also give true.
        _tmpEnabled = _tmp_1 != 0;
        final String _tmpTransports;
        if (_cursor.isNull(_cursorIndexOfRpId)) {
          _tmpTransports = null;
        } else {
          _tmpTransports = _cursor.getString(_cursorIndexOfRpId);
        }
        final String _tmpAuthenticatorName;
        if (_cursor.isNull(_cursorIndexOfRpDisplayName)) {
          _tmpAuthenticatorName = null;
        } else {
          _tmpAuthenticatorName = _cursor.getString(_cursorIndexOfRpDisplayName);
        }
        // Arguments follow the constructor's order, not the column order. The first eighteen come
        // from the temporaries above, and the last six are read inline from `key_name`, `skin`,
        // `storage_location`, `plan_name`, `registration_date` and `license_expiry_date`, in that
        // order, with `skin` read by getInt and `storage_location` converted.
        _result = new SecurityKeyRecord(_tmpCredentialId,_tmpUserId,_tmpStatus,_tmpRpId,_tmpRpDisplayName,_tmpUserName,_tmpNickname,_tmpDescription,_tmpWorkspaceType,_tmpCreatedTime,_tmpPublicKey,_tmpAaguid,_tmpLastUsedTime,_tmpRegistrationType,_tmpVerification,_tmpTransports,_tmpAuthenticatorName,_tmpEnabled,
                _cursor.isNull(_cursorIndexOfLastUsedTime) ? null : _cursor.getString(_cursorIndexOfLastUsedTime),
                _cursor.getInt(_cursorIndexOfAaguid),
                StorageLocationConverter.fromValue(_cursor.getInt(_cursorIndexOfAuthenticatorName)),
                _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt),
                _cursor.isNull(_cursorIndexOfAttestationObject) ? null : _cursor.getString(_cursorIndexOfAttestationObject),
                _cursor.isNull(_cursorIndexOfSignCount) ? null : _cursor.getString(_cursorIndexOfSignCount)
        );
        // Applied after construction, so the stored `last_modified_at` value replaces whatever
        // createdAt the new record held.
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the normal and the exception path, so the cursor is closed and the pooled
      // query released even if building the record throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The returned LiveData recomputes its value when Room's invalidation tracker sees a write to
   * multiple_workspace_token; each result is the first row's record, or null for an empty table.
   */
  @Override
  public LiveData<SecurityKeyRecord> observe() {
    final String _sql = "SELECT * FROM multiple_workspace_token";
    final int _argCount = 0;
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    // The array names the table to watch, and false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"multiple_workspace_token"}, false, new Callable<SecurityKeyRecord>() {
      @Override
      public SecurityKeyRecord call() throws Exception {
        // The callable runs once per recomputation and reuses the statement acquired outside it;
        // only the cursor is opened and closed on each run.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCredentialId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status_text");
          final int _cursorIndexOfStatusColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status_color");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_name");
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_icon");
          final int _cursorIndexOfNickname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfWorkspaceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_type");
          final int _cursorIndexOfRegistrationType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfVerification = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfProximityNeeded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_id");
          final int _cursorIndexOfEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "crypto_counter");

          final int _cursorIndexOfOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_credential_type");
          final int _cursorIndexOfDeviceModel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_token_verification");
          final int _cursorIndexOfAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_proximity_needed");
          final int _cursorIndexOfRpId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_id");
          final int _cursorIndexOfRpDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_policy_token_name");
          final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_at");

          final int _cursorIndexOfLastUsedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key_name");
          final int _cursorIndexOfAaguid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
          final int _cursorIndexOfAuthenticatorName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storage_location");
          final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "plan_name");
          final int _cursorIndexOfAttestationObject = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "registration_date");
          final int _cursorIndexOfSignCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "license_expiry_date");

          final SecurityKeyRecord _result;
          // The mapping below matches getFirst, so a column change must be made in both readers
          // and in both bind methods.
          if (_cursor.moveToFirst()) {
            final String _tmpCredentialId;
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final SecurityKeyStatus _tmpStatus = SecurityKeyStatusConverter.fromValue(_cursor.getInt(_cursorIndexOfStatus));
            final String _tmpRpId;
            if (_cursor.isNull(_cursorIndexOfStatusText)) {
              _tmpRpId = null;
            } else {
              _tmpRpId = _cursor.getString(_cursorIndexOfStatusText);
            }
            final String _tmpRpDisplayName;
            if (_cursor.isNull(_cursorIndexOfStatusColor)) {
              _tmpRpDisplayName = null;
            } else {
              _tmpRpDisplayName = _cursor.getString(_cursorIndexOfStatusColor);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfNickname);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfWorkspaceType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfWorkspaceType);
            }
            final WorkspaceType _tmpWorkspaceType = __workspaceTypeConverter.fromValue(_tmp);
            final String _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfRegistrationType)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getString(_cursorIndexOfRegistrationType);
            }
            final String _tmpPublicKey;
            if (_cursor.isNull(_cursorIndexOfVerification)) {
              _tmpPublicKey = null;
            } else {
              _tmpPublicKey = _cursor.getString(_cursorIndexOfVerification);
            }
            final String _tmpAaguid;
            if (_cursor.isNull(_cursorIndexOfProximityNeeded)) {
              _tmpAaguid = null;
            } else {
              _tmpAaguid = _cursor.getString(_cursorIndexOfProximityNeeded);
            }
            final Long _tmpLastUsedTime;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmpLastUsedTime = null;
            } else {
              _tmpLastUsedTime = _cursor.getLong(_cursorIndexOfEnabled);
            }
            final SecurityKeyType _tmpRegistrationType = SecurityKeyTypeConverter.fromValue(_cursor.getInt(_cursorIndexOfOsVersion));

            final SecurityKeyVerification _tmpVerification = SecurityKeyVerificationConverter.fromValue(_cursor.getInt(_cursorIndexOfDeviceModel));

            final boolean _tmpEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAppVersion);
            _tmpEnabled = _tmp_1 != 0;
            final String _tmpTransports;
            if (_cursor.isNull(_cursorIndexOfRpId)) {
              _tmpTransports = null;
            } else {
              _tmpTransports = _cursor.getString(_cursorIndexOfRpId);
            }
            final String _tmpAuthenticatorName;
            if (_cursor.isNull(_cursorIndexOfRpDisplayName)) {
              _tmpAuthenticatorName = null;
            } else {
              _tmpAuthenticatorName = _cursor.getString(_cursorIndexOfRpDisplayName);
            }
             _result = new SecurityKeyRecord(_tmpCredentialId,_tmpUserId,_tmpStatus,_tmpRpId,_tmpRpDisplayName,_tmpUserName,_tmpNickname,_tmpDescription,_tmpWorkspaceType,_tmpCreatedTime,_tmpPublicKey,_tmpAaguid,_tmpLastUsedTime,_tmpRegistrationType,_tmpVerification,_tmpTransports,_tmpAuthenticatorName,_tmpEnabled,
                     _cursor.isNull(_cursorIndexOfLastUsedTime) ? null : _cursor.getString(_cursorIndexOfLastUsedTime),
                     _cursor.getInt(_cursorIndexOfAaguid),
                     StorageLocationConverter.fromValue(_cursor.getInt(_cursorIndexOfAuthenticatorName)),
                     _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt),
                     _cursor.isNull(_cursorIndexOfAttestationObject) ? null : _cursor.getString(_cursorIndexOfAttestationObject),
                     _cursor.isNull(_cursorIndexOfSignCount) ? null : _cursor.getString(_cursorIndexOfSignCount)
             );
            _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedTime));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement outlives every run of the query, so it is released only when the garbage
      // collector finalizes this callable, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports an empty list, so no type converter classes are declared as required here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
