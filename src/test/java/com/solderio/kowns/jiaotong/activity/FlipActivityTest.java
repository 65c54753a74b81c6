/*
 * Plays the tile-matching game screen under a controlled clock. Tiles are image views in rows
 * under rl_box, and level progress lives in the SPUtils keys "pages" and "pagexx<level>". Every
 * media clip reports 500 ms, every created player is recorded in order, and run() moves the main
 * looper in 16 ms frames. tap() clicks and then waits 600 ms. Each tile's picture is read through
 * reflection on listSrc, so helpers can find pairs. The tests cover the face-up preview, the
 * countdown, matches and misses, winning and losing, replay, the level list with stars, and
 * releasing players when the screen closes.
 */
package com.solderio.kowns.jiaotong.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.solderio.kowns.jiaotong.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FlipActivityTest {
    /**
     * Filled by the create listener in creation order; one test indexes into it by that order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Each clip completes after 500 ms of looper time, so a 600 ms wait always covers one
        // clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        // The endless spin of flip_sx would make every idle() run frames ahead; with the
        // choreographer paused, frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        SPUtils.getInstance().clear();                   // blankj keeps its instance across tests
    }

    private FlipActivity open() {
        return Robolectric.buildActivity(FlipActivity.class).setup().get();
    }

    /** Moves the clock one frame at a time (view animations step once per frame). */
    private static void run(long ms) {
        // Rounds up to whole frames: run(600) makes 38 steps, or 608 ms, and run(0) does nothing.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Collects tiles in row-major order and assumes every child of rl_box is a row holding only
     * ImageViews.
     */
    private static List<ImageView> tiles(FlipActivity a) {
        List<ImageView> list = new ArrayList<>();
        ViewGroup box = a.findViewById(R.id.rl_box);
        for (int i = 0; i < box.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) box.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                list.add((ImageView) row.getChildAt(j));
            }
        }
        return list;
    }

    /** The picture dealt to a tile (its tag indexes the activity's listSrc). */
    @SuppressWarnings("unchecked")
    private static String pic(FlipActivity a, ImageView tile) throws Exception {
        Field f = FlipActivity.class.getDeclaredField("listSrc");
        f.setAccessible(true);
        // The tag must be a boxed int index into listSrc; a missing tag would fail on unboxing.
        return ((List<String>) f.get(a)).get((int) tile.getTag());
    }

    /** Two tiles with the same picture, and one with another picture. */
    private static ImageView[] pairAndOther(FlipActivity a) throws Exception {
        // Returns {first tile, its partner, a tile with another picture}. If the first tile's
        // picture has no partner, or no other picture exists, it throws.
        List<ImageView> t = tiles(a);
        for (ImageView x : t.subList(1, t.size())) {
            if (pic(a, x).equals(pic(a, t.get(0)))) {
                for (ImageView y : t) {
                    if (!pic(a, y).equals(pic(a, t.get(0)))) return new ImageView[]{t.get(0), x, y};
                }
            }
        }
        throw new AssertionError("no pair");
    }

    private static void tap(View v) {
        v.performClick();
        // The 600 ms covers a 500 ms sound and the flip animation.
        run(600);
    }

    private static Bitmap shown(ImageView v) {
        // Returns null when the drawable is absent or is not a BitmapDrawable.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    private boolean played(int raw) {
        // A player counts only if it was given the activity's raw-resource URI and has started or
        // finished. A player that was prepared but never started does not count.
        DataSource ds = DataSource.toDataSource("android.resource://com.solderio.kowns.jiaotong/" + raw);
        for (MediaPlayer p : players) {
            ShadowMediaPlayer s = shadowOf(p);
            if (ds.equals(s.getDataSource()) && (s.getState() == ShadowMediaPlayer.State.STARTED
                    || s.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)) return true;
        }
        return false;
    }

    private static String time(FlipActivity a) {
        return ((TextView) a.findViewById(R.id.flip_time)).getText().toString();
    }

    /** Taps every pair on the board. */
    private static void clearBoard(FlipActivity a) throws Exception {
        // Tries every ordered pair of tiles. Alpha 0 marks a matched tile, so each pair is tapped
        // once, and later pairings of an already matched tile are skipped.
        List<ImageView> t = tiles(a);
        for (ImageView x : t) {
            for (ImageView y : t) {
                if (x != y && x.getImageAlpha() != 0 && y.getImageAlpha() != 0 && pic(a, x).equals(pic(a, y))) {
                    tap(x);
                    tap(y);
                }
            }
        }
    }

    @Test
    public void firstRunDealsLevelOneFaceUpThenHidesItAndStartsTheClock() {
        FlipActivity a = open();
        // With cleared preferences, opening the screen stores level 1.
        assertEquals(1, SPUtils.getInstance().getInt("pages"));
        List<ImageView> t = tiles(a);
        assertEquals(4, t.size());
        Bitmap face = shown(t.get(0));
        tap(t.get(0));                                   // taps wait for the preview to end
        assertNull(t.get(0).getAnimation());
        assertEquals("", time(a));

        // About 2.5 s after opening (608 ms from the tap plus 1904 ms here), the tiles are face
        // down and the 20 s level-one clock shows in full.
        run(1900);
        assertNotEquals(face, shown(t.get(0)));          // turned face down
        assertEquals("00:20", time(a));
        run(1000);
        assertEquals("00:19", time(a));
        assertTrue(played(R.raw.flip_kp));
    }

    @Test
    public void matchingPairsBurstAndTheLastOneWinsTheLevel() throws Exception {
        FlipActivity a = open();
        // Moves 2704 ms, past the preview, so that taps are judged.
        run(2700);
        ImageView[] p = pairAndOther(a);
        tap(p[0]);
        tap(p[1]);
        assertTrue(played(R.raw.comp_pass));
        // Matched tiles stay in the layout but are made transparent.
        assertEquals(0, p[0].getImageAlpha());
        assertEquals(0, p[1].getImageAlpha());

        clearBoard(a);
        run(1000);                                       // bursts end
        // A quick win of level one is expected to earn 3 stars.
        assertEquals(3, SPUtils.getInstance().getInt("pagexx1"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.gg_box).getVisibility());
        assertTrue(played(R.raw.jiangbei));
        // The old board stays while the win picture shows. The next level, with 6 tiles, is dealt
        // only after the win sound ends.
        assertEquals(4, tiles(a).size());
        run(600);                                        // win sound ends
        assertEquals(2, SPUtils.getInstance().getInt("pages"));
        assertEquals(View.GONE, a.findViewById(R.id.gg_box).getVisibility());
        assertEquals(6, tiles(a).size());
    }

    @Test
    public void twoDifferentTilesTurnTheFirstBackAndKeepTheSecond() throws Exception {
        FlipActivity a = open();
        run(2700);
        ImageView[] p = pairAndOther(a);
        tap(p[0]);
        Bitmap up = shown(p[0]);
        tap(p[2]);
        // The extra 300 ms lets the first tile finish turning back.
        run(300);
        assertTrue(played(R.raw.comp_faile));
        assertNotEquals(up, shown(p[0]));                // first one face down again
        for (ImageView x : tiles(a)) {                   // the second one's partner now matches it
            if (x != p[2] && pic(a, x).equals(pic(a, p[2]))) tap(x);
        }
        assertEquals(0, p[2].getImageAlpha());
        // The first tile stays in play because the second pick, not the first, is kept open.
        assertEquals(255, p[0].getImageAlpha());
    }

    @Test
    public void timeRunningOutShowsTheLosePictureAndStopsCounting() throws Exception {
        FlipActivity a = open();
        // 22112 ms covers the preview plus the full 20 s count.
        run(22100);
        assertEquals("00:00", time(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.gg_box).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.replay).getVisibility());
        // After a loss, gg_img is expected to hold exactly one picture.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.gg_img)).getChildCount());
        assertTrue(played(R.raw.timeout));

        ImageView[] p = pairAndOther(a);
        tap(p[0]);
        tap(p[1]);
        // Once time is up, a matching pair stays visible, plays no pass sound and earns no stars.
        assertEquals(255, p[1].getImageAlpha());
        assertFalse(played(R.raw.comp_pass));
        assertEquals(0, SPUtils.getInstance().getInt("pagexx1"));
    }

    @Test
    public void replayDealsTheSameLevelAgain() {
        SPUtils.getInstance().put("pages", 2);
        FlipActivity a = open();
        // Level two's preview plus its 30 s count.
        run(32100);
        View replay = a.findViewById(R.id.replay);
        tap(replay);
        assertEquals(View.GONE, a.findViewById(R.id.gg_box).getVisibility());
        assertEquals(6, tiles(a).size());
        assertEquals(255, tiles(a).get(0).getImageAlpha());
        // A replay deals the board face up again, with the clock blank until the preview ends.
        assertEquals("", time(a));
        run(1900);
        assertEquals("00:29", time(a));
        assertEquals(2, SPUtils.getInstance().getInt("pages"));
    }

    @Test
    public void levelListShowsStarsAndOpensOnlyUnlockedLevels() {
        // Levels 1 to 3 are unlocked, and only level 1 has stars.
        SPUtils.getInstance().put("pages", 3);
        SPUtils.getInstance().put("pagexx1", 2);
        FlipActivity a = open();
        RecyclerView rv = a.findViewById(R.id.rv);
        tap(a.findViewById(R.id.pages_box));
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.kuang_box).getVisibility());
        assertEquals(8, rv.getChildCount());
        assertNotNull(shown(rv.getChildAt(0).findViewById(R.id.flip_item_xx)));
        // Item 4 (level 5) has no star image.
        assertNull(shown(rv.getChildAt(4).findViewById(R.id.flip_item_xx)));

        tap(rv.getChildAt(4));                           // level 5 is locked
        assertEquals(View.VISIBLE, rv.getVisibility());
        // The board stays on level 3's 8 tiles because the locked tap is ignored.
        assertEquals(8, tiles(a).size());

        tap(rv.getChildAt(1));
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.kuang_box).getVisibility());
        // Opening level 2 hides the list and deals 6 tiles.
        assertEquals(6, tiles(a).size());
    }

    @Test
    public void aSlowWinOfAnEarlierLevelEarnsFewerStarsAndKeepsTheHighestLevel() throws Exception {
        SPUtils.getInstance().put("pages", 3);
        FlipActivity a = open();
        tap(a.findViewById(R.id.pages_box));
        tap(((RecyclerView) a.findViewById(R.id.rv)).getChildAt(0));
        assertEquals(4, tiles(a).size());
        run(10000);                                      // 8 s of the 20 s used
        clearBoard(a);
        run(1600);
        // A slow win earns 2 stars, and "pages" is not lowered to the level just won.
        assertEquals(2, SPUtils.getInstance().getInt("pagexx1"));
        assertEquals(3, SPUtils.getInstance().getInt("pages"));
        assertEquals(6, tiles(a).size());                // the level after the one won
    }

    @Test
    public void aTileNeverPairsWithItselfAndMatchedTilesIgnoreTaps() throws Exception {
        FlipActivity a = open();
        run(2700);
        ImageView[] p = pairAndOther(a);
        tap(p[0]);
        int made = players.size();
        tap(p[0]);                                       // the open tile again
        // No new player means the second tap on the open tile was neither judged nor sounded.
        assertEquals(made, players.size());
        tap(p[1]);
        assertEquals(0, p[1].getImageAlpha());           // still paired with the first pick
        run(1000);
        made = players.size();
        tap(p[0]);                                       // a matched tile
        tap(p[2]);
        assertEquals(made, players.size());              // no pass or fail sound
    }

    @Test
    public void winningTheLastLevelDealsItAgain() throws Exception {
        SPUtils.getInstance().put("pages", 8);
        FlipActivity a = open();
        run(2700);
        // Level 8 deals 30 tiles.
        assertEquals(30, tiles(a).size());
        clearBoard(a);
        run(1600);
        assertEquals(3, SPUtils.getInstance().getInt("pagexx8"));
        // Winning the last level keeps "pages" at 8 and re-deals level 8 face up.
        assertEquals(8, SPUtils.getInstance().getInt("pages"));
        assertEquals(30, tiles(a).size());
        assertEquals(255, tiles(a).get(0).getImageAlpha());
    }

    @Test
    public void eachJudgedPairReleasesThePlayersBeforeIt() throws Exception {
        DataSource kp = DataSource.toDataSource("android.resource://com.solderio.kowns.jiaotong/" + R.raw.flip_kp);
        // Only flip_kp finishes by itself; every other clip lasts 60 s. Earlier judgement players
        // can therefore reach END only if the activity releases them.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ds.equals(kp) ? 500 : 60_000, 0));
        FlipActivity a = open();
        run(2700);
        ImageView[] p = pairAndOther(a);
        tap(p[0]);
        tap(p[2]);                                       // a miss
        run(300);
        for (ImageView x : tiles(a)) {                   // a match while the miss still sounds
            if (x != p[2] && pic(a, x).equals(pic(a, p[2]))) tap(x);
        }
        tap(p[0]);                                       // another while the first name still sounds
        tap(p[1]);
        List<MediaPlayer> judged = players.subList(3, players.size());   // after flip_kp, succmp, timeout
        assertEquals(5, judged.size());                  // fail, pass, name, pass, name
        for (MediaPlayer mp : judged.subList(0, 3)) {
            // The fail, the first pass and the first name are expected to be released by the time
            // later ones start.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        }
        // Finishing the last name clip is expected to release its player as well.
        shadowOf(judged.get(4)).invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(judged.get(4)).getState());
    }

    @Test
    public void backCloses() {
        ActivityController<FlipActivity> c = Robolectric.buildActivity(FlipActivity.class).setup();
        FlipActivity a = c.get();
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();                      // during the face-up preview
        // Covers the full time the preview and the clock would have taken.
        run(25000);
        assertEquals("", time(a));                       // no clock started on the closed screen
        // Every player created on this screen is expected to end up released.
        for (MediaPlayer p : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
        }
    }

    @Test
    public void closingRightAfterTheLastPairDealsNoNewBoard() throws Exception {
        ActivityController<FlipActivity> c = Robolectric.buildActivity(FlipActivity.class).setup();
        FlipActivity a = c.get();
        run(2700);
        clearBoard(a);
        c.pause().stop().destroy();                      // before the last burst ends
        run(3000);
        // The win deal never happens after destroy, so the board keeps level one's 4 tiles.
        assertEquals(4, tiles(a).size());
        for (MediaPlayer p : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
        }
    }
}
