/*
 * Defines the schema of an SQLite database with eleven tables, built through the Room library, and
 * hands out one DAO instance per DAO interface. The open helper created in createOpenHelper
 * creates the tables on first use. On every open it checks the on-disk tables against the expected
 * schema and turns on foreign-key enforcement. The InvalidationTracker watches the same eleven
 * table names, so observers of any of them are told about writes. The DAO getters lazily build
 * their implementations around this database object, and those implementations share its open
 * helper and transactions. clearAllTables empties every table in one transaction and then compacts
 * the file.
 */
package com.melrario.authenticator.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.credential.CredentialDao;
import app.credential.CredentialDaoImpl;
import app.credential.CredentialDaoImpl2;
import app.credential.Fido2UserDao;
import app.credential.Fido2UserDaoImpl;
import app.credential.RpDao;
import app.credential.RpDaoImpl;
import app.credential.SecurityKeyDao;

import app.dao.ActivityLogDao;
import app.dao.ActivityLogDaoImpl;
import app.dao.AutoMigrationSpecsProvider;
import app.dao.EventDao;
import app.dao.LogAutoMigrationSpecs;
import app.dao.LogDao;
import app.dao.LogDaoImpl;
import app.dao.MultipleWorkspaceTokenDaoImpl;
import app.dao.WelriMexDaoImpl;
import app.dao.WelriMexRepository;
import app.dao.RequiredConvertersProvider;
import app.dao.SettingAutoMigrationSpecs;
import app.dao.SettingDaoImpl;
import app.dao.WorkspaceDao;

import app.credential5.Fido2CredentialDao;
import app.credential5.Fido2CredentialDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database for the MyDatabase contract. Each table name appears in five places that must
 * stay in step: the tracker list, createAllTables, dropAllTables, onValidateSchema and the
 * clearAllTables array.
 */
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * DAO instances are created at most once, on first request. The fields are volatile so that the
   * unlocked read in each getter sees a fully constructed object published by another thread.
   */
  private volatile Fido2CredentialDao _fido2CredentialDao;

  private volatile CredentialDao _credentialDao;

  private volatile SecurityKeyDao _securityKeyDao;

  private volatile RpDao _rpDao;

  private volatile Fido2UserDao _fido2UserDao;

  private volatile WorkspaceDao _workspaceDao;

  private volatile WelriMexRepository _welriMexRepository;

  private volatile LogDao _logDao;

  private volatile EventDao _eventDao;

  private volatile ActivityLogDao _activityLogDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Stays empty because the schema defines no FTS tables, so there are no shadow tables to map
    // back to a content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Stays empty because the schema defines no views. A view added later would need its
    // underlying tables listed here, or its observers would miss changes.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are only notified for tables named here. A table added to createAllTables but left
    // out of this list would change silently for any query that observes it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fido1_credential","fido2_credential","fido2_rp","fido2_user","terminal","trust","setting","log_table","multiple_workspace_token","paired_pc_table","activity_log_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 27 is the schema version. When the stored version differs, Room runs the registered
    // migrations and then calls onValidateSchema. The first hash string after the delegate must
    // equal the value inserted into room_master_table, or Room reports that the schema changed
    // without a version bump.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(27) {
      // Creates every table and the room master entry
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The primary key is the pair (application_id, key_handle). The same key handle may appear
        // under different application ids, but the same pair cannot appear twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fido1_credential` (`application_id` TEXT NOT NULL, `key_handle` TEXT NOT NULL, `key_alias` TEXT NOT NULL, `counter` INTEGER NOT NULL, `display_name` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`application_id`, `key_handle`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `fido2_credential` (`registration_type` INTEGER NOT NULL, `credential_type` INTEGER NOT NULL, `id` TEXT NOT NULL, `rp_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `key_alias` TEXT NOT NULL, `cred_random` TEXT, `timestamp` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`rp_id`) REFERENCES `fido2_rp`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`user_id`, `user_name`) REFERENCES `fido2_user`(`user_id`, `name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_credential_id` ON `fido2_credential` (`id`)");
        // Unique across the triple, so each relying party can hold at most one credential per
        // (user_id, user_name). A second insert for the same triple fails or replaces, depending
        // on the conflict strategy of the DAO.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_credential_rp_id_user_id_user_name` ON `fido2_credential` (`rp_id`, `user_id`, `user_name`)");
        // fido2_rp and fido2_credential reference each other. SQLite does not require a referenced
        // table to exist at CREATE time, so creating fido2_credential first works. Deleting a
        // credential sets default_credential_id back to NULL instead of deleting the relying
        // party.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fido2_rp` (`id` TEXT NOT NULL, `name` TEXT, `icon` TEXT, `default_credential_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`default_credential_id`) REFERENCES `fido2_credential`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_rp_id` ON `fido2_rp` (`id`)");
        // SQLite lets a unique index hold many NULLs, so any number of relying parties may have no
        // default. A given credential id can still be the default of only one relying party.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_rp_default_credential_id` ON `fido2_rp` (`default_credential_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `fido2_user` (`user_id` TEXT NOT NULL, `name` TEXT NOT NULL, `display_name` TEXT, `icon` TEXT, `user_status` INTEGER NOT NULL, `last_authorized_time` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `name`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_user_user_id_name` ON `fido2_user` (`user_id`, `name`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `terminal` (`id` TEXT NOT NULL, `counter` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_terminal_id` ON `terminal` (`id`)");
        // Rows here link one fido2_credential to one terminal. Deleting either side removes the
        // link through cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trust` (`credential_id` TEXT NOT NULL, `terminal_id` TEXT NOT NULL, PRIMARY KEY(`credential_id`, `terminal_id`), FOREIGN KEY(`credential_id`) REFERENCES `fido2_credential`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`terminal_id`) REFERENCES `terminal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index and the next are each unique on a single column. As a result, a credential
        // can appear in at most one trust row, and so can a terminal.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trust_credential_id` ON `trust` (`credential_id`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trust_terminal_id` ON `trust` (`terminal_id`)");
        // id is a plain INTEGER primary key without AUTOINCREMENT. Callers choose the id, and
        // inserting an existing id conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `setting` (`id` INTEGER NOT NULL, `login_gesture` INTEGER NOT NULL, `user_verification` INTEGER NOT NULL, `client_pin` INTEGER NOT NULL, `connection_vibration` INTEGER NOT NULL, `service_uuid` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // id has no NOT NULL here, and validation likewise expects it nullable. Inserting NULL
        // assigns the next rowid, and AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `log_save_time` INTEGER NOT NULL, `log_type` TEXT NOT NULL, `log_category` TEXT NOT NULL, `log_sub_category` TEXT NOT NULL, `log_date` TEXT NOT NULL, `log_message` TEXT NOT NULL, `log_description` TEXT)");
        // Three columns carry DEFAULT clauses (0, 1, 0). Validation compares these defaults as the
        // literal strings "0", "1" and "0", so any change to a clause here must also be made
        // there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `multiple_workspace_token` (`id` TEXT NOT NULL, `token` TEXT NOT NULL, `status` INTEGER, `status_text` TEXT, `status_color` TEXT, `workspace_name` TEXT, `workspace_icon` TEXT, `workspace_id` TEXT NOT NULL, `workspace_type` INTEGER, `first_name` TEXT, `last_name` TEXT, `token_id` TEXT NOT NULL, `crypto_counter` INTEGER, `token_policy_credential_type` INTEGER NOT NULL, `token_policy_token_verification` INTEGER NOT NULL, `token_policy_proximity_needed` INTEGER NOT NULL, `token_policy_id` TEXT, `token_policy_token_name` TEXT NOT NULL, `last_modified_at` INTEGER NOT NULL DEFAULT 0, `key_name` TEXT, `skin` INTEGER NOT NULL DEFAULT 1, `storage_location` INTEGER NOT NULL DEFAULT 0, `plan_name` TEXT, `registration_date` TEXT, `license_expiry_date` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `paired_pc_table` (`id` TEXT NOT NULL, `os_id` TEXT, `os_name` TEXT NOT NULL, `os_version` TEXT NOT NULL, `client_app_version` TEXT NOT NULL, `pc_name` TEXT NOT NULL, `ip` TEXT, `location` TEXT, `smartphone_id` TEXT, `smartphone_name` TEXT, `smartphone_activity_time` TEXT, PRIMARY KEY(`id`))");
        // There are no foreign keys, so activity rows survive deletion of the credential, relying
        // party or user they name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `activity_log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `credential_id` TEXT NOT NULL, `action_type` INTEGER NOT NULL, `rp_id` TEXT NOT NULL, `rp_name` TEXT, `user_id` TEXT NOT NULL, `user_name` TEXT, `user_display_name` TEXT, `created_at` INTEGER NOT NULL)");
        // Room reads the row with id 42 in this table to find the identity hash of the stored
        // schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42. The hash must match the first string
        // passed after the delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '98081baad851d88abc5ebd960582ec07')");
      }

      // Drops every table, then notifies the callbacks
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops follow the same table order as creation. IF EXISTS lets this run on a partly
        // created database without error.
        db.execSQL("DROP TABLE IF EXISTS `fido1_credential`");
        db.execSQL("DROP TABLE IF EXISTS `fido2_credential`");
        db.execSQL("DROP TABLE IF EXISTS `fido2_rp`");
        db.execSQL("DROP TABLE IF EXISTS `fido2_user`");
        db.execSQL("DROP TABLE IF EXISTS `terminal`");
        db.execSQL("DROP TABLE IF EXISTS `trust`");
        db.execSQL("DROP TABLE IF EXISTS `setting`");
        db.execSQL("DROP TABLE IF EXISTS `log_table`");
        db.execSQL("DROP TABLE IF EXISTS `multiple_workspace_token`");
        db.execSQL("DROP TABLE IF EXISTS `paired_pc_table`");
        db.execSQL("DROP TABLE IF EXISTS `activity_log_table`");
        // Callbacks may not be registered, in which case the list is null and notification is
        // skipped. Otherwise each callback learns that all data was discarded.
        if (MyDatabase_Impl.this.mCallbacks != null) {
          final int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (MyDatabase_Impl.this.mCallbacks != null) {
          final int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Stores the opened database and turns on foreign key enforcement
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database reference is stored first, so that code run by the tracker setup and by the
        // callbacks can already use this object.
        MyDatabase_Impl.this.mDatabase = db;
        // SQLite starts each connection with foreign keys off. Without this line, the CASCADE and
        // SET NULL actions declared in createAllTables would not run.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change-tracking machinery on this connection. It must run before callbacks
        // issue queries, or their writes would not reach observers.
        MyDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (MyDatabase_Impl.this.mCallbacks != null) {
          final int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing has to happen before migrations run, because the schema has no FTS triggers or
      // other objects that must be removed first.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Runs after migrations: drops the FTS sync triggers, of which this schema has none.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares each table in the database with the expected schema
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFido1Credential = new HashMap<String, TableInfo.Column>(6);
        // The column arguments are name, declared type, NOT NULL flag, position in the primary key
        // (0 when not part of it) and default value. Here application_id is position 1 and
        // key_handle is position 2, matching PRIMARY KEY(application_id, key_handle).
        _columnsFido1Credential.put("application_id", new TableInfo.Column("application_id", "TEXT", true, 1, null, 1));
        _columnsFido1Credential.put("key_handle", new TableInfo.Column("key_handle", "TEXT", true, 2, null, 1));
        _columnsFido1Credential.put("key_alias", new TableInfo.Column("key_alias", "TEXT", true, 0, null, 1));
        _columnsFido1Credential.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, 1));
        _columnsFido1Credential.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
        _columnsFido1Credential.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // The expected sets are empty, so the live table must have no foreign keys either. A
        // foreign key added only on disk would make the tables compare unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFido1Credential = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFido1Credential = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFido1Credential = new TableInfo("fido1_credential", _columnsFido1Credential, _foreignKeysFido1Credential, _indicesFido1Credential);
        final TableInfo _existingFido1Credential = TableInfo.read(db, "fido1_credential");
        if (!_infoFido1Credential.equals(_existingFido1Credential)) {
          // A failure returned here stops validation, so the tables after this one are not checked
          // on this open.
          return new RoomOpenHelper.ValidationResult(false, "fido1_credential(com.melrario.authenticator.data.database.entity.fido1.Fido1CredentialEntity).\n"
                  + " Expected:\n" + _infoFido1Credential + "\n"
                  + " Found:\n" + _existingFido1Credential);
        }
        final HashMap<String, TableInfo.Column> _columnsFido2Credential = new HashMap<String, TableInfo.Column>(10);
        _columnsFido2Credential.put("registration_type", new TableInfo.Column("registration_type", "INTEGER", true, 0, null, 1));
        _columnsFido2Credential.put("credential_type", new TableInfo.Column("credential_type", "INTEGER", true, 0, null, 1));
        _columnsFido2Credential.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFido2Credential.put("rp_id", new TableInfo.Column("rp_id", "TEXT", true, 0, null, 1));
        _columnsFido2Credential.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsFido2Credential.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, 1));
        _columnsFido2Credential.put("key_alias", new TableInfo.Column("key_alias", "TEXT", true, 0, null, 1));
        _columnsFido2Credential.put("cred_random", new TableInfo.Column("cred_random", "TEXT", false, 0, null, 1));
        _columnsFido2Credential.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsFido2Credential.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        // Two foreign keys are expected: one for the relying party and one for the (user_id,
        // user_name) pair.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFido2Credential = new HashSet<TableInfo.ForeignKey>(2);
        // The foreign-key arguments are referenced table, ON DELETE action, ON UPDATE action,
        // local columns and referenced columns. The two column lists are paired by position, so
        // user_id maps to user_id and user_name maps to name.
        _foreignKeysFido2Credential.add(new TableInfo.ForeignKey("fido2_rp", "CASCADE", "NO ACTION", Arrays.asList("rp_id"), Arrays.asList("id")));
        _foreignKeysFido2Credential.add(new TableInfo.ForeignKey("fido2_user", "CASCADE", "NO ACTION", Arrays.asList("user_id","user_name"), Arrays.asList("user_id","name")));
        final HashSet<TableInfo.Index> _indicesFido2Credential = new HashSet<TableInfo.Index>(2);
        // The index arguments are name, unique flag, columns and per-column sort order. The name
        // must match the CREATE INDEX name exactly.
        _indicesFido2Credential.add(new TableInfo.Index("index_fido2_credential_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesFido2Credential.add(new TableInfo.Index("index_fido2_credential_rp_id_user_id_user_name", true, Arrays.asList("rp_id","user_id","user_name"), Arrays.asList("ASC","ASC","ASC")));
        final TableInfo _infoFido2Credential = new TableInfo("fido2_credential", _columnsFido2Credential, _foreignKeysFido2Credential, _indicesFido2Credential);
        final TableInfo _existingFido2Credential = TableInfo.read(db, "fido2_credential");
        if (!_infoFido2Credential.equals(_existingFido2Credential)) {
          return new RoomOpenHelper.ValidationResult(false, "fido2_credential(com.melrario.authenticator.data.database.entity.fido2.Fido2CredentialEntity).\n"
                  + " Expected:\n" + _infoFido2Credential + "\n"
                  + " Found:\n" + _existingFido2Credential);
        }
        final HashMap<String, TableInfo.Column> _columnsFido2Rp = new HashMap<String, TableInfo.Column>(4);
        _columnsFido2Rp.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFido2Rp.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFido2Rp.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsFido2Rp.put("default_credential_id", new TableInfo.Column("default_credential_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFido2Rp = new HashSet<TableInfo.ForeignKey>(1);
        // SET NULL here matches ON DELETE SET NULL in the CREATE statement. Changing one without
        // the other fails validation.
        _foreignKeysFido2Rp.add(new TableInfo.ForeignKey("fido2_credential", "SET NULL", "NO ACTION", Arrays.asList("default_credential_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFido2Rp = new HashSet<TableInfo.Index>(2);
        _indicesFido2Rp.add(new TableInfo.Index("index_fido2_rp_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        // Unique on default_credential_id, as in the CREATE statement. Multiple NULLs remain
        // allowed.
        _indicesFido2Rp.add(new TableInfo.Index("index_fido2_rp_default_credential_id", true, Arrays.asList("default_credential_id"), Arrays.asList("ASC")));
        final TableInfo _infoFido2Rp = new TableInfo("fido2_rp", _columnsFido2Rp, _foreignKeysFido2Rp, _indicesFido2Rp);
        final TableInfo _existingFido2Rp = TableInfo.read(db, "fido2_rp");
        if (!_infoFido2Rp.equals(_existingFido2Rp)) {
          return new RoomOpenHelper.ValidationResult(false, "fido2_rp(com.melrario.authenticator.data.database.entity.fido2.RpEntity).\n"
                  + " Expected:\n" + _infoFido2Rp + "\n"
                  + " Found:\n" + _existingFido2Rp);
        }
        final HashMap<String, TableInfo.Column> _columnsFido2User = new HashMap<String, TableInfo.Column>(6);
        _columnsFido2User.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        // name is position 2 of the primary key, which matches the second column of the foreign
        // key in fido2_credential that references this table.
        _columnsFido2User.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, 1));
        _columnsFido2User.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
        _columnsFido2User.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsFido2User.put("user_status", new TableInfo.Column("user_status", "INTEGER", true, 0, null, 1));
        _columnsFido2User.put("last_authorized_time", new TableInfo.Column("last_authorized_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFido2User = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFido2User = new HashSet<TableInfo.Index>(1);
        _indicesFido2User.add(new TableInfo.Index("index_fido2_user_user_id_name", true, Arrays.asList("user_id","name"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoFido2User = new TableInfo("fido2_user", _columnsFido2User, _foreignKeysFido2User, _indicesFido2User);
        final TableInfo _existingFido2User = TableInfo.read(db, "fido2_user");
        if (!_infoFido2User.equals(_existingFido2User)) {
          return new RoomOpenHelper.ValidationResult(false, "fido2_user(com.melrario.authenticator.data.database.entity.fido2.UserEntity).\n"
                  + " Expected:\n" + _infoFido2User + "\n"
                  + " Found:\n" + _existingFido2User);
        }
        final HashMap<String, TableInfo.Column> _columnsTerminal = new HashMap<String, TableInfo.Column>(2);
        _columnsTerminal.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTerminal.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTerminal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTerminal = new HashSet<TableInfo.Index>(1);
        _indicesTerminal.add(new TableInfo.Index("index_terminal_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTerminal = new TableInfo("terminal", _columnsTerminal, _foreignKeysTerminal, _indicesTerminal);
        final TableInfo _existingTerminal = TableInfo.read(db, "terminal");
        if (!_infoTerminal.equals(_existingTerminal)) {
          return new RoomOpenHelper.ValidationResult(false, "terminal(com.melrario.authenticator.data.database.entity.TerminalEntity).\n"
                  + " Expected:\n" + _infoTerminal + "\n"
                  + " Found:\n" + _existingTerminal);
        }
        final HashMap<String, TableInfo.Column> _columnsTrust = new HashMap<String, TableInfo.Column>(2);
        // Both columns form the primary key (positions 1 and 2). Each is also covered by its own
        // unique index, listed below.
        _columnsTrust.put("credential_id", new TableInfo.Column("credential_id", "TEXT", true, 1, null, 1));
        _columnsTrust.put("terminal_id", new TableInfo.Column("terminal_id", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrust = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTrust.add(new TableInfo.ForeignKey("fido2_credential", "CASCADE", "NO ACTION", Arrays.asList("credential_id"), Arrays.asList("id")));
        _foreignKeysTrust.add(new TableInfo.ForeignKey("terminal", "CASCADE", "NO ACTION", Arrays.asList("terminal_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTrust = new HashSet<TableInfo.Index>(2);
        _indicesTrust.add(new TableInfo.Index("index_trust_credential_id", true, Arrays.asList("credential_id"), Arrays.asList("ASC")));
        _indicesTrust.add(new TableInfo.Index("index_trust_terminal_id", true, Arrays.asList("terminal_id"), Arrays.asList("ASC")));
        final TableInfo _infoTrust = new TableInfo("trust", _columnsTrust, _foreignKeysTrust, _indicesTrust);
        final TableInfo _existingTrust = TableInfo.read(db, "trust");
        if (!_infoTrust.equals(_existingTrust)) {
          return new RoomOpenHelper.ValidationResult(false, "trust(com.melrario.authenticator.data.database.entity.TrustEntity).\n"
                  + " Expected:\n" + _infoTrust + "\n"
                  + " Found:\n" + _existingTrust);
        }
        final HashMap<String, TableInfo.Column> _columnsSetting = new HashMap<String, TableInfo.Column>(6);
        // The only primary-key column, at position 1, with no default. Callers always supply the
        // id.
        _columnsSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSetting.put("login_gesture", new TableInfo.Column("login_gesture", "INTEGER", true, 0, null, 1));
        _columnsSetting.put("user_verification", new TableInfo.Column("user_verification", "INTEGER", true, 0, null, 1));
        _columnsSetting.put("client_pin", new TableInfo.Column("client_pin", "INTEGER", true, 0, null, 1));
        _columnsSetting.put("connection_vibration", new TableInfo.Column("connection_vibration", "INTEGER", true, 0, null, 1));
        _columnsSetting.put("service_uuid", new TableInfo.Column("service_uuid", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetting = new TableInfo("setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        final TableInfo _existingSetting = TableInfo.read(db, "setting");
        if (!_infoSetting.equals(_existingSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "setting(com.melrario.authenticator.data.database.entity.SettingEntity).\n"
                  + " Expected:\n" + _infoSetting + "\n"
                  + " Found:\n" + _existingSetting);
        }
        final HashMap<String, TableInfo.Column> _columnsLogTable = new HashMap<String, TableInfo.Column>(8);
        // notNull is false, matching the CREATE statement for log_table, which has no NOT NULL on
        // id. The activity_log_table id, by contrast, is expected NOT NULL.
        _columnsLogTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsLogTable.put("log_save_time", new TableInfo.Column("log_save_time", "INTEGER", true, 0, null, 1));
        _columnsLogTable.put("log_type", new TableInfo.Column("log_type", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_category", new TableInfo.Column("log_category", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_sub_category", new TableInfo.Column("log_sub_category", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_date", new TableInfo.Column("log_date", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_message", new TableInfo.Column("log_message", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_description", new TableInfo.Column("log_description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogTable = new TableInfo("log_table", _columnsLogTable, _foreignKeysLogTable, _indicesLogTable);
        final TableInfo _existingLogTable = TableInfo.read(db, "log_table");
        if (!_infoLogTable.equals(_existingLogTable)) {
          return new RoomOpenHelper.ValidationResult(false, "log_table(com.melrario.authenticator.data.database.entity.LogEntity).\n"
                  + " Expected:\n" + _infoLogTable + "\n"
                  + " Found:\n" + _existingLogTable);
        }
        // 25 expected columns, the same count as the CREATE statement for this table. The three
        // with defaults are checked against their literal default text.
        final HashMap<String, TableInfo.Column> _columnsMultipleWorkspaceToken = new HashMap<String, TableInfo.Column>(25);
        _columnsMultipleWorkspaceToken.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMultipleWorkspaceToken.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("status_text", new TableInfo.Column("status_text", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("status_color", new TableInfo.Column("status_color", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("workspace_name", new TableInfo.Column("workspace_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("workspace_icon", new TableInfo.Column("workspace_icon", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("workspace_id", new TableInfo.Column("workspace_id", "TEXT", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("workspace_type", new TableInfo.Column("workspace_type", "INTEGER", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_id", new TableInfo.Column("token_id", "TEXT", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("crypto_counter", new TableInfo.Column("crypto_counter", "INTEGER", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_credential_type", new TableInfo.Column("token_policy_credential_type", "INTEGER", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_token_verification", new TableInfo.Column("token_policy_token_verification", "INTEGER", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_proximity_needed", new TableInfo.Column("token_policy_proximity_needed", "INTEGER", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_id", new TableInfo.Column("token_policy_id", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_token_name", new TableInfo.Column("token_policy_token_name", "TEXT", true, 0, null, 1));
        // The default "0" is compared as text with the DEFAULT clause read from disk. A migration
        // that adds this column with another default, or none, fails validation.
        _columnsMultipleWorkspaceToken.put("last_modified_at", new TableInfo.Column("last_modified_at", "INTEGER", true, 0, "0", 1));
        _columnsMultipleWorkspaceToken.put("key_name", new TableInfo.Column("key_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("skin", new TableInfo.Column("skin", "INTEGER", true, 0, "1", 1));
        _columnsMultipleWorkspaceToken.put("storage_location", new TableInfo.Column("storage_location", "INTEGER", true, 0, "0", 1));
        _columnsMultipleWorkspaceToken.put("plan_name", new TableInfo.Column("plan_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("registration_date", new TableInfo.Column("registration_date", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("license_expiry_date", new TableInfo.Column("license_expiry_date", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultipleWorkspaceToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultipleWorkspaceToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultipleWorkspaceToken = new TableInfo("multiple_workspace_token", _columnsMultipleWorkspaceToken, _foreignKeysMultipleWorkspaceToken, _indicesMultipleWorkspaceToken);
        final TableInfo _existingMultipleWorkspaceToken = TableInfo.read(db, "multiple_workspace_token");
        if (!_infoMultipleWorkspaceToken.equals(_existingMultipleWorkspaceToken)) {
          return new RoomOpenHelper.ValidationResult(false, "multiple_workspace_token(com.melrario.authenticator.data.database.entity.SecurityKeyEntity).\n"
                  + " Expected:\n" + _infoMultipleWorkspaceToken + "\n"
                  + " Found:\n" + _existingMultipleWorkspaceToken);
        }
        // Describes paired_pc_table. The variable names differ from the table name, but the table
        // name string is what gets checked.
        final HashMap<String, TableInfo.Column> _columnsWelriMexTable = new HashMap<String, TableInfo.Column>(11);
        _columnsWelriMexTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWelriMexTable.put("os_id", new TableInfo.Column("os_id", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("os_name", new TableInfo.Column("os_name", "TEXT", true, 0, null, 1));
        _columnsWelriMexTable.put("os_version", new TableInfo.Column("os_version", "TEXT", true, 0, null, 1));
        _columnsWelriMexTable.put("client_app_version", new TableInfo.Column("client_app_version", "TEXT", true, 0, null, 1));
        _columnsWelriMexTable.put("pc_name", new TableInfo.Column("pc_name", "TEXT", true, 0, null, 1));
        _columnsWelriMexTable.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("smartphone_id", new TableInfo.Column("smartphone_id", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("smartphone_name", new TableInfo.Column("smartphone_name", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("smartphone_activity_time", new TableInfo.Column("smartphone_activity_time", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWelriMexTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWelriMexTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWelriMexTable = new TableInfo("paired_pc_table", _columnsWelriMexTable, _foreignKeysWelriMexTable, _indicesWelriMexTable);
        final TableInfo _existingWelriMexTable = TableInfo.read(db, "paired_pc_table");
        if (!_infoWelriMexTable.equals(_existingWelriMexTable)) {
          return new RoomOpenHelper.ValidationResult(false, "paired_pc_table(com.melrario.authenticator.data.database.entity.WelriMexEntity).\n"
                  + " Expected:\n" + _infoWelriMexTable + "\n"
                  + " Found:\n" + _existingWelriMexTable);
        }
        final HashMap<String, TableInfo.Column> _columnsActivityLogTable = new HashMap<String, TableInfo.Column>(9);
        // Unlike log_table, this id is expected NOT NULL, matching AUTOINCREMENT NOT NULL in its
        // CREATE statement.
        _columnsActivityLogTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsActivityLogTable.put("credential_id", new TableInfo.Column("credential_id", "TEXT", true, 0, null, 1));
        _columnsActivityLogTable.put("action_type", new TableInfo.Column("action_type", "INTEGER", true, 0, null, 1));
        _columnsActivityLogTable.put("rp_id", new TableInfo.Column("rp_id", "TEXT", true, 0, null, 1));
        _columnsActivityLogTable.put("rp_name", new TableInfo.Column("rp_name", "TEXT", false, 0, null, 1));
        _columnsActivityLogTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsActivityLogTable.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsActivityLogTable.put("user_display_name", new TableInfo.Column("user_display_name", "TEXT", false, 0, null, 1));
        _columnsActivityLogTable.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityLogTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityLogTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityLogTable = new TableInfo("activity_log_table", _columnsActivityLogTable, _foreignKeysActivityLogTable, _indicesActivityLogTable);
        final TableInfo _existingActivityLogTable = TableInfo.read(db, "activity_log_table");
        if (!_infoActivityLogTable.equals(_existingActivityLogTable)) {
          return new RoomOpenHelper.ValidationResult(false, "activity_log_table(com.melrario.authenticator.data.database.entity.ActivityLogEntity).\n"
                  + " Expected:\n" + _infoActivityLogTable + "\n"
                  + " Found:\n" + _existingActivityLogTable);
        }
        // Reached only when all eleven tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "98081baad851d88abc5ebd960582ec07", "7955ff8aedcd3e1398a274232a120f21");
    // Uses the database name from the Room configuration. The open helper used here treats a null
    // name as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the factory in the configuration, not a fixed class, so whichever
    // SQLite implementation the builder set up is used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign-key checks are postponed until commit, so tables can be emptied in list order even
      // when a child table comes after its parent. At commit every table is empty and no violation
      // remains.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      for (String _table : new String[]{"fido1_credential","fido2_credential","fido2_rp","fido2_user","terminal","trust","setting","log_table","multiple_workspace_token","paired_pc_table","activity_log_table"}) {
        // Table names come only from the fixed array above, so the string concatenation cannot
        // inject other SQL.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Marks the transaction for commit. If any DELETE throws, this is skipped and endTransaction
      // rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. When the caller already held an outer transaction,
      // endTransaction leaves it open and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The schema has no automatic migrations, so Room gets an empty list and relies only on
    // migrations registered in the builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returned empty because no automatic migration needs a spec class supplied from outside.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are DAO interfaces, and values are the converter classes their implementations declare.
    // Room uses this map to check that each converter required for these DAOs was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(Fido2CredentialDao.class, Fido2CredentialDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CredentialDao.class, CredentialDaoImpl.getRequiredConverters());
    // The SecurityKeyDao key is paired with CredentialDaoImpl2, the same class that getKeyDao
    // instantiates.
    _typeConvertersMap.put(SecurityKeyDao.class, CredentialDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(RpDao.class, RpDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(Fido2UserDao.class, Fido2UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AutoMigrationSpecsProvider.class, SettingAutoMigrationSpecs.getRequiredAutoMigrationSpecs());
    _typeConvertersMap.put(RequiredConvertersProvider.class, LogAutoMigrationSpecs.getRequiredAutoMigrationSpecs());
    _typeConvertersMap.put(WorkspaceDao.class, SettingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WelriMexRepository.class, MultipleWorkspaceTokenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LogDao.class, LogDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, WelriMexDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActivityLogDao.class, ActivityLogDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Fido2CredentialDao getUserDao() {
    // Fast path without locking: once a DAO exists, later calls just read the volatile field. This
    // getter and those after it follow the same double-checked pattern.
    if (_fido2CredentialDao != null) {
      return _fido2CredentialDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null on the fast path still
        // create only one Fido2CredentialDaoImpl.
        if(_fido2CredentialDao == null) {
          _fido2CredentialDao = new Fido2CredentialDaoImpl(this);
        }
        return _fido2CredentialDao;
      }
    }
  }

  @Override
  public CredentialDao getRpDao() {
    // Same pattern. The getter name and the return type differ, and the instance is a
    // CredentialDaoImpl.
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
  public SecurityKeyDao getKeyDao() {
    if (_securityKeyDao != null) {
      return _securityKeyDao;
    } else {
      synchronized(this) {
        if(_securityKeyDao == null) {
          // SecurityKeyDao is served by CredentialDaoImpl2, which matches the converter entry for
          // that interface.
          _securityKeyDao = new CredentialDaoImpl2(this);
        }
        return _securityKeyDao;
      }
    }
  }

  @Override
  public RpDao getWorkspaceDao() {
    if (_rpDao != null) {
      return _rpDao;
    } else {
      synchronized(this) {
        if(_rpDao == null) {
          // RpDaoImpl is built once and shares this database and its transactions with the other
          // DAOs.
          _rpDao = new RpDaoImpl(this);
        }
        return _rpDao;
      }
    }
  }

  @Override
  public Fido2UserDao getPolicyDao() {
    if (_fido2UserDao != null) {
      return _fido2UserDao;
    } else {
      synchronized(this) {
        if(_fido2UserDao == null) {
          // Fido2UserDaoImpl is created lazily here, like the others, on the first call to
          // getPolicyDao.
          _fido2UserDao = new Fido2UserDaoImpl(this);
        }
        return _fido2UserDao;
      }
    }
  }

  @Override
  public WorkspaceDao getSeedDao() {
    if (_workspaceDao != null) {
      return _workspaceDao;
    } else {
      synchronized(this) {
        if(_workspaceDao == null) {
          // WorkspaceDao is served by SettingDaoImpl, which matches the converter entry registered
          // under WorkspaceDao.
          _workspaceDao = new SettingDaoImpl(this);
        }
        return _workspaceDao;
      }
    }
  }

  @Override
  public WelriMexRepository getAppDao() {
    if (_welriMexRepository != null) {
      return _welriMexRepository;
    } else {
      synchronized(this) {
        if(_welriMexRepository == null) {
          // The WelriMexRepository accessor is backed by MultipleWorkspaceTokenDaoImpl, matching
          // its converter entry above.
          _welriMexRepository = new MultipleWorkspaceTokenDaoImpl(this);
        }
        return _welriMexRepository;
      }
    }
  }

  @Override
  public LogDao getCounterDao() {
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          // LogDaoImpl is created on the first call to getCounterDao and reused on every later
          // call.
          _logDao = new LogDaoImpl(this);
        }
        return _logDao;
      }
    }
  }

  @Override
  public EventDao getSettingsDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          // The EventDao accessor is backed by WelriMexDaoImpl, matching its converter entry
          // above.
          _eventDao = new WelriMexDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public ActivityLogDao getCredentialDao() {
    if (_activityLogDao != null) {
      return _activityLogDao;
    } else {
      synchronized(this) {
        if(_activityLogDao == null) {
          // ActivityLogDaoImpl is built on the first call to getCredentialDao. Synchronizing on
          // this object means all DAO getters share one lock.
          _activityLogDao = new ActivityLogDaoImpl(this);
        }
        return _activityLogDao;
      }
    }
  }
}
