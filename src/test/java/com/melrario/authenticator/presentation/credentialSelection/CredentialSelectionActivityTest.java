/*
 * Has ConsentNotifier ask the user to pick among two stored credentials of one relying party, runs
 * the resulting consent-service intent, and taps a row on CredentialSelectionActivity to check
 * that the callback gets that credential's id and user name. The same started intent then opens
 * the screen again after the key has been deleted, and both credentials must still be listed. rows
 * reaches into the screen's binding and forces a layout, so the rows exist as view holders.
 */
package com.melrario.authenticator.presentation.credentialSelection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.melrario.authenticator.app.App;
import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;
import com.melrario.authenticator.fido.consent.UserConsentService;
import com.melrario.authenticator.model.SecurityKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import adapter.CredentialAdapter;
import app.binding.AppBarRecyclerBinding;
import app.fido2.repo.Fido2CredentialRepository;
import app.fido2.repo.RelyingPartyRepository;
import app.fido2.repo.UserRepository;
import app.repository.SecurityKeyRepository;
import consent.ConsentNotifier;
import credentials.CredentialType;
import fido2.Fido2Credential;
import fido2.Fido2User;
import fido2.RelyingParty;
import flavor.FidoFlavor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The consent notifier's request to choose among an RP's credentials, answered on the selection screen. */
@RunWith(RobolectricTestRunner.class)
public class CredentialSelectionActivityTest {

    @Test
    public void ofTwoMatchingCredentialsTheOneTappedAnswersTheRequest() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        SecurityKeyRepository.getInstance(app).deleteAll(); // tests share the database: only this key
        // Without proximity, and as the only key in the shared database.
        SecurityKeyRepository.getInstance(app).insert(new SecurityKey("1", "token-s", SecurityKeyStatus.ACTIVE, "Active", "#00ff00", "Acme", null,
                "w1", WorkspaceType.INDIVIDUAL, "Ann", "Lee", "t1", 0L, SecurityKeyType.LOCAL, SecurityKeyVerification.LOCAL_AUTHENTICATION, "p1",
                "Key", false, "Key", 0, StorageLocation.ON_SMARTPHONE, "Standard"));
        RelyingPartyRepository.getInstance(app).insert(new RelyingParty("shop.example", "Shop", null, null));
        for (String name : Arrays.asList("ann", "bob")) {
            // User ids are "0", the name's length and the name, for example "03ann", and each
            // credential refers to its user by that id.
            UserRepository.getInstance(app).insert(new Fido2User("0" + name.length() + name, name, name.toUpperCase(), null, SecurityKeyStatus.ACTIVE, new Date()));
            // The two credentials differ only in their names and in the second-to-last argument,
            // which is 2 for ann and 1 for bob.
            Fido2CredentialRepository.getInstance(app).insert(new Fido2Credential(SecurityKeyType.LOCAL, CredentialType.RESIDENT_CREDENTIAL,
                    "C-" + name, "shop.example", "0" + name.length() + name, name, "alias-" + name, null, name.equals("ann") ? 2L : 1L, 1L));
        }
        // A running activity puts the app in the foreground, so the consent service starts the
        // selection screen directly.
        Robolectric.buildActivity(Activity.class).setup();

        // The lambda cannot assign locals, so the callback writes the picked id and name into this
        // array.
        String[] picked = new String[2];
        new ConsentNotifier(app, FidoFlavor.SYMPHONY).requestDevices("shop.example", (id, name) -> {
            picked[0] = id;
            picked[1] = name;
        }, new ArrayList<>(Arrays.asList("C-ann", "C-bob")));
        // The notifier's request goes to a consent service built here, which starts the selection
        // screen.
        Robolectric.buildService(UserConsentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CredentialSelectionActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView list = rows(Robolectric.buildActivity(CredentialSelectionActivity.class, started).setup().get());
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: bob's credential is the second row.
        ((CredentialAdapter.CredentialHolder) list.findViewHolderForAdapterPosition(1)).getBinding().cardView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C-bob", picked[0]);
        assertEquals("bob", picked[1]);

        // The screen opened again once the key has left the phone still lists the credentials.
        SecurityKeyRepository.getInstance(app).deleteAll();
        // Deletion finishes in the background, so the test polls up to 100 times at 20 ms until
        // the repository reads no key.
        for (int i = 0; i < 100 && SecurityKeyRepository.getInstance(app).getSecurityKey() != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The screen is built from the same started intent a second time.
        assertEquals(2, rows(Robolectric.buildActivity(CredentialSelectionActivity.class, started).setup().get()).getAdapter().getItemCount());
    }

    /** The screen's list once its rows are laid out. */
    private static RecyclerView rows(CredentialSelectionActivity screen) throws InterruptedException {
        // Polls up to 250 times at 20 ms until the list has at least two child views, and returns
        // it even if that never happens. The list is read from the screen's binding each round,
        // then measured and laid out to fixed bounds so that its rows become views.
        RecyclerView list = null;
        for (int i = 0; i < 250 && (list == null || list.getChildCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = ReflectionHelpers.<AppBarRecyclerBinding>getField(screen, "binding").recyclerView;
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        return list;
    }
}
