/*
 * Robolectric tests that drive the dot screen Stuff_ImageLoderActivity and the screens it opens,
 * through the Screens and PinServer helpers. Screens.start runs before each test. Screens.settle
 * runs after each action that sends a request and before asserting on views, toasts or
 * PinServer.requests, the request paths received. No test begins logged in; tests that need a
 * viewer create a session for user 4, while the dot's owner is user 2.
 */
package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A dot's screen and what it leads to: like, report, its link, a new collection, all dots. */
@RunWith(RobolectricTestRunner.class)
public class DotTest {
    private SessionManagement session;

    @Before
    public void setUp() throws Exception {
        Screens.start();
        session = new SessionManagement(RuntimeEnvironment.getApplication());
    }

    /**
     * Every test dot is owned by user 2, so a session for user 4 views someone else's dot.
     */
    private static Intent dot(String pinId, String description) {
        return new Intent(RuntimeEnvironment.getApplication(), Stuff_ImageLoderActivity.class)
                .putExtra("pin_id", pinId).putExtra("dot_description", description).putExtra("dot_user_id", "2")
                .putExtra("dot_url", "http://www.pinwall.example/item/" + pinId).putExtra("pealClr", "#c0392b");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call after a
     * click reads the screen that click started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void openingADotCountsTheViewAndLikeThenUnlike() {
        // The session is created before the screen is built, so this screen has user 4 logged in.
        session.createLoginSession("4", "dee@example.com");
        Stuff_ImageLoderActivity screen = Robolectric.buildActivity(Stuff_ImageLoderActivity.class, dot("35", "Red car at dusk")).setup().get();
        Screens.settle();
        assertEquals("Red car at dusk", text(screen, R.id.loder_description));
        // The first open counts 1 view. The second build at 805 shows 2, which is how the test
        // checks that each opening counts a view.
        assertEquals("1 views, 1 likes", text(screen, R.id.loder_counts));
        assertEquals("Like", text(screen, R.id.loder_like));

        screen = Robolectric.buildActivity(Stuff_ImageLoderActivity.class, dot("35", "Red car at dusk")).setup().get();
        Screens.settle();
        assertEquals("2 views, 1 likes", text(screen, R.id.loder_counts));
        // Like takes likes from 1 to 2 and relabels the button Unlike; the next click takes it
        // back to 1 and Like.
        screen.findViewById(R.id.loder_like).performClick();
        Screens.settle();
        assertEquals("2 views, 2 likes", text(screen, R.id.loder_counts));
        assertEquals("Unlike", text(screen, R.id.loder_like));
        screen.findViewById(R.id.loder_like).performClick();
        Screens.settle();
        assertEquals("2 views, 1 likes", text(screen, R.id.loder_counts));
        assertEquals("Like", text(screen, R.id.loder_like));
    }

    @Test
    public void theButtonsOpenTheirScreensAndLoginWithoutASession() {
        // With no session, like, report and add each lead to Stuff_login; the loop reads one
        // started screen per click.
        Stuff_ImageLoderActivity screen = Robolectric.buildActivity(Stuff_ImageLoderActivity.class, dot("35", "Red car at dusk")).setup().get();
        for (int id : new int[] {R.id.loder_like, R.id.loder_report, R.id.loder_add}) {
            screen.findViewById(id).performClick();
            assertEquals(Stuff_login.class.getName(), next(screen));
        }
        // Viewing the owner needs no session and passes the owner id 2 from the dot_user_id extra.
        screen.findViewById(R.id.loder_owner).performClick();
        Intent owner = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfileDetails_Activity.class.getName(), owner.getComponent().getClassName());
        assertEquals("2", owner.getStringExtra("dot_user_id"));

        session.createLoginSession("4", "dee@example.com");
        screen = Robolectric.buildActivity(Stuff_ImageLoderActivity.class, dot("35", "Red car at dusk")).setup().get();
        screen.findViewById(R.id.loder_report).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(Stuff_Report.class.getName(), report.getComponent().getClassName());
        // The report screen gets the viewer's id 4, not the owner's 2, together with pin 35.
        assertEquals("4", report.getStringExtra("uid"));
        assertEquals("35", report.getStringExtra("pin_id"));
        screen.findViewById(R.id.loder_visit).performClick();
        Intent visit = shadowOf(screen).getNextStartedActivity();
        // Visiting passes the dot's link and the viewer's id to LoadImageViewActivity.
        assertEquals("http://www.pinwall.example/item/35", visit.getStringExtra("image_url"));
        assertEquals("4", visit.getStringExtra("user_uid"));

        // The link screen's WebView must load a redirect that carries the item link in url and the
        // viewer in xcust.
        Uri loaded = loadedLink(visit);
        assertEquals("http://www.pinwall.example/item/35", loaded.getQueryParameter("url"));
        assertEquals("4", loaded.getQueryParameter("xcust"));
    }

    /**
     * Builds the link screen from the intent and returns the last URL its WebView loaded.
     */
    private static Uri loadedLink(Intent visit) {
        LoadImageViewActivity link = Robolectric.buildActivity(LoadImageViewActivity.class, visit).setup().get();
        return Uri.parse(shadowOf((WebView) link.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aLinkWithItsOwnQueryReachesTheRedirectWhole() {
        Intent visit = new Intent(RuntimeEnvironment.getApplication(), LoadImageViewActivity.class)
                .putExtra("image_url", "http://shop.example/item?id=7&color=red").putExtra("user_uid", "4");
        Uri loaded = loadedLink(visit);
        assertEquals("http://shop.example/item?id=7&color=red", loaded.getQueryParameter("url"));
        assertEquals("4", loaded.getQueryParameter("xcust"));
    }

    private CreateNewCollection newCollection(String pinId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNewCollection.class)
                .putExtra("dot_description", "Red car at dusk").putExtra("pin_id", pinId).putExtra("user_id", "4");
        CreateNewCollection create = Robolectric.buildActivity(CreateNewCollection.class, intent).setup().get();
        Screens.settle();
        Spinner categories = (Spinner) create.findViewById(R.id.category);
        // The spinner must hold four categories from the server. Position 0 is sent as catid=1, as
        // the request checked at 881 shows.
        assertEquals(4, categories.getAdapter().getCount());
        categories.setSelection(0);
        // Idling the main looper lets the spinner's selection callback run before the create
        // click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.collection_name)).setText(name);
        create.findViewById(R.id.new_coll_create).performClick();
        Screens.settle();
        return create;
    }

    @Test
    public void aNewCollectionTakesTheRedotWhichShowsFirstInAllDots() {
        session.createLoginSession("4", "dee@example.com");
        CreateNewCollection create = newCollection("35", "Fast cars");
        assertEquals(Stuff_showAllDots.class.getName(), next(create));
        // The space in "Fast cars" reaches the server as + in the query.
        assertTrue(PinServer.requests().contains("/android_api/create_collection.php?name=Fast+cars&catid=1&userid=4"));

        Stuff_showAllDots all = Robolectric.buildActivity(Stuff_showAllDots.class).setup().get();
        Screens.settle();
        // The new redot must come first in the all-dots list, read directly from the activity's
        // gaggeredList.
        ItemObjects first = all.gaggeredList.get(0);
        assertEquals("Red car at dusk", first.getDescription());
        assertEquals("Fast cars", first.getUserdesc());
        // dot_user_id is the redotting viewer 4, while the real dot user stays the original owner
        // 2.
        assertEquals("4", first.dot_user_id);
        assertEquals("2", first.getReal_dot_user_id());
        // This arrow leads to CaltaRo_ProfileActivity, not to the other-user profile screen.
        all.findViewById(R.id.all_imgArrow).performClick();
        assertEquals(CaltaRo_ProfileActivity.class.getName(), next(all));
    }

    @Test
    public void existingNameEmptyNameAndGoneDotEachSayWhy() {
        session.createLoginSession("4", "dee@example.com");
        // These three calls cover a name the collections already hold, an empty name and a pin id
        // the server lacks. Each must end in its own toast.
        newCollection("35", "cozy rooms");
        assertEquals("This Collection Exists", ShadowToast.getTextOfLatestToast());
        newCollection("35", "");
        assertEquals(" Collection name is required", ShadowToast.getTextOfLatestToast());
        newCollection("999", "Gone things");
        assertEquals("This DOT is no longer available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportSendsTheChosenReason() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Stuff_Report.class)
                .putExtra("uid", "4").putExtra("pin_id", "35");
        Stuff_Report report = Robolectric.buildActivity(Stuff_Report.class, intent).setup().get();
        ((CheckBox) report.findViewById(R.id.ch_report2)).setChecked(true);
        ((CheckBox) report.findViewById(R.id.ch_report4)).setChecked(true);
        // Checking box 4 clears box 2, so the reasons act as a single choice.
        assertTrue(!((CheckBox) report.findViewById(R.id.ch_report2)).isChecked());
        ((Button) report.findViewById(R.id.bt_report)).performClick();
        Screens.settle();
        // Box 4's reason goes out as "Hateful speech", with the space encoded as %20, not +.
        assertTrue(PinServer.requests().contains("/mobile_api/report.php?cmduserid=4&cmdpinid=35&nudi=Hateful%20speech"));
        assertEquals("Report successfully sent to Administrator", ShadowToast.getTextOfLatestToast());
        // After a successful send, the checked reason is cleared.
        assertTrue(!((CheckBox) report.findViewById(R.id.ch_report4)).isChecked());
    }

    @Test
    public void aReportWithoutAReasonSendsNothingAndAFailedOneIsNotShownAsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Stuff_Report.class)
                .putExtra("uid", "4").putExtra("pin_id", "35");
        Stuff_Report report = Robolectric.buildActivity(Stuff_Report.class, intent).setup().get();
        // With no box checked, the click sends no request at all.
        report.findViewById(R.id.bt_report).performClick();
        Screens.settle();
        assertTrue(PinServer.requests().isEmpty());

        ((CheckBox) report.findViewById(R.id.ch_report1)).setChecked(true);
        report.findViewById(R.id.bt_report).performClick();
        Screens.settle();
        assertEquals("Report successfully sent to Administrator", ShadowToast.getTextOfLatestToast());
        // The toast count is saved so the next step can prove the failed send adds none.
        int shown = ShadowToast.shownToastCount();
        ((CheckBox) report.findViewById(R.id.ch_report3)).setChecked(true);
        // Stopping the server makes the third report fail; no success toast may follow.
        PinServer.stop();
        report.findViewById(R.id.bt_report).performClick();
        Screens.settle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
