/*
 * Robolectric tests play the find-the-odd-tile game: a grid of three rows with three tiles each,
 * where only the odd tile carries a tag, a countdown drawn as two digit images, a hit count, and
 * the differ_carry result panel shown when time runs out. Game views are found by numeric ids
 * inside differ_rl and result views by ids inside differ_carry. The success and error sound
 * players are read from private fields by reflection, and every player created is recorded to
 * check they end released. The best count is kept through SPUtils under "differ_sub".
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DifferAcitivityTest {
    private DifferAcitivity a;
    /**
     * Players created during the test, in order, filled by the listener set in setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Each sound lasts 500 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
    }

    private DifferAcitivity open() {
        return a = Robolectric.buildActivity(DifferAcitivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View game(int id) {
        // Searching inside differ_rl keeps numeric ids apart from the same ids in the result
        // panel.
        return a.findViewById(R.id.differ_rl).findViewById(id);
    }

    private String carry(int id) {
        return ((TextView) a.findViewById(R.id.differ_carry).findViewById(id)).getText().toString();
    }

    private void clickCarry(int id) {
        a.findViewById(R.id.differ_carry).findViewById(id).performClick();
    }

    private String count() {
        // Game child 4 is the hit count.
        return ((TextView) game(4)).getText().toString();
    }

    /** The odd tile (odd true) or the first of the matching ones. */
    private View tile(boolean odd) {
        ViewGroup box = (ViewGroup) game(1);
        for (int i = 0; i < 9; i++) {
            // Index i maps to row i / 3 and column i % 3; i = 5 is row 1, column 2.
            View t = ((ViewGroup) box.getChildAt(i / 3)).getChildAt(i % 3);
            // A tile matches when having a tag equals odd, so odd true finds the tagged tile and
            // odd false the first untagged one.
            if ((t.getTag() != null) == odd) return t;
        }
        throw new AssertionError();
    }

    private boolean playing(String name) throws Exception {
        Field f = DifferAcitivity.class.getDeclaredField(name);
        f.setAccessible(true);
        // Fails if the field does not hold a MediaPlayer.
        return ((MediaPlayer) f.get(a)).isPlaying();
    }

    /** The two digit images; the first tick already reads 59 s, as the clock has moved on. */
    private void assertSeconds(String tens, String ones) {
        for (int i = 0; i < 2; i++) {
            // Game children 7 and 8 are the tens and ones digit images.
            ImageView digit = (ImageView) game(7 + i);
            // A tens digit "5" is checked against "differ/differ_5z.png".
            String path = "differ/differ_" + (i == 0 ? tens : ones) + "z.png";
            assertTrue(path, ((BitmapDrawable) digit.getDrawable()).getBitmap().sameAs(ImageFromAssets.getImageFromAssets(a, path)));
        }
    }

    @Test
    public void openShowsOneOddTileAndCountsDown() {
        open();
        ViewGroup box = (ViewGroup) game(1);
        // The grid has three rows.
        assertEquals(3, box.getChildCount());
        int odd = 0;
        for (int i = 0; i < 9; i++) {
            odd += ((ViewGroup) box.getChildAt(i / 3)).getChildAt(i % 3).getTag() != null ? 1 : 0;
        }
        // Exactly one tile in the nine carries a tag.
        assertEquals(1, odd);
        assertSeconds("5", "9");
        idle(15000);
        // After 15 s the reading falls from 59 to 44, and after another 38 s to 06.
        assertSeconds("4", "4");
        idle(38000);
        assertSeconds("0", "6");
    }

    @Test
    public void oddTilePlaysSuccessAndDealsNewGrid() throws Exception {
        open();
        // Holds the first row so the test can tell the grid was rebuilt, not updated in place.
        View row = ((ViewGroup) game(1)).getChildAt(0);
        tile(true).performClick();
        assertTrue(playing("mp_success"));
        assertEquals("1", count());
        // A new first-row view shows that a new grid was dealt.
        assertNotSame(row, ((ViewGroup) game(1)).getChildAt(0));
    }

    @Test
    public void wrongTileShakesAndInputWaitsForTheShake() throws Exception {
        open();
        View wrong = tile(false);
        wrong.performClick();
        assertTrue(playing("mp_error"));
        // The wrong tile gets an animation, the shake.
        assertNotNull(wrong.getAnimation());
        tile(true).performClick();
        // The odd tile is ignored during the shake, so the count stays 0; after 500 ms a tap
        // counts.
        assertEquals("0", count());
        idle(500);
        tile(true).performClick();
        assertEquals("1", count());
    }

    @Test
    public void restartResetsCountTimerAndGrid() {
        open();
        tile(true).performClick();
        idle(30000);
        View row = ((ViewGroup) game(1)).getChildAt(0);
        // Game child 6 restarts; idle(0) runs the work it posts.
        game(6).performClick();
        idle(0);
        assertEquals("0", count());
        assertSeconds("5", "9");
        assertNotSame(row, ((ViewGroup) game(1)).getChildAt(0));
        // Had the old countdown kept running, 30 s plus 45 s would pass its 60 s, so the hidden
        // panel proves the clock restarted; 16 s more ends the new one.
        idle(45000);
        assertEquals(View.GONE, a.findViewById(R.id.differ_carry).getVisibility());
        idle(16000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.differ_carry).getVisibility());
    }

    @Test
    public void timeUpShowsResultStoresBestThenReplayAndHome() throws Exception {
        open();
        tile(true).performClick();
        // A wrong tap, a 500 ms wait, then a second hit.
        tile(false).performClick();
        idle(500);
        tile(true).performClick();
        idle(61000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.differ_carry).getVisibility());
        assertEquals("1", carry(2));
        // Result child 3 shows this run's count.
        assertEquals("2", carry(3));
        assertEquals(1, SPUtils.get(a, "differ_sub", 0));

        // Result child 5 replays: it hides the panel, resets the count and shows the best in game
        // child 3.
        clickCarry(5);
        assertEquals(View.GONE, a.findViewById(R.id.differ_carry).getVisibility());
        assertEquals("0", count());
        assertEquals("1", ((TextView) game(3)).getText().toString());
        idle(61000);
        // The replayed run has no hits, so it ends with 0.
        assertEquals("0", carry(3));
        // Result child 4 closes the screen.
        clickCarry(4);
        assertTrue(a.isFinishing());
    }

    @Test
    public void storedBestIsNotLoweredByAWorseRun() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "differ_sub", 5);
        open();
        // Game child 3 shows the stored best on opening.
        assertEquals("5", ((TextView) game(3)).getText().toString());
        tile(true).performClick();
        idle(61000);
        assertEquals("5", carry(2));
        assertEquals("1", carry(3));
        assertEquals(5, SPUtils.get(a, "differ_sub", 0));
    }

    @Test
    public void exitMidGameClosesAndTheCountdownLeftBehindDoesNotThrow() {
        ActivityController<DifferAcitivity> controller = Robolectric.buildActivity(DifferAcitivity.class).setup();
        a = controller.get();
        tile(true).performClick();
        // Game child 5 exits mid-game.
        game(5).performClick();
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        // 61 s is past the end of the countdown that began before the exit.
        idle(61000);
        assertEquals(0, SPUtils.get(a, "differ_sub", 0));   // the closed screen's countdown was stopped
        assertEquals(View.GONE, a.findViewById(R.id.differ_carry).getVisibility());
        // The test expects four players for this run, each released after destroy.
        assertEquals(4, players.size());
        for (MediaPlayer p : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
        }
    }
}
