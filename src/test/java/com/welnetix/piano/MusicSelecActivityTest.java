/*
 * Starts the app through its launcher intent and checks the song list. It checks five rows with
 * title, level and badge colour, the listen and practice intents that two row buttons send, and
 * that back finishes the screen.
 */
package com.welnetix.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MusicSelecActivityTest {
    @Test
    public void launcherListsTheSongsAndOpensListenAndPractice() throws Exception {
        ActivityController<? extends Activity> controller = TestHelper.launch();
        Activity activity = controller.get();
        // launch resolves the launcher from the manifest, so this fails if another activity
        // becomes the launcher.
        assertTrue(activity instanceof MusicSelecActivity);
        ListView listView = activity.findViewById(R.id.mListView);
        String[] titles = {"小星星", "虫儿飞", "生日快乐歌", "讲真的", "婚礼进行曲"};
        String[] levels = {"简单", "一般", "简单", "困难", "简单"};
        // These are parallel arrays indexed by row, and rows of the same level expect the same
        // badge colour.
        int[] badges = {0xFF2E7D32, 0xFFEF6C00, 0xFF2E7D32, 0xFFC62828, 0xFF2E7D32};
        // The ListView holds child views only for laid-out rows, so all five rows must fit on the
        // test screen.
        assertEquals(5, listView.getChildCount());
        for (int i = 0; i < 5; i++) {
            View row = listView.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.songInfoTextView)).getText().toString());
            assertEquals(levels[i], ((TextView) row.findViewById(R.id.singerTextView)).getText().toString());
            GradientDrawable badge = (GradientDrawable) row.findViewById(R.id.textbg).getBackground();
            assertEquals(badges[i], badge.getColor().getDefaultColor());
        }

        listView.getChildAt(1).findViewById(R.id.deleteSongBtn).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // practice intent.
        Intent listen = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoundActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals("虫儿飞", listen.getStringExtra("songname"));
        assertEquals(1, listen.getIntExtra("dePosition", -1));

        listView.getChildAt(3).findViewById(R.id.downLoadSongBtn).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("讲真的", practice.getStringExtra("songname"));
        assertEquals(3, practice.getIntExtra("downLoadPosition", -1));
        // The practice intent carries the row as downLoadPosition and a fixed dePosition of 100.
        assertEquals(100, practice.getIntExtra("dePosition", -1));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
