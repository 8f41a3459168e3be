/*
 * Drives the account screens against the server from StandInServer with a real session. Before
 * each test, signIn logs in by SMS code and creates an authenticator. account then registers a
 * relying party on it by playing both the requesting side and the phone's answer over HTTP. The
 * wekey.baseUrl system property is set to the same server. Screen work is asynchronous, so every
 * check waits with await, which advances the main looper's clock as well as draining it.
 */
package com.mellalor.wekeyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdefen.base.util.SessionManager;
import com.mellalor.wekeyapp.bean.RPInfo;
import com.mellalor.wekeyapp.feature.accountinfo.AccountInfoActivity;
import com.mellalor.wekeyapp.feature.accountinfo.activitylogs.ActivityLogsActivity;
import com.mellalor.wekeyapp.feature.accountinfo.activitylogs.ActivityLogsAdapter;
import com.mellalor.wekeyapp.feature.authenticatorinfo.AuthenticatorInfoActivity;
import com.mellalor.wekeyapp.feature.home.HomeActivity;
import com.mellalor.wekeyapp.feature.rplist.AccountListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandInServer;

/** The WeKey account screens on the stand-in: account list, account info, activity logs, authenticator info. */
@RunWith(RobolectricTestRunner.class)
public class WeKeyAccountsTest {
    /**
     * Stores cookies in SessionManager.INSTANCE, so the session cookie set by login is sent with
     * every later call that uses this jar.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().cookieJar(SessionManager.INSTANCE).build();
    private String url;
    private String authId;

    /**
     * Sends a GET when json is null and otherwise POSTs it as application/json. The response body
     * is parsed as a JSON object; a body that is not an object makes getAsJsonObject throw.
     */
    private JsonObject call(String path, String json) throws Exception {
        Request.Builder r = new Request.Builder().url(url + path);
        if (json != null) r.post(RequestBody.create(json, MediaType.get("application/json")));
        return JsonParser.parseString(HTTP.newCall(r.build()).execute().body().string()).getAsJsonObject();
    }

    /** Signs in by SMS and makes an authenticator, as login and new profile do. */
    @Before
    public void signIn() throws Exception {
        url = StandInServer.start();
        System.setProperty("wekey.baseUrl", url);
        // nanoTime modulo 10^8 adds up to eight digits, so each test signs in with a fresh phone
        // number and its accounts do not mix with those of other tests.
        String phone = "139" + System.nanoTime() % 100000000;
        call("ta-app/sms/code", "{\"phone\":\"" + phone + "\"}");
        // The code sent by SMS is read back from the server's codes endpoint for that phone.
        String code = call("stand-in/codes?to=" + phone, null).get("code").getAsString();
        call("ta-app/login", "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}");
        // authId is the new authenticator's id, which every screen below receives as an extra.
        authId = call("ta-app/authenticators", "{\"name\":\"Work\",\"style\":\"red\"}").getAsJsonObject("data").get("id").getAsString();
    }

    /** A relying party registers an account on the authenticator: the PC side opens the request, the phone fetches and answers it. */
    private String account(String rpId) throws Exception {
        // The requesting side opens a registration; the reply gives msgId, used to fetch it, and
        // link, used to answer it.
        JsonObject request = call("stand-in/fido-requests", "{\"register\":true,\"rpId\":\"" + rpId + "\",\"user\":\"ann\",\"body\":\"AQ\"}");
        // The phone fetches the request for this authId before it answers, in the same order the
        // phone follows.
        call("ta-app/fido/requests/" + request.get("msgId").getAsString(), "{\"authId\":\"" + authId + "\"}");
        // Deriving the credential id from the rpId keeps it distinct for each relying party and
        // known to the caller.
        String credId = "credential/" + rpId;
        call("ta-app/fido/responses", "{\"message\":\"" + request.get("link").getAsString() + "\",\"authId\":\"" + authId
                + "\",\"credId\":\"" + credId + "\",\"payloads\":[\"AA==\"]}");
        return credId;
    }

    /**
     * Checks up to 200 times. idleFor moves the looper clock on by 100 ms, so delayed tasks such
     * as debounced searches run, and the 20 ms sleep gives background threads time to post. met
     * holds the last result, so a condition that is never met fails the assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 200 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(met);
    }

    @Test
    public void theAccountListLoadsAndFilters() throws Exception {
        account("github.com");
        account("example.org");
        AccountListActivity list = Robolectric.buildActivity(AccountListActivity.class, new Intent().putExtra("KEY_PARAMS_1", authId)).setup().get();
        RecyclerView.Adapter<?> adapter = list.getMBinding().recyclerView.getAdapter();
        // Two accounts were registered, so the list reaches 2 once loading completes.
        await(() -> adapter.getItemCount() == 2);
        // Even with the surrounding spaces, the search must leave exactly one of the two accounts.
        list.getMBinding().etSearch.setText(" git ");
        list.getMBinding().etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> adapter.getItemCount() == 1);
        list.getMBinding().etSearch.setText("nothing");
        Thread.sleep(350); // searches less than 300 ms apart are dropped
        list.getMBinding().etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getMBinding().llEmpty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAccountIsDeleted() throws Exception {
        String credId = account("github.com");
        // The account screen takes the account's RPInfo in KEY_PARAMS_1 and the authenticator id
        // in KEY_PARAMS_2.
        Intent intent = new Intent().putExtra("KEY_PARAMS_1", new RPInfo(credId, "github.com", "ann", new Date(), false)).putExtra("KEY_PARAMS_2", authId);
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        assertEquals("github.com", info.getMBinding().tvRp.getText().toString());
        info.getMBinding().tvDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.mellalor.common.R.id.tv_dialog_confirm).performClick();
        // The screen finishes once the deletion is done, and the server's account list for this
        // authenticator must then be empty.
        await(info::isFinishing);
        assertEquals(0, call("ta-app/accounts?authId=" + authId, null).getAsJsonArray("data").size());
    }

    @Test
    public void logsPageInAndAnEmptyListSaysSo() throws Exception {
        // Twelve registrations give twelve log entries, more than the first load of at least ten
        // shows, so a further page has to be fetched.
        for (int i = 0; i < 12; i++) account("rp" + i + ".example");
        Intent intent = new Intent().putExtra("KEY_PARAMS_2", authId).putExtra("KEY_PARAMS_3", true);
        ActivityLogsActivity logs = Robolectric.buildActivity(ActivityLogsActivity.class, intent).setup().get();
        ActivityLogsAdapter adapter = (ActivityLogsAdapter) logs.getMBinding().recyclerView.getAdapter();
        await(() -> adapter.getItemCount() >= 10);
        // loadAround(9) tells the paged list that position 9, near the end of what is loaded, is
        // in use, which makes it load the remaining entries.
        adapter.getCurrentList().loadAround(9);
        await(() -> adapter.getItemCount() == 12);
        assertTrue(logs.getMBinding().llEmpty.getVisibility() != View.VISIBLE);

        // With a credential id that has no logs, the same screen must show its empty view.
        intent.putExtra("KEY_PARAMS_1", "no-such-credential");
        ActivityLogsActivity none = Robolectric.buildActivity(ActivityLogsActivity.class, intent).setup().get();
        await(() -> none.getMBinding().llEmpty.getVisibility() == View.VISIBLE);
    }

    /**
     * Opens the authenticator screen and waits until it shows Work, the name signIn gave the
     * authenticator, which means the server data has loaded.
     */
    private AuthenticatorInfoActivity authenticatorInfo() throws Exception {
        AuthenticatorInfoActivity info = Robolectric.buildActivity(AuthenticatorInfoActivity.class, new Intent().putExtra("KEY_PARAMS_1", authId)).setup().get();
        await(() -> "Work".contentEquals(info.getMBinding().tvName.getText()));
        return info;
    }

    @Test
    public void theSkinOfAnAuthenticatorChangesOnTheStandIn() throws Exception {
        AuthenticatorInfoActivity info = authenticatorInfo();
        info.getMBinding().llSkin.performClick();
        // Clicking the skin row starts a picker for a result; the test answers with green instead
        // of running the picker.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_PARAMS_1", "green"));
        await(() -> "绿色".contentEquals(info.getMBinding().tvSkin.getText()));
        // The server must now hold green as the authenticator's style.
        assertEquals("green", call("ta-app/authenticators/" + authId, null).getAsJsonObject("data").get("style").getAsString());
    }

    @Test
    public void removalWaitsForALockScreen() throws Exception {
        AuthenticatorInfoActivity info = authenticatorInfo();
        info.getMBinding().tvDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.mellalor.common.R.id.tv_dialog_confirm).performClick();
        // Without a secure lock screen, confirming the removal shows this prompt instead of
        // removing anything.
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(com.mellalor.common.R.id.tv_dialog_content);
        assertEquals(info.getString(R.string.biometrics_no_biometrics_subtitle), prompt.getText().toString());

        // Marks the device as secure, so the second attempt passes the lock screen check.
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        Thread.sleep(600); // the screen drops clicks less than 500 ms apart
        info.getMBinding().tvDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.mellalor.common.R.id.tv_dialog_confirm).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(info).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // Once the authenticator is removed, the server answers a request for it with code 11401.
        assertEquals(11401, call("ta-app/authenticators/" + authId, null).get("code").getAsInt());
    }

    @Test
    public void aStorageChangeIsRefusedWithoutTheLicence() throws Exception {
        AuthenticatorInfoActivity info = authenticatorInfo();
        info.getMBinding().llStorage.performClick();
        // The click is refused with a toast, and no screen opens.
        assertEquals("您的License只支持手机存储模式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
