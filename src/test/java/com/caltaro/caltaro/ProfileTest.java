/*
 * Checks the own profile and another user's profile: their names, each tab's rows, the tab strip,
 * collection clicks and paging in the likes tabs. tab finds a tab's fragment by exact class and
 * measures its RecyclerView 4000 pixels tall so the short lists here are bound in full; texts then
 * reads the laid-out children. The paging test seeds likes through StuffHttp first, then uses
 * scrollToEnd and Screens.runBackgroundOnly to show that page 2 is read off the UI thread but
 * joins the list only at the next Screens.settle. Collection clicks are checked through the
 * intents they start.
 */
package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My profile and another user's, with their tabs and collections. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    /** The list of a tab, laid out so that its rows are bound. */
    private static RecyclerView tab(FragmentActivity activity, Class<? extends Fragment> type, int listId) {
        // The first fragment of exactly this class; a missing tab ends in the AssertionError
        // below.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(listId);
                // Measuring and laying out again on every call also makes a list that has scrolled
                // bind its new rows, which scrollToEnd needs.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                return list;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Reads only the children laid out now, in screen order, so the list must have come from tab
     * first.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void myProfileShowsMyNameDotsLikesCollectionsAndFollows() {
        new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession("1", "ann@example.com");
        CaltaRo_ProfileActivity profile = Robolectric.buildActivity(CaltaRo_ProfileActivity.class).setup().get();
        Screens.settle();
        assertEquals("Ann Lee", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());

        RecyclerView dots = tab(profile, UserDotsFragment.class, R.id.Frrecycler_view);
        assertEquals(10, dots.getAdapter().getItemCount());
        RecyclerView likes = tab(profile, UserLikesFragment.class, R.id.recycler_view_dotlikes);
        assertEquals(2, likes.getAdapter().getItemCount());
        // The counter text carries three spaces between the number and the word.
        assertEquals("2   Likes", ((TextView) ((View) likes.getParent()).findViewById(R.id.counter)).getText().toString());
        assertEquals(List.of("Reading corner", "Red car at dusk"), texts(likes, R.id.description));
        RecyclerView collections = tab(profile, UserCollFragment.class, R.id.list);
        assertEquals(List.of("Everyday finds", "Sweet treats"), texts(collections, R.id.category));
        assertEquals(List.of("Bob Stone"), texts(tab(profile, UserFollowingFragment.class, R.id.list), R.id.tv_name));
        assertEquals(List.of("Bob Stone", "Dee Moss"), texts(tab(profile, UserFollwersFragment.class, R.id.list), R.id.tv_name));

        // The strip is the first child of the tabs view; child 4 is the fifth tab, Followers, and
        // its click moves the pager to index 4.
        ViewGroup strip = (ViewGroup) ((ViewGroup) profile.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Followers", ((TextView) strip.getChildAt(4)).getText().toString());
        strip.getChildAt(4).performClick();
        assertEquals(4, ((ViewPager) profile.findViewById(R.id.pager)).getCurrentItem());

        // The second collection row, "Sweet treats", opens its category with id "2".
        collections.getChildAt(1).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(StuffUserCategory.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("categoryid"));
    }

    /** Adds likes of the user for dots from..to, through the service, as a like tap does. */
    private static void like(String user, int from, int to) {
        // Both ends count, so like("4", 2, 12) sends 11 likes.
        for (int dot = from; dot <= to; dot++) {
            // Calls the service directly, outside any screen, so no AsyncTask is queued for it.
            StuffHttp.get(CaltaroURL.likeresult(String.valueOf(dot), 1, user));
        }
    }

    /** Scrolls a laid-out tab's list to its end, then runs the page it asks for in the background only. */
    private static void scrollToEnd(FragmentActivity activity, Class<? extends Fragment> type, int listId) {
        RecyclerView list = tab(activity, type, listId);
        // The second tab call lays the list out again so the scroll takes effect and the
        // end-of-list listener asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        tab(activity, type, listId);
        // Only the background read runs; the main looper is not idled afterwards, so the rows have
        // not reached the adapter.
        Screens.runBackgroundOnly();
    }

    @Test
    public void pageTwoOfLikesJoinsTheListOnTheUiThreadWithTheSamePageSize() {
        // Dee likes dot 1 and dots 2 to 12; Bob likes dot 1 and dots 2 to 13.
        like("4", 2, 12);
        like("2", 2, 13);
        // Dee now has 12 likes in all and Bob 13.
        new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession("4", "dee@example.com");
        CaltaRo_ProfileActivity mine = Robolectric.buildActivity(CaltaRo_ProfileActivity.class).setup().get();
        Screens.settle();
        // Page 1 shows 10 of Dee's 12.
        assertEquals(10, tab(mine, UserLikesFragment.class, R.id.recycler_view_dotlikes).getAdapter().getItemCount());
        scrollToEnd(mine, UserLikesFragment.class, R.id.recycler_view_dotlikes);
        // Still 10: page 2 has been read but not handed to the UI thread.
        assertEquals(10, tab(mine, UserLikesFragment.class, R.id.recycler_view_dotlikes).getAdapter().getItemCount());
        Screens.settle();
        // 12 is 10 plus the 2 left for page 2, so page 2 is asked for with the same page size of
        // 10.
        assertEquals(12, tab(mine, UserLikesFragment.class, R.id.recycler_view_dotlikes).getAdapter().getItemCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileDetails_Activity.class)
                .putExtra("dot_user_id", "2");
        UserProfileDetails_Activity bob = Robolectric.buildActivity(UserProfileDetails_Activity.class, intent).setup().get();
        Screens.settle();
        // The same steps in Bob's likes on the other user's profile: 10 first, then 13 as 10 plus
        // 3.
        assertEquals(10, tab(bob, UserProfileLiksFragment.class, R.id.recycler_view_dotlikes).getAdapter().getItemCount());
        scrollToEnd(bob, UserProfileLiksFragment.class, R.id.recycler_view_dotlikes);
        assertEquals(10, tab(bob, UserProfileLiksFragment.class, R.id.recycler_view_dotlikes).getAdapter().getItemCount());
        Screens.settle();
        assertEquals(13, tab(bob, UserProfileLiksFragment.class, R.id.recycler_view_dotlikes).getAdapter().getItemCount());
    }

    @Test
    public void anotherUsersProfileShowsTheirsAndACollectionOpensItsDots() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileDetails_Activity.class)
                .putExtra("dot_user_id", "2");
        UserProfileDetails_Activity profile = Robolectric.buildActivity(UserProfileDetails_Activity.class, intent).setup().get();
        Screens.settle();
        assertEquals("Bob Stone", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        // The logout button is hidden on someone else's profile.
        assertEquals(View.GONE, profile.findViewById(R.id.bt_logout).getVisibility());
        assertEquals(List.of("Cherry pie", "Lake trip", "Red car at dusk"),
                texts(tab(profile, UserProfileDotsFragment.class, R.id.Frrecycler_view), R.id.description));
        assertEquals(List.of("Green rug"),
                texts(tab(profile, UserProfileLiksFragment.class, R.id.recycler_view_dotlikes), R.id.description));
        RecyclerView collections = tab(profile, UserProfileCollFragment.class, R.id.list);
        // Row order matters: the click below on row 1 is the "Trips" collection.
        assertEquals(List.of("Red car club", "Trips"), texts(collections, R.id.category));

        collections.getChildAt(1).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserProfileCategory.class.getName(), opened.getComponent().getClassName());
        UserProfileCategory trips = Robolectric.buildActivity(UserProfileCategory.class, opened).setup().get();
        Screens.settle();
        assertEquals("Trips", ((TextView) trips.findViewById(R.id.textView4)).getText().toString());
        // Read through the activity's gaggeredList field: Trips holds 2 dots.
        assertEquals(2, trips.gaggeredList.size());
    }
}
