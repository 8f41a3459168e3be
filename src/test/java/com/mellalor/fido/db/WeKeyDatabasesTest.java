/*
 * Runs the Room DAOs of two databases against the Robolectric application context.
 * ActionHistoryDao must filter by device id and return rows newest first by timestamp. Credential
 * rows are written with raw SQL through the open helper, so every column has an explicit value.
 * CredentialDao must then select only the local ones, and delete by id.
 */
package com.mellalor.fido.db;

import static org.junit.Assert.*;

import android.content.Context;

import com.mellalor.fido.db.dao.CredentialDao;
import com.mellalor.fido.db.dao.PublicKeyCredentialSource;
import com.mellalor.fidoclient.db.PubDatabase;
import com.mellalor.fidoclient.db.dao.ActionHistory;
import com.mellalor.fidoclient.db.dao.ActionHistoryDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeKeyDatabasesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceActionsAreListedPerDeviceNewestFirst() {
        ActionHistoryDao dao = PubDatabase.getDatabase(context).actionHistoryDao();
        // auth-1 gets timestamps 100 and 200, with an auth-2 row at 150 between them, so both the
        // device filter and the descending order are tested.
        dao.insert(new ActionHistory("auth-1", 100L, (byte) 1, "login-1"));
        dao.insert(new ActionHistory("auth-2", 150L, (byte) 1, "other"));
        dao.insert(new ActionHistory("auth-1", 200L, (byte) 2, "tx-2"));
        List<ActionHistory> actions = dao.queryByDevice("auth-1");
        assertEquals(2, actions.size());
        assertEquals("tx-2", actions.get(0).rpId);
        assertEquals(2, actions.get(0).type);
        assertEquals(100L, actions.get(1).ts);
    }

    @Test
    public void localCredentialsOfAProfileAreListedAndDeleted() {
        CredentialDatabase db = CredentialDatabase.getDatabase(context);
        // The three placeholders are id, authId and hsm; every other column is the same for each
        // row.
        String insert = "INSERT INTO credentials (id, authId, rpId, userName, updateAt, createAt, signCounts, generateHmacSecret, rk, credProtect, alg, hsm) VALUES (?, ?, 'example.com', 'alice', 5, 1, 3, 0, 1, 0, -7, ?)";
        db.getOpenHelper().getWritableDatabase().execSQL(insert, new Object[]{new byte[]{1}, "auth-1", 0});
        // Same authId as the row above but hsm 1, so queryByAuthIdForLocal must leave it out and
        // list just the hsm 0 row.
        db.getOpenHelper().getWritableDatabase().execSQL(insert, new Object[]{new byte[]{2}, "auth-1", 1});
        db.getOpenHelper().getWritableDatabase().execSQL(insert, new Object[]{new byte[]{3}, "auth-2", 0});
        CredentialDao dao = db.credentialDao();
        List<PublicKeyCredentialSource> local = dao.queryByAuthIdForLocal("auth-1");
        assertEquals(1, local.size());
        assertArrayEquals(new byte[]{1}, local.get(0).id);
        // rk was stored as the integer 1 and must map to true; alg -7 must come back unchanged.
        assertTrue(local.get(0).rk);
        assertEquals(-7, local.get(0).alg);
        dao.delete(dao.findById(new byte[]{1}));
        assertNull(dao.findById(new byte[]{1}));
        // Row 3 belongs to a different authId and must survive the deletion of row 1.
        assertNotNull(dao.findById(new byte[]{3}));
    }
}
