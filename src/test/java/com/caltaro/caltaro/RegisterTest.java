/*
 * Fills the register form and taps the button, once with each kind of bad field, once with a new
 * address and once with one already taken. Validation errors must show on their field and queue no
 * background task. A good registration is checked through the stored session, the single request
 * path PinServer recorded and the started home activity. A failing one is checked through the
 * toast and the missing session.
 */
package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Built after Screens.start in every test, so its AsyncTasks go to the paused executor.
     */
    private Register register;

    @Before
    public void setUp() throws Exception {
        Screens.start();
        register = Robolectric.buildActivity(Register.class).setup().get();
    }

    /**
     * Each call overwrites all four fields, so one screen can take several attempts in a row.
     */
    private void fill(String first, String last, String mail, String password) {
        ((EditText) register.findViewById(R.id.etFName)).setText(first);
        ((EditText) register.findViewById(R.id.etLname)).setText(last);
        ((EditText) register.findViewById(R.id.etmail)).setText(mail);
        ((EditText) register.findViewById(R.id.etpsw)).setText(password);
        register.findViewById(R.id.btreg).performClick();
    }

    private CharSequence error(int id) {
        // getError gives null when no error is set; String.valueOf then makes "null", which fails
        // the comparison readably.
        return ((EditText) register.findViewById(id)).getError();
    }

    @Test
    public void fieldErrorsShowOnTheirFieldAndSendNothing() {
        fill("", "Lee", "ann@example.com", "secret1");
        assertEquals("Enter Your First Name", String.valueOf(error(R.id.etFName)));
        fill("Ann", "Lee", "not-an-email", "secret1");
        assertEquals("Your EmailId is not Correct", String.valueOf(error(R.id.etmail)));
        // "abcd" has 4 characters, one short of the 5 required.
        fill("Ann", "Lee", "new@example.com", "abcd");
        assertEquals("Password must be at least 5 characters long", String.valueOf(error(R.id.etpsw)));
        // None of the three attempts queued a background task, so nothing was sent.
        assertFalse(Screens.hasQueuedTasks());
    }

    @Test
    public void registeringStoresTheSessionAndOpensHome() {
        // A new address: the stored session gets user id "5" from the reply.
        fill("Cy", "Vale", "cy@example.com", "secret9");
        Screens.settle();
        SessionManagement session = new SessionManagement(register);
        assertTrue(session.isLoggedIn());
        assertEquals("5", session.getUserDetails().get(SessionManagement.KEY_RESPONSE));
        assertEquals("cy@example.com", session.getUserDetails().get(SessionManagement.KEY_EMAIL));
        // The fields, the password among them, went in the body: the address carries none.
        assertEquals(List.of("/mobile_api/signup.php?"), PinServer.requests());
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(Stuff_HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTakenEmailFails() {
        // Only the letter case differs from the address user 1 logs in with elsewhere, and
        // registration still fails.
        fill("Ann", "Again", "ANN@example.com", "secret1");
        Screens.settle();
        assertEquals("Registration failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManagement(register).isLoggedIn());
        // Null means no activity was started after the failure.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
