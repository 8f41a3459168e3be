/*
 * Implements the credential queries over a Room database. deleteAll runs one reusable DELETE
 * statement inside a transaction. Both reads join each fido2_credential row to its fido2_user row,
 * matched on user id and name, and to its fido2_rp row, newest timestamp first. They return
 * LiveData that reruns the query whenever any of the three tables changes. Each result row is read
 * by fixed column position into a CredentialEntity, a Fido2User and a FidoRelyingParty, which are
 * wrapped in one CredentialWithDetails.
 */
package app.credential;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import app.keys.CredentialEntity;
import app.keys.CredentialWithDetails;
import app.keys.Fido2User;
import app.keys.FidoRelyingParty;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import credentials.CredentialType;

import workspace.CredentialTypeConverter;
import workspace.DateConverter;
import workspace.SecurityKeyStatusConverter;
import workspace.SecurityKeyTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CredentialDaoImpl implements CredentialDao {
  /**
   * Database every statement and query in this class runs against; also supplies the invalidation
   * tracker that drives the LiveData reads.
   */
  private final RoomDatabase db;

  /**
   * Compiled once and reused; each use must pair acquire with release, as deleteAll does.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public CredentialDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    // The SQL comes from createQuery, so the DELETE text is fixed for the life of this object.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fido2_credential";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room check that this blocking write is not being made from inside a suspending transaction,
    // where it would not be allowed.
    this.db.assertNotSuspendingTransaction();
    // Borrowed from the shared statement; must be handed back through release whatever happens,
    // which the finally block ensures.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    // The delete runs in its own transaction so that invalidation reaches observers of
    // fido2_credential once the write is committed.
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marks the transaction for commit; if executeUpdateDelete throws, this line is skipped and
      // endTransaction rolls the delete back.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // Released after endTransaction, so the statement returns to the shared slot on success and
      // on failure alike.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CredentialWithDetails>> getAllCredentials() {
    // The AS aliases prefix each column with credential_, user_ or rp_, because the tables share
    // names such as id, name and icon. Inner joins drop any credential whose user (user_id and
    // name together) or relying party row is missing.
    final String _sql = "SELECT fido2_credential.registration_type AS credential_registration_type, fido2_credential.credential_type   AS credential_credential_type, fido2_credential.id                AS credential_id, fido2_credential.rp_id             AS credential_rp_id, fido2_credential.user_id           AS credential_user_id, fido2_credential.user_name         AS credential_user_name, fido2_credential.key_alias         AS credential_key_alias, fido2_credential.cred_random       AS credential_cred_random, fido2_credential.timestamp         AS credential_timestamp, fido2_credential.created_at        AS credential_created_at, fido2_user.user_id                 AS user_user_id, fido2_user.name                    AS user_name, fido2_user.display_name            AS user_display_name, fido2_user.icon                    AS user_icon, fido2_user.user_status             AS user_user_status, fido2_user.last_authorized_time    AS user_last_authorized_time, fido2_rp.id                        AS rp_id, fido2_rp.name                      AS rp_name, fido2_rp.icon                      AS rp_icon, fido2_rp.default_credential_id     AS rp_default_credential_id FROM fido2_credential INNER JOIN fido2_user ON (fido2_credential.user_id = fido2_user.user_id AND fido2_credential.user_name = fido2_user.name) INNER JOIN fido2_rp ON fido2_credential.rp_id = fido2_rp.id ORDER BY timestamp DESC";
    // No bind arguments; this one query object is reused each time the LiveData reruns the
    // callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // LiveData that runs the callable when first observed and again whenever any of these three
    // tables is invalidated. The false argument means the callable is not wrapped in a
    // transaction. Each run builds a fresh list.
    return this.db.getInvalidationTracker().createLiveData(new String[] {"fido2_credential","fido2_user","fido2_rp"}, false, new Callable<List<CredentialWithDetails>>() {
      @Override
      public List<CredentialWithDetails> call() throws Exception {
        // No cursor copy and no cancellation signal; the cursor stays open only inside this try
        // block.
        final Cursor _cursor = DBUtil.query(CredentialDaoImpl.this.db, _statement, false, null);
        try {
          // Positions follow the SELECT list: 0–9 are credential columns, 10–15 user columns and
          // 16–19 relying-party columns. Reordering or adding columns in the SQL means updating
          // every index here and in getCredentialsByIds.
          final int _cursorIndexOfRegistrationType = 0;
          final int _cursorIndexOfCredentialType = 1;
          final int _cursorIndexOfId = 2;
          final int _cursorIndexOfRpId = 3;
          final int _cursorIndexOfUserId = 4;
          final int _cursorIndexOfUserName = 5;
          final int _cursorIndexOfKeyAlias = 6;
          final int _cursorIndexOfCredRandom = 7;
          final int _cursorIndexOfTimestamp = 8;
          final int _cursorIndexOfCreatedAt = 9;
          final int _cursorIndexOfUserId_1 = 10;
          final int _cursorIndexOfName = 11;
          final int _cursorIndexOfDisplayName = 12;
          final int _cursorIndexOfIcon = 13;
          final int _cursorIndexOfUserStatus = 14;
          final int _cursorIndexOfLastAuthorizedTime = 15;
          final int _cursorIndexOfId_1 = 16;
          final int _cursorIndexOfName_1 = 17;
          final int _cursorIndexOfIcon_1 = 18;
          final int _cursorIndexOfDefaultCredentialId = 19;
          // Presized to the row count so the list need not grow during the loop.
          final List<CredentialWithDetails> _result = new ArrayList<CredentialWithDetails>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CredentialWithDetails _item;
            final CredentialEntity _tmpCredential;
            // A credential is built unless all ten credential columns are null; if even one holds
            // a value, the entity is created, with nulls for the missing strings.
            if (!(_cursor.isNull(_cursorIndexOfRegistrationType) && _cursor.isNull(_cursorIndexOfCredentialType) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRpId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfKeyAlias) && _cursor.isNull(_cursorIndexOfCredRandom) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfCreatedAt))) {
              final SecurityKeyType _tmpRegistrationType;
              // Read with getInt and no null check, so the converter always receives a plain int,
              // unlike the credential type below.
              _tmpRegistrationType = SecurityKeyTypeConverter.fromValue(_cursor.getInt(_cursorIndexOfRegistrationType));
              final CredentialType _tmpCredentialType;
              // Credential type is boxed so that a NULL column reaches the converter as null and
              // is not turned into a number first.
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfCredentialType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfCredentialType);
              }
              _tmpCredentialType = CredentialTypeConverter.toCredentialType(_tmp);
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpRpId;
              if (_cursor.isNull(_cursorIndexOfRpId)) {
                _tmpRpId = null;
              } else {
                _tmpRpId = _cursor.getString(_cursorIndexOfRpId);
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
              final String _tmpKeyAlias;
              if (_cursor.isNull(_cursorIndexOfKeyAlias)) {
                _tmpKeyAlias = null;
              } else {
                _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
              }
              final String _tmpCredRandom;
              if (_cursor.isNull(_cursorIndexOfCredRandom)) {
                _tmpCredRandom = null;
              } else {
                _tmpCredRandom = _cursor.getString(_cursorIndexOfCredRandom);
              }
              // Timestamp and creation time are read as primitive longs with no null check,
              // matching the primitive fields they fill.
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              _tmpCredential = new CredentialEntity(_tmpRegistrationType,_tmpCredentialType,_tmpId,_tmpRpId,_tmpUserId,_tmpUserName,_tmpKeyAlias,_tmpCredRandom,_tmpTimestamp,_tmpCreatedAt);
            } else {
              _tmpCredential = null;
            }
            final Fido2User _tmpUser;
            // The user is null only when all six user columns are null; otherwise each string is
            // null-checked one by one, while status and last-authorized time are read as
            // primitives.
            if ((_cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfUserStatus) && _cursor.isNull(_cursorIndexOfLastAuthorizedTime))) {
              _tmpUser = null;
            } else {
              final String _tmpUserId_1;
              if (_cursor.isNull(_cursorIndexOfUserId_1)) {
                _tmpUserId_1 = null;
              } else {
                _tmpUserId_1 = _cursor.getString(_cursorIndexOfUserId_1);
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
              final SecurityKeyStatus _tmpUserStatus;
              // Status is stored as an integer and mapped back to the enum through the converter.
              _tmpUserStatus = SecurityKeyStatusConverter.fromValue(_cursor.getInt(_cursorIndexOfUserStatus));
              final Date _tmpLastAuthorizedTime;
              // Last-authorized time is stored as a long and turned into a Date by the converter.
              _tmpLastAuthorizedTime = DateConverter.toDate(_cursor.getLong(_cursorIndexOfLastAuthorizedTime));
              _tmpUser = new Fido2User(_tmpUserId_1,_tmpName,_tmpDisplayName,_tmpIcon,_tmpUserStatus,_tmpLastAuthorizedTime);
            }
            final FidoRelyingParty _tmpFidoRp;
            // Relying party is null only when all four of its columns are null; otherwise each of
            // the four strings may still be null on its own.
            if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfIcon_1) && _cursor.isNull(_cursorIndexOfDefaultCredentialId))) {
              _tmpFidoRp = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final String _tmpIcon_1;
              if (_cursor.isNull(_cursorIndexOfIcon_1)) {
                _tmpIcon_1 = null;
              } else {
                _tmpIcon_1 = _cursor.getString(_cursorIndexOfIcon_1);
              }
              final String _tmpDefaultCredentialId;
              if (_cursor.isNull(_cursorIndexOfDefaultCredentialId)) {
                _tmpDefaultCredentialId = null;
              } else {
                _tmpDefaultCredentialId = _cursor.getString(_cursorIndexOfDefaultCredentialId);
              }
              _tmpFidoRp = new FidoRelyingParty(_tmpId_1,_tmpName_1,_tmpIcon_1,_tmpDefaultCredentialId);
            }
            // Any of the three parts may be null according to the all-null checks above; callers
            // must allow for that.
            _item = new CredentialWithDetails(_tmpCredential,_tmpUser,_tmpFidoRp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if mapping a row throws; the query object itself stays alive for the next
          // rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query object back to Room's pool only when this callable is garbage-collected,
        // that is once nothing refers to the LiveData any longer.
        _statement.release();
      }
    });
  }

  /**
   * Same join and ordering as getAllCredentials, limited to credentials whose id is in the given
   * list.
   */
  @Override
  public LiveData<List<CredentialWithDetails>> getCredentialsByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT fido2_credential.registration_type AS credential_registration_type, fido2_credential.credential_type   AS credential_credential_type, fido2_credential.id                AS credential_id, fido2_credential.rp_id             AS credential_rp_id, fido2_credential.user_id           AS credential_user_id, fido2_credential.user_name         AS credential_user_name, fido2_credential.key_alias         AS credential_key_alias, fido2_credential.cred_random       AS credential_cred_random, fido2_credential.timestamp         AS credential_timestamp, fido2_credential.created_at        AS credential_created_at, fido2_user.user_id                 AS user_user_id, fido2_user.name                    AS user_name, fido2_user.display_name            AS user_display_name, fido2_user.icon                    AS user_icon, fido2_user.user_status             AS user_user_status, fido2_user.last_authorized_time    AS user_last_authorized_time, fido2_rp.id                        AS rp_id, fido2_rp.name                      AS rp_name, fido2_rp.icon                      AS rp_icon, fido2_rp.default_credential_id     AS rp_default_credential_id FROM fido2_credential INNER JOIN fido2_user ON (fido2_credential.user_id = fido2_user.user_id AND fido2_credential.user_name = fido2_user.name) INNER JOIN fido2_rp ON fido2_credential.rp_id = fido2_rp.id WHERE fido2_credential.id IN (");
    final int _inputSize = ids.size();
    // Appends one comma-separated placeholder per id. For ids ["a","b","c"] the clause becomes IN
    // (?,?,?). For an empty list it becomes IN (), which SQLite treats as matching no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY timestamp DESC");
    final String _sql = _stringBuilder.toString();
    // Only the ids are bound; the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions start at 1, so the first id fills the first placeholder.
    int _argIndex = 1;
    // Ids are bound now, at call time, so later changes to the passed list do not alter the query
    // that the LiveData reruns.
    for (String _item : ids) {
      // A null id is bound as NULL; an IN test against NULL is never true, so it matches no
      // credential.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Watches the same three tables, so a change to a user or relying party also refreshes this
    // filtered list.
    return this.db.getInvalidationTracker().createLiveData(new String[] {"fido2_credential","fido2_user","fido2_rp"}, false, new Callable<List<CredentialWithDetails>>() {
      @Override
      public List<CredentialWithDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(CredentialDaoImpl.this.db, _statement, false, null);
        try {
          // Same fixed column positions as in getAllCredentials; the two SELECT lists must stay
          // identical.
          final int _cursorIndexOfRegistrationType = 0;
          final int _cursorIndexOfCredentialType = 1;
          final int _cursorIndexOfId = 2;
          final int _cursorIndexOfRpId = 3;
          final int _cursorIndexOfUserId = 4;
          final int _cursorIndexOfUserName = 5;
          final int _cursorIndexOfKeyAlias = 6;
          final int _cursorIndexOfCredRandom = 7;
          final int _cursorIndexOfTimestamp = 8;
          final int _cursorIndexOfCreatedAt = 9;
          final int _cursorIndexOfUserId_1 = 10;
          final int _cursorIndexOfName = 11;
          final int _cursorIndexOfDisplayName = 12;
          final int _cursorIndexOfIcon = 13;
          final int _cursorIndexOfUserStatus = 14;
          final int _cursorIndexOfLastAuthorizedTime = 15;
          final int _cursorIndexOfId_1 = 16;
          final int _cursorIndexOfName_1 = 17;
          final int _cursorIndexOfIcon_1 = 18;
          final int _cursorIndexOfDefaultCredentialId = 19;
          // Presized to the row count, which can be fewer than the ids passed when some ids have
          // no match or fail the joins.
          final List<CredentialWithDetails> _result = new ArrayList<CredentialWithDetails>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CredentialWithDetails _item_1;
            final CredentialEntity _tmpCredential;
            // Same rule as above: the credential is null only when all ten of its columns are
            // null.
            if (!(_cursor.isNull(_cursorIndexOfRegistrationType) && _cursor.isNull(_cursorIndexOfCredentialType) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRpId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfKeyAlias) && _cursor.isNull(_cursorIndexOfCredRandom) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfCreatedAt))) {
              final SecurityKeyType _tmpRegistrationType;
              _tmpRegistrationType = SecurityKeyTypeConverter.fromValue(_cursor.getInt(_cursorIndexOfRegistrationType));
              final CredentialType _tmpCredentialType;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfCredentialType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfCredentialType);
              }
              // A null credential type is passed to the converter as null.
              _tmpCredentialType = CredentialTypeConverter.toCredentialType(_tmp);
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpRpId;
              if (_cursor.isNull(_cursorIndexOfRpId)) {
                _tmpRpId = null;
              } else {
                _tmpRpId = _cursor.getString(_cursorIndexOfRpId);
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
              final String _tmpKeyAlias;
              if (_cursor.isNull(_cursorIndexOfKeyAlias)) {
                _tmpKeyAlias = null;
              } else {
                _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
              }
              final String _tmpCredRandom;
              if (_cursor.isNull(_cursorIndexOfCredRandom)) {
                _tmpCredRandom = null;
              } else {
                _tmpCredRandom = _cursor.getString(_cursorIndexOfCredRandom);
              }
              final long _tmpTimestamp;
              // Read as primitives with no null check, as in getAllCredentials.
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              _tmpCredential = new CredentialEntity(_tmpRegistrationType,_tmpCredentialType,_tmpId,_tmpRpId,_tmpUserId,_tmpUserName,_tmpKeyAlias,_tmpCredRandom,_tmpTimestamp,_tmpCreatedAt);
            } else {
              _tmpCredential = null;
            }
            final Fido2User _tmpUser;
            // User is null only when all six user columns are null.
            if ((_cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfUserStatus) && _cursor.isNull(_cursorIndexOfLastAuthorizedTime))) {
              _tmpUser = null;
            } else {
              final String _tmpUserId_1;
              if (_cursor.isNull(_cursorIndexOfUserId_1)) {
                _tmpUserId_1 = null;
              } else {
                _tmpUserId_1 = _cursor.getString(_cursorIndexOfUserId_1);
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
              final SecurityKeyStatus _tmpUserStatus;
              // Status and last-authorized time are converted from their stored int and long, as
              // in getAllCredentials.
              _tmpUserStatus = SecurityKeyStatusConverter.fromValue(_cursor.getInt(_cursorIndexOfUserStatus));
              final Date _tmpLastAuthorizedTime;
              _tmpLastAuthorizedTime = DateConverter.toDate(_cursor.getLong(_cursorIndexOfLastAuthorizedTime));
              _tmpUser = new Fido2User(_tmpUserId_1,_tmpName,_tmpDisplayName,_tmpIcon,_tmpUserStatus,_tmpLastAuthorizedTime);
            }
            final FidoRelyingParty _tmpFidoRp;
            // Relying party is null only when all four of its columns are null.
            if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfIcon_1) && _cursor.isNull(_cursorIndexOfDefaultCredentialId))) {
              _tmpFidoRp = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final String _tmpIcon_1;
              if (_cursor.isNull(_cursorIndexOfIcon_1)) {
                _tmpIcon_1 = null;
              } else {
                _tmpIcon_1 = _cursor.getString(_cursorIndexOfIcon_1);
              }
              final String _tmpDefaultCredentialId;
              if (_cursor.isNull(_cursorIndexOfDefaultCredentialId)) {
                _tmpDefaultCredentialId = null;
              } else {
                _tmpDefaultCredentialId = _cursor.getString(_cursorIndexOfDefaultCredentialId);
              }
              _tmpFidoRp = new FidoRelyingParty(_tmpId_1,_tmpName_1,_tmpIcon_1,_tmpDefaultCredentialId);
            }
            // Results come out newest timestamp first, not in the order of the ids passed.
            _item_1 = new CredentialWithDetails(_tmpCredential,_tmpUser,_tmpFidoRp);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Cursor closed even if mapping fails; the bound query object stays alive for later
          // reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the bound query object once the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: the converters used above are called directly as static methods, not
   * registered with Room.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
