/*
 * Drives the login, register, profile and data screens under Robolectric and checks what
 * SessionManagement stores in the application context. Each test starts from setUp, which calls
 * Screens.start() and opens a SessionManagement on the application that the activities use, so it
 * reads back what a screen wrote. The login tests fill the email and password fields, click login
 * and call Screens.settle() before they check the stored session, the latest toast or the next
 * started activity.
 */
package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in, log out and the stored session. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private SessionManagement session;

    @Before
    public void setUp() throws Exception {
        Screens.start();
        // Opened on the application object the activities run in, so it shares their stored
        // session; tests that need a logged-in user write through it before they build the screen.
        session = new SessionManagement(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a login screen through create, start and resume, fills both fields and clicks login;
     * Screens.settle() runs before the screen is returned, so callers check results only after it.
     */
    private Stuff_login logIn(String mail, String password) {
        Stuff_login login = Robolectric.buildActivity(Stuff_login.class).setup().get();
        ((EditText) login.findViewById(R.id.etmail)).setText(mail);
        ((EditText) login.findViewById(R.id.etpsw)).setText(password);
        login.findViewById(R.id.btlogin).performClick();
        Screens.settle();
        return login;
    }

    private static String next(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call sees
        // the next one; with nothing started it is null and this call throws, so callers use it
        // only where a start is expected.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theRightPasswordStoresTheSessionAndOpensHome() {
        Stuff_login login = logIn("bob@example.com", "secret2");
        assertEquals("2", session.getUserDetails().get(SessionManagement.KEY_RESPONSE));
        assertEquals("bob@example.com", session.getUserDetails().get(SessionManagement.KEY_EMAIL));
        assertEquals(Stuff_HomeActivity.class.getName(), next(login));
    }

    @Test
    public void aWrongPasswordFailsWithoutASession() {
        Stuff_login login = logIn("bob@example.com", "secret1");
        assertEquals("Login failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(session.isLoggedIn());
        // Asked directly rather than through next(), because here null is the expected answer.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anInvalidEmailIsRefusedBeforeSending() {
        Stuff_login login = Robolectric.buildActivity(Stuff_login.class).setup().get();
        ((EditText) login.findViewById(R.id.etmail)).setText("bob");
        login.findViewById(R.id.btlogin).performClick();
        assertEquals("Your EmailId is not Correct",
                String.valueOf(((EditText) login.findViewById(R.id.etmail)).getError()));
        // Shows the email was refused on the click itself, with no task left waiting to send it.
        assertFalse(Screens.hasQueuedTasks());
    }

    @Test
    public void theLinksJoinLoginAndRegister() {
        Stuff_login login = Robolectric.buildActivity(Stuff_login.class).setup().get();
        login.findViewById(R.id.tvRegNow).performClick();
        assertEquals(Register.class.getName(), next(login));
        // Clicking the link only records the intent in Robolectric and starts no activity, so the
        // Register screen is built on its own to test the link back.
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        register.findViewById(R.id.tvLogNow).performClick();
        assertEquals(Stuff_login.class.getName(), next(register));
    }

    @Test
    public void logOutClearsTheSessionAndOpensHome() {
        // Written before the profile screen is created, so the session already exists when that
        // screen is set up.
        session.createLoginSession("1", "ann@example.com");
        CaltaRo_ProfileActivity profile = Robolectric.buildActivity(CaltaRo_ProfileActivity.class).setup().get();
        Screens.settle();
        profile.findViewById(R.id.bt_logout).performClick();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserDetails().get(SessionManagement.KEY_RESPONSE));
        Intent home = shadowOf(profile).getNextStartedActivity();
        assertEquals(Stuff_HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void showDataShowsTheStoredSession() {
        // Stored before ShowData is set up, so the session is already there when the screen fills
        // its fields.
        session.createLoginSession("4", "dee@example.com");
        ShowData show = Robolectric.buildActivity(ShowData.class).setup().get();
        assertEquals("4", ((TextView) show.findViewById(R.id.tvresponse)).getText().toString());
        assertEquals("dee@example.com", ((TextView) show.findViewById(R.id.tvemail)).getText().toString());
    }
}
