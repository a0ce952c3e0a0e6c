/*
 * init only stores the application context statically.
 */
package tech.oom.library.sound;

import android.content.Context;

/**
 * Stand-in for the piano library's SoundPlayUtils, which is not served anywhere reachable. The
 * screens call only init(Context), which keeps the application context for the key sounds.
 */
public class SoundPlayUtils {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
