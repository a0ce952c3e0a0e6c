/*
 * Tests the listening screen under Robolectric with each recording registered as a 3000 ms clip,
 * so advancing the main looper by 3000 ms plays a song to its end. The tests reach the player
 * through the activity's private mp field. They check which recording plays, when keys flash, the
 * pause and start swap, the end dialog and the snow effect. They also check the theme buttons here
 * and on the practice screen.
 */
package com.welnetix.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {
    /**
     * There is one recording per song-list row, in row order: row 1 is expected to play the
     * second, and an intent with no position plays the first.
     */
    private static final int[] RECORDINGS = {R.raw.xiaoxingxing, R.raw.chongerfei, R.raw.birthday,
            R.raw.jianzghengde, R.raw.marry};

    @Before
    public void registerRecordings() {
        for (int raw : RECORDINGS) {
            // Each source gets a 3000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(source(raw), new MediaInfo(3000, 0));
        }
    }

    private static DataSource source(int raw) {
        // The URI must match the one the activity gives the player exactly, package name and raw
        // id included, for the data-source checks to pass.
        return DataSource.toDataSource("android.resource://com.welnetix.piano/" + raw);
    }

    private static ActivityController<SoundActivity> listen(Intent intent) {
        return Robolectric.buildActivity(SoundActivity.class, intent).setup();
    }

    private static MediaPlayer player(Activity activity) throws Exception {
        // Renaming the activity's mp field breaks every test that uses this.
        return (MediaPlayer) TestHelper.field(activity, "mp");
    }

    private static void playToEnd() {
        // Advances the paused main looper's clock by the registered duration, so the shadow player
        // completes and its completion callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    private static boolean flashed(Activity activity, int id) {
        // True once any animation has been started on the view.
        return !shadowOf((View) activity.findViewById(id)).getAnimations().isEmpty();
    }

    private static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listenPlaysTheRowsRecordingFlashesItsKeysAndClosesAtTheEnd() throws Exception {
        ActivityController<SoundActivity> controller = listen(TestHelper.fromList(1, R.id.deleteSongBtn));
        final SoundActivity activity = controller.get();
        assertEquals("虫儿飞——欣赏模式", ((TextView) activity.findViewById(R.id.musictext)).getText().toString());
        MediaPlayer mp = player(activity);
        assertEquals(source(R.raw.chongerfei), shadowOf(mp).getDataSource());
        assertTrue(mp.isPlaying());

        // 虫儿飞 starts with two rests, then key 3 and, two steps later, key 5.
        TestHelper.waitFor(() -> flashed(activity, R.id.button333), 3000);
        // This is checked right after key 3 flashes, so key 5 must not flash at the same step.
        assertFalse(flashed(activity, R.id.button555));
        TestHelper.waitFor(() -> flashed(activity, R.id.button555), 2000);

        playToEnd();
        // At the end the pause button hides and the snow button appears.
        assertFalse(shows(activity, R.id.pausebtn));
        assertTrue(shows(activity, R.id.snow));
        CommomDialog dialog = (CommomDialog) ShadowDialog.getLatestDialog();
        assertEquals("虫儿飞", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("初闻不知曲中意，再听已是曲中人！", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(activity.isFinishing());
        // The full pause, stop and destroy sequence lets the activity release the player, and END
        // is the shadow state after release.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void withoutPositionSongZeroPlays() throws Exception {
        Intent intent = TestHelper.fromList(2, R.id.deleteSongBtn);
        // Row 2 would play the third recording, so removing its position shows that the fallback
        // is the first one.
        intent.removeExtra("dePosition");
        ActivityController<SoundActivity> controller = listen(intent);
        assertEquals(source(R.raw.xiaoxingxing), shadowOf(player(controller.get())).getDataSource());
        controller.destroy();
    }

    @Test
    public void pauseAndStartSwapAndDrivePlayback() throws Exception {
        ActivityController<SoundActivity> controller = listen(TestHelper.fromList(0, R.id.deleteSongBtn));
        SoundActivity activity = controller.get();
        MediaPlayer mp = player(activity);
        activity.findViewById(R.id.pausebtn).performClick();
        // Pausing changes the real player state, not only the buttons.
        assertFalse(mp.isPlaying());
        assertFalse(shows(activity, R.id.pausebtn));
        assertTrue(shows(activity, R.id.start));
        activity.findViewById(R.id.start).performClick();
        assertTrue(mp.isPlaying());
        assertTrue(shows(activity, R.id.pausebtn));
        assertFalse(shows(activity, R.id.start));
        controller.destroy();
    }

    @Test
    public void snowAfterListeningShowsAndCloseHidesTheFlakes() throws Exception {
        ActivityController<SoundActivity> controller = listen(TestHelper.fromList(4, R.id.deleteSongBtn));
        SoundActivity activity = controller.get();
        // The snow button stays hidden until the song ends.
        assertFalse(shows(activity, R.id.snow));
        playToEnd();
        // Snow and close swap back and forth, and the falling view follows close.
        activity.findViewById(R.id.snow).performClick();
        assertTrue(shows(activity, R.id.falling_view));
        assertTrue(shows(activity, R.id.close));
        assertFalse(shows(activity, R.id.snow));
        activity.findViewById(R.id.close).performClick();
        assertFalse(shows(activity, R.id.falling_view));
        assertFalse(shows(activity, R.id.close));
        assertTrue(shows(activity, R.id.snow));
        controller.destroy();
    }

    @Test
    public void endDialogsOtherButtonClosesTooAsDoesBack() throws Exception {
        ActivityController<SoundActivity> controller = listen(TestHelper.fromList(3, R.id.deleteSongBtn));
        playToEnd();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        // On a fresh screen, back finishes it without the song having ended.
        controller = listen(TestHelper.fromList(3, R.id.deleteSongBtn));
        controller.get().findViewById(R.id.back_btn).performClick();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void skinControlsSwapTheThemesInBothScreens() throws Exception {
        ActivityController<SoundActivity> listen = listen(TestHelper.fromList(0, R.id.deleteSongBtn));
        Activity activity = listen.get();
        activity.findViewById(R.id.skinchange01).performClick();
        assertTrue(shows(activity, R.id.them01) && shows(activity, R.id.skinchange02));
        assertFalse(shows(activity, R.id.them02) || shows(activity, R.id.skinchange01));
        activity.findViewById(R.id.skinchange02).performClick();
        assertTrue(shows(activity, R.id.them02) && shows(activity, R.id.skinchange01));
        assertFalse(shows(activity, R.id.them01) || shows(activity, R.id.skinchange02));
        listen.destroy();

        // Position 5 keeps the practice screen from playing a song. The screen is built here
        // directly because MusicActivityTest's helper is private.
        Intent intent = TestHelper.fromList(0, R.id.downLoadSongBtn).putExtra("downLoadPosition", 5);
        ActivityController<MusicActivity> practice = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        activity = practice.get();
        // Here skinchange01 shows them02 and lin02, the opposite pairing to the listening screen,
        // where it shows them01.
        activity.findViewById(R.id.skinchange01).performClick();
        assertTrue(shows(activity, R.id.them02) && shows(activity, R.id.lin02) && shows(activity, R.id.skinchange02));
        assertFalse(shows(activity, R.id.them01) || shows(activity, R.id.lin01) || shows(activity, R.id.skinchange01));
        activity.findViewById(R.id.skinchange02).performClick();
        assertTrue(shows(activity, R.id.them01) && shows(activity, R.id.lin01) && shows(activity, R.id.skinchange01));
        assertFalse(shows(activity, R.id.them02) || shows(activity, R.id.lin02) || shows(activity, R.id.skinchange02));
        practice.destroy();
    }
}
