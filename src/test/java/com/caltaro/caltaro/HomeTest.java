/*
 * Starts the home activity after Screens.start and checks what the feed binds, how paging extends
 * it, and which activity each card and toolbar button starts. Screens.settle runs the held
 * AsyncTasks and the main looper until both are idle, so feed data is bound before it is read.
 * Started activities are read from Robolectric's shadow of the activity. The login button is tried
 * twice, once logged out and once with a stored session.
 */
package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher: the feed, its paging and the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each toolbar click is checked
     * against its own started activity.
     */
    private static String next(Stuff_HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theFeedShowsTheNewestDotsAndAppendsPageTwoOnScroll() {
        Stuff_HomeActivity home = Robolectric.buildActivity(Stuff_HomeActivity.class).setup().get();
        // Without this the feed's AsyncTask stays held by the paused executor and the adapter is
        // still empty.
        Screens.settle();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.recycler_view);
        assertEquals(30, feed.getAdapter().getItemCount());
        assertEquals("Cherry pie", ((TextView) feed.getChildAt(0).findViewById(R.id.description)).getText().toString());
        assertEquals("Bob Stone onto", ((TextView) feed.getChildAt(0).findViewById(R.id.username)).getText().toString());
        // A card opens its dot, which reads what the card hands on.
        feed.getChildAt(0).findViewById(R.id.image).performClick();
        // The started intent is handed to a new dot screen to prove that the card's extras arrive
        // as the dot's id and colour.
        Stuff_ImageLoderActivity dot = Robolectric.buildActivity(Stuff_ImageLoderActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("38", dot.pin_id);
        assertEquals("#27ae60", dot.pealClr);

        // Bringing row 29, the last of 30, into view makes the feed ask for page 2.
        feed.scrollToPosition(29);
        Screens.settle();
        // The request names limit 20 even though page 1 showed 30 rows; the 48 below is those 30
        // plus the 18 dots 21 to 38.
        assertTrue(PinServer.requests().contains("/mobile_api/pinnewcollection.php?catid=0&begin=0&limit=20&page=2"));
        // Page 2 of 20 holds dots 21 to 38 of the 38 seeded, newest first.
        assertEquals(48, feed.getAdapter().getItemCount());
    }

    @Test
    public void theToolbarOpensSearchNotificationsAndLoginOrProfile() {
        Stuff_HomeActivity home = Robolectric.buildActivity(Stuff_HomeActivity.class).setup().get();
        home.findViewById(R.id.imgsearch).performClick();
        assertEquals(DotCategory.class.getName(), next(home));
        home.findViewById(R.id.img_bell).performClick();
        assertEquals(Stuff_notification.class.getName(), next(home));
        home.findViewById(R.id.imgUser_login).performClick();
        assertEquals(Stuff_login.class.getName(), next(home));

        // The session lives in shared storage, so a fresh home activity is built for the login
        // button to choose the profile over the login screen.
        new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession("1", "ann@example.com");
        home = Robolectric.buildActivity(Stuff_HomeActivity.class).setup().get();
        home.findViewById(R.id.imgUser_login).performClick();
        assertEquals(CaltaRo_ProfileActivity.class.getName(), next(home));
    }
}
