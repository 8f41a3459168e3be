/*
 * Tests the app database and the repositories over it, each test against a fresh set of
 * singletons. Before each test, an inline task executor is installed and the static instance
 * fields of the database and repository classes are saved and cleared, so getInstance builds new
 * objects; after each test the saved ones are put back. The tests cover seeding of the settings
 * row, migration from a hand-built version 17 schema, credential and relying-party rows, deletion
 * of an activity-log batch, and U2F credentials found by key handle.
 */
package com.melrario.authenticator.data.database;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import activitylog.AppSettings;
import activitylog.SecurityKeyRecord;
import app.keys.CredentialEntity;
import app.keys.CredentialWithDetails;
import app.keys.Fido2User;
import app.keys.FidoRelyingParty;
import app.crash.AppLogger;
import app.data2.TokenRepository;
import app.fido2.repo.Fido2AccountRepository;
import app.fido2.repo.Fido2CredentialRepository;
import app.fido2.repo.RelyingPartyRepository;
import app.fido2.repo.UserRepository;
import app.model.CredentialInfo;
import app.repository.ActivityLogLocalRepository;
import com.melrario.authenticator.model.ActivityLog;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import app.repository.LogRepository;
import app.repository.SecurityKeyRepository;
import app.repository.SettingRepository;
import app.repository.WelriMexRepository;
import credentials.CredentialType;
import db.CredentialRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each listed class must declare a static field named instance, or getDeclaredField throws in
     * setup before the test body runs.
     */
    private static final Class<?>[] HOLDERS = {MyDatabase.class, CredentialRepository.class, LogRepository.class,
            SecurityKeyRepository.class, SettingRepository.class, WelriMexRepository.class, Fido2AccountRepository.class,
            Fido2CredentialRepository.class, RelyingPartyRepository.class, UserRepository.class};
    /**
     * Holds the instances taken from HOLDERS, slot for slot, until restoreDatabase puts them back.
     */
    private final Object[] saved = new Object[HOLDERS.length];

    /**
     * Singletons outlive a test in Robolectric's sandbox: each test here starts on a new database
     * file, and the ones other tests (and the logger, bound at its first use) share come back after.
     */
    @Before
    public void useANewDatabase() throws Exception {
        // Runs disk work and main-thread posts inline and reports every thread as the main thread,
        // so LiveData values reach observers on the test thread before its next line.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        // Logged before the instances are cleared, so the logger binds on first use to the shared
        // database and not to this test's new one.
        AppLogger.debug("MyDatabaseTest", "start");
        for (int i = 0; i < HOLDERS.length; i++) {
            Field field = HOLDERS[i].getDeclaredField("instance");
            field.setAccessible(true);
            saved[i] = field.get(null);
            // With the field set to null, the next getInstance call builds a new object.
            field.set(null, null);
        }
    }

    @After
    public void restoreDatabase() throws Exception {
        // A null delegate returns ArchTaskExecutor to its default executor.
        ArchTaskExecutor.getInstance().setDelegate(null);
        for (int i = 0; i < HOLDERS.length; i++) {
            Field field = HOLDERS[i].getDeclaredField("instance");
            field.setAccessible(true);
            // Restores each field from the slot it was saved in, so other tests see the instances
            // they had.
            field.set(null, saved[i]);
        }
    }

    /**
     * The seed row may not exist yet when the database first opens. This reads it up to 101 times,
     * sleeping 20 ms and draining the main looper between reads, and returns null if the row never
     * appears; the caller's assertNotNull reports that case.
     */
    private AppSettings awaitSettings(MyDatabase db) throws InterruptedException {
        AppSettings settings = db.getSeedDao().getWorkspace();
        for (int i = 0; settings == null && i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            settings = db.getSeedDao().getWorkspace();
        }
        return settings;
    }

    @Test
    public void newDatabaseSeedsTheDefaultSettingsRow() throws Exception {
        AppSettings settings = awaitSettings(MyDatabase.getInstance(context));
        assertNotNull(settings);
        assertEquals(1, settings.getVersion());
        assertFalse(settings.isPinEnabled());
        assertTrue(settings.isNotificationsEnabled());
    }

    @Test
    public void migrationFromVersion17KeepsData() throws Exception {
        // Builds the file by hand under the name the app opens, so getInstance below must migrate
        // it rather than create a new database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("authenticator_database"), null);
        for (String sql : new String[]{
                "CREATE TABLE `fido1_credential` (`application_id` TEXT NOT NULL, `key_handle` TEXT NOT NULL, `key_alias` TEXT NOT NULL, `counter` INTEGER NOT NULL, `display_name` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`application_id`, `key_handle`))",
                "CREATE TABLE `fido2_credential` (`registration_type` INTEGER NOT NULL, `credential_type` INTEGER NOT NULL, `id` TEXT NOT NULL, `rp_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `key_alias` TEXT NOT NULL, `cred_random` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`rp_id`) REFERENCES `fido2_rp`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`user_id`, `user_name`) REFERENCES `fido2_user`(`user_id`, `name`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE UNIQUE INDEX `index_fido2_credential_id` ON `fido2_credential` (`id`)",
                "CREATE UNIQUE INDEX `index_fido2_credential_rp_id_user_id_user_name` ON `fido2_credential` (`rp_id`, `user_id`, `user_name`)",
                "CREATE TABLE `fido2_rp` (`id` TEXT NOT NULL, `name` TEXT, `icon` TEXT, `default_credential_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`default_credential_id`) REFERENCES `fido2_credential`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )",
                "CREATE UNIQUE INDEX `index_fido2_rp_id` ON `fido2_rp` (`id`)",
                "CREATE UNIQUE INDEX `index_fido2_rp_default_credential_id` ON `fido2_rp` (`default_credential_id`)",
                "CREATE TABLE `fido2_user` (`user_id` TEXT NOT NULL, `name` TEXT NOT NULL, `display_name` TEXT, `icon` TEXT, `user_status` INTEGER NOT NULL, `last_authorized_time` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `name`))",
                "CREATE UNIQUE INDEX `index_fido2_user_user_id_name` ON `fido2_user` (`user_id`, `name`)",
                "CREATE TABLE `terminal` (`id` TEXT NOT NULL, `counter` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE UNIQUE INDEX `index_terminal_id` ON `terminal` (`id`)",
                "CREATE TABLE `trust` (`credential_id` TEXT NOT NULL, `terminal_id` TEXT NOT NULL, PRIMARY KEY(`credential_id`, `terminal_id`), FOREIGN KEY(`credential_id`) REFERENCES `fido2_credential`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`terminal_id`) REFERENCES `terminal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE UNIQUE INDEX `index_trust_credential_id` ON `trust` (`credential_id`)",
                "CREATE UNIQUE INDEX `index_trust_terminal_id` ON `trust` (`terminal_id`)",
                "CREATE TABLE `setting` (`id` INTEGER NOT NULL, `login_gesture` INTEGER NOT NULL, `user_verification` INTEGER NOT NULL, `connection_vibration` INTEGER NOT NULL, `service_uuid` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `log_save_time` INTEGER NOT NULL, `log_type` TEXT NOT NULL, `log_category` TEXT NOT NULL, `log_sub_category` TEXT NOT NULL, `log_date` TEXT NOT NULL, `log_message` TEXT NOT NULL, `log_description` TEXT)",
                "CREATE TABLE `multiple_workspace_token` (`id` TEXT NOT NULL, `token` TEXT NOT NULL, `status` INTEGER, `workspace_name` TEXT, `workspace_icon` TEXT, `workspace_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `token_id` TEXT NOT NULL, `crypto_counter` INTEGER, `token_policy_credential_type` INTEGER NOT NULL, `token_policy_token_verification` INTEGER NOT NULL, `token_policy_id` TEXT, `token_policy_token_name` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `paired_pc_table` (`id` TEXT NOT NULL, `os_name` TEXT NOT NULL, `os_version` TEXT NOT NULL, `client_app_version` TEXT NOT NULL, `pc_name` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "INSERT INTO setting VALUES (1, 1, 1, 0, 'uuid')",
                "INSERT INTO multiple_workspace_token (id, token, status, workspace_id, token_id, token_policy_credential_type, token_policy_token_verification, token_policy_token_name) VALUES ('key-1', 'user-1', 20, 'ws', 'tok', 1, 1, 'My key')",
                "INSERT INTO paired_pc_table VALUES ('pc-1', 'Windows', '11', '1.0', 'Office PC')"}) {
            old.execSQL(sql);
        }
        // Setting the user version to 17 is what marks the file as the old schema.
        old.setVersion(17);
        old.close();

        MyDatabase db = MyDatabase.getInstance(context);
        // getFirst reads the token row inserted as key-1, and its status must come out as ACTIVE
        // after migration.
        SecurityKeyRecord key = db.getAppDao().getFirst();
        assertEquals("key-1", key.getCredentialId());
        assertEquals(SecurityKeyStatus.ACTIVE, key.getStatus());
        assertEquals(1, key.getSignCount()); // the skin column added at 23 starts at 1
        // The settings row written in the old schema must still read as PIN disabled.
        assertFalse(db.getSeedDao().getWorkspace().isPinEnabled());
        // The paired PC row is read with raw SQL through the open helper, and try-with-resources
        // closes the cursor.
        try (Cursor pc = db.getOpenHelper().getReadableDatabase().query("SELECT pc_name FROM paired_pc_table")) {
            assertTrue(pc.moveToFirst());
            assertEquals("Office PC", pc.getString(0));
        }
    }

    /**
     * All test credentials share rp example.com and user id u1 and differ only in id, user name
     * and the alias-prefixed key alias. Each test inserts the relying-party and user rows they
     * name before the credentials.
     */
    private static CredentialEntity credential(String id, String userName) {
        return new CredentialEntity(SecurityKeyType.LOCAL, CredentialType.RESIDENT_CREDENTIAL, id, "example.com",
                "u1", userName, "alias-" + id, null, 2000L, 1000L);
    }

    @Test
    public void credentialIsSavedReadBackAndDeleted() {
        MyDatabase db = MyDatabase.getInstance(context);
        db.getWorkspaceDao().insert(new FidoRelyingParty("example.com", "Example", "icon", null));
        db.getPolicyDao().insert(new Fido2User("u1", "alice", "Alice", null, SecurityKeyStatus.ACTIVE, new Date(5)));
        db.getKeyDao().insert(credential("c1", "alice"));

        CredentialEntity stored = db.getKeyDao().getByKey("example.com", "u1", "alice");
        assertEquals("c1", stored.getId());
        // getCertificate holds the credential type and getPublicKey the key alias that were given
        // to the constructor.
        assertEquals(CredentialType.RESIDENT_CREDENTIAL, stored.getCertificate());
        assertEquals("alias-c1", stored.getPublicKey());
        // countByRpId gives a single-value result, which blockingGet reads synchronously.
        assertEquals(1, db.getKeyDao().countByRpId("example.com").blockingGet().intValue());

        // A one-slot array lets the lambda keep the latest list; with the inline executor, the
        // observer has already fired by the next line.
        List<CredentialWithDetails>[] accounts = new List[1];
        db.getRpDao().getAllCredentials().observeForever(list -> accounts[0] = list);
        assertEquals(1, accounts[0].size());
        // Each joined row exposes the user's display name through getMetadata and the relying
        // party's name through getCredentials.
        assertEquals("Alice", accounts[0].get(0).getMetadata().getType());
        assertEquals("Example", accounts[0].get(0).getCredentials().getAlias());

        // The delete reports one row removed, and the observed list, refreshed inline, becomes
        // empty.
        assertEquals(1, new TokenRepository().deleteCredential("c1").blockingGet().intValue());
        assertNull(db.getKeyDao().find("c1"));
        assertTrue(accounts[0].isEmpty());
    }

    @Test
    public void defaultCredentialIsSetAndClearedWhenTheCredentialGoes() {
        MyDatabase db = MyDatabase.getInstance(context);
        db.getWorkspaceDao().insert(new FidoRelyingParty("example.com", "Example", null, null));
        db.getPolicyDao().insert(new Fido2User("u1", "alice", null, null, SecurityKeyStatus.ACTIVE, new Date(0)));
        db.getPolicyDao().insert(new Fido2User("u1", "bob", null, null, SecurityKeyStatus.ACTIVE, new Date(0)));
        db.getKeyDao().insertAll(credential("c1", "alice"), credential("c2", "bob"));

        // setDefaultCredential returns the number of relying-party rows it updated: 1 for
        // example.com and 0 for an unknown rp.
        assertEquals(1, db.getWorkspaceDao().setDefaultCredential("example.com", "c2").blockingGet().intValue());
        assertEquals(0, db.getWorkspaceDao().setDefaultCredential("other.com", "c1").blockingGet().intValue());
        // getSecret holds the default credential id.
        assertEquals("c2", db.getWorkspaceDao().find("example.com").getSecret());

        // Deleting the default credential sets the relying party's default back to null, while c1
        // remains.
        db.getKeyDao().delete(db.getKeyDao().find("c2"));
        assertNull(db.getWorkspaceDao().find("example.com").getSecret());
        assertEquals(1, db.getKeyDao().count());
    }

    @Test
    public void activityLogDeleteRemovesOnlyTheUploadedBatch() throws Exception {
        ActivityLogLocalRepository repository = new ActivityLogLocalRepository(MyDatabase.getInstance(context).getCredentialDao());
        // Writes three logs with credential ids c0, c1 and c2 and last values 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            ActivityLog log = new ActivityLog(0, "c" + i, 1, "rp", null, "u", null, null, i);
            // runBlocking runs each suspend call from Java and passes its continuation c through.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.insert(log, c));
        }
        // getFirstN(2) takes the first two logs, so deleting that batch must leave only c2.
        List<ActivityLog> batch = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getFirstN(2, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.delete(batch, c));
        assertEquals(1, (int) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getCount(c)));
        List<ActivityLog> left = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getFirstN(5, c));
        assertEquals("c2", left.get(0).getCredentialId());
    }

    @Test
    public void u2fCredentialIsFoundByKeyHandleAndKeepsItsCounter() {
        CredentialRepository repository = CredentialRepository.getInstance(context);
        // The first two values are the application id and the key handle, and the counter starts
        // at 0.
        repository.insert(new CredentialInfo("app-id", "key-handle", "key-alias", 0, "U2F Credential R001", 1L));
        CredentialInfo found = repository.findByCredentialId("key-handle");
        // getSerial returns the application id and getIssuer the key alias.
        assertEquals("app-id", found.getSerial());
        assertEquals("key-alias", found.getIssuer());
        found.setCounter(7);
        // update writes the changed counter back, and the next lookup reads it as 7.
        repository.update(found);
        assertEquals(7, repository.findByCredentialId("key-handle").getCounter());
        // Lookup matches only the key handle, so searching by the application id finds nothing.
        assertNull(repository.findByCredentialId("app-id"));
    }
}
