package com.caltaro.caltaro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * STAND-IN for the Android host that starts the app: under Robolectric, with the server stand-in
 * running, it launches Stuff_HomeActivity, waits for the feed, prints what the screen shows and
 * saves it as target/home.png. Run by README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PinServer.restart();
        PausedExecutorService background = new PausedExecutorService();
        // Unlike Android, where AsyncTask work starts on background threads at once, here it waits
        // in this executor until runAll(); the loop alternates main-looper idling with runAll
        // until a pass runs nothing, so loads that queue further loads all finish.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Stuff_HomeActivity home = Robolectric.buildActivity(Stuff_HomeActivity.class).setup().get();
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup toolbar = (ViewGroup) ((ViewGroup) home.findViewById(R.id.toolbar)).getChildAt(0);
        StringBuilder shown = new StringBuilder("Toolbar:");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View control = toolbar.getChildAt(i);
            if (control.getVisibility() == View.VISIBLE && control.getContentDescription() != null) {
                shown.append(" [").append(control.getContentDescription()).append(']');
            }
        }
        System.out.println(shown);
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.recycler_view);
        System.out.println("Feed: " + feed.getAdapter().getItemCount() + " dots, on screen:");
        for (int i = 0; i < feed.getChildCount(); i++) {
            View card = feed.getChildAt(i);
            System.out.println("  " + text(card, R.id.username) + " " + text(card, R.id.userdeg)
                    + ": " + text(card, R.id.description));
        }

        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
        PinServer.stop();
    }

    private static CharSequence text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText();
    }
}
