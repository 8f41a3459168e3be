package com.melrario.authenticator.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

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

import app.fido2.Fido2CredentialDao;
import app.fido2.Fido2CredentialDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation: creates and checks the schema of eleven tables and hands out one
 * lazily built DAO per accessor. The schema text, the expected-table descriptions and the identity
 * hash must change together, or opening an existing database fails validation.
 */
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * Each DAO field is volatile so the unlocked first read in its accessor sees a fully built
   * instance once another thread has published it.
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
  protected InvalidationTracker g() {
    // No FTS tables use shadow tables, so the map stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view depends on any table.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fido1_credential","fido2_credential","fido2_rp","fido2_user","terminal","trust","setting","log_table","multiple_workspace_token","paired_pc_table","activity_log_table");
  }

  @Override
  protected n1.h_2 h(DatabaseConfiguration config) {
    // 27 is the schema version. Raising it without a matching migration makes Room treat an older
    // on-disk database as incompatible.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(27) {
      // Creates every table and the room master entry
      @Override
      public void a(n1.g_2 db) {
        // Composite primary key: the same key_handle may appear under different application_id
        // values, but a pair may appear only once.
        db.u("CREATE TABLE IF NOT EXISTS `fido1_credential` (`application_id` TEXT NOT NULL, `key_handle` TEXT NOT NULL, `key_alias` TEXT NOT NULL, `counter` INTEGER NOT NULL, `display_name` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`application_id`, `key_handle`))");
        // fido2_credential points to fido2_rp, and fido2_rp points back through
        // default_credential_id. Deleting an rp deletes its credentials. Deleting a user, matched
        // on both user_id and name, also deletes that user's credentials.
        db.u("CREATE TABLE IF NOT EXISTS `fido2_credential` (`registration_type` INTEGER NOT NULL, `credential_type` INTEGER NOT NULL, `id` TEXT NOT NULL, `rp_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `key_alias` TEXT NOT NULL, `cred_random` TEXT, `timestamp` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`rp_id`) REFERENCES `fido2_rp`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`user_id`, `user_name`) REFERENCES `fido2_user`(`user_id`, `name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_credential_id` ON `fido2_credential` (`id`)");
        // Unique over rp_id, user_id and user_name together, so each user has at most one
        // credential per rp. A second insert for the same triple fails or replaces, depending on
        // the DAO's conflict strategy.
        db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_credential_rp_id_user_id_user_name` ON `fido2_credential` (`rp_id`, `user_id`, `user_name`)");
        // The reference back to fido2_credential uses SET NULL rather than CASCADE. Deleting the
        // default credential clears the pointer and keeps the rp row, which breaks the cascade
        // loop with fido2_credential.
        db.u("CREATE TABLE IF NOT EXISTS `fido2_rp` (`id` TEXT NOT NULL, `name` TEXT, `icon` TEXT, `default_credential_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`default_credential_id`) REFERENCES `fido2_credential`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_rp_id` ON `fido2_rp` (`id`)");
        // Unique index on a nullable column. SQLite lets many rows hold NULL, but two rps can
        // never name the same default credential.
        db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_rp_default_credential_id` ON `fido2_rp` (`default_credential_id`)");
        db.u("CREATE TABLE IF NOT EXISTS `fido2_user` (`user_id` TEXT NOT NULL, `name` TEXT NOT NULL, `display_name` TEXT, `icon` TEXT, `user_status` INTEGER NOT NULL, `last_authorized_time` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `name`))");
        db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_fido2_user_user_id_name` ON `fido2_user` (`user_id`, `name`)");
        db.u("CREATE TABLE IF NOT EXISTS `terminal` (`id` TEXT NOT NULL, `counter` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_terminal_id` ON `terminal` (`id`)");
        // Both foreign keys cascade, so a trust row disappears when either its credential or its
        // terminal is deleted.
        db.u("CREATE TABLE IF NOT EXISTS `trust` (`credential_id` TEXT NOT NULL, `terminal_id` TEXT NOT NULL, PRIMARY KEY(`credential_id`, `terminal_id`), FOREIGN KEY(`credential_id`) REFERENCES `fido2_credential`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`terminal_id`) REFERENCES `terminal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each column of trust has its own unique index. A credential can therefore be trusted by
        // at most one terminal, and a terminal can trust at most one credential, even though the
        // primary key is the pair.
        db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_trust_credential_id` ON `trust` (`credential_id`)");
        db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_trust_terminal_id` ON `trust` (`terminal_id`)");
        db.u("CREATE TABLE IF NOT EXISTS `setting` (`id` INTEGER NOT NULL, `login_gesture` INTEGER NOT NULL, `user_verification` INTEGER NOT NULL, `client_pin` INTEGER NOT NULL, `connection_vibration` INTEGER NOT NULL, `service_uuid` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // This id is nullable with AUTOINCREMENT. Inserting NULL assigns the next rowid, and row
        // ids are never reused after deletes.
        db.u("CREATE TABLE IF NOT EXISTS `log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `log_save_time` INTEGER NOT NULL, `log_type` TEXT NOT NULL, `log_category` TEXT NOT NULL, `log_sub_category` TEXT NOT NULL, `log_date` TEXT NOT NULL, `log_message` TEXT NOT NULL, `log_description` TEXT)");
        // The DEFAULT clauses on last_modified_at, skin and storage_location must match the
        // default values given in the validation below. A mismatch fails the check on databases
        // created by this statement.
        db.u("CREATE TABLE IF NOT EXISTS `multiple_workspace_token` (`id` TEXT NOT NULL, `token` TEXT NOT NULL, `status` INTEGER, `status_text` TEXT, `status_color` TEXT, `workspace_name` TEXT, `workspace_icon` TEXT, `workspace_id` TEXT NOT NULL, `workspace_type` INTEGER, `first_name` TEXT, `last_name` TEXT, `token_id` TEXT NOT NULL, `crypto_counter` INTEGER, `token_policy_credential_type` INTEGER NOT NULL, `token_policy_token_verification` INTEGER NOT NULL, `token_policy_proximity_needed` INTEGER NOT NULL, `token_policy_id` TEXT, `token_policy_token_name` TEXT NOT NULL, `last_modified_at` INTEGER NOT NULL DEFAULT 0, `key_name` TEXT, `skin` INTEGER NOT NULL DEFAULT 1, `storage_location` INTEGER NOT NULL DEFAULT 0, `plan_name` TEXT, `registration_date` TEXT, `license_expiry_date` TEXT, PRIMARY KEY(`id`))");
        db.u("CREATE TABLE IF NOT EXISTS `paired_pc_table` (`id` TEXT NOT NULL, `os_id` TEXT, `os_name` TEXT NOT NULL, `os_version` TEXT NOT NULL, `client_app_version` TEXT NOT NULL, `pc_name` TEXT NOT NULL, `ip` TEXT, `location` TEXT, `smartphone_id` TEXT, `smartphone_name` TEXT, `smartphone_activity_time` TEXT, PRIMARY KEY(`id`))");
        // Unlike log_table, this id is declared NOT NULL. It holds credential, rp and user ids as
        // plain text with no foreign keys, so rows outlive the credentials they describe.
        db.u("CREATE TABLE IF NOT EXISTS `activity_log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `credential_id` TEXT NOT NULL, `action_type` INTEGER NOT NULL, `rp_id` TEXT NOT NULL, `rp_name` TEXT, `user_id` TEXT NOT NULL, `user_name` TEXT, `user_display_name` TEXT, `created_at` INTEGER NOT NULL)");
        // Room reads this table on open and compares the stored hash with the one passed to
        // RoomOpenHelper, to detect a schema change made without a version bump.
        db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal must equal the first hash argument passed at the end of this
        // constructor. If only one is edited, every open reports an identity mismatch.
        db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '98081baad851d88abc5ebd960582ec07')");
      }

      // Drops every table, then notifies the callbacks
      @Override
      public void b(n1.g_2 db) {
        // Runs only on destructive migration. The callbacks are told after all tables are gone, so
        // they never see a partly dropped schema.
        db.u("DROP TABLE IF EXISTS `fido1_credential`");
        db.u("DROP TABLE IF EXISTS `fido2_credential`");
        db.u("DROP TABLE IF EXISTS `fido2_rp`");
        db.u("DROP TABLE IF EXISTS `fido2_user`");
        db.u("DROP TABLE IF EXISTS `terminal`");
        db.u("DROP TABLE IF EXISTS `trust`");
        db.u("DROP TABLE IF EXISTS `setting`");
        db.u("DROP TABLE IF EXISTS `log_table`");
        db.u("DROP TABLE IF EXISTS `multiple_workspace_token`");
        db.u("DROP TABLE IF EXISTS `paired_pc_table`");
        db.u("DROP TABLE IF EXISTS `activity_log_table`");
        // h may be null when no callbacks were registered. The size is read once, so callbacks
        // added during the loop are not visited.
        if (MyDatabase_Impl.this.h != null) {
          final int _size = MyDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      // Runs after the tables are created on a new database, so callbacks can seed data into a
      // complete schema.
      @Override
      protected void c(n1.g_2 db) {
        if (MyDatabase_Impl.this.h != null) {
          final int _size = MyDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      // Stores the opened database and turns on foreign key enforcement
      @Override
      public void d(n1.g_2 db) {
        // The database must be stored before v(db) runs, because later work on this instance reads
        // it from this field.
        MyDatabase_Impl.this.a = db;
        db.u("PRAGMA foreign_keys = ON");
        MyDatabase_Impl.this.v(db);
        if (MyDatabase_Impl.this.h != null) {
          final int _size = MyDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      // Nothing is needed before a migration runs.
      @Override
      public void e(n1.g_2 db) {
      }

      @Override
      public void f(n1.g_2 db) {
        // Runs after migrations. What l1.c_2.a does is left to that class.
        l1.c_2.a(db);
      }

      // Compares each table in the database with the expected schema
      @Override
      protected RoomOpenHelper.ValidationResult g(n1.g_2 db) {
        // The capacity matches the column count of each table. For every column entry the
        // arguments run: name, type, not-null, position in the primary key (0 means not part of
        // it), default value text, and a trailing 1.
        final HashMap<String, l1.g_2.a_2> _columnsFido1Credential = new HashMap<String, l1.g_2.a_2>(6);
        // application_id is key column 1 and key_handle is key column 2. This order must match
        // PRIMARY KEY(application_id, key_handle) in the create statement.
        _columnsFido1Credential.put("application_id", new l1.g_2.a_2("application_id", "TEXT", true, 1, null, 1));
        _columnsFido1Credential.put("key_handle", new l1.g_2.a_2("key_handle", "TEXT", true, 2, null, 1));
        _columnsFido1Credential.put("key_alias", new l1.g_2.a_2("key_alias", "TEXT", true, 0, null, 1));
        _columnsFido1Credential.put("counter", new l1.g_2.a_2("counter", "INTEGER", true, 0, null, 1));
        _columnsFido1Credential.put("display_name", new l1.g_2.a_2("display_name", "TEXT", false, 0, null, 1));
        _columnsFido1Credential.put("timestamp", new l1.g_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysFido1Credential = new HashSet<l1.g_2.b_2>(0);
        final HashSet<l1.g_2.d_2> _indicesFido1Credential = new HashSet<l1.g_2.d_2>(0);
        final l1.g_2 _infoFido1Credential = new l1.g_2("fido1_credential", _columnsFido1Credential, _foreignKeysFido1Credential, _indicesFido1Credential);
        // The description read from the live database is compared as a whole with the one built
        // here. Any difference in columns, foreign keys or indices fails validation.
        final l1.g_2 _existingFido1Credential = l1.g_2.a(db, "fido1_credential");
        if (!_infoFido1Credential.equals(_existingFido1Credential)) {
          return new RoomOpenHelper.ValidationResult(false, "fido1_credential(com.melrario.authenticator.data.database.entity.fido1.Fido1CredentialEntity).\n"
                  + " Expected:\n" + _infoFido1Credential + "\n"
                  + " Found:\n" + _existingFido1Credential);
        }
        final HashMap<String, l1.g_2.a_2> _columnsFido2Credential = new HashMap<String, l1.g_2.a_2>(10);
        _columnsFido2Credential.put("registration_type", new l1.g_2.a_2("registration_type", "INTEGER", true, 0, null, 1));
        _columnsFido2Credential.put("credential_type", new l1.g_2.a_2("credential_type", "INTEGER", true, 0, null, 1));
        _columnsFido2Credential.put("id", new l1.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFido2Credential.put("rp_id", new l1.g_2.a_2("rp_id", "TEXT", true, 0, null, 1));
        _columnsFido2Credential.put("user_id", new l1.g_2.a_2("user_id", "TEXT", true, 0, null, 1));
        _columnsFido2Credential.put("user_name", new l1.g_2.a_2("user_name", "TEXT", true, 0, null, 1));
        _columnsFido2Credential.put("key_alias", new l1.g_2.a_2("key_alias", "TEXT", true, 0, null, 1));
        _columnsFido2Credential.put("cred_random", new l1.g_2.a_2("cred_random", "TEXT", false, 0, null, 1));
        _columnsFido2Credential.put("timestamp", new l1.g_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsFido2Credential.put("created_at", new l1.g_2.a_2("created_at", "INTEGER", true, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysFido2Credential = new HashSet<l1.g_2.b_2>(2);
        // For each foreign key the arguments are: parent table, on-delete action, on-update
        // action, child columns, parent columns. These must mirror the create statement, so
        // ("CASCADE", "NO ACTION") matches ON DELETE CASCADE ON UPDATE NO ACTION.
        _foreignKeysFido2Credential.add(new l1.g_2.b_2("fido2_rp", "CASCADE", "NO ACTION", Arrays.asList("rp_id"), Arrays.asList("id")));
        // The column lists pair by position: user_id goes to user_id and user_name goes to name.
        _foreignKeysFido2Credential.add(new l1.g_2.b_2("fido2_user", "CASCADE", "NO ACTION", Arrays.asList("user_id","user_name"), Arrays.asList("user_id","name")));
        final HashSet<l1.g_2.d_2> _indicesFido2Credential = new HashSet<l1.g_2.d_2>(2);
        _indicesFido2Credential.add(new l1.g_2.d_2("index_fido2_credential_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesFido2Credential.add(new l1.g_2.d_2("index_fido2_credential_rp_id_user_id_user_name", true, Arrays.asList("rp_id","user_id","user_name"), Arrays.asList("ASC","ASC","ASC")));
        final l1.g_2 _infoFido2Credential = new l1.g_2("fido2_credential", _columnsFido2Credential, _foreignKeysFido2Credential, _indicesFido2Credential);
        final l1.g_2 _existingFido2Credential = l1.g_2.a(db, "fido2_credential");
        if (!_infoFido2Credential.equals(_existingFido2Credential)) {
          return new RoomOpenHelper.ValidationResult(false, "fido2_credential(com.melrario.authenticator.data.database.entity.fido2.Fido2CredentialEntity).\n"
                  + " Expected:\n" + _infoFido2Credential + "\n"
                  + " Found:\n" + _existingFido2Credential);
        }
        final HashMap<String, l1.g_2.a_2> _columnsFido2Rp = new HashMap<String, l1.g_2.a_2>(4);
        _columnsFido2Rp.put("id", new l1.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFido2Rp.put("name", new l1.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsFido2Rp.put("icon", new l1.g_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsFido2Rp.put("default_credential_id", new l1.g_2.a_2("default_credential_id", "TEXT", false, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysFido2Rp = new HashSet<l1.g_2.b_2>(1);
        // SET NULL here must match the create statement for fido2_rp. If it drifts to CASCADE in
        // only one place, validation fails.
        _foreignKeysFido2Rp.add(new l1.g_2.b_2("fido2_credential", "SET NULL", "NO ACTION", Arrays.asList("default_credential_id"), Arrays.asList("id")));
        final HashSet<l1.g_2.d_2> _indicesFido2Rp = new HashSet<l1.g_2.d_2>(2);
        _indicesFido2Rp.add(new l1.g_2.d_2("index_fido2_rp_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesFido2Rp.add(new l1.g_2.d_2("index_fido2_rp_default_credential_id", true, Arrays.asList("default_credential_id"), Arrays.asList("ASC")));
        final l1.g_2 _infoFido2Rp = new l1.g_2("fido2_rp", _columnsFido2Rp, _foreignKeysFido2Rp, _indicesFido2Rp);
        final l1.g_2 _existingFido2Rp = l1.g_2.a(db, "fido2_rp");
        if (!_infoFido2Rp.equals(_existingFido2Rp)) {
          return new RoomOpenHelper.ValidationResult(false, "fido2_rp(com.melrario.authenticator.data.database.entity.fido2.RpEntity).\n"
                  + " Expected:\n" + _infoFido2Rp + "\n"
                  + " Found:\n" + _existingFido2Rp);
        }
        final HashMap<String, l1.g_2.a_2> _columnsFido2User = new HashMap<String, l1.g_2.a_2>(6);
        _columnsFido2User.put("user_id", new l1.g_2.a_2("user_id", "TEXT", true, 1, null, 1));
        _columnsFido2User.put("name", new l1.g_2.a_2("name", "TEXT", true, 2, null, 1));
        _columnsFido2User.put("display_name", new l1.g_2.a_2("display_name", "TEXT", false, 0, null, 1));
        _columnsFido2User.put("icon", new l1.g_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsFido2User.put("user_status", new l1.g_2.a_2("user_status", "INTEGER", true, 0, null, 1));
        _columnsFido2User.put("last_authorized_time", new l1.g_2.a_2("last_authorized_time", "INTEGER", true, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysFido2User = new HashSet<l1.g_2.b_2>(0);
        final HashSet<l1.g_2.d_2> _indicesFido2User = new HashSet<l1.g_2.d_2>(1);
        _indicesFido2User.add(new l1.g_2.d_2("index_fido2_user_user_id_name", true, Arrays.asList("user_id","name"), Arrays.asList("ASC","ASC")));
        final l1.g_2 _infoFido2User = new l1.g_2("fido2_user", _columnsFido2User, _foreignKeysFido2User, _indicesFido2User);
        final l1.g_2 _existingFido2User = l1.g_2.a(db, "fido2_user");
        if (!_infoFido2User.equals(_existingFido2User)) {
          return new RoomOpenHelper.ValidationResult(false, "fido2_user(com.melrario.authenticator.data.database.entity.fido2.UserEntity).\n"
                  + " Expected:\n" + _infoFido2User + "\n"
                  + " Found:\n" + _existingFido2User);
        }
        final HashMap<String, l1.g_2.a_2> _columnsTerminal = new HashMap<String, l1.g_2.a_2>(2);
        _columnsTerminal.put("id", new l1.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsTerminal.put("counter", new l1.g_2.a_2("counter", "INTEGER", true, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysTerminal = new HashSet<l1.g_2.b_2>(0);
        final HashSet<l1.g_2.d_2> _indicesTerminal = new HashSet<l1.g_2.d_2>(1);
        _indicesTerminal.add(new l1.g_2.d_2("index_terminal_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final l1.g_2 _infoTerminal = new l1.g_2("terminal", _columnsTerminal, _foreignKeysTerminal, _indicesTerminal);
        final l1.g_2 _existingTerminal = l1.g_2.a(db, "terminal");
        if (!_infoTerminal.equals(_existingTerminal)) {
          return new RoomOpenHelper.ValidationResult(false, "terminal(com.melrario.authenticator.data.database.entity.TerminalEntity).\n"
                  + " Expected:\n" + _infoTerminal + "\n"
                  + " Found:\n" + _existingTerminal);
        }
        final HashMap<String, l1.g_2.a_2> _columnsTrust = new HashMap<String, l1.g_2.a_2>(2);
        _columnsTrust.put("credential_id", new l1.g_2.a_2("credential_id", "TEXT", true, 1, null, 1));
        _columnsTrust.put("terminal_id", new l1.g_2.a_2("terminal_id", "TEXT", true, 2, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysTrust = new HashSet<l1.g_2.b_2>(2);
        _foreignKeysTrust.add(new l1.g_2.b_2("fido2_credential", "CASCADE", "NO ACTION", Arrays.asList("credential_id"), Arrays.asList("id")));
        _foreignKeysTrust.add(new l1.g_2.b_2("terminal", "CASCADE", "NO ACTION", Arrays.asList("terminal_id"), Arrays.asList("id")));
        final HashSet<l1.g_2.d_2> _indicesTrust = new HashSet<l1.g_2.d_2>(2);
        _indicesTrust.add(new l1.g_2.d_2("index_trust_credential_id", true, Arrays.asList("credential_id"), Arrays.asList("ASC")));
        _indicesTrust.add(new l1.g_2.d_2("index_trust_terminal_id", true, Arrays.asList("terminal_id"), Arrays.asList("ASC")));
        final l1.g_2 _infoTrust = new l1.g_2("trust", _columnsTrust, _foreignKeysTrust, _indicesTrust);
        final l1.g_2 _existingTrust = l1.g_2.a(db, "trust");
        if (!_infoTrust.equals(_existingTrust)) {
          return new RoomOpenHelper.ValidationResult(false, "trust(com.melrario.authenticator.data.database.entity.TrustEntity).\n"
                  + " Expected:\n" + _infoTrust + "\n"
                  + " Found:\n" + _existingTrust);
        }
        final HashMap<String, l1.g_2.a_2> _columnsSetting = new HashMap<String, l1.g_2.a_2>(6);
        _columnsSetting.put("id", new l1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSetting.put("login_gesture", new l1.g_2.a_2("login_gesture", "INTEGER", true, 0, null, 1));
        _columnsSetting.put("user_verification", new l1.g_2.a_2("user_verification", "INTEGER", true, 0, null, 1));
        _columnsSetting.put("client_pin", new l1.g_2.a_2("client_pin", "INTEGER", true, 0, null, 1));
        _columnsSetting.put("connection_vibration", new l1.g_2.a_2("connection_vibration", "INTEGER", true, 0, null, 1));
        _columnsSetting.put("service_uuid", new l1.g_2.a_2("service_uuid", "TEXT", true, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysSetting = new HashSet<l1.g_2.b_2>(0);
        final HashSet<l1.g_2.d_2> _indicesSetting = new HashSet<l1.g_2.d_2>(0);
        final l1.g_2 _infoSetting = new l1.g_2("setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        final l1.g_2 _existingSetting = l1.g_2.a(db, "setting");
        if (!_infoSetting.equals(_existingSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "setting(com.melrario.authenticator.data.database.entity.SettingEntity).\n"
                  + " Expected:\n" + _infoSetting + "\n"
                  + " Found:\n" + _existingSetting);
        }
        final HashMap<String, l1.g_2.a_2> _columnsLogTable = new HashMap<String, l1.g_2.a_2>(8);
        // The not-null flag is false here because log_table.id is declared without NOT NULL.
        // activity_log_table.id below is true because its declaration includes NOT NULL.
        _columnsLogTable.put("id", new l1.g_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsLogTable.put("log_save_time", new l1.g_2.a_2("log_save_time", "INTEGER", true, 0, null, 1));
        _columnsLogTable.put("log_type", new l1.g_2.a_2("log_type", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_category", new l1.g_2.a_2("log_category", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_sub_category", new l1.g_2.a_2("log_sub_category", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_date", new l1.g_2.a_2("log_date", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_message", new l1.g_2.a_2("log_message", "TEXT", true, 0, null, 1));
        _columnsLogTable.put("log_description", new l1.g_2.a_2("log_description", "TEXT", false, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysLogTable = new HashSet<l1.g_2.b_2>(0);
        final HashSet<l1.g_2.d_2> _indicesLogTable = new HashSet<l1.g_2.d_2>(0);
        final l1.g_2 _infoLogTable = new l1.g_2("log_table", _columnsLogTable, _foreignKeysLogTable, _indicesLogTable);
        final l1.g_2 _existingLogTable = l1.g_2.a(db, "log_table");
        if (!_infoLogTable.equals(_existingLogTable)) {
          return new RoomOpenHelper.ValidationResult(false, "log_table(com.melrario.authenticator.data.database.entity.LogEntity).\n"
                  + " Expected:\n" + _infoLogTable + "\n"
                  + " Found:\n" + _existingLogTable);
        }
        final HashMap<String, l1.g_2.a_2> _columnsMultipleWorkspaceToken = new HashMap<String, l1.g_2.a_2>(25);
        _columnsMultipleWorkspaceToken.put("id", new l1.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsMultipleWorkspaceToken.put("token", new l1.g_2.a_2("token", "TEXT", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("status", new l1.g_2.a_2("status", "INTEGER", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("status_text", new l1.g_2.a_2("status_text", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("status_color", new l1.g_2.a_2("status_color", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("workspace_name", new l1.g_2.a_2("workspace_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("workspace_icon", new l1.g_2.a_2("workspace_icon", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("workspace_id", new l1.g_2.a_2("workspace_id", "TEXT", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("workspace_type", new l1.g_2.a_2("workspace_type", "INTEGER", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("first_name", new l1.g_2.a_2("first_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("last_name", new l1.g_2.a_2("last_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_id", new l1.g_2.a_2("token_id", "TEXT", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("crypto_counter", new l1.g_2.a_2("crypto_counter", "INTEGER", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_credential_type", new l1.g_2.a_2("token_policy_credential_type", "INTEGER", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_token_verification", new l1.g_2.a_2("token_policy_token_verification", "INTEGER", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_proximity_needed", new l1.g_2.a_2("token_policy_proximity_needed", "INTEGER", true, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_id", new l1.g_2.a_2("token_policy_id", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("token_policy_token_name", new l1.g_2.a_2("token_policy_token_name", "TEXT", true, 0, null, 1));
        // The default is given as SQL text: "0" stands for DEFAULT 0. The same applies to skin
        // with "1" and storage_location with "0".
        _columnsMultipleWorkspaceToken.put("last_modified_at", new l1.g_2.a_2("last_modified_at", "INTEGER", true, 0, "0", 1));
        _columnsMultipleWorkspaceToken.put("key_name", new l1.g_2.a_2("key_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("skin", new l1.g_2.a_2("skin", "INTEGER", true, 0, "1", 1));
        _columnsMultipleWorkspaceToken.put("storage_location", new l1.g_2.a_2("storage_location", "INTEGER", true, 0, "0", 1));
        _columnsMultipleWorkspaceToken.put("plan_name", new l1.g_2.a_2("plan_name", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("registration_date", new l1.g_2.a_2("registration_date", "TEXT", false, 0, null, 1));
        _columnsMultipleWorkspaceToken.put("license_expiry_date", new l1.g_2.a_2("license_expiry_date", "TEXT", false, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysMultipleWorkspaceToken = new HashSet<l1.g_2.b_2>(0);
        final HashSet<l1.g_2.d_2> _indicesMultipleWorkspaceToken = new HashSet<l1.g_2.d_2>(0);
        final l1.g_2 _infoMultipleWorkspaceToken = new l1.g_2("multiple_workspace_token", _columnsMultipleWorkspaceToken, _foreignKeysMultipleWorkspaceToken, _indicesMultipleWorkspaceToken);
        final l1.g_2 _existingMultipleWorkspaceToken = l1.g_2.a(db, "multiple_workspace_token");
        if (!_infoMultipleWorkspaceToken.equals(_existingMultipleWorkspaceToken)) {
          return new RoomOpenHelper.ValidationResult(false, "multiple_workspace_token(com.melrario.authenticator.data.database.entity.SecurityKeyEntity).\n"
                  + " Expected:\n" + _infoMultipleWorkspaceToken + "\n"
                  + " Found:\n" + _existingMultipleWorkspaceToken);
        }
        final HashMap<String, l1.g_2.a_2> _columnsWelriMexTable = new HashMap<String, l1.g_2.a_2>(11);
        _columnsWelriMexTable.put("id", new l1.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsWelriMexTable.put("os_id", new l1.g_2.a_2("os_id", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("os_name", new l1.g_2.a_2("os_name", "TEXT", true, 0, null, 1));
        _columnsWelriMexTable.put("os_version", new l1.g_2.a_2("os_version", "TEXT", true, 0, null, 1));
        _columnsWelriMexTable.put("client_app_version", new l1.g_2.a_2("client_app_version", "TEXT", true, 0, null, 1));
        _columnsWelriMexTable.put("pc_name", new l1.g_2.a_2("pc_name", "TEXT", true, 0, null, 1));
        _columnsWelriMexTable.put("ip", new l1.g_2.a_2("ip", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("location", new l1.g_2.a_2("location", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("smartphone_id", new l1.g_2.a_2("smartphone_id", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("smartphone_name", new l1.g_2.a_2("smartphone_name", "TEXT", false, 0, null, 1));
        _columnsWelriMexTable.put("smartphone_activity_time", new l1.g_2.a_2("smartphone_activity_time", "TEXT", false, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysWelriMexTable = new HashSet<l1.g_2.b_2>(0);
        final HashSet<l1.g_2.d_2> _indicesWelriMexTable = new HashSet<l1.g_2.d_2>(0);
        final l1.g_2 _infoWelriMexTable = new l1.g_2("paired_pc_table", _columnsWelriMexTable, _foreignKeysWelriMexTable, _indicesWelriMexTable);
        final l1.g_2 _existingWelriMexTable = l1.g_2.a(db, "paired_pc_table");
        if (!_infoWelriMexTable.equals(_existingWelriMexTable)) {
          return new RoomOpenHelper.ValidationResult(false, "paired_pc_table(com.melrario.authenticator.data.database.entity.WelriMexEntity).\n"
                  + " Expected:\n" + _infoWelriMexTable + "\n"
                  + " Found:\n" + _existingWelriMexTable);
        }
        final HashMap<String, l1.g_2.a_2> _columnsActivityLogTable = new HashMap<String, l1.g_2.a_2>(9);
        _columnsActivityLogTable.put("id", new l1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsActivityLogTable.put("credential_id", new l1.g_2.a_2("credential_id", "TEXT", true, 0, null, 1));
        _columnsActivityLogTable.put("action_type", new l1.g_2.a_2("action_type", "INTEGER", true, 0, null, 1));
        _columnsActivityLogTable.put("rp_id", new l1.g_2.a_2("rp_id", "TEXT", true, 0, null, 1));
        _columnsActivityLogTable.put("rp_name", new l1.g_2.a_2("rp_name", "TEXT", false, 0, null, 1));
        _columnsActivityLogTable.put("user_id", new l1.g_2.a_2("user_id", "TEXT", true, 0, null, 1));
        _columnsActivityLogTable.put("user_name", new l1.g_2.a_2("user_name", "TEXT", false, 0, null, 1));
        _columnsActivityLogTable.put("user_display_name", new l1.g_2.a_2("user_display_name", "TEXT", false, 0, null, 1));
        _columnsActivityLogTable.put("created_at", new l1.g_2.a_2("created_at", "INTEGER", true, 0, null, 1));
        final HashSet<l1.g_2.b_2> _foreignKeysActivityLogTable = new HashSet<l1.g_2.b_2>(0);
        final HashSet<l1.g_2.d_2> _indicesActivityLogTable = new HashSet<l1.g_2.d_2>(0);
        final l1.g_2 _infoActivityLogTable = new l1.g_2("activity_log_table", _columnsActivityLogTable, _foreignKeysActivityLogTable, _indicesActivityLogTable);
        final l1.g_2 _existingActivityLogTable = l1.g_2.a(db, "activity_log_table");
        if (!_infoActivityLogTable.equals(_existingActivityLogTable)) {
          return new RoomOpenHelper.ValidationResult(false, "activity_log_table(com.melrario.authenticator.data.database.entity.ActivityLogEntity).\n"
                  + " Expected:\n" + _infoActivityLogTable + "\n"
                  + " Found:\n" + _existingActivityLogTable);
        }
        // Reached only when all eleven tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "98081baad851d88abc5ebd960582ec07", "7955ff8aedcd3e1398a274232a120f21");
    // Builds the open-helper configuration from the context and database name in config, with this
    // helper's open callback. config.a then creates the actual helper.
    final n1.h_2.b_2 _sqliteConfig = n1.h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final n1.h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto-migrations are declared, so the list is always empty. The migration specs passed in
   * are ignored.
   */
  @Override
  public List<k1.b_2> j(
      Map<Class<? extends k1.a_2>, k1.a_2> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends k1.a_2>> o() {
    // Empty because no auto-migration needs a spec class.
    final HashSet<Class<? extends k1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends k1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(Fido2CredentialDao.class, Fido2CredentialDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CredentialDao.class, CredentialDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SecurityKeyDao.class, CredentialDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(RpDao.class, RpDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(Fido2UserDao.class, Fido2UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AutoMigrationSpecsProvider.class, SettingAutoMigrationSpecs.getRequiredConverters());
    _typeConvertersMap.put(RequiredConvertersProvider.class, LogAutoMigrationSpecs.getRequiredConverters());
    _typeConvertersMap.put(WorkspaceDao.class, SettingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WelriMexRepository.class, MultipleWorkspaceTokenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LogDao.class, LogDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, WelriMexDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActivityLogDao.class, ActivityLogDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Fido2CredentialDao fido2CredentialDao() {
    if (_fido2CredentialDao != null) {
      return _fido2CredentialDao;
    } else {
      synchronized(this) {
        if(_fido2CredentialDao == null) {
          // The DAO is built with this database instance and lives for as long as this instance
          // does.
          _fido2CredentialDao = new Fido2CredentialDaoImpl(this);
        }
        return _fido2CredentialDao;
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
  public SecurityKeyDao securityKeyDao() {
    if (_securityKeyDao != null) {
      return _securityKeyDao;
    } else {
      synchronized(this) {
        if(_securityKeyDao == null) {
          // The SecurityKeyDao accessor returns a CredentialDaoImpl2, the same class whose
          // converters are registered for SecurityKeyDao above.
          _securityKeyDao = new CredentialDaoImpl2(this);
        }
        return _securityKeyDao;
      }
    }
  }

  @Override
  public RpDao rpDao() {
    if (_rpDao != null) {
      return _rpDao;
    } else {
      synchronized(this) {
        if(_rpDao == null) {
          _rpDao = new RpDaoImpl(this);
        }
        return _rpDao;
      }
    }
  }

  @Override
  public Fido2UserDao fido2UserDao() {
    if (_fido2UserDao != null) {
      return _fido2UserDao;
    } else {
      synchronized(this) {
        if(_fido2UserDao == null) {
          _fido2UserDao = new Fido2UserDaoImpl(this);
        }
        return _fido2UserDao;
      }
    }
  }

  @Override
  public WorkspaceDao workspaceDao() {
    if (_workspaceDao != null) {
      return _workspaceDao;
    } else {
      synchronized(this) {
        if(_workspaceDao == null) {
          // The WorkspaceDao accessor is backed by SettingDaoImpl, matching its converter entry
          // above.
          _workspaceDao = new SettingDaoImpl(this);
        }
        return _workspaceDao;
      }
    }
  }

  @Override
  public WelriMexRepository welriMexRepository() {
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
  public LogDao logDao() {
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDaoImpl(this);
        }
        return _logDao;
      }
    }
  }

  @Override
  public EventDao eventDao() {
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
  public ActivityLogDao activityLogDao() {
    if (_activityLogDao != null) {
      return _activityLogDao;
    } else {
      synchronized(this) {
        if(_activityLogDao == null) {
          _activityLogDao = new ActivityLogDaoImpl(this);
        }
        return _activityLogDao;
      }
    }
  }
}
