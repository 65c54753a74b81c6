/*
 * Robolectric tests drive the answer screen through taps, clock advances and lifecycle changes,
 * and check its counters, pictures and sounds. Every media player the screen creates is recorded
 * in players through a create listener, so a test can read which sounds played and in what order.
 * Helpers compare ImageView bitmaps with asset images to find the card that matches the latest
 * card voice. The main looper's clock moves only when a test calls idle, so delayed work such as a
 * sound finishing or the next deal runs only when asked.
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.MyData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    /**
     * Shadows of all players created during the test, in creation order; the last entry is the
     * most recent sound.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<AnswerActivity> c;
    private AnswerActivity a;

    @Before
    public void setUp() {
        // Every media source reports a 500 ms duration and no preparation delay, so a started
        // sound completes after 500 ms of idle time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        // setup() runs create, start and resume, so the first round is already dealt and its voice
        // started when a test begins.
        c = Robolectric.buildActivity(AnswerActivity.class).setup();
        a = c.get();
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due within it.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Assumes the view is an ImageView holding a BitmapDrawable; any other drawable makes the cast
     * throw.
     */
    private Bitmap bitmap(int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    private boolean shows(int id, String asset) {
        // sameAs compares size and pixels, so the card must show exactly the decoded asset.
        return bitmap(id).sameAs(ImageFromAssets.getImageFromAssets(a, asset));
    }

    private int lastSound() {
        // Raw resource id of the newest player; throws if no player was created yet.
        return players.get(players.size() - 1).getSourceResId();
    }

    /** Picture index of every card voice played so far, in order. */
    private List<Integer> voices() {
        List<Integer> out = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            // Position of the player's source in MyData.mp_a; win and fail sounds are not in it,
            // give -1 and are skipped. A player playing mp_a[2] adds 2.
            int k = Arrays.stream(MyData.mp_a).boxed().toList().indexOf(p.getSourceResId());
            if (k >= 0) out.add(k);
        }
        return out;
    }

    private int rightCard() {
        List<Integer> v = voices();
        for (int id : new int[]{R.id.kp1, R.id.kp2, R.id.kp3, R.id.kp4}) {
            // Voice index k maps to the asset answer_anima(k+1)z.png, so voice index 0 is answered
            // by the card showing answer_anima1z.png.
            if (shows(id, "answer_anima" + (v.get(v.size() - 1) + 1) + "z.png")) return id;
        }
        throw new AssertionError("no card shows the voice's picture");
    }

    private int wrongCard() {
        // kp1 is wrong unless it is the right card, in which case kp2 is.
        return rightCard() == R.id.kp1 ? R.id.kp2 : R.id.kp1;
    }

    /** Taps a card; the idle also runs ButterKnife's posted re-enable of clicks. */
    private void tap(int id) {
        a.findViewById(id).performClick();
        // idle() runs tasks already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void counters(String right, String wrong) {
        // Each counter is two digit images named answer_t<digit>z.png; "08" expects answer_t0z.png
        // in the first slot and answer_t8z.png in the second.
        assertTrue(shows(R.id.count_t1, "answer_t" + right.charAt(0) + "z.png") && shows(R.id.count_t2, "answer_t" + right.charAt(1) + "z.png"));
        assertTrue(shows(R.id.count_f1, "answer_t" + wrong.charAt(0) + "z.png") && shows(R.id.count_f2, "answer_t" + wrong.charAt(1) + "z.png"));
    }

    /** Answers ten rounds, the first `rights` correctly, and waits for the end panel. */
    private void play(int rights) {
        for (int i = 0; i < 10; i++) {
            tap(i < rights ? rightCard() : wrongCard());
            // 2000 ms outlasts the 500 ms answer sound, so the next round is dealt, or the end
            // panel shown, before the next tap.
            idle(2000);
        }
    }

    @Test
    public void openDealsFourPicturesWithZeroCountersAndPlaysOneVoice() {
        counters("00", "00");
        int[] ids = {R.id.kp1, R.id.kp2, R.id.kp3, R.id.kp4};
        for (int i = 0; i < 4; i++)
            for (int j = i + 1; j < 4; j++) assertFalse(bitmap(ids[i]).sameAs(bitmap(ids[j])));
        assertEquals(1, voices().size());
        // The voice player has gone past PREPARED, meaning it was started and not only prepared.
        assertTrue(players.get(0).getState() != ShadowMediaPlayer.State.PREPARED);
        // Throws if no card matches the voice, which is the assertion here.
        rightCard();
    }

    @Test
    public void rightCardCountsAWinAndDealsTheNextRoundAfterTheSound() {
        tap(rightCard());
        counters("01", "00");
        assertTrue(Arrays.asList(R.raw.win_1, R.raw.win_2, R.raw.win_3, R.raw.win_4, R.raw.win_5).contains(lastSound()));
        ShadowMediaPlayer win = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, win.getState());
        // While the win sound is still STARTED the next round has not been dealt, so only the
        // first voice exists.
        assertEquals(1, voices().size());
        idle(2000);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, win.getState());
        // Once the win sound has completed, the second round's voice has played.
        assertEquals(2, voices().size());
        tap(rightCard());
        counters("02", "00");
    }

    @Test
    public void wrongCardCountsAFailAndLaterTapsWaitForTheNextDealtRound() {
        tap(wrongCard());
        counters("00", "01");
        assertTrue(Arrays.asList(R.raw.fail_1, R.raw.fail_2, R.raw.fail_3, R.raw.fail_4).contains(lastSound()));
        // A tap while the fail sound plays is ignored, so the counters do not move.
        tap(rightCard());
        counters("00", "01");
        // A tap 200 ms into the next round's card flip is dropped too.
        int[] dealt = {0};
        // The array lets the posted lambda store a value. At 1200 ms it records how many voices
        // have played, then clicks kp1.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dealt[0] = voices().size();
            a.findViewById(R.id.kp1).performClick();
        }, 1200);
        idle(2500);
        // Two voices at 1200 ms show the next round was already dealt, yet the click did not
        // count.
        assertEquals(2, dealt[0]);
        counters("00", "01");
        tap(rightCard());
        counters("01", "01");
    }

    @Test
    public void tenAnswersWithEightRightShowTheCupAndThreeStarsThenClose() {
        // Eight right answers, then two wrong ones.
        play(8);
        counters("08", "02");
        // every replaced card or answer sound was released: the end sound and the last answer's stay
        assertEquals(2, players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count());
        assertEquals(View.VISIBLE, a.findViewById(R.id.answer_jieshu).getVisibility());
        assertTrue(shows(R.id.answer_jb, "answer_jb1z.png"));
        assertEquals(R.raw.jiangbei, lastSound());
        // All three stars show the lit star picture at eight right answers.
        for (int id : new int[]{R.id.answer_xx1, R.id.answer_xx2, R.id.answer_xx3}) assertTrue(shows(id, "answer_xx7z.png"));
        assertFalse(a.isFinishing());
        idle(1000);
        // 1000 ms after the end panel appears the screen closes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void fewerThanEightRightShowTheOtherCupAndOneStar_tenFillsBothDigits() {
        play(7);
        counters("07", "03");
        assertTrue(shows(R.id.answer_jb, "answer_jb2z.png"));
        // Below eight right the end sound is error_open, with one lit star and two answer_xx0z.png
        // stars.
        assertEquals(R.raw.error_open, lastSound());
        assertTrue(shows(R.id.answer_xx1, "answer_xx7z.png"));
        assertTrue(shows(R.id.answer_xx2, "answer_xx0z.png") && shows(R.id.answer_xx3, "answer_xx0z.png"));

        // Builds a second activity in the same test; players keeps the first game's entries, and
        // rightCard still works because it reads only the newest voice.
        setUp();
        play(0);
        // A count of ten fills both digits, answer_t1z.png then answer_t0z.png.
        counters("00", "10");
        assertTrue(shows(R.id.answer_jb, "answer_jb2z.png"));
    }

    @Test
    public void leavingDuringTheAnswerSoundReleasesThePlayersAndTheNextRoundFollowsTheReturn() {
        tap(rightCard());
        // a device throws on stop() after reset(); strict players show it
        for (ShadowMediaPlayer p : players) p.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Leaving while the win sound plays must put every player in END without an invalid call
        // tripping the strict mode set above.
        c.pause().stop();
        for (ShadowMediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, p.getState());
        idle(2000);
        // While the screen is stopped the clock moves but no new round is dealt.
        assertEquals(1, voices().size());
        c.restart().resume();
        idle(2000);
        // After returning, 2000 ms is enough for the next round and its voice.
        assertEquals(2, voices().size());
        tap(rightCard());
        counters("02", "00");
    }

    @Test
    public void backCloses() {
        // The back view finishes the screen at once.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
