/*
 * Checks the notifications screen for different logged-in users, reading each tab's ListView rows,
 * and then the notification row click and the camera screen. open stores a session before building
 * the screen, and Screens.settle runs the tab requests so their lists are filled. rows finds a
 * tab's fragment by its exact class and inflates every row through the adapter, so rows off screen
 * are read as well. The like test crosses screens: the like is sent from a dot screen, then both
 * users' notification screens are opened. The camera part feeds a result back into the capture
 * request the camera screen makes on start.
 */
package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notifications with its three tabs, a notification's dot, and the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Recreated before each test; createLoginSession on it decides which user the next built
     * activity sees.
     */
    private SessionManagement session;

    @Before
    public void setUp() throws Exception {
        Screens.start();
        session = new SessionManagement(RuntimeEnvironment.getApplication());
    }

    /** The rows' texts of one tab of the notifications screen of the given user. */
    private static List<String> rows(Stuff_notification screen, Class<? extends Fragment> tab, int textId) {
        // Compares exact classes, so a subclass of the tab is not matched, and the first matching
        // fragment wins.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == tab) {
                ListView list = (ListView) fragment.getView().findViewById(R.id.list);
                List<String> rows = new ArrayList<>();
                // A tab whose adapter was never set counts as empty instead of throwing.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    // getView is given no recycled view, so each row is inflated anew and need not
                    // be laid out on screen.
                    rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
                }
                return rows;
            }
        }
        // Fails the test when the screen holds no fragment of that class.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private Stuff_notification open(String uid) {
        // Login comes before the build so the screen is created with this user already in the
        // session.
        session.createLoginSession(uid, "user@example.com");
        Stuff_notification screen = Robolectric.buildActivity(Stuff_notification.class).setup().get();
        Screens.settle();
        return screen;
    }

    @Test
    public void aLikeIsANotificationForTheOwnerAndAnActivityOfTheLiker() {
        session.createLoginSession("4", "dee@example.com");
        // User 4 opens dot 36 and likes it; the first assertion shows the dot belongs to user 2.
        Intent lakeTrip = new Intent(RuntimeEnvironment.getApplication(), Stuff_ImageLoderActivity.class)
                .putExtra("pin_id", "36").putExtra("dot_description", "Lake trip");
        Stuff_ImageLoderActivity dot = Robolectric.buildActivity(Stuff_ImageLoderActivity.class, lakeTrip).setup().get();
        Screens.settle();
        dot.findViewById(R.id.loder_like).performClick();
        // The second settle runs the like request that the click queued.
        Screens.settle();

        // Each open logs in another user and builds a new screen: the same like is a notification
        // for user 2 and the user's own activity for user 4.
        assertEquals("Dee Moss likes Lake trip", rows(open("2"), UserNotification.class, R.id.tvNtmsg).get(0));
        assertEquals("You liked Lake trip", rows(open("4"), UserActivity.class, R.id.tv_actMsg).get(0));
    }

    @Test
    public void eachNotificationTypeHasItsStatementNewestFirst() {
        // Rows come back newest first; the doubled space after "on" is part of the expected text.
        assertEquals(List.of("Admin: Welcome to the board", "Rewards Increased By10",
                "Bob Stone comments on  Green rug: \"Love this one\"", "Dee Moss is following you",
                "Bob Stone is following you", "Dee Moss likes Green rug", "Bob Stone likes Green rug",
                "Bob Stone Redots Cherry pie"), rows(open("1"), UserNotification.class, R.id.tvNtmsg));
    }

    @Test
    public void theCommissionsTabListsTheSeededCommission() {
        assertEquals(List.of("You earned $2.50 on Green rug"), rows(open("1"), UserCommissionFragment.class, R.id.tvCommsg));
    }

    @Test
    public void loggedOutTheTabsAreEmpty() {
        // No session is created, so the screen runs logged out.
        Stuff_notification screen = Robolectric.buildActivity(Stuff_notification.class).setup().get();
        Screens.settle();
        assertEquals(List.of(), rows(screen, UserNotification.class, R.id.tvNtmsg));
        assertEquals(List.of(), rows(screen, UserActivity.class, R.id.tv_actMsg));
        assertEquals(List.of(), rows(screen, UserCommissionFragment.class, R.id.tvCommsg));
        // Not one request reached the server, not just none that returned rows.
        assertTrue(PinServer.requests().isEmpty());
    }

    @Test
    public void aNotificationRowOpensItsDotLarge() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MsgDisplay> messages = new ArrayList<>();
        // Only the image link matters to the click, so the first argument is left null.
        messages.add(new MsgDisplay(null, "http://www.pinwall.example/images/dots/d1.jpg"));
        NotiRecycleViewAdapter adapter = new NotiRecycleViewAdapter(host, messages);
        NotiViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NotificationLargerDot_Activity.class.getName(), opened.getComponent().getClassName());
        // The row passes its image link on as the dot_link extra.
        assertEquals("http://www.pinwall.example/images/dots/d1.jpg", opened.getStringExtra("dot_link"));
        // Building the large-dot screen from that intent proves it starts with it without
        // throwing.
        Robolectric.buildActivity(NotificationLargerDot_Activity.class, opened).setup();
    }

    @Test
    public void theSearchAndCameraButtonsOpenTheirScreensAndTheCameraShowsWhatComesBack() {
        Stuff_notification screen = open("1");
        screen.findViewById(R.id.imgsearch).performClick();
        assertEquals(Stuff_Search.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // On this screen the imgUser_login button opens the camera, not the login screen.
        screen.findViewById(R.id.imgUser_login).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(Stuff_CameraActivity.class.getName(), camera.getComponent().getClassName());
        Stuff_CameraActivity cameraScreen = Robolectric.buildActivity(Stuff_CameraActivity.class, camera).setup().get();
        // The camera screen asks for an image-capture result as soon as it is set up.
        Intent capture = shadowOf(cameraScreen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // Returns RESULT_OK with the bitmap under "data", the extra image capture uses for its
        // thumbnail.
        shadowOf(cameraScreen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ImageView shown = (ImageView) cameraScreen.findViewById(R.id.camera_photo);
        // assertSame shows the returned bitmap object itself is the one displayed.
        assertSame(photo, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
