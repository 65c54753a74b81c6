/*
 * Robolectric tests for SameActivity, a picture-matching game whose cards are ImageViews laid out
 * in rows under rl_box. Tapping two cards with the same bitmap plays a pass sound and a voice,
 * then hides both cards by setting their image alpha to 0. Tapping two different pictures plays a
 * fail sound instead. Every MediaPlayer the activity creates is recorded through a shadow create
 * listener and given a short fixed duration. The tests count sounds by raw resource id and step
 * the main looper so that sounds and delays run to completion.
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.MyData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SameActivityTest {
    /**
     * Filled in creation order by the listener registered in setUp. The first test reads the last
     * entry as the voice that was just started.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private SameActivity a;

    @Before
    public void setUp() {
        // Every source reports a 500 ms duration and no preparation delay, so any sound completes
        // within the 600 ms that tap waits.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Registered before the activity is built, so players created during setup are captured
        // too.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        a = Robolectric.buildActivity(SameActivity.class).setup().get();
    }

    /**
     * Casts the drawable, so the test fails if a card's drawable is not a BitmapDrawable.
     */
    private static Bitmap bitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Flattens the grid in row order: rl_box's children are rows, and each row's children are
     * cards. Vanished cards are still included, at alpha 0.
     */
    private List<ImageView> cards() {
        List<ImageView> out = new ArrayList<>();
        ViewGroup box = a.findViewById(R.id.rl_box);
        for (int r = 0; r < box.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) box.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) out.add((ImageView) row.getChildAt(c));
        }
        return out;
    }

    /**
     * Returns the first other card whose bitmap equals (same true) or differs from (same false)
     * the given card's bitmap, comparing pixels with sameAs. Throws AssertionError when no such
     * card exists.
     */
    private ImageView find(ImageView card, boolean same) {
        for (ImageView c : cards())
            if (c != card && bitmap(c).sameAs(bitmap(card)) == same) return c;
        throw new AssertionError();
    }

    /** Taps a card and waits for its click sound to end, when the tap is judged. */
    private void tap(View card) {
        card.performClick();
        // 600 ms covers the 500 ms sound duration set in setUp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private int sounds(int raw) {
        // Counts players created for the given raw resource, whether or not they played to the
        // end.
        return (int) players.stream().filter(p -> p.getSourceResId() == raw).count();
    }

    /** Matches every pair left on the grid, waiting out each burst. */
    private void clearLevel() {
        List<ImageView> left = cards();
        // Cards at alpha 0 are already matched, so only the visible ones are paired.
        left.removeIf(c -> c.getImageAlpha() == 0);
        while (!left.isEmpty()) {
            ImageView c = left.remove(0), twin = find(c, true);
            left.remove(twin);
            tap(c);
            tap(twin);
            // The same 1100 ms wait the tests use after a match before tapping again. After the
            // last pair, it also lets the next level be dealt.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
    }

    @Test
    public void twinTapsPlayPassAndVoiceThenVanish_lastPairDealsNextLevel() {
        // The first level deals 4 cards, which is two pairs.
        assertEquals(4, cards().size());
        ImageView c = cards().get(0), twin = find(c, true);
        tap(c);
        tap(twin);
        assertEquals(1, sounds(R.raw.comp_pass));
        int voice = players.get(players.size() - 1).getSourceResId();
        // The newest player is the voice, and its index k in MyData.mp_a names the asset; for
        // example, k = 0 gives same_dw1z.png. If the voice is not in mp_a, the loop runs off the
        // array and the test fails.
        int k = 0;
        while (MyData.mp_a[k] != voice) k++;
        assertTrue(bitmap(c).sameAs(ImageFromAssets.getImageFromAssets(a, "same_dw" + (k + 1) + "z.png")));
        assertEquals(0, c.getImageAlpha());
        assertEquals(0, twin.getImageAlpha());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Clears the one pair left, so level 2 is dealt: 3 rows holding 6 cards, with same_hands
        // played once.
        clearLevel();
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.rl_box)).getChildCount());
        assertEquals(6, cards().size());
        assertEquals(1, sounds(R.raw.same_hands));
    }

    @Test
    public void otherPictureFailsAndBecomesTheFirstPick() {
        ImageView c = cards().get(0), other = find(c, false);
        tap(c);
        // After a mismatch, other becomes the first pick, so tapping other's twin completes a
        // pair: other vanishes while c stays at full alpha, 255.
        tap(other);
        assertEquals(1, sounds(R.raw.comp_faile));
        assertEquals(0, sounds(R.raw.comp_pass));
        tap(find(other, true));
        assertEquals(1, sounds(R.raw.comp_pass));
        assertEquals(0, other.getImageAlpha());
        assertEquals(255, c.getImageAlpha());
        // the fail sound was released when the pass replaced it, the name once it ended
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(3, players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count());
    }

    @Test
    public void tappingAVanishedPairAgainIsIgnored() {
        ImageView c = cards().get(0), twin = find(c, true);
        tap(c);
        tap(twin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Tapping the invisible cards again gives no second pass sound and leaves the grid at 4
        // cards.
        tap(c);
        tap(twin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, sounds(R.raw.comp_pass));
        assertEquals(4, cards().size());
    }

    @Test
    public void afterLevelFiveTheRewardPlaysJiangbeiOnceThenCloses() {
        // Each clearLevel deals the next level, and clearing the fifth level, with 16 cards, leads
        // to the reward box.
        int[] cardsPerLevel = {4, 6, 8, 12, 16};
        for (int n : cardsPerLevel) {
            assertEquals(n, cards().size());
            clearLevel();
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.yhbox).getVisibility());
        Bitmap frame = bitmap(a.findViewById(R.id.out_yh1));
        // The shown frame must match one of same_yh1z.png to same_yh16z.png; which one it is is
        // not fixed.
        assertTrue(IntStream.rangeClosed(1, 16).anyMatch(n -> frame.sameAs(ImageFromAssets.getImageFromAssets(a, "same_yh" + n + "z.png"))));
        assertEquals(1, sounds(R.raw.jiangbei));
        // The 500 ms duration has elapsed during clearLevel's final 1100 ms wait, so jiangbei has
        // completed.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.stream().filter(p -> p.getSourceResId() == R.raw.jiangbei).findFirst().get().getState());
        assertTrue(a.isFinishing());
    }
}
