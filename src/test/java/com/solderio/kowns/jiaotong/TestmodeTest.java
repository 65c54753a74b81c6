/*
 * Quiz tests built on TopicGame, with 13 as the sound button's id. Fields are read by reflection:
 * correctCardLocation is the right position from 0 to 3, and cardContent holds the card numbers of
 * the four cards shown, which are views 8 to 11. View 14 shows the question number and score, 12
 * the seal, 4 restart, 6 replays the question, and 15 and 16 switch language. Clips other than the
 * music last 500 ms, so idle moves the clock past them.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.stream.IntStream;

public class TestmodeTest extends TopicGame<Testmode> {
    public TestmodeTest() {
        // 13 is the id of this screen's sound button.
        super(Testmode.class, 13);
    }

    private int right() throws Exception {
        return this.<Integer>get("correctCardLocation");
    }

    private String answerVoice(String lang) throws Exception {
        // Prefix plus card number: "a" with card 7 gives "a7", which voice() reads as
        // media/date3/a7.ogg.
        return lang + this.<int[]>get("cardContent")[right()];
    }

    /** Taps the right card or a wrong one, then lets the result sound and the next voice end. */
    private void answer(boolean ok) throws Exception {
        // (right + 1) % 4 is always another of the four cards, e.g. right 3 gives 0. 1200 ms
        // covers the 500 ms result clip and the 500 ms voice of the next question.
        v(8 + (right() + (ok ? 0 : 1)) % 4).performClick();
        idle(1200);
    }

    @Test
    public void opensWithFourDifferentTopicCardsAndTheVoiceOfOne() throws Exception {
        // The four shown cards are distinct topic cards numbered 1 to 42.
        assertEquals(4, IntStream.of(this.<int[]>get("cardContent")).distinct().filter(n -> n >= 1 && n <= 42).count());
        assertTrue(voice(a.mediaCard, answerVoice("a")));
        assertEquals("第1题 答对0", text(14));
        assertFalse(shown(4));
    }

    @Test
    public void rightCardScoresWrongCardDoesNotAndTheNextQuestionFollows() throws Exception {
        int r = right();
        v(8 + r).performClick();
        assertEquals(R.raw.nizhenbang, raw(a.mediaResult));
        assertEquals("第1题 答对1", text(14));
        Object result = a.mediaResult;
        v(8 + (r + 1) % 4).performClick(); // ignored while the answer is checked
        // The same player object means the ignored tap made no new result sound.
        assertSame(result, a.mediaResult);
        // After 600 ms the result clip has ended and question 2 is set; the next 600 ms let its
        // voice end before the next tap.
        idle(600);
        assertEquals("第2题 答对1", text(14));
        idle(600);
        v(8 + (right() + 1) % 4).performClick();
        assertEquals(R.raw.nicuole, raw(a.mediaResult));
        assertEquals("第2题 答对1", text(14));
    }

    @Test
    public void aTapWhileTheQuestionPlaysCountsOnceAfterTheQuestionEnds() throws Exception {
        v(6).performClick(); // the question again
        idle(200);
        assertEquals(State.STARTED, shadowOf(a.mediaCard).getState());
        v(8 + right()).performClick();
        // The replay started at 0 and ends at 500 ms. The tap made at 200 ms was held and counted
        // then, so its result clip still plays at 600 ms.
        idle(400); // the question is over, the result sound still plays
        assertEquals(State.STARTED, shadowOf(a.mediaResult).getState());
        // This tap lands while the result plays and is ignored, so the score stays 1.
        v(8 + right()).performClick();
        assertEquals("第1题 答对1", text(14));
    }

    @Test
    public void tenQuestionsEndWithTheSealByScoreAndRestartBeginsANewGame() throws Exception {
        // Right answers out of ten paired with the expected seal: 8 great, 7 and 5 fine, 4 fail.
        int[][] games = {{8, R.drawable.great}, {7, R.drawable.fine}, {5, R.drawable.fine}, {4, R.drawable.fail}};
        for (int[] g : games) {
            for (int i = 0; i < 10; i++) answer(i < g[0]);
            assertEquals(g[1], image(12));
            assertEquals(R.raw.gaizhang, raw(a.mediaSeal));
            assertTrue(shown(12) && shown(4));
            v(4).performClick();
            idle(1200);
            assertEquals("第1题 答对0", text(14));
            assertFalse(shown(12) || shown(4));
        }
    }

    @Test
    public void replayAndLanguageButtonsThenBackCloses() throws Exception {
        idle(600);
        v(6).performClick();
        assertEquals(State.STARTED, shadowOf(a.mediaCard).getState());
        assertTrue(voice(a.mediaCard, answerVoice("a")));
        // Button 16 switches to English, so the next question's voice uses the b clips; button 15
        // switches back to the a clips.
        v(16).performClick();
        assertEquals(R.raw.qiehuanyingyu, raw(a.mediaCustom));
        answer(true);
        assertTrue(voice(a.mediaCard, answerVoice("b")));
        v(15).performClick();
        assertEquals(R.raw.qiehuanzhongwen, raw(a.mediaCustom));
        answer(true);
        assertTrue(voice(a.mediaCard, answerVoice("a")));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
