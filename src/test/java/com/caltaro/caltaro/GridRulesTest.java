/*
 * Runs under Robolectric with native graphics so that bitmap pixels can be read back. Column
 * counts are read from StuffScreen after checkScreenSize under each screen-size qualifier. A card
 * whose avatar view already holds an image is rebound in both the feed adapter and the profile
 * adapter. RoundedTransformation is applied to a solid red square and single pixels are sampled.
 */
package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the dot grids rest on: columns by screen size, rounded avatars, a recycled card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridRulesTest {

    private static int columns() {
        StuffScreen screen = new StuffScreen(RuntimeEnvironment.getApplication());
        screen.checkScreenSize();
        return screen.counter;
    }

    @Test
    public void aNormalScreenHasTwoColumns() {
        assertEquals(2, columns());
    }

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenHasThree() {
        assertEquals(3, columns());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void anExtraLargeScreenHasFour() {
        assertEquals(4, columns());
    }

    @Test
    public void aRecycledCardOfADotWithoutAnOriginalDotterShowsNoDotterAvatar() {
        ItemObjects own = new ItemObjects();
        own.setOriginalDotterImage("0");
        ArrayList<ItemObjects> items = new ArrayList<>(List.of(own));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        SolventRecyclerViewAdapter grid = new SolventRecyclerViewAdapter(RuntimeEnvironment.getApplication(), items);
        SolventViewHolders card = grid.onCreateViewHolder(parent, 0);
        // The avatar of the redot that this card showed before.
        card.ori_dotter.setImageResource(R.drawable.no_user);
        // Binding must clear the avatar that the card still holds from its earlier item; a null
        // drawable shows it was removed rather than kept.
        grid.onBindViewHolder(card, 0);
        assertNull(card.ori_dotter.getDrawable());

        // The same recycling case again, through the profile grid's adapter and holder.
        UserProfileAdapter profile = new UserProfileAdapter(RuntimeEnvironment.getApplication(), items);
        UserProfileHolder profileCard = profile.onCreateViewHolder(parent, 0);
        profileCard.ori_dotter.setImageResource(R.drawable.no_user);
        profile.onBindViewHolder(profileCard, 0);
        assertNull(profileCard.ori_dotter.getDrawable());
    }

    @Test
    public void roundingClearsTheCornersAndTheMarginAndKeepsTheMiddle() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // Reading the asserts: (50, 2) near the top edge turns transparent while (50, 6) stays
        // red, so a band of 3 to 6 pixels is cleared; (6, 6) is cleared even though (50, 6) on the
        // same row is not, which only a rounded corner explains.
        Bitmap rounded = new RoundedTransformation(30, 4).transform(source);
        // The transform keeps the source size rather than shrinking it by the margin.
        assertEquals(100, rounded.getWidth());
        assertEquals(Color.TRANSPARENT, rounded.getPixel(6, 6));
        assertEquals(Color.TRANSPARENT, rounded.getPixel(50, 2));
        assertEquals(Color.RED, rounded.getPixel(50, 50));
        assertEquals(Color.RED, rounded.getPixel(50, 6));
    }
}
