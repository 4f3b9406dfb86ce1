/*
 * Checks the search screen's three tabs, the category list and a collection's grid, with each
 * AsyncTask run through Screens. search builds a fresh screen and submits a key with the Enter
 * key; tabList reaches a tab's RecyclerView by fragment index and lays it out so a scroll to its
 * end asks for the next page. Several tests call Screens.runBackgroundOnly first and
 * Screens.settle after, proving results read in the background reach the lists only on the UI
 * thread. Requests are checked through PinServer.requests and clicks through the intents they
 * start.
 */
package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search with its three tabs, categories, and a collection's dots. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    private static DotCategory search(String key) {
        DotCategory search = Robolectric.buildActivity(DotCategory.class).setup().get();
        type(search, key);
        Screens.settle();
        return search;
    }

    private static void type(DotCategory search, String key) {
        EditText field = (EditText) search.findViewById(R.id.etsearch);
        field.setText(key);
        // Only key down is sent; the screen runs the search on it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** A tab's list, laid out, so that a scroll to its end asks for the next page. */
    private static RecyclerView tabList(DotCategory search, int tab, int listId) {
        // Tabs are fetched by fragment index: 0 holds dots, 1 collections, 2 people, as the checks
        // below use them.
        View page = ((android.support.v4.app.Fragment) search.getSupportFragmentManager().getFragments().get(tab)).getView();
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        // Laying out on every call binds the rows and lets the end-of-list listener see a new last
        // row after a scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first row of a tab's list, laid out. */
    private static View firstRow(DotCategory search, int tab, int listId) {
        RecyclerView list = tabList(search, tab, listId);
        // For this key every tab must hold exactly one row.
        assertEquals(1, count(list));
        return list.getChildAt(0);
    }

    @Test
    public void aTwoWordKeyFindsItsDotCollectionAndPerson() {
        DotCategory search = search("red car");
        // The space in the key is sent as "+"; page 1 asks for a limit of 30.
        assertTrue(PinServer.requests().contains(
                "/android_api/swift_search.php?search_type=pins&searchkey=red+car&begin=0&limit=30&page=1"));
        View dot = firstRow(search, 0, R.id.Frrecycler_view);
        assertEquals("Red car at dusk", text(dot, R.id.description));
        View collection = firstRow(search, 1, R.id.list);
        assertEquals("Red car club", text(collection, R.id.category));
        View person = firstRow(search, 2, R.id.Peoplerecycler_view);
        assertEquals("Red Carter", text(person, R.id.tv_name));

        // The dot opened from search carries its own id, and the person opens that profile.
        dot.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        // The opened dot carries its own id, 35, and its owner, user 2.
        assertEquals("35", opened.getStringExtra("pin_id"));
        assertEquals("2", opened.getStringExtra("dot_user_id"));
        person.performClick();
        opened = shadowOf(search).getNextStartedActivity();
        assertEquals(UserProfileDetails_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("dot_user_id"));
        collection.performClick();
        opened = shadowOf(search).getNextStartedActivity();
        assertEquals(StuffUserCategory.class.getName(), opened.getComponent().getClassName());
        // The collection opens its category by its id, "3".
        assertEquals("3", opened.getStringExtra("categoryid"));
    }

    @Test
    public void aNewSearchAndALaterPageReachTheListsOnlyOnTheUiThreadAndPagingStartsOver() {
        DotCategory search = search("red car");
        // A second key is submitted without a settle, so its requests stay queued.
        type(search, "e");
        // The new search is read, but nothing is handed to the lists yet.
        Screens.runBackgroundOnly();
        // Read, but not yet handed over: the shown lists still hold the first search.
        assertEquals(1, count(tabList(search, 0, R.id.Frrecycler_view)));
        assertEquals(1, count(tabList(search, 2, R.id.Peoplerecycler_view)));
        Screens.settle();
        // "e" is in all 38 dots and in the 4 people's names.
        assertEquals(4, count(tabList(search, 2, R.id.Peoplerecycler_view)));
        RecyclerView dots = tabList(search, 0, R.id.Frrecycler_view);
        // 30 of the 38 fit on page 1; page 2 adds the last 8.
        assertEquals(30, count(dots));
        dots.scrollToPosition(29);
        // The new layout lets the listener see row 29 and ask for page 2.
        tabList(search, 0, R.id.Frrecycler_view);
        Screens.runBackgroundOnly();
        assertEquals(30, count(dots));
        Screens.settle();
        assertEquals(38, count(dots));

        // The same key again: page 1 replaces the rows, and the next scroll asks for page 2.
        type(search, "e");
        Screens.settle();
        dots = tabList(search, 0, R.id.Frrecycler_view);
        assertEquals(30, count(dots));
        dots.scrollToPosition(29);
        tabList(search, 0, R.id.Frrecycler_view);
        Screens.settle();
        // 38 again: the scroll fetched page 2 onto the fresh 30 rows rather than adding to the
        // earlier 38.
        assertEquals(38, count(dots));
    }

    @Test
    public void anEmptyKeySendsNothing() {
        // An empty key is submitted and everything is run, yet nothing is requested.
        search("");
        assertTrue(PinServer.requests().isEmpty());
    }

    @Test
    public void aCategoryRowOpensThatCategorysDots() {
        Stuff_Search categories = Robolectric.buildActivity(Stuff_Search.class).setup().get();
        Screens.settle();
        ListView list = (ListView) categories.findViewById(R.id.list_category);
        // Four categories come back from the server.
        assertEquals(4, list.getAdapter().getCount());
        // Position 0 is all that matters here, the first row, Cars.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(categories).getNextStartedActivity();
        assertEquals("Cars", opened.getStringExtra("CategoryName"));

        SearchCategory cars = Robolectric.buildActivity(SearchCategory.class, opened).setup().get();
        Screens.settle();
        assertEquals("Cars", ((TextView) cars.findViewById(R.id.tvCategory)).getText().toString());
        RecyclerView dots = (RecyclerView) cars.findViewById(R.id.recycler_viewCat);
        // Cars holds "Red car club": Red car at dusk.
        assertEquals(1, dots.getAdapter().getItemCount());
        assertEquals("Red car at dusk", ((ItemObjects) cars.arrayList.get(0)).getDescription());
    }

    @Test
    public void aCategorysPageTwoJoinsItsGridOnTheUiThread() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCategory.class)
                .putExtra("CategoryID", "4").putExtra("CategoryName", "Home");
        SearchCategory home = Robolectric.buildActivity(SearchCategory.class, intent).setup().get();
        Screens.settle();
        RecyclerView dots = (RecyclerView) home.findViewById(R.id.recycler_viewCat);
        // Home holds "Everyday finds" (32 dots) and "Cozy rooms" (1).
        assertEquals(30, dots.getAdapter().getItemCount());
        dots.scrollToPosition(29);
        // The page 2 read runs, and its 3 rows are held until settle.
        Screens.runBackgroundOnly();
        assertEquals(30, dots.getAdapter().getItemCount());
        Screens.settle();
        // 30 plus the 3 left from page 2.
        assertEquals(33, dots.getAdapter().getItemCount());
    }

    @Test
    public void aCollectionShowsItsDotsAndPageTwoOnScroll() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StuffUserCategory.class)
                .putExtra("categoryid", "1").putExtra("categoryname", "Everyday finds");
        StuffUserCategory collection = Robolectric.buildActivity(StuffUserCategory.class, intent).setup().get();
        Screens.settle();
        RecyclerView dots = (RecyclerView) collection.findViewById(R.id.recycler_view_dotcoll);
        assertEquals(30, dots.getAdapter().getItemCount());
        dots.scrollToPosition(29);
        Screens.runBackgroundOnly();
        // Page 2 is read, and joins the shown list only on the UI thread.
        assertEquals(30, dots.getAdapter().getItemCount());
        Screens.settle();
        // "Everyday finds" holds 32 dots: page 2 of 30 adds the last two.
        assertEquals(32, dots.getAdapter().getItemCount());
        // Index 31 is the last of the 32 dots.
        assertEquals("Green rug", collection.gaggeredList.get(31).getDescription());
    }

    @Test
    public void noNetworkShowsTheToastAndSendsNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is reported to the connectivity service.
        shadowOf(manager).setActiveNetworkInfo(null);
        // No intent extras are needed, since the network check comes before any request.
        Robolectric.buildActivity(StuffUserCategory.class).setup();
        Screens.settle();
        // The expected message carries a double space before "again".
        assertEquals("Internet Connection is not available please try  again ...", ShadowToast.getTextOfLatestToast());
        assertTrue(PinServer.requests().isEmpty());
    }
}
