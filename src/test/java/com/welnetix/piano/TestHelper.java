/*
 * Builds intents the way the app itself does, so tests rely on the real extras rather than copies
 * of their keys. It also pairs real sleeps with main-looper idles so tests can wait on background
 * threads.
 */
package com.welnetix.piano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Starts the app as Android does and follows it from the song list; waits for worker threads. */
class TestHelper {
    /** Resolves the MAIN/LAUNCHER intent of the manifest and starts that activity. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity gives null when nothing matches, which fails on the next line.
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        main.setClassName(context, info.activityInfo.name);
        // asSubclass throws ClassCastException if the launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup();
    }

    /** The intent that a song-list row's listen or practice button sends. */
    static Intent fromList(int row, int buttonId) throws Exception {
        ActivityController<? extends Activity> list = launch();
        ListView listView = list.get().findViewById(R.id.mListView);
        // Only laid-out rows are children, so the row must be on screen.
        listView.getChildAt(row).findViewById(buttonId).performClick();
        // Robolectric records the started intent instead of launching it, and the list screen is
        // destroyed once the intent is taken.
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        list.destroy();
        return intent;
    }

    /** Runs the main looper until the condition holds, for at most the given real time. */
    static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            // This is checked before sleeping, so a condition still false at the deadline fails
            // with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Runs messages posted to the paused main looper; without this, posts from background
            // threads would never be handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
