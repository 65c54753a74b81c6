/*
 * Robolectric tests play the block-stacking game: each touch on cubeView drops the sliding block,
 * a miss ends the run and shows the cube_rl result overlay, and replay or home buttons are reached
 * by numeric child ids 4 and 3. The background music player is read from the private field mp by
 * reflection, so tests can see it playing, looping, being replaced on replay and released. Best
 * scores are kept through SPUtils under "cube_jf", and the overlay's texts 1 and 2 show the best
 * and the current score.
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.tools.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The base lies at 350..650 (of 1000); each new block, as wide as the top, starts at the left
 * edge and slides right 25 every 30 ms: tapped at once it misses, tapped after 300 ms it lands.
 */
@RunWith(RobolectricTestRunner.class)
public class CubeActivityTest {
    private CubeActivity a;

    @Before
    public void setUp() {
        // Gives each media source a 500 ms duration; without it the shadow player has no media
        // info for the music.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private CubeActivity open() {
        // Stores the activity in a so that the helpers read from the newest one.
        return a = Robolectric.buildActivity(CubeActivity.class).setup().get();
    }

    private void tap() {
        // A single ACTION_DOWN is the whole tap; no ACTION_UP is sent.
        a.findViewById(R.id.cubeView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View overlay() {
        return a.findViewById(R.id.cube_rl);
    }

    private String text(int id) {
        return ((TextView) overlay().findViewById(id)).getText().toString();
    }

    private MediaPlayer music() throws Exception {
        // Reads the field on each call, so after replay it returns the new player.
        Field f = CubeActivity.class.getDeclaredField("mp");
        f.setAccessible(true);
        return (MediaPlayer) f.get(a);
    }

    @Test
    public void openStartsGameWithLoopingMusic() throws Exception {
        open();
        assertTrue(music().isPlaying());
        assertTrue(music().isLooping());
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void eachPlacedBlockScoresAndAMissShowsResult() throws Exception {
        open();
        idle(300);
        // After 300 ms the block has moved 10 steps of 25, so it spans 250..550 and overlaps the
        // 350..650 base by 200, which lands it.
        tap();
        idle(300);
        tap();
        assertEquals(View.GONE, overlay().getVisibility());
        // Tapped at once the block spans 0..300, left of the top, so it misses and the run ends
        // with two blocks placed.
        tap();
        assertEquals(View.VISIBLE, overlay().getVisibility());
        assertEquals("2", text(1));
        assertEquals("2", text(2));
        assertEquals(2, SPUtils.get(a, "cube_jf", 0));
        // Music stops when the result overlay shows.
        assertFalse(music().isPlaying());
    }

    @Test
    public void higherStoredBestStays() {
        // Stores a best of 5 before the screen opens, so the screen starts with it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "cube_jf", 5);
        open();
        // An immediate miss scores 0, which must not replace the stored 5.
        tap();
        assertEquals("5", text(1));
        assertEquals("0", text(2));
        assertEquals(5, SPUtils.get(a, "cube_jf", 0));
    }

    @Test
    public void replayStartsNewGameAndHomeCloses() throws Exception {
        open();
        tap();
        MediaPlayer old = music();
        // Child id 4 is replay; it hides the overlay and creates a fresh music player.
        overlay().findViewById(4).performClick();
        assertEquals(View.GONE, overlay().getVisibility());
        assertNotSame(old, music());
        assertTrue(music().isPlaying());
        idle(300);
        tap();
        // The first tap lands after the 300 ms wait and the second misses at once, so the run
        // scores 1.
        tap();
        assertEquals("1", text(2));
        // Child id 3 closes the screen.
        overlay().findViewById(3).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void replayAndCloseReleaseTheMusicWithoutAnInvalidStop() throws Exception {
        ActivityController<CubeActivity> c = Robolectric.buildActivity(CubeActivity.class).setup();
        a = c.get();
        // a device throws on stop() after reset(); a strict player shows it
        MediaPlayer old = music();
        shadowOf(old).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        tap();
        overlay().findViewById(4).performClick();
        // Replay must leave the old music player in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        MediaPlayer second = music();
        shadowOf(second).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Closing the screen must release the second player too.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
