/*
 * Walks the introduction pages with the single go button and checks where the last page leads. Two
 * clicks pass the earlier pages; the button then shows the intro_go text, and one more click
 * starts the activation screen.
 */
package com.melrario.authenticator.presentation.intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.mellalor.wekey.R;
import com.melrario.authenticator.presentation.activation.ActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The introduction pages through to its end, which leads on to activation. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void lastPageLeadsToActivation() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity intro = controller.get();
        Button go = intro.findViewById(R.id.buttonGo);
        // Each click is followed by an idle so the page change it posts has completed before the
        // next click or the label check.
        for (int page = 0; page < 2; page++) {
            go.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(intro.getString(R.string.intro_go), go.getText().toString());
        // No idle is needed here: the started intent is already recorded in the shadow activity
        // when performClick returns.
        go.performClick();
        assertEquals(ActivationActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // The controller is taken down through pause, stop and destroy so the screen does not
        // outlive the test.
        controller.pause().stop().destroy();
    }
}
