/*
 * Implements a Room database over five tables (credentials, tokenInfo, largeBlob,
 * authenticatorInfo and authenticatorStatus) by supplying the SQL that creates and drops them, the
 * schema a migrated database must match, and DAO objects built on first use. createOpenHelper
 * wraps a RoomOpenHelper delegate for schema version 7 in the open helper that the configured
 * factory builds. Room then calls the delegate to create tables in a new file, or to check them
 * after migrations. onOpen wires up the tracker from createInvalidationTracker before any user
 * callback runs. Every DAO getter passes this same instance, so all DAOs share one open helper and
 * one transaction state.
 */
package com.mellalor.fido.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mellalor.fido.db.dao.AuthenticatorInfoDao;
import com.mellalor.fido.db.dao.AuthenticatorInfoDaoImpl;
import com.mellalor.fido.db.dao.AuthenticatorStatusDao;
import com.mellalor.fido.db.dao.AuthenticatorStatusDaoImpl;
import com.mellalor.fido.db.dao.CredentialDao;
import com.mellalor.fido.db.dao.CredentialDaoImpl;
import com.mellalor.fido.db.dao.LargeBlobDao;
import com.mellalor.fido.db.dao.LargeBlobDaoImpl;
import com.mellalor.fido.db.dao.TokenInfoDao;
import com.mellalor.fido.db.dao.TokenInfoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database for CredentialDatabase, whose abstract DAO getters and Room hooks are all
 * filled in below.
 */
public final class CredentialDatabase_Impl extends CredentialDatabase {
    /**
     * Each of these five fields caches one DAO once its getter first runs; volatile lets the
     * unlocked null check in the getter see a fully built object published by another thread.
     */
    public volatile AuthenticatorInfoDao _authenticatorInfoDao;

    public volatile AuthenticatorStatusDao _authenticatorStatusDao;

    public volatile CredentialDao _credentialDao;

    public volatile LargeBlobDao _largeBlobDao;

    public volatile TokenInfoDao _tokenInfoDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Table names watched for changes; observers on any of these are told when writes touch
        // them, so this list must name every table that createAllTables makes.
        return new InvalidationTracker(this, "credentials", "tokenInfo", "largeBlob", "authenticatorInfo", "authenticatorStatus");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 7 is the schema version Room compares with the file's stored version to choose
        // between creating, migrating or opening as is; the two strings after the delegate are the
        // identity hash and the legacy hash Room checks against room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Primary key is the BLOB id, so two credentials with equal id bytes clash; the
                // INTEGER NOT NULL columns mirror non-nullable fields, and any change here must
                // also change the expected columns in validateMigration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `credentials` (`type` TEXT, `id` BLOB NOT NULL, `authId` TEXT, `keyPairAlias` TEXT, `hmacSecretAlias` TEXT, `rpId` TEXT, `rpDisplayName` TEXT, `rpIcon` TEXT, `credBlob` BLOB, `userId` BLOB, `userName` TEXT, `userDisplayName` TEXT, `updateAt` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `signCounts` INTEGER NOT NULL, `generateHmacSecret` INTEGER NOT NULL, `rk` INTEGER NOT NULL, `credProtect` INTEGER NOT NULL, `alg` INTEGER NOT NULL, `hsm` INTEGER NOT NULL, `pubKey` BLOB, PRIMARY KEY(`id`))");
                // Index on rpId for lookups by relying party; its name, uniqueness flag and column
                // must equal the Index built in validateMigration or validation throws.
                _db.execSQL("CREATE  INDEX `index_credentials_rpId` ON `credentials` (`rpId`)");
                // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows
                // are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tokenInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `protocol` INTEGER NOT NULL, `token` BLOB, `rpId` TEXT, `timeOut` INTEGER NOT NULL, `permission` INTEGER NOT NULL)");
                // Non-unique index on the token BLOB, so several rows may hold the same token.
                _db.execSQL("CREATE  INDEX `index_tokenInfo_token` ON `tokenInfo` (`token`)");
                // largeBlob id is a plain INTEGER primary key with no AUTOINCREMENT, so callers
                // choose it and inserting an existing id clashes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `largeBlob` (`id` INTEGER NOT NULL, `content` BLOB, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `authenticatorInfo` (`id` INTEGER NOT NULL, `alwaysUv` INTEGER NOT NULL, `minPinLength` INTEGER NOT NULL, `forcePinChange` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // authenticatorStatus is keyed by the aaguid text, giving at most one status row
                // per aaguid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `authenticatorStatus` (`aaguid` TEXT NOT NULL, `status` TEXT, `pinIsSet` INTEGER NOT NULL, `pinCodeLen` INTEGER NOT NULL, `currentPin` BLOB, `maxCredentialCount` INTEGER NOT NULL, `pinRetries` INTEGER NOT NULL, `uvRetries` INTEGER NOT NULL, `maxRetries` INTEGER NOT NULL, `maxAttemptsInternalRetries` INTEGER NOT NULL, `internalRetry` INTEGER NOT NULL, PRIMARY KEY(`aaguid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed row 42 keeps a single identity hash row; Room
                // reads it back on later opens to check the stored schema against the hash passed
                // to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ac7236d022c0cd12a49867a6eada0e99\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is left in place; when tables are dropped for a destructive
                // migration, createAllTables runs next and overwrites its row.
                _db.execSQL("DROP TABLE IF EXISTS `credentials`");
                _db.execSQL("DROP TABLE IF EXISTS `tokenInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `largeBlob`");
                _db.execSQL("DROP TABLE IF EXISTS `authenticatorInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `authenticatorStatus`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks stays null when no callbacks were added, so the null check skips the
                // loop; callbacks run in the order they were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the tracker starts, since the tracker and later
                // queries go through this open handle.
                mDatabase = _db;
                // The tracker is set up before user onOpen callbacks run, so writes those
                // callbacks make are already seen by observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Capacity 21 matches the column count of credentials; each Column gives name,
                // SQLite type affinity, NOT NULL flag and position in the primary key, with 0
                // meaning not part of it.
                final HashMap<String, TableInfo.Column> _columnsCredentials = new HashMap<String, TableInfo.Column>(21);
                _columnsCredentials.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                // Position 1 marks id as the first, and only, primary key column, matching PRIMARY
                // KEY(`id`) in the CREATE statement.
                _columnsCredentials.put("id", new TableInfo.Column("id", "BLOB", true, 1));
                _columnsCredentials.put("authId", new TableInfo.Column("authId", "TEXT", false, 0));
                _columnsCredentials.put("keyPairAlias", new TableInfo.Column("keyPairAlias", "TEXT", false, 0));
                _columnsCredentials.put("hmacSecretAlias", new TableInfo.Column("hmacSecretAlias", "TEXT", false, 0));
                _columnsCredentials.put("rpId", new TableInfo.Column("rpId", "TEXT", false, 0));
                _columnsCredentials.put("rpDisplayName", new TableInfo.Column("rpDisplayName", "TEXT", false, 0));
                _columnsCredentials.put("rpIcon", new TableInfo.Column("rpIcon", "TEXT", false, 0));
                _columnsCredentials.put("credBlob", new TableInfo.Column("credBlob", "BLOB", false, 0));
                _columnsCredentials.put("userId", new TableInfo.Column("userId", "BLOB", false, 0));
                _columnsCredentials.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
                _columnsCredentials.put("userDisplayName", new TableInfo.Column("userDisplayName", "TEXT", false, 0));
                _columnsCredentials.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0));
                _columnsCredentials.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0));
                _columnsCredentials.put("signCounts", new TableInfo.Column("signCounts", "INTEGER", true, 0));
                _columnsCredentials.put("generateHmacSecret", new TableInfo.Column("generateHmacSecret", "INTEGER", true, 0));
                _columnsCredentials.put("rk", new TableInfo.Column("rk", "INTEGER", true, 0));
                _columnsCredentials.put("credProtect", new TableInfo.Column("credProtect", "INTEGER", true, 0));
                _columnsCredentials.put("alg", new TableInfo.Column("alg", "INTEGER", true, 0));
                _columnsCredentials.put("hsm", new TableInfo.Column("hsm", "INTEGER", true, 0));
                _columnsCredentials.put("pubKey", new TableInfo.Column("pubKey", "BLOB", false, 0));
                // An empty set still takes part in the comparison, so a foreign key added by a
                // migration would make the table differ.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCredentials = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCredentials = new HashSet<TableInfo.Index>(1);
                // false means non-unique, matching the plain CREATE INDEX used in createAllTables.
                _indicesCredentials.add(new TableInfo.Index("index_credentials_rpId", false, Arrays.asList("rpId")));
                final TableInfo _infoCredentials = new TableInfo("credentials", _columnsCredentials, _foreignKeysCredentials, _indicesCredentials);
                // TableInfo.read asks SQLite for the live table's columns, foreign keys and
                // indices; a missing table yields an info that equals no expected one.
                final TableInfo _existingCredentials = TableInfo.read(_db, "credentials");
                // Any gap, such as a column that is nullable here but NOT NULL on disk, fails this
                // check and throws with both layouts in the message, which stops the open.
                if (!_infoCredentials.equals(_existingCredentials)) {
                    throw new IllegalStateException("Migration didn't properly handle credentials(com.mellalor.fido.db.dao.PublicKeyCredentialSource).\n"
                            + " Expected:\n" + _infoCredentials + "\n"
                            + " Found:\n" + _existingCredentials);
                }
                // Six columns; id is the sole primary key column, matching the AUTOINCREMENT key
                // in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsTokenInfo = new HashMap<String, TableInfo.Column>(6);
                _columnsTokenInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTokenInfo.put("protocol", new TableInfo.Column("protocol", "INTEGER", true, 0));
                _columnsTokenInfo.put("token", new TableInfo.Column("token", "BLOB", false, 0));
                _columnsTokenInfo.put("rpId", new TableInfo.Column("rpId", "TEXT", false, 0));
                _columnsTokenInfo.put("timeOut", new TableInfo.Column("timeOut", "INTEGER", true, 0));
                _columnsTokenInfo.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTokenInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTokenInfo = new HashSet<TableInfo.Index>(1);
                // The expected index on token must match the CREATE INDEX statement exactly, or
                // the tokenInfo check below throws.
                _indicesTokenInfo.add(new TableInfo.Index("index_tokenInfo_token", false, Arrays.asList("token")));
                final TableInfo _infoTokenInfo = new TableInfo("tokenInfo", _columnsTokenInfo, _foreignKeysTokenInfo, _indicesTokenInfo);
                final TableInfo _existingTokenInfo = TableInfo.read(_db, "tokenInfo");
                // Checked only after credentials passes, so the first mismatching table in this
                // order is the one reported.
                if (!_infoTokenInfo.equals(_existingTokenInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle tokenInfo(com.mellalor.fido.db.dao.TokenInfo).\n"
                            + " Expected:\n" + _infoTokenInfo + "\n"
                            + " Found:\n" + _existingTokenInfo);
                }
                // Two columns; content may be null while id is required.
                final HashMap<String, TableInfo.Column> _columnsLargeBlob = new HashMap<String, TableInfo.Column>(2);
                _columnsLargeBlob.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsLargeBlob.put("content", new TableInfo.Column("content", "BLOB", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLargeBlob = new HashSet<TableInfo.ForeignKey>(0);
                // No indices are expected, so an index added to largeBlob by a migration would
                // fail this check.
                final HashSet<TableInfo.Index> _indicesLargeBlob = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLargeBlob = new TableInfo("largeBlob", _columnsLargeBlob, _foreignKeysLargeBlob, _indicesLargeBlob);
                final TableInfo _existingLargeBlob = TableInfo.read(_db, "largeBlob");
                if (!_infoLargeBlob.equals(_existingLargeBlob)) {
                    throw new IllegalStateException("Migration didn't properly handle largeBlob(com.mellalor.fido.db.dao.LargeBlob).\n"
                            + " Expected:\n" + _infoLargeBlob + "\n"
                            + " Found:\n" + _existingLargeBlob);
                }
                // Every authenticatorInfo column is NOT NULL, with id as the key.
                final HashMap<String, TableInfo.Column> _columnsAuthenticatorInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsAuthenticatorInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAuthenticatorInfo.put("alwaysUv", new TableInfo.Column("alwaysUv", "INTEGER", true, 0));
                _columnsAuthenticatorInfo.put("minPinLength", new TableInfo.Column("minPinLength", "INTEGER", true, 0));
                _columnsAuthenticatorInfo.put("forcePinChange", new TableInfo.Column("forcePinChange", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAuthenticatorInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAuthenticatorInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAuthenticatorInfo = new TableInfo("authenticatorInfo", _columnsAuthenticatorInfo, _foreignKeysAuthenticatorInfo, _indicesAuthenticatorInfo);
                final TableInfo _existingAuthenticatorInfo = TableInfo.read(_db, "authenticatorInfo");
                if (!_infoAuthenticatorInfo.equals(_existingAuthenticatorInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle authenticatorInfo(com.mellalor.fido.db.dao.AuthenticatorInfo).\n"
                            + " Expected:\n" + _infoAuthenticatorInfo + "\n"
                            + " Found:\n" + _existingAuthenticatorInfo);
                }
                // Eleven columns keyed by the TEXT aaguid; status and currentPin are the only
                // nullable ones.
                final HashMap<String, TableInfo.Column> _columnsAuthenticatorStatus = new HashMap<String, TableInfo.Column>(11);
                _columnsAuthenticatorStatus.put("aaguid", new TableInfo.Column("aaguid", "TEXT", true, 1));
                _columnsAuthenticatorStatus.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsAuthenticatorStatus.put("pinIsSet", new TableInfo.Column("pinIsSet", "INTEGER", true, 0));
                _columnsAuthenticatorStatus.put("pinCodeLen", new TableInfo.Column("pinCodeLen", "INTEGER", true, 0));
                _columnsAuthenticatorStatus.put("currentPin", new TableInfo.Column("currentPin", "BLOB", false, 0));
                _columnsAuthenticatorStatus.put("maxCredentialCount", new TableInfo.Column("maxCredentialCount", "INTEGER", true, 0));
                _columnsAuthenticatorStatus.put("pinRetries", new TableInfo.Column("pinRetries", "INTEGER", true, 0));
                _columnsAuthenticatorStatus.put("uvRetries", new TableInfo.Column("uvRetries", "INTEGER", true, 0));
                _columnsAuthenticatorStatus.put("maxRetries", new TableInfo.Column("maxRetries", "INTEGER", true, 0));
                _columnsAuthenticatorStatus.put("maxAttemptsInternalRetries", new TableInfo.Column("maxAttemptsInternalRetries", "INTEGER", true, 0));
                _columnsAuthenticatorStatus.put("internalRetry", new TableInfo.Column("internalRetry", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAuthenticatorStatus = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAuthenticatorStatus = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAuthenticatorStatus = new TableInfo("authenticatorStatus", _columnsAuthenticatorStatus, _foreignKeysAuthenticatorStatus, _indicesAuthenticatorStatus);
                final TableInfo _existingAuthenticatorStatus = TableInfo.read(_db, "authenticatorStatus");
                // This is the last table checked; if it passes, validation returns and Room goes
                // on to open the database.
                if (!_infoAuthenticatorStatus.equals(_existingAuthenticatorStatus)) {
                    throw new IllegalStateException("Migration didn't properly handle authenticatorStatus(com.mellalor.fido.db.dao.AuthenticatorStatus).\n"
                            + " Expected:\n" + _infoAuthenticatorStatus + "\n"
                            + " Found:\n" + _existingAuthenticatorStatus);
                }
            }
        }, "ac7236d022c0cd12a49867a6eada0e99", "bae3ffd09f51041962fb7500239dd9f8");
        // The helper configuration takes the context and file name from the Room configuration and
        // routes lifecycle events to the RoomOpenHelper built above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the Room builder's configuration, so the actual SQLite driver is
        // chosen there rather than here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main thread queries were allowed on the
        // builder, since deleting every row may block.
        super.assertNotMainThread();
        // Getting the writable database opens the file if needed, which can run createAllTables or
        // migrations first.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so either every table is emptied or, if one
            // statement throws, none are.
            super.beginTransaction();
            // DELETE keeps tables, indices and room_master_table; because SQLite's AUTOINCREMENT
            // counter is kept apart from the rows, new tokenInfo ids keep counting up from where
            // they were.
            for (String _table : new String[]{"credentials", "tokenInfo", "largeBlob", "authenticatorInfo", "authenticatorStatus"}) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            // Marking success must come after the loop; if any execSQL throws, this is skipped and
            // endTransaction rolls back.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction in finally always closes the transaction opened above, committing
            // only when it was marked successful.
            super.endTransaction();
        }
    }

    @Override
    public TokenInfoDao getCredentialDao() {
        if (_tokenInfoDao != null) {
            return _tokenInfoDao;
        } else {
            synchronized(this) {
                if(_tokenInfoDao == null) {
                    _tokenInfoDao = new TokenInfoDaoImpl(this);
                }
                return _tokenInfoDao;
            }
        }
    }

    @Override
    public AuthenticatorInfoDao getKeyDao() {
        if (_authenticatorInfoDao != null) {
            return _authenticatorInfoDao;
        } else {
            synchronized(this) {
                if(_authenticatorInfoDao == null) {
                    _authenticatorInfoDao = new AuthenticatorInfoDaoImpl(this);
                }
                return _authenticatorInfoDao;
            }
        }
    }

    @Override
    public CredentialDao credentialDao() {
        if (_credentialDao != null) {
            return _credentialDao;
        } else {
            synchronized(this) {
                if(_credentialDao == null) {
                    _credentialDao = new CredentialDaoImpl(this);
                }
                return _credentialDao;
            }
        }
    }

    @Override
    public AuthenticatorStatusDao getRecordDao() {
        if (_authenticatorStatusDao != null) {
            return _authenticatorStatusDao;
        } else {
            synchronized(this) {
                if(_authenticatorStatusDao == null) {
                    _authenticatorStatusDao = new AuthenticatorStatusDaoImpl(this);
                }
                return _authenticatorStatusDao;
            }
        }
    }

    @Override
    public LargeBlobDao getSettingDao() {
        if (_largeBlobDao != null) {
            return _largeBlobDao;
        } else {
            synchronized(this) {
                if(_largeBlobDao == null) {
                    _largeBlobDao = new LargeBlobDaoImpl(this);
                }
                return _largeBlobDao;
            }
        }
    }
}
