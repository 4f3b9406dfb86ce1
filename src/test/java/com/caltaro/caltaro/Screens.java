package com.caltaro.caltaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the screens' AsyncTasks deterministically against a fresh server stand-in. */
final class Screens {
    private static PausedExecutorService background;

    /** A fresh stand-in, and AsyncTasks held until settle(); call before a screen starts. */
    static void start() throws Exception {
        PinServer.restart();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the queued background work and the main looper until neither has more to do. */
    static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper start what is due, then runs the queued background work alone: what it
     * read has not yet reached the UI thread.
     */
    static void runBackgroundOnly() {
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
    }

    static boolean hasQueuedTasks() {
        return background.hasQueuedTasks();
    }
}
