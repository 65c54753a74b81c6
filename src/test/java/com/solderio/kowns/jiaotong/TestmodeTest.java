package com.solderio.kowns.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class TestmodeTest {
    private Testmode a;

    @Before
    public void open() {
        a = Topic.open(Testmode.class);
    }

    private int right() {
        return Topic.<Integer>get(a, "correctCardLocation");
    }

    private int answerCard() {
        return Topic.<int[]>get(a, "cardContent")[right()];
    }

    private String board() {
        return Topic.text(a, 14);
    }

    /** Taps the right card or a wrong one, then lets the result sound and the next voice end. */
    private void answer(boolean ok) {
        a.findViewById(8 + (right() + (ok ? 0 : 1)) % 4).performClick();
        Topic.idle(1200);
    }

    private int seal() {
        return shadowOf(((ImageView) a.findViewById(12)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithFourDifferentTopicCardsAndTheVoiceOfOne() throws Exception {
        int[] cards = Topic.get(a, "cardContent");
        assertEquals(4, IntStream.of(cards).distinct().filter(n -> n >= 1 && n <= 42).count());
        assertTrue(Topic.voice(a.mediaCard, "a" + answerCard()));
        assertEquals("第1题 答对0", board());
        assertFalse(Topic.shown(a, 4));
    }

    @Test
    public void rightCardScoresWrongCardDoesNotAndTheNextQuestionFollows() {
        int r = right();
        a.findViewById(8 + r).performClick();
        assertEquals(R.raw.nizhenbang, Topic.raw(a.mediaResult));
        assertEquals("第1题 答对1", board());
        MediaPlayer result = a.mediaResult;
        a.findViewById(8 + (r + 1) % 4).performClick(); // ignored while the answer is checked
        assertEquals(result, a.mediaResult);
        Topic.idle(600);
        assertEquals("第2题 答对1", board());
        Topic.idle(600);
        a.findViewById(8 + (right() + 1) % 4).performClick();
        assertEquals(R.raw.nicuole, Topic.raw(a.mediaResult));
        Topic.idle(600);
        assertEquals("第3题 答对1", board());
    }

    @Test
    public void tenQuestionsEndWithTheSealAndRestartBeginsANewGame() {
        for (int i = 0; i < 10; i++) answer(i < 8);
        assertTrue(Topic.shown(a, 12));
        assertEquals(R.drawable.great, seal());
        assertEquals(R.raw.gaizhang, Topic.raw(a.mediaSeal));
        assertTrue(Topic.shown(a, 4));
        a.findViewById(4).performClick();
        Topic.idle(0);
        assertEquals("第1题 答对0", board());
        assertFalse(Topic.shown(a, 12));
        assertFalse(Topic.shown(a, 4));
    }

    @Test
    public void sealFailsUnderFiveAndIsFineFromFiveToSeven() {
        int[][] games = {{4, R.drawable.fail}, {5, R.drawable.fine}, {7, R.drawable.fine}};
        for (int[] g : games) {
            for (int i = 0; i < 10; i++) answer(i < g[0]);
            assertEquals(g[1], seal());
            a.findViewById(4).performClick();
            Topic.idle(1200);
        }
    }

    @Test
    public void replayLanguageSoundAndCloseButtons() throws Exception {
        Topic.idle(600);
        a.findViewById(6).performClick();
        assertEquals(State.STARTED, shadowOf(a.mediaCard).getState());
        assertTrue(Topic.voice(a.mediaCard, "a" + answerCard()));
        a.findViewById(16).performClick();
        assertEquals(R.raw.qiehuanyingyu, Topic.raw(a.mediaCustom));
        answer(true);
        assertTrue(Topic.voice(a.mediaCard, "b" + answerCard()));
        a.findViewById(15).performClick();
        assertEquals(R.raw.qiehuanzhongwen, Topic.raw(a.mediaCustom));
        answer(true);
        assertTrue(Topic.voice(a.mediaCard, "a" + answerCard()));

        Topic.soundAndClose(a, 13, 5);

        a = Topic.open(Testmode.class);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
