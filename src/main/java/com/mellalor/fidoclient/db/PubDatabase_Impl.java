/*
 * Concrete Room database behind PubDatabase, at schema version 2, with three tables: PairInfo,
 * MessageHistory and actionHistory. Room calls createOpenHelper when the database is built. Its
 * delegate creates the tables on first open, records the open connection and starts invalidation
 * tracking on every open, and after a migration compares each table's actual shape with the
 * expected one. The identity hashes stored in room_master_table let Room tell whether the file on
 * disk matches this schema. clearAllTables empties all three tables in one transaction, and each
 * DAO implementation is created lazily once per database.
 */
package com.mellalor.fidoclient.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.mellalor.fidoclient.db.dao.ActionHistoryDao;
import com.mellalor.fidoclient.db.dao.ActionHistoryDao_Impl;
import com.mellalor.fidoclient.db.dao.PairInfoDao;
import com.mellalor.fidoclient.db.dao.PairInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PubDatabase_Impl extends PubDatabase {
    // Volatile so the unlocked fast-path read in pairInfoDao sees a DAO fully built by another
    // thread.
    public volatile PairInfoDao _pairInfoDao;

    public volatile ActionHistoryDao _actionHistoryDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Table names must match those in createAllTables exactly, including the lowercase
        // actionHistory, or changes to that table go unobserved.
        return new InvalidationTracker(this, "PairInfo", "MessageHistory", "actionHistory");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 is the schema version; opening a file at another version makes Room run migrations
        // and then validateMigration. The two strings after the delegate are identity hashes Room
        // compares with room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is a caller-supplied text key, so inserting the same id twice hits the
                // primary key; deviceName may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PairInfo` (`id` TEXT NOT NULL, `deviceName` TEXT, `ts` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageHistory` (`id` TEXT NOT NULL, `ts` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT gives each row a new increasing id; deviceId and rpId may be null,
                // and DeviceManager.listDevices fails on a null rpId.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `actionHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT, `ts` INTEGER NOT NULL, `type` INTEGER NOT NULL, `rpId` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed key keeps room_master_table at a single row, even
                // when this runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b326d13f863add31398d47e296b53421\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // No foreign keys link the tables, so the order of the drops does not matter.
                _db.execSQL("DROP TABLE IF EXISTS `PairInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `MessageHistory`");
                _db.execSQL("DROP TABLE IF EXISTS `actionHistory`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (PubDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = PubDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // every registered callback must be non-null
                        if (PubDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored for Room's base class before invalidation tracking is
                // set up on it.
                PubDatabase_Impl.this.mDatabase = _db;
                PubDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (PubDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = PubDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        if (PubDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each expected column mirrors createAllTables: the third argument is NOT NULL and
                // the fourth is the position in the primary key, 0 meaning not part of it. For
                // example, deviceName is ("TEXT", false, 0) and id is ("TEXT", true, 1).
                final HashMap<String, TableInfo.Column> _columnsPairInfo = new HashMap<String, TableInfo.Column>(3);
                _columnsPairInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsPairInfo.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0));
                _columnsPairInfo.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPairInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPairInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPairInfo = new TableInfo("PairInfo", _columnsPairInfo, _foreignKeysPairInfo, _indicesPairInfo);
                final TableInfo _existingPairInfo = TableInfo.read(_db, "PairInfo");
                // Any difference in a column's name, type, nullability or key position, or an
                // extra or missing column, fails the open with IllegalStateException listing both
                // shapes.
                if (!_infoPairInfo.equals(_existingPairInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle PairInfo(com.mellalor.fidoclient.db.dao.PairInfo).\n"
                            + " Expected:\n" + _infoPairInfo + "\n" + " Found:\n" + _existingPairInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageHistory = new HashMap<String, TableInfo.Column>(2);
                _columnsMessageHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsMessageHistory.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessageHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessageHistory = new TableInfo("MessageHistory", _columnsMessageHistory, _foreignKeysMessageHistory, _indicesMessageHistory);
                final TableInfo _existingMessageHistory = TableInfo.read(_db, "MessageHistory");
                if (!_infoMessageHistory.equals(_existingMessageHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle MessageHistory(com.mellalor.fidoclient.db.dao.MessageHistory).\n"
                            + " Expected:\n" + _infoMessageHistory + "\n" + " Found:\n" + _existingMessageHistory);
                }
                final HashMap<String, TableInfo.Column> _columnsActionHistory = new HashMap<String, TableInfo.Column>(5);
                // An INTEGER PRIMARY KEY AUTOINCREMENT column is expected as INTEGER, not null,
                // key position 1.
                _columnsActionHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsActionHistory.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0));
                _columnsActionHistory.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
                _columnsActionHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsActionHistory.put("rpId", new TableInfo.Column("rpId", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActionHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActionHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActionHistory = new TableInfo("actionHistory", _columnsActionHistory, _foreignKeysActionHistory, _indicesActionHistory);
                final TableInfo _existingActionHistory = TableInfo.read(_db, "actionHistory");
                if (!_infoActionHistory.equals(_existingActionHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle actionHistory(com.mellalor.fidoclient.db.dao.ActionHistory).\n"
                            + " Expected:\n" + _infoActionHistory + "\n" + " Found:\n" + _existingActionHistory);
                }
            }
        }, "b326d13f863add31398d47e296b53421", "447e75089e8b6191a7cfbc649e3726e9");
        // The file name comes from the configuration, which carries the class name chosen in
        // PubDatabase.getDatabase.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the Room builder configuration; this helper is what getOpenHelper
        // returns later.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Because PubDatabase.getDatabase sets allowMainThreadQueries, this check also passes on
        // the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction: if one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back, so the tables are either all cleared or all
            // left unchanged.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PairInfo`");
            _db.execSQL("DELETE FROM `MessageHistory`");
            _db.execSQL("DELETE FROM `actionHistory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public ActionHistoryDao actionHistoryDao() {
        // The fast path takes no lock. The re-check inside the lock ensures that threads racing
        // here create only one ActionHistoryDao_Impl for this database.
        if (_actionHistoryDao != null) {
            return _actionHistoryDao;
        } else {
            synchronized (this) {
                if (_actionHistoryDao == null) {
                    _actionHistoryDao = new ActionHistoryDao_Impl(this);
                }
                return _actionHistoryDao;
            }
        }
    }

    @Override
    public PairInfoDao pairInfoDao() {
        // Same double-checked creation as actionHistoryDao, so pairInfoDao returns one
        // PairInfoDao_Impl per database.
        if (_pairInfoDao != null) {
            return _pairInfoDao;
        } else {
            synchronized (this) {
                if (_pairInfoDao == null) {
                    _pairInfoDao = new PairInfoDao_Impl(this);
                }
                return _pairInfoDao;
            }
        }
    }
}
