/*
 * Tests the spot-the-difference game. The level's group is rand_alike[pages - 1], and its five
 * points come from AssetsImageString.ALIKE_ADDRESS in 900x600 design space, mapped to window
 * pixels of picture views 1 and 2. Frames are paused and the clock moves in 10 ms steps, so timers
 * and animations advance only as a test asks. Checks cover the lit stars (bg views 21 to 25), the
 * time bar (bg 9) against its full width w, and the hint count image (bg 12). They also cover the
 * result panel alike_carry (stars 3, home 4, replay 5, next 6) and the timeout panel (home 2,
 * refresh 3).
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solderio.kowns.jiaotong.AssetsImageString;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Touches go through the window to where an ALIKE_ADDRESS point is drawn in the first 900x600 picture. */
@RunWith(RobolectricTestRunner.class)
public class AlikeActivityTest {
    /**
     * Every MediaPlayer created, filled by the create listener set in setUp.
     */
    private final List<MediaPlayer> made = new ArrayList<>();
    private AlikeActivity a;

    @Before
    public void setUp() {
        // each turn of a looping clip schedules its events once more: the background music is long
        DataSource music = DataSource.toDataSource("android.resource://com.solderio.kowns.jiaotong/" + R.raw.mainmenubg);
        // Clips other than the music last 500 ms, so most sounds finish within the idles below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ds.equals(music) ? 3_600_000 : 500, 0));
        ShadowMediaPlayer.setCreateListener((mp, s) -> made.add(mp));
        // the result and timeout panels spin for ever: frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
    }

    private void open() {
        a = Robolectric.buildActivity(AlikeActivity.class).setup().get();
        idle(16);                                        // first frame: layout, then setData
    }

    /** Moves the clock in small steps: idleFor runs one turn of a self-reposting timer at most. */
    private static void idle(long ms) {
        // Rounds up to whole 10 ms steps: idle(16) runs two steps, 20 ms.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private Object field(String name) throws Exception {
        Field f = AlikeActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }

    private View bg(int id) {
        return a.findViewById(R.id.alike_bg).findViewById(id);
    }

    private View bottom(int id) {
        return a.findViewById(R.id.alike_bottom).findViewById(id);
    }

    private static Bitmap bitmap(View v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    private boolean shows(View v, String asset) {
        // Compares pixels with the same asset decoded by ImageFromAssets; a null bitmap counts as
        // not shown.
        return bitmap(v) != null && bitmap(v).sameAs(ImageFromAssets.getImageFromAssets(a, asset));
    }

    private boolean played(int raw) {
        // PLAYBACK_COMPLETED counts too, since a 500 ms clip may have ended before the check.
        return made.stream().anyMatch(mp -> shadowOf(mp).getSourceResId() == raw
                && (shadowOf(mp).getState() == State.STARTED || shadowOf(mp).getState() == State.PLAYBACK_COMPLETED));
    }

    private int group() throws Exception {
        // pages is the 1-based level, so level 1 reads rand_alike[0]; tests overwrite that entry
        // to choose level 1's group.
        return ((int[]) field("rand_alike"))[(int) field("pages") - 1];
    }

    /** Where design point (x, y) of the 900x600 art is drawn in picture j, in window pixels. */
    private float[] drawn(int j, float x, float y) {
        View pic = bottom(j);
        int[] at = new int[2];
        pic.getLocationInWindow(at);
        // Scales design units to the view: a 450-px-wide picture at x 100 maps design x 300 to 100
        // + 300 * 450 / 900 = 250.
        return new float[]{at[0] + x * pic.getWidth() / 900f, at[1] + y * pic.getHeight() / 600f};
    }

    /** Taps the first picture, through the window, where design point (x, y) is drawn. */
    private void touch(float x, float y) {
        float[] p = drawn(1, x, y);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatched from the decor view so the touch goes through normal hit testing to
            // whatever view lies at that point.
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
        }
    }

    private void miss() {
        // Only a DOWN, at a point far outside the art, which the game counts as a miss.
        bottom(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -500, -500, 0));
    }

    private void find(int i) throws Exception {
        float[] p = AssetsImageString.ALIKE_ADDRESS[group()][i];
        touch(p[0], p[1]);
    }

    /** Finds the points not counted yet (one touch may have counted two). */
    private void findAll() throws Exception {
        // Indexes already in intList are skipped, and the final second lets the result panel
        // appear.
        for (int i = 0; i < 5; i++) if (!((List<?>) field("intList")).contains(i)) find(i);
        idle(1000);
    }

    private int lit() {
        int n = 0;
        // Views 21 to 25 are the five star slots; a slot is lit when it shows alike_actz.png.
        for (int id = 21; id <= 25; id++) n += shows(bg(id), "alike/alike_actz.png") ? 1 : 0;
        return n;
    }

    private void assertLevel(int level) {
        assertTrue(shows(bg(3), "alike/alike_" + level + "z.png"));
        assertEquals(0, lit());
        assertEquals(View.GONE, a.findViewById(R.id.alike_carry).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.alike_time_none).getVisibility());
    }

    private int bar() {
        return bg(9).getLayoutParams().width;
    }

    @Test
    public void openShowsLevelOneWithTwoPicturesAndARunningTimeBar() throws Exception {
        open();
        assertLevel(1);
        int g = group() + 1;
        assertTrue(shows(bottom(1), "alike/alike" + g + "_1z.png"));
        assertTrue(shows(bottom(2), "alike/alike" + g + "_2z.png"));
        assertTrue(shows(bg(12), "alike/alike_q3z.png"));
        // w is the full bar width, read by reflection.
        int full = (int) field("w");
        assertTrue(full > 0);
        idle(6000);
        assertTrue(bar() < full);
    }

    @Test
    public void touchNearAPointCountsItOnceAndMarksBothPictures() throws Exception {
        open();
        ViewGroup marks = a.findViewById(R.id.alike_bottom);
        int views = marks.getChildCount();
        ((int[]) field("rand_alike"))[0] = 0;            // group 1: no boxes overlap
        // A find adds two marks, one on each picture.
        find(2);
        assertTrue(played(R.raw.flip_succes));
        assertTrue(shows(bg(21), "alike/alike_actz.png"));
        assertEquals(1, lit());
        assertEquals(views + 2, marks.getChildCount());
        // Lets the success clip end before the repeat touch.
        idle(600);
        find(2);                                         // a found point is a miss
        assertEquals(1, lit());
        assertTrue(played(R.raw.flip_error));
    }

    @Test
    public void missShakesCostsTimeAndSixQuickMissesTimeOut() throws Exception {
        open();
        idle(700);
        int before = bar();
        miss();
        assertNotNull(bottom(1).getAnimation());
        assertTrue(played(R.raw.flip_error));
        idle(600);
        // A miss must take more than 16 percent of w off the bar, measured after 600 ms so the bar
        // has been updated.
        assertTrue(before - bar() > (int) field("w") * 16 / 100);
        for (int i = 0; i < 5; i++) miss();  // from 80 on a miss empties the bar
        idle(600);
        assertEquals(View.VISIBLE, a.findViewById(R.id.alike_time_none).getVisibility());
    }

    @Test
    public void fiveFoundShowResultThenNextReplayAndHome() throws Exception {
        open();
        findAll();
        assertEquals(View.VISIBLE, a.findViewById(R.id.alike_carry).getVisibility());
        assertTrue(shows(a.findViewById(R.id.alike_carry).findViewById(3), "flip/flip_xx3z.png"));
        assertTrue(played(R.raw.alike_success));
        int left = bar();
        idle(3000);
        assertEquals(left, bar());                       // the timer has stopped
        // Next (6) opens level 2 with its marks cleared, leaving only the strip and the two
        // pictures.
        a.findViewById(R.id.alike_carry).findViewById(6).performClick();
        assertLevel(2);
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.alike_bottom)).getChildCount());
        findAll();
        // Replay (5) keeps level 2, and home (4) then closes the screen.
        a.findViewById(R.id.alike_carry).findViewById(5).performClick();
        assertLevel(2);
        a.findViewById(R.id.alike_carry).findViewById(4).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void starsFollowTheTimeUsed() throws Exception {
        String[] expected = {"flip/flip_xx2z.png", "flip/flip_xx1z.png", null};
        // Each round waits, finds all and then replays: 30 s gives two stars, 42 s one, and 49 s
        // no star image.
        long[] waits = {30000, 42000, 49000};
        open();
        for (int i = 0; i < 3; i++) {
            idle(waits[i]);
            findAll();
            View stars = a.findViewById(R.id.alike_carry).findViewById(3);
            if (expected[i] == null) assertNull(bitmap(stars));
            else assertTrue(expected[i], shows(stars, expected[i]));
            a.findViewById(R.id.alike_carry).findViewById(5).performClick();
        }
    }

    @Test
    public void hintsCountOnePointEachAndStopAtZero() throws Exception {
        open();
        ViewGroup marks = a.findViewById(R.id.alike_bottom);
        int views = marks.getChildCount();
        for (int i = 1; i <= 3; i++) {
            // Each hint lights one point and counts the image down 2, 1, 0. The fourth tap at zero
            // lights nothing, and six marks are added: three hints on two pictures.
            bg(7).performClick();
            assertEquals(i, lit());
            assertTrue(shows(bg(12), "alike/alike_q" + (3 - i) + "z.png"));
        }
        bg(7).performClick();
        assertEquals(3, lit());
        assertEquals(views + 6, marks.getChildCount());
    }

    @Test
    public void timeoutShowsPanelThenRefreshRestartsLevelOneAndHomeCloses() throws Exception {
        open();
        findAll();
        a.findViewById(R.id.alike_carry).findViewById(6).performClick();
        bg(7).performClick();                           // a hint used: refresh gives three again
        // 61 s is longer than the level's time, so the timeout panel shows.
        idle(61000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.alike_time_none).getVisibility());
        assertTrue(played(R.raw.alike_error));
        // Refresh (3) goes back to level 1 with three hints again.
        a.findViewById(R.id.alike_time_none).findViewById(3).performClick();
        assertLevel(1);
        assertTrue(shows(bg(12), "alike/alike_q3z.png"));
        idle(61000);
        a.findViewById(R.id.alike_time_none).findViewById(2).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void levelSixCelebratesThenLevelOneAgain() throws Exception {
        open();
        // Levels 1 to 5 go on with next. Finishing level 6 shows no result panel and adds one view
        // to bg for about 5 s, then level 1 begins.
        for (int level = 1; level < 6; level++) {
            findAll();
            a.findViewById(R.id.alike_carry).findViewById(6).performClick();
        }
        ViewGroup bg = a.findViewById(R.id.alike_bg);
        int views = bg.getChildCount();
        findAll();
        assertEquals(View.GONE, a.findViewById(R.id.alike_carry).getVisibility());
        assertEquals(views + 1, bg.getChildCount());
        assertTrue(played(R.raw.jiangbei));
        idle(5000);
        assertEquals(views, bg.getChildCount());
        assertLevel(1);
    }

    @Test
    public void leavingReleasesEverySoundButTheMusic() throws Exception {
        // The controller is kept so the screen can be destroyed.
        ActivityController<AlikeActivity> c = Robolectric.buildActivity(AlikeActivity.class).setup();
        a = c.get();
        idle(16);
        findAll();                                       // the result sound is playing
        c.pause().stop().destroy();
        for (MediaPlayer mp : made) {
            // Every player except the mainmenubg music must be released, which puts it in END.
            if (shadowOf(mp).getSourceResId() != R.raw.mainmenubg) assertEquals(State.END, shadowOf(mp).getState());
        }
    }

    /** A mark (a view after the strip and the two pictures) centred on the window point. */
    private static boolean markOn(ViewGroup marks, float[] point) {
        // Children from index 3 on are marks; one counts when its centre lies within 2 px of the
        // point.
        for (int k = 3; k < marks.getChildCount(); k++) {
            View mark = marks.getChildAt(k);
            int[] at = new int[2];
            mark.getLocationInWindow(at);
            if (Math.abs(at[0] + mark.getWidth() / 2f - point[0]) <= 2 && Math.abs(at[1] + mark.getHeight() / 2f - point[1]) <= 2) return true;
        }
        return false;
    }

    /** Every group, played by replaying: each drawn point is found, and both its marks sit on it. */
    private void everyGroupsDrawnPointsAreFoundAndMarked() throws Exception {
        open();
        ViewGroup marks = a.findViewById(R.id.alike_bottom);
        for (int g = 0; g < AssetsImageString.ALIKE_ADDRESS.length; g++) {
            ((int[]) field("rand_alike"))[0] = g;
            a.findViewById(R.id.alike_carry).findViewById(5).performClick();
            for (int i = 0; i < 5; i++) {
                float[] p = AssetsImageString.ALIKE_ADDRESS[g][i];
                // An earlier touch may already have counted this point where boxes overlap.
                if (((List<?>) field("intList")).contains(i)) continue;
                touch(p[0], p[1]);
                assertTrue("group " + g + " point " + i, ((List<?>) field("intList")).contains(i));
                idle(20);                                // lays the new marks out
                for (int j = 1; j <= 2; j++) assertTrue("group " + g + " point " + i, markOn(marks, drawn(j, p[0], p[1])));
            }
            idle(1000);
            assertEquals(View.VISIBLE, a.findViewById(R.id.alike_carry).getVisibility());
        }
    }

    @Test
    public void drawnPointsAreFoundAndMarkedOnTheDefaultScreen() throws Exception {
        everyGroupsDrawnPointsAreFoundAndMarked();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void drawnPointsAreFoundAndMarkedOnATallScreen() throws Exception {
        everyGroupsDrawnPointsAreFoundAndMarked();
    }

    @Test
    public void secondVisitStillFindsThePointsAndAnOverlapCountsBoth() throws Exception {
        open();
        // Finishing and reopening checks that a second instance still locates the points.
        a.finish();
        open();
        ((int[]) field("rand_alike"))[0] = 1;            // group 2: boxes of points 0 and 1 overlap
        for (int i = 2; i < 5; i++) find(i);
        assertEquals(3, lit());
        // (374, 264) lies in the overlapping boxes of points 0 and 1, so one touch lights two
        // stars: 3 becomes 5.
        touch(374, 264);
        assertEquals(5, lit());
        idle(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.alike_carry).getVisibility());
    }
}
