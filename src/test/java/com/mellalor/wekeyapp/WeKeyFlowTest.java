/*
 * Walks the screens in the order the app links them: launcher, SMS login, new profile and home,
 * then invites, logout and profile selection. Before each test, the StandInServer's address goes
 * into the wekey.baseUrl system property. The helpers chain together: login fills in and submits
 * the form, launched waits for the screen that was opened, newProfile builds it and name completes
 * it. Results are checked through PreferenceHelper values, dialogs, toasts and the server's
 * endpoints. Clicks are spaced 600 ms apart because the screens drop clicks less than 500 ms
 * apart.
 */
package com.mellalor.wekeyapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdefen.base.uitls.UpdateService;
import com.ixdefen.base.util.PreferenceHelper;
import com.mellalor.fidotrustasia.LauncherActivity;
import com.mellalor.wekeyapp.databinding.LoginActivityBinding;
import com.mellalor.wekeyapp.databinding.NewProfileActivityBinding;
import com.mellalor.wekeyapp.feature.home.HomeActivity;
import com.mellalor.wekeyapp.feature.login.LoginActivity;
import com.mellalor.wekeyapp.feature.newprofile.NewProfileActivity;
import com.mellalor.wekeyapp.feature.profileselection.ProfileSelectionActivity;
import com.mellalor.wekeyapp.widgets.NewProfileDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The WeKey screens as the program joins them: launcher, SMS login, new profile, home, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeKeyFlowTest {
    private String url;

    @Before
    public void startServer() throws Exception {
        url = StandInServer.start();
        System.setProperty("wekey.baseUrl", url);
    }

    /**
     * Up to 200 checks 25 ms apart, about 5 seconds, with the main looper drained before each one;
     * met holds the last result for the assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 200 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(met);
    }

    /**
     * Waits until from starts an activity and returns that intent; the one-element array lets the
     * lambda store it.
     */
    private static Intent launched(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Moves the main looper on by one second so the launcher's delayed routing runs, then returns
     * the screen it opens.
     */
    private Intent launch() throws InterruptedException {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return launched(launcher);
    }

    @Test
    public void launcherSendsANewUserToLoginAndASignedInOneHome() throws Exception {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // With an AUTH_ID stored, the same launcher must now route home instead of to login.
        PreferenceHelper.putString("AUTH_ID", "a1");
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Android installs the app's FileProvider at start (see MainActivityTest.logsAreSharedAsACsvFile).
        Robolectric.setupContentProvider(androidx.core.content.FileProvider.class);
        byte[] apk = "update 9.1.0".getBytes();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(url + "stand-in/config").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"latestAppVersion\":\"9.1.0\",\"apk\":\"" + java.util.Base64.getEncoder().encodeToString(apk) + "\"}").getBytes());
        assertEquals(200, c.getResponseCode());
        launch();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本 9.1.0，是否更新？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.mellalor.common.R.id.tv_dialog_content)).getText().toString());
        // Confirming the dialog starts UpdateService. Robolectric only records started services,
        // so the test builds the service from the recorded intent.
        click(ShadowDialog.getLatestDialog(), com.mellalor.common.R.id.tv_dialog_confirm);

        Application app = RuntimeEnvironment.getApplication();
        UpdateService service = Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        Intent[] install = new Intent[1];
        // The finished download must open the installer: a VIEW intent of the APK type, with read
        // permission granted on its URI.
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver shows that the URI resolves through the
        // FileProvider set up above and holds exactly the served bytes.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(install[0].getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
        // The service must have stopped itself after handing over the install intent.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Enters the phone, asks for a code and reads it from the server once it exists. It then types
     * that code, or a wrong copy prefixed with x, ticks the agreement box and taps login. Callers
     * wait for the outcome themselves.
     */
    private LoginActivity login(String phone, boolean rightCode) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityBinding b = login.getMBinding();
        b.etAccount.setText(phone);
        b.btnCode.performClick();
        String[] code = new String[1];
        // The code exists only once the request sent by btnCode reaches the server, so the read is
        // retried; an exception means the code is not there yet.
        await(() -> {
            try {
                code[0] = new Scanner(new URL(url + "stand-in/codes?to=" + phone).openStream()).useDelimiter("\\A").next()
                        .replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        // Prefixing x keeps the wrong code different from the right one, whatever its digits.
        b.etPasscode.setText(rightCode ? code[0] : "x" + code[0]);
        b.checkboxLink.setChecked(true);
        Thread.sleep(600); // the screen drops clicks less than 500 ms apart
        b.btnLogin.performClick();
        return login;
    }

    /**
     * Asserts that the intent targets NewProfileActivity, then builds that screen from the same
     * intent so the extras the previous screen added carry over.
     */
    private static NewProfileActivity newProfile(Intent next) {
        assertEquals(NewProfileActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewProfileActivity.class, next).setup().get();
    }

    /** Names the profile on the new-profile screen, picks red and confirms; gives what it opens. */
    private static Intent name(NewProfileActivity newProfile, String name) throws InterruptedException {
        NewProfileActivityBinding b = newProfile.getMBinding();
        b.etProfileName.setText(name);
        b.llRed.performClick();
        Thread.sleep(600);
        b.btnConfirm.performClick();
        return launched(newProfile);
    }

    @Test
    public void loginWithTheSmsCodeLeadsToANewProfileThatShowsOnHome() throws Exception {
        // The stored profile list must be JSON holding the name given and the red style that name
        // picks.
        assertEquals(HomeActivity.class.getName(), name(newProfile(launched(login("13800000001", true))), "Work").getComponent().getClassName());
        String list = PreferenceHelper.getString("AUTH_ID_LIST", "");
        assertTrue(list, list.contains("\"name\":\"Work\"") && list.contains("\"style\":\"red\""));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity login = login("13800000002", false);
        await(() -> "Wrong verification code.".equals(ShadowToast.getTextOfLatestToast()));
        // peek leaves the queue untouched; no screen may have started after a wrong code.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    private String post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes());
        // \A makes next() return the whole response body as one string.
        return new Scanner(c.getInputStream()).useDelimiter("\\A").next();
    }

    private static void click(android.app.Dialog dialog, int id) throws InterruptedException {
        Thread.sleep(600);
        dialog.findViewById(id).performClick();
    }

    private Intent invite() throws Exception {
        // Creates an invite on the server and keeps only the code field of the JSON reply.
        String code = post("stand-in/invites", "{\"workspace\":\"Acme\",\"licenseName\":\"Team\",\"hsm\":true,\"employeeName\":\"Ann\","
                + "\"start\":\"2024-01-01T00:00:00Z\",\"end\":\"2030-01-01T00:00:00Z\"}").replaceAll(".*\"code\":\"([^\"]+)\".*", "$1");
        // The invite reaches home as a Uri extra that carries the code as a query parameter.
        return new Intent().putExtra("KEY_INVITE_PAYLOAD", android.net.Uri.parse("https://invite.app.example/?code=" + code));
    }

    /**
     * Waits for the fragment tagged Invite and checks that it shows the invited employee's name.
     */
    private static NewProfileDialog inviteDialog(HomeActivity home) throws InterruptedException {
        NewProfileDialog[] dialog = new NewProfileDialog[1];
        await(() -> (dialog[0] = (NewProfileDialog) home.getSupportFragmentManager().findFragmentByTag("Invite")) != null);
        assertEquals("Ann", dialog[0].binding.tvName.getText().toString());
        return dialog[0];
    }

    @Test
    public void anInviteOnHomeLeadsToAProfileUnderItsLicenceAndAfterLogoutTheUserPicksAmongItsProfiles() throws Exception {
        Intent homeIntent = name(newProfile(launched(login("13800000003", true))), "Work");
        // The invite's extras are added to the intent the new-profile screen opened home with.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent.putExtras(invite())).setup().get();
        inviteDialog(home).binding.btnYes.performClick();
        NewProfileActivity newProfile = newProfile(launched(home));
        // A profile made from this invite, which sets hsm, must show CloudHSM as its storage.
        assertEquals("CloudHSM", newProfile.getMBinding().tvStorage.getText().toString());
        assertEquals(HomeActivity.class.getName(), name(newProfile, "Team").getComponent().getClassName());

        Thread.sleep(600);
        home.getMBinding().tvLogout.performClick();
        click(ShadowDialog.getLatestDialog(), com.mellalor.common.R.id.tv_dialog_confirm);
        // Logout must open login and clear AUTH_ID.
        assertEquals(LoginActivity.class.getName(), launched(home).getComponent().getClassName());
        assertEquals("", PreferenceHelper.getString("AUTH_ID", ""));

        // Logging in again with the same phone must now lead to profile selection instead of a new
        // profile.
        Intent next = launched(login("13800000003", true));
        ProfileSelectionActivity selection = Robolectric.buildActivity(ProfileSelectionActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = selection.getMBinding().recyclerView;
        // Both profiles are listed: Work first and Team second, in the order they were made.
        assertEquals(2, list.getChildCount());
        assertEquals("Team", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(1).performClick();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // the picked row's icon tells it from the other, and each row tells when its profile was made
        int[] colors = new int[2];
        for (int i = 0; i < 2; i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            // getCurrent gives the drawable in use for the icon's current state; its fill color
            // marks whether the row is the picked one.
            colors[i] = ((GradientDrawable) ((ImageView) row.findViewById(R.id.iv_select)).getDrawable().getCurrent()).getColor().getDefaultColor();
            assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().startsWith(new SimpleDateFormat("yyyy").format(new Date())));
        }
        assertNotEquals(colors[0], colors[1]);
        selection.getMBinding().btnConfirm.performClick();
        assertEquals(HomeActivity.class.getName(), launched(selection).getComponent().getClassName());
        // Confirming must store the picked row's id as AUTH_ID.
        assertEquals(selection.getAdapter().dataList.get(1).id, PreferenceHelper.getString("AUTH_ID", ""));
    }

    @Test
    public void anInviteDeliveredToAnOpenHomeIsJoinedWithTheExistingProfile() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, name(newProfile(launched(login("13800000004", true))), "Work")).setup();
        // newIntent delivers the invite to the home screen already created, instead of starting
        // another one.
        controller.newIntent(invite());
        // Declining a new profile must attach the invite's workspace to the existing profile
        // instead.
        inviteDialog(controller.get()).binding.btnNo.performClick();
        await(controller.get()::isFinishing); // then home opens again through ARouter, which keeps the application of the first test that ran
        String list = PreferenceHelper.getString("AUTH_ID_LIST", "");
        assertTrue(list, list.contains("\"name\":\"Work\"") && list.contains("\"workspace\":\"Acme\""));
    }

    @Test
    public void homeWithoutASessionAsksToSignInAgain() throws Exception {
        // Seeds one profile without signing in, so home has a profile but no session.
        PreferenceHelper.putString("AUTH_ID_LIST", "[{\"id\":\"a1\",\"name\":\"Work\",\"style\":\"red\"}]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), launched(home).getComponent().getClassName());
        // Accepting the dialog must leave the profile list as an empty JSON array.
        assertEquals("[]", PreferenceHelper.getString("AUTH_ID_LIST", "[]"));
    }
}
