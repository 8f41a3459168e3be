package app.dao;

import android.database.Cursor;

import activitylog.SecurityKeyRecord;
import androidx.lifecycle.LiveData;
import androidx.room.h0_2;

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
 * Maps SecurityKeyRecord to the multiple_workspace_token table. Bind and read code depends on
 * column position, so the column list in each SQL string and the numbered bind calls must stay in
 * the same order.
 */
public final class MultipleWorkspaceTokenDaoImpl implements WelriMexRepository {
  private final h0_2 __db;

  /**
   * Runs INSERT OR REPLACE, so a row whose id already exists is replaced rather than rejected.
   */
  private final j1.g_2<SecurityKeyRecord> __insertionAdapterOfMultipleWorkspaceToken;

  private final j1.f_2<SecurityKeyRecord> __deletionAdapterOfMultipleWorkspaceToken;

  /**
   * Runs UPDATE OR ABORT keyed on id. A record whose id matches no row changes nothing.
   */
  private final j1.f_2<SecurityKeyRecord> __updateAdapterOfMultipleWorkspaceToken;

  private final WorkspaceTypeMapper __workspaceTypeConverter = new WorkspaceTypeMapper();

  /**
   * A reusable statement that empties the whole table. deleteAll acquires it and hands it back
   * after each run.
   */
  private final j1.m_2 __deleteAllStatement;

  public MultipleWorkspaceTokenDaoImpl(final h0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfMultipleWorkspaceToken = new j1.g_2<SecurityKeyRecord>(__db) {
      @Override
      public String d() {
        // Twenty-five columns and twenty-five placeholders. Adding a column means adding a
        // placeholder here and a bind call at the matching index in g.
        return "INSERT OR REPLACE INTO `multiple_workspace_token` (`id`,`token`,`status`,`status_text`,`status_color`,`workspace_name`,`workspace_icon`,`workspace_id`,`workspace_type`,`first_name`,`last_name`,`token_id`,`crypto_counter`,`token_policy_credential_type`,`token_policy_token_verification`,`token_policy_proximity_needed`,`token_policy_id`,`token_policy_token_name`,`last_modified_at`,`key_name`,`skin`,`storage_location`,`plan_name`,`registration_date`,`license_expiry_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final n1.k_2 stmt, final SecurityKeyRecord entity) {
        if (entity.getCredentialId() == null) {
          stmt.f0(1);
        } else {
          stmt.d(1, entity.getCredentialId());
        }
        if (entity.getUserId() == null) {
          stmt.f0(2);
        } else {
          stmt.d(2, entity.getUserId());
        }
        // Status is converted to an int and bound with no null check, so the converter must return
        // a value for every status.
        stmt.i(3, SecurityKeyStatusConverter.toValue(entity.getStatus()));
        if (entity.getRpId() == null) {
          stmt.f0(4);
        } else {
          stmt.d(4, entity.getRpId());
        }
        if (entity.getRpDisplayName() == null) {
          stmt.f0(5);
        } else {
          stmt.d(5, entity.getRpDisplayName());
        }
        if (entity.getUserName() == null) {
          stmt.f0(6);
        } else {
          stmt.d(6, entity.getUserName());
        }
        if (entity.getNickname() == null) {
          stmt.f0(7);
        } else {
          stmt.d(7, entity.getNickname());
        }
        if (entity.getDescription() == null) {
          stmt.f0(8);
        } else {
          stmt.d(8, entity.getDescription());
        }
        // The workspace-type mapper returns a boxed Integer. A null result stores NULL in
        // workspace_type.
        final Integer _tmp = __workspaceTypeConverter.toValue(entity.getWorkspaceType());
        if (_tmp == null) {
          stmt.f0(9);
        } else {
          stmt.i(9, _tmp);
        }
        if (entity.getCreatedTime() == null) {
          stmt.f0(10);
        } else {
          stmt.d(10, entity.getCreatedTime());
        }
        if (entity.getPublicKey() == null) {
          stmt.f0(11);
        } else {
          stmt.d(11, entity.getPublicKey());
        }
        if (entity.getAaguid() == null) {
          stmt.f0(12);
        } else {
          stmt.d(12, entity.getAaguid());
        }
        if (entity.getLastUsedTime() == null) {
          stmt.f0(13);
        } else {
          stmt.i(13, entity.getLastUsedTime());
        }
        stmt.i(14, SecurityKeyTypeConverter.toValue(entity.getRegistrationType()));
        stmt.i(15, SecurityKeyVerificationConverter.toValue(entity.getVerification()));
        // The boolean is stored as 1 or 0. Readers treat any nonzero value as true.
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        stmt.i(16, _tmp_1);
        if (entity.getTransports() == null) {
          stmt.f0(17);
        } else {
          stmt.d(17, entity.getTransports());
        }
        if (entity.getAuthenticatorName() == null) {
          stmt.f0(18);
        } else {
          stmt.d(18, entity.getAuthenticatorName());
        }
        // Index 19 is last_modified_at. It is bound from getCreatedAt as a primitive, so it is
        // never NULL.
        stmt.i(19, entity.getCreatedAt());
        if (entity.getAttestationObject() == null) {
          stmt.f0(20);
        } else {
          stmt.d(20, entity.getAttestationObject());
        }
        // Index 21 is skin and index 22 is storage_location. Both are bound as ints with no null
        // branch.
        stmt.i(21, entity.getSignCount());
        stmt.i(22, StorageLocationConverter.toValue(entity.getStorageLocation()));
        if (entity.getDeviceModel() == null) {
          stmt.f0(23);
        } else {
          stmt.d(23, entity.getDeviceModel());
        }
        if (entity.getOsVersion() == null) {
          stmt.f0(24);
        } else {
          stmt.d(24, entity.getOsVersion());
        }
        if (entity.getAppVersion() == null) {
          stmt.f0(25);
        } else {
          stmt.d(25, entity.getAppVersion());
        }
      }
    };
    this.__deletionAdapterOfMultipleWorkspaceToken = new j1.f_2<SecurityKeyRecord>(__db) {
      @Override
      public String d() {
        // Deletes only by id. A record with a null credential id binds NULL, and "id = NULL"
        // matches no row.
        return "DELETE FROM `multiple_workspace_token` WHERE `id` = ?";
      }

      @Override
      public void g(final n1.k_2 stmt, final SecurityKeyRecord entity) {
        if (entity.getCredentialId() == null) {
          stmt.f0(1);
        } else {
          stmt.d(1, entity.getCredentialId());
        }
      }
    };
    this.__updateAdapterOfMultipleWorkspaceToken = new j1.f_2<SecurityKeyRecord>(__db) {
      @Override
      public String d() {
        // Twenty-five SET placeholders plus a 26th for the WHERE id. The id is bound twice, first
        // as the new value and again as the key.
        return "UPDATE OR ABORT `multiple_workspace_token` SET `id` = ?,`token` = ?,`status` = ?,`status_text` = ?,`status_color` = ?,`workspace_name` = ?,`workspace_icon` = ?,`workspace_id` = ?,`workspace_type` = ?,`first_name` = ?,`last_name` = ?,`token_id` = ?,`crypto_counter` = ?,`token_policy_credential_type` = ?,`token_policy_token_verification` = ?,`token_policy_proximity_needed` = ?,`token_policy_id` = ?,`token_policy_token_name` = ?,`last_modified_at` = ?,`key_name` = ?,`skin` = ?,`storage_location` = ?,`plan_name` = ?,`registration_date` = ?,`license_expiry_date` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final n1.k_2 stmt, final SecurityKeyRecord entity) {
        if (entity.getCredentialId() == null) {
          stmt.f0(1);
        } else {
          stmt.d(1, entity.getCredentialId());
        }
        if (entity.getUserId() == null) {
          stmt.f0(2);
        } else {
          stmt.d(2, entity.getUserId());
        }
        stmt.i(3, SecurityKeyStatusConverter.toValue(entity.getStatus()));
        if (entity.getRpId() == null) {
          stmt.f0(4);
        } else {
          stmt.d(4, entity.getRpId());
        }
        if (entity.getRpDisplayName() == null) {
          stmt.f0(5);
        } else {
          stmt.d(5, entity.getRpDisplayName());
        }
        if (entity.getUserName() == null) {
          stmt.f0(6);
        } else {
          stmt.d(6, entity.getUserName());
        }
        if (entity.getNickname() == null) {
          stmt.f0(7);
        } else {
          stmt.d(7, entity.getNickname());
        }
        if (entity.getDescription() == null) {
          stmt.f0(8);
        } else {
          stmt.d(8, entity.getDescription());
        }
        final Integer _tmp = __workspaceTypeConverter.toValue(entity.getWorkspaceType());
        if (_tmp == null) {
          stmt.f0(9);
        } else {
          stmt.i(9, _tmp);
        }
        if (entity.getCreatedTime() == null) {
          stmt.f0(10);
        } else {
          stmt.d(10, entity.getCreatedTime());
        }
        if (entity.getPublicKey() == null) {
          stmt.f0(11);
        } else {
          stmt.d(11, entity.getPublicKey());
        }
        if (entity.getAaguid() == null) {
          stmt.f0(12);
        } else {
          stmt.d(12, entity.getAaguid());
        }
        if (entity.getLastUsedTime() == null) {
          stmt.f0(13);
        } else {
          stmt.i(13, entity.getLastUsedTime());
        }
        stmt.i(14, SecurityKeyTypeConverter.toValue(entity.getRegistrationType()));
        stmt.i(15, SecurityKeyVerificationConverter.toValue(entity.getVerification()));
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        stmt.i(16, _tmp_1);
        if (entity.getTransports() == null) {
          stmt.f0(17);
        } else {
          stmt.d(17, entity.getTransports());
        }
        if (entity.getAuthenticatorName() == null) {
          stmt.f0(18);
        } else {
          stmt.d(18, entity.getAuthenticatorName());
        }
        stmt.i(19, entity.getCreatedAt());
        if (entity.getAttestationObject() == null) {
          stmt.f0(20);
        } else {
          stmt.d(20, entity.getAttestationObject());
        }
        stmt.i(21, entity.getSignCount());
        stmt.i(22, StorageLocationConverter.toValue(entity.getStorageLocation()));
        if (entity.getDeviceModel() == null) {
          stmt.f0(23);
        } else {
          stmt.d(23, entity.getDeviceModel());
        }
        if (entity.getOsVersion() == null) {
          stmt.f0(24);
        } else {
          stmt.d(24, entity.getOsVersion());
        }
        if (entity.getAppVersion() == null) {
          stmt.f0(25);
        } else {
          stmt.d(25, entity.getAppVersion());
        }
        if (entity.getCredentialId() == null) {
          stmt.f0(26);
        } else {
          stmt.d(26, entity.getCredentialId());
        }
      }
    };
    this.__deleteAllStatement = new j1.m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM multiple_workspace_token";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final SecurityKeyRecord... entities) {
    // d() is called before e() opens the transaction, and i() in the finally ends it. C() marks
    // success, so an exception skipped before C() means nothing is committed.
    __db.d();
    __db.e();
    try {
      __updateAdapterOfMultipleWorkspaceToken.i(entities);
      __db.C();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(final SecurityKeyRecord entity) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfMultipleWorkspaceToken.h(entity);
      __db.C();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    // The statement is acquired before the transaction and released in the finally, so it is
    // returned even when the delete throws.
    final n1.k_2 _stmt = __deleteAllStatement.a();
    __db.e();
    try {
      _stmt.x();
      __db.C();
    } finally {
      __db.i();
      __deleteAllStatement.f(_stmt);
    }
  }

  @Override
  public SecurityKeyRecord getFirst() {
    final String _sql = "SELECT * FROM multiple_workspace_token";
    final int _argCount = 0;
    final j1.l_2 _statement = j1.l_2.b(_sql, _argCount);
    __db.d();
    final Cursor _cursor = l1.c_2.b(__db, _statement, false, null);
    try {
      // Cursor columns are looked up by name, then stored in variables whose names follow record
      // fields. Match each column to the constructor argument by the string, not the variable
      // name.
      final int _cursorIndexOfCredentialId = l1.b_2.e(_cursor, "id");
      final int _cursorIndexOfUserId = l1.b_2.e(_cursor, "token");
      final int _cursorIndexOfStatus = l1.b_2.e(_cursor, "status");
      final int _cursorIndexOfStatusText = l1.b_2.e(_cursor, "status_text");
      final int _cursorIndexOfStatusColor = l1.b_2.e(_cursor, "status_color");
      final int _cursorIndexOfName = l1.b_2.e(_cursor, "workspace_name");
      final int _cursorIndexOfDescription = l1.b_2.e(_cursor, "workspace_icon");
      final int _cursorIndexOfNickname = l1.b_2.e(_cursor, "workspace_id");
      final int _cursorIndexOfWorkspaceType = l1.b_2.e(_cursor, "workspace_type");
      final int _cursorIndexOfRegistrationType = l1.b_2.e(_cursor, "first_name");
      final int _cursorIndexOfVerification = l1.b_2.e(_cursor, "last_name");
      final int _cursorIndexOfProximityNeeded = l1.b_2.e(_cursor, "token_id");
      final int _cursorIndexOfEnabled = l1.b_2.e(_cursor, "crypto_counter");

      final int _cursorIndexOfOsVersion = l1.b_2.e(_cursor, "token_policy_credential_type");
      final int _cursorIndexOfDeviceModel = l1.b_2.e(_cursor, "token_policy_token_verification");
      final int _cursorIndexOfAppVersion = l1.b_2.e(_cursor, "token_policy_proximity_needed");
      final int _cursorIndexOfRpId = l1.b_2.e(_cursor, "token_policy_id");
      final int _cursorIndexOfRpDisplayName = l1.b_2.e(_cursor, "token_policy_token_name");
      final int _cursorIndexOfCreatedTime = l1.b_2.e(_cursor, "last_modified_at");

      final int _cursorIndexOfLastUsedTime = l1.b_2.e(_cursor, "key_name");
      final int _cursorIndexOfAaguid = l1.b_2.e(_cursor, "skin");
      final int _cursorIndexOfAuthenticatorName = l1.b_2.e(_cursor, "storage_location");
      final int _cursorIndexOfCreatedAt = l1.b_2.e(_cursor, "plan_name");
      final int _cursorIndexOfAttestationObject = l1.b_2.e(_cursor, "registration_date");
      final int _cursorIndexOfSignCount = l1.b_2.e(_cursor, "license_expiry_date");
      final SecurityKeyRecord _result;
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
        // status, the credential-type and verification columns, skin and storage_location are read
        // with getInt without a null check. A NULL in any of them reads as 0 and goes through the
        // converter as 0.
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
        // A NULL workspace_type reaches the mapper as a null Integer.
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
        // A nonzero token_policy_proximity_needed becomes enabled = true. For example, a stored 2
        // gives true and a stored 0 gives false.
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
        // Argument order must match the SecurityKeyRecord constructor. The trailing six come from
        // key_name through license_expiry_date.
        _result = new SecurityKeyRecord(_tmpCredentialId,_tmpUserId,_tmpStatus,_tmpRpId,_tmpRpDisplayName,_tmpUserName,_tmpNickname,_tmpDescription,_tmpWorkspaceType,_tmpCreatedTime,_tmpPublicKey,_tmpAaguid,_tmpLastUsedTime,_tmpRegistrationType,_tmpVerification,_tmpTransports,_tmpAuthenticatorName,_tmpEnabled,
                _cursor.isNull(_cursorIndexOfLastUsedTime) ? null : _cursor.getString(_cursorIndexOfLastUsedTime),
                _cursor.getInt(_cursorIndexOfAaguid),
                StorageLocationConverter.fromValue(_cursor.getInt(_cursorIndexOfAuthenticatorName)),
                _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt),
                _cursor.isNull(_cursorIndexOfAttestationObject) ? null : _cursor.getString(_cursorIndexOfAttestationObject),
                _cursor.isNull(_cursorIndexOfSignCount) ? null : _cursor.getString(_cursorIndexOfSignCount)
        );
        // last_modified_at is not a constructor argument, so it is applied afterwards. A NULL
        // value reads as 0.
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<SecurityKeyRecord> observe() {
    final String _sql = "SELECT * FROM multiple_workspace_token";
    final int _argCount = 0;
    final j1.l_2 _statement = j1.l_2.b(_sql, _argCount);
    // The false flag means the query runs outside a transaction. The callable reuses the single
    // statement created above.
    return __db.l().e(new String[] {"multiple_workspace_token"}, false, new Callable<SecurityKeyRecord>() {
      @Override
      public SecurityKeyRecord call() throws Exception {
        final Cursor _cursor = l1.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCredentialId = l1.b_2.e(_cursor, "id");
          final int _cursorIndexOfUserId = l1.b_2.e(_cursor, "token");
          final int _cursorIndexOfStatus = l1.b_2.e(_cursor, "status");
          final int _cursorIndexOfStatusText = l1.b_2.e(_cursor, "status_text");
          final int _cursorIndexOfStatusColor = l1.b_2.e(_cursor, "status_color");
          final int _cursorIndexOfName = l1.b_2.e(_cursor, "workspace_name");
          final int _cursorIndexOfDescription = l1.b_2.e(_cursor, "workspace_icon");
          final int _cursorIndexOfNickname = l1.b_2.e(_cursor, "workspace_id");
          final int _cursorIndexOfWorkspaceType = l1.b_2.e(_cursor, "workspace_type");
          final int _cursorIndexOfRegistrationType = l1.b_2.e(_cursor, "first_name");
          final int _cursorIndexOfVerification = l1.b_2.e(_cursor, "last_name");
          final int _cursorIndexOfProximityNeeded = l1.b_2.e(_cursor, "token_id");
          final int _cursorIndexOfEnabled = l1.b_2.e(_cursor, "crypto_counter");

          final int _cursorIndexOfOsVersion = l1.b_2.e(_cursor, "token_policy_credential_type");
          final int _cursorIndexOfDeviceModel = l1.b_2.e(_cursor, "token_policy_token_verification");
          final int _cursorIndexOfAppVersion = l1.b_2.e(_cursor, "token_policy_proximity_needed");
          final int _cursorIndexOfRpId = l1.b_2.e(_cursor, "token_policy_id");
          final int _cursorIndexOfRpDisplayName = l1.b_2.e(_cursor, "token_policy_token_name");
          final int _cursorIndexOfCreatedTime = l1.b_2.e(_cursor, "last_modified_at");

          final int _cursorIndexOfLastUsedTime = l1.b_2.e(_cursor, "key_name");
          final int _cursorIndexOfAaguid = l1.b_2.e(_cursor, "skin");
          final int _cursorIndexOfAuthenticatorName = l1.b_2.e(_cursor, "storage_location");
          final int _cursorIndexOfCreatedAt = l1.b_2.e(_cursor, "plan_name");
          final int _cursorIndexOfAttestationObject = l1.b_2.e(_cursor, "registration_date");
          final int _cursorIndexOfSignCount = l1.b_2.e(_cursor, "license_expiry_date");

          final SecurityKeyRecord _result;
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
          // Only the cursor is closed here, because the statement is reused on every re-run.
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
   * Returns an empty list, so no converter classes are declared as required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
