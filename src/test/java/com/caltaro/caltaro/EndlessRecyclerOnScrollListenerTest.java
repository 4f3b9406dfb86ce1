/*
 * Drives EndlessRecyclerOnScrollListener over a two-column staggered grid whose item count the
 * test can change, and records every page number passed to onLoadMore. showAt scrolls to a
 * position, lays the list out at 480 by 800 pixels so the layout manager knows which items are
 * visible, then hands the listener a downward scroll. The test checks that the first request is
 * for page 2, that it is not repeated while the count stays at 30, and that page 3 follows only
 * once the count has grown and the new end is shown.
 */
package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerOnScrollListenerTest {
    /**
     * getItemCount reads this field on every call, so assigning it and then calling
     * notifyDataSetChanged grows the list without a new adapter.
     */
    private int items = 30;

    @Test
    public void asksForEachNextPageOnceAsTheEndComesIntoView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Fixed 100-pixel rows: 800 pixels hold 8 rows of 2 columns, about 16 items, so
                // position 0 leaves the end of 30 out of view.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        // Collects the page arguments in call order, and the assertions compare the whole list, so
        // an extra or repeated call fails.
        final List<Integer> pages = new ArrayList<>();
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                pages.add(current_page);
            }
        };

        showAt(list, listener, 0);
        assertEquals(List.of(), pages);
        showAt(list, listener, 29);
        assertEquals(List.of(2), pages);
        showAt(list, listener, 20);
        showAt(list, listener, 29);
        assertEquals("not again while page 2 loads", List.of(2), pages);

        // Growing to 50 items plays the part of page 2 arriving: position 29 is then far from the
        // end, so nothing is asked for until 49 is shown.
        items = 50;
        list.getAdapter().notifyDataSetChanged();
        showAt(list, listener, 29);
        assertEquals(List.of(2), pages);
        showAt(list, listener, 49);
        assertEquals(List.of(2, 3), pages);
    }

    /** Lays the list out with the item at position in view, then reports a scroll. */
    private static void showAt(RecyclerView list, EndlessRecyclerOnScrollListener listener, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The listener is never added to the list, so it learns of a scroll only through this
        // direct call; a dy of 1 reports a downward move.
        listener.onScrolled(list, 0, 1);
    }
}
