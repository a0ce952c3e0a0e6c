/*
 * Drives the practice screen under Robolectric with intents made by the real song list, then polls
 * in real time while draining the main looper, because the screen's worker thread is waited on in
 * real time. The checks cover the order in which hint views appear, the end dialog, paging by
 * buttons and seek bar, the pause and start swap, and that a song left early does not end a later
 * screen.
 */
package com.welnetix.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    /**
     * setup carries the activity through create, start and resume, so its worker may already be
     * running when this returns.
     */
    private static ActivityController<MusicActivity> practice(Intent intent) {
        return Robolectric.buildActivity(MusicActivity.class, intent).setup();
    }

    /** The practice intent of a row, with a position that the screen answers with no song. */
    private static Intent noSong() throws Exception {
        // fromList gives row 2's intent, and putExtra replaces its downLoadPosition with 5.
        return TestHelper.fromList(2, R.id.downLoadSongBtn).putExtra("downLoadPosition", 5);
    }

    private static View hint(MusicActivity activity, int i) {
        // Hint views are named button0 to button21, so the id is looked up by name. An unknown
        // name gives id 0 and a null view.
        return activity.findViewById(activity.getResources().getIdentifier("button" + i, "id", activity.getPackageName()));
    }

    @Test
    public void practiceRevealsTheSongsHintsInOrderAndClosesAtTheEnd() throws Exception {
        ActivityController<MusicActivity> controller = practice(TestHelper.fromList(0, R.id.downLoadSongBtn));
        final MusicActivity activity = controller.get();
        assertEquals("小星星——练习模式", ((TextView) activity.findViewById(R.id.musicname)).getText().toString());
        final SeekBar seekBar = activity.findViewById(R.id.activity_play_seek_bar);
        // Waits up to 2 s for the first page turn to move the seek bar.
        TestHelper.waitFor(() -> seekBar.getProgress() > 0, 2000);

        final List<Integer> order = new ArrayList<>();
        // Each pass appends the indices that have just become visible, so order keeps first
        // appearances and ignores repeats. The loop ends once any dialog exists, within 40 s.
        TestHelper.waitFor(() -> {
            for (int i = 0; i < 22; i++) {
                if (hint(activity, i).getVisibility() == View.VISIBLE && !order.contains(i)) {
                    order.add(i);
                }
            }
            return ShadowDialog.getLatestDialog() != null;
        }, 40000);
        assertEquals(Arrays.asList(3, 13, 7, 17, 8, 18, 20, 6, 16, 5, 15, 4, 14), order);
        // The first hint must also have had an animation started on it.
        assertFalse(shadowOf(hint(activity, 3)).getAnimations().isEmpty());

        CommomDialog dialog = (CommomDialog) ShadowDialog.getLatestDialog();
        assertEquals("完成“小星星”练习", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("真的是“余音绕梁，三日不绝！”", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void aSongLeftEarlyDoesNotEndThePracticeScreenOpenedAfterIt() throws Exception {
        long opened = System.currentTimeMillis();
        ActivityController<MusicActivity> old = practice(TestHelper.fromList(0, R.id.downLoadSongBtn));
        final MusicActivity left = old.get();
        // Leaves while the song is under way, after hint 7 has shown.
        TestHelper.waitFor(() -> hint(left, 7).getVisibility() == View.VISIBLE, 5000);
        left.findViewById(R.id.back_btn).performClick();
        old.destroy();

        ActivityController<MusicActivity> controller = practice(noSong());
        // the left song would have ended by now
        TestHelper.waitFor(() -> System.currentTimeMillis() - opened > 25000, 30000);
        // Nothing from the destroyed screen's worker may open a dialog or finish the new screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void pageButtonsAndSeekBarMoveTheKeyboardTogether() throws Exception {
        ActivityController<MusicActivity> controller = practice(noSong());
        MusicActivity activity = controller.get();
        SeekBar seekBar = activity.findViewById(R.id.activity_play_seek_bar);
        // the worker's two page turns, then no song: no hint ever shows
        Thread.sleep(1000);
        // Runs the main-looper messages the worker posted during the sleep, so its page turns
        // reach the seek bar.
        shadowOf(Looper.getMainLooper()).idle();
        int twoPages = seekBar.getProgress();
        for (int i = 0; i < 22; i++) {
            assertEquals(View.INVISIBLE, hint(activity, i).getVisibility());
        }

        // button01 goes back one page: progress drops from twoPages to page, for example from 14
        // to 7.
        activity.findViewById(R.id.button01).performClick();
        int page = seekBar.getProgress();
        assertTrue(page > 0);
        assertEquals(twoPages, 2 * page);
        // Reads the keyboard's private paint by reflection. The expected 12 sp differs from the
        // keyboard's own 14 sp default, so this shows that the screen set the label size.
        Paint labels = (Paint) TestHelper.field(activity.findViewById(R.id.keyboard), "paint");
        assertEquals(12 * activity.getResources().getDisplayMetrics().scaledDensity, labels.getTextSize(), 0.01);

        seekBar.setProgress(3);
        // button02 pages forward from wherever the seek bar was set, so 3 becomes 3 + page.
        activity.findViewById(R.id.button02).performClick();
        assertEquals(3 + page, seekBar.getProgress());
        controller.destroy();
    }

    @Test
    public void pauseStartSwapAndOnlyTheEndEventOpensTheDialogWhoseOtherButtonGoesBack() throws Exception {
        ActivityController<MusicActivity> controller = practice(noSong());
        MusicActivity activity = controller.get();
        activity.findViewById(R.id.pausebtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pausebtn).getVisibility());
        activity.findViewById(R.id.start).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.start).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pausebtn).getVisibility());

        EventBus.getDefault().post(new MEventbus(5));
        assertNull(ShadowDialog.getLatestDialog());
        // No looper idle runs between the post and the lookup, so the end step's dialog must open
        // during post itself, unlike step 5, which opens none.
        EventBus.getDefault().post(new MEventbus(21));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
