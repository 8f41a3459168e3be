/*
 * Tests CredentialSelectionViewModel with intents shaped by request(): a bundle under EXTRA_BUNDLE
 * holds the source action and the eligible ids, with EXTRA_NOTIFICATION_ID beside it. handleIntent
 * turns a request with ids into a CredentialSelectionIntent on the selection stream, and one
 * without ids into null. submitCredential answers by broadcast, checked as the last intent
 * Robolectric recorded, whose action is the source action and whose extras carry the pick and the
 * notification id.
 */
package viewmodel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.melrario.authenticator.model.Credential;
import com.melrario.authenticator.model.CredentialSelectionIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The selection screen's model: the consent service's request in, the user's pick out to the waiting request. */
@RunWith(RobolectricTestRunner.class)
public class CredentialSelectionViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent request(String sourceAction, String... ids) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SOURCE_ACTION", sourceAction);
        // putStringArrayList takes an ArrayList, which Arrays.asList does not return, hence the
        // copy; no ids gives an empty list.
        bundle.putStringArrayList("EXTRA_ELIGIBLE_CREDENTIALS", new ArrayList<>(Arrays.asList(ids)));
        return new Intent("SERVICE_ACTION_CREDENTIAL_SELECTION").putExtra("EXTRA_BUNDLE", bundle).putExtra("EXTRA_NOTIFICATION_ID", 7);
    }

    private Credential credential(String id, String user) {
        // The user string fills two of the fields, so the display-name check below holds whichever
        // of them the answer takes.
        return new Credential(id, "example.com", "Example", user, user, null, null, null, null, null, false);
    }

    @Test
    public void theCredentialPickedOfTwoAnswersTheRequest() {
        CredentialSelectionViewModel model = new CredentialSelectionViewModel(app);
        model.handleIntent(request("pick-action", "cred-a", "cred-b"));
        CredentialSelectionIntent selection = model.getCredentialSelectionStream().getValue();
        assertEquals(Arrays.asList("cred-a", "cred-b"), selection.getEligibleIds());

        model.submitCredential(app, selection, credential("cred-b", "bob"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Taking the last broadcast ignores any sent before the answer.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("pick-action", answer.getAction());
        assertEquals("cred-b", answer.getStringExtra("EXTRA_SELECTED_CREDENTIAL"));
        assertEquals("bob", answer.getStringExtra("EXTRA_SELECTED_CREDENTIAL_DISPLAY_NAME"));
        assertEquals(7, answer.getIntExtra("EXTRA_NOTIFICATION_ID", 0));
    }

    @Test
    public void aRequestWithoutEligibleCredentialsIsNoSelectionAndClosingAnswersNone() {
        CredentialSelectionViewModel model = new CredentialSelectionViewModel(app);
        model.handleIntent(request("pick-action"));
        assertNull(model.getCredentialSelectionStream().getValue());

        // Built straight from an intent rather than taken from the model, which published none for
        // the empty request. A null credential still gets an answer broadcast, with no selected
        // id.
        CredentialSelectionIntent selection = new CredentialSelectionIntent.Builder().setIntent(request("other-action", "cred-a")).build();
        model.submitCredential(app, selection, null);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("other-action", answer.getAction());
        assertNull(answer.getStringExtra("EXTRA_SELECTED_CREDENTIAL"));
    }
}
