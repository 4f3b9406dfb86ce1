package com.caltaro.caltaro;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the dot grids rest on: columns by screen size, rounded avatars. */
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
    public void roundingClearsTheCornersAndTheMarginAndKeepsTheMiddle() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap rounded = new RoundedTransformation(30, 4).transform(source);
        assertEquals(100, rounded.getWidth());
        assertEquals(Color.TRANSPARENT, rounded.getPixel(6, 6));
        assertEquals(Color.TRANSPARENT, rounded.getPixel(50, 2));
        assertEquals(Color.RED, rounded.getPixel(50, 50));
        assertEquals(Color.RED, rounded.getPixel(50, 6));
    }
}
