package com.solderio.kowns.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StudymodeTest {
    // view ids set in code from Paramter.STUDYSCREEN_ICON / STUDYSCREEN_TEXT
    static final int MORE = 4, CLOSE = 5, CARD = 6, SOUND = 10, CHINESE = 11, ENGLISH = 12, INTRO = 13, PASSAGE = 14;
    private ActivityController<Studymode> c;
    private Studymode a;

    @Before
    public void setUp() {
        Sounds.setUp();
    }

    private void open(int topic) {
        SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "studyid", topic);
        c = Robolectric.buildActivity(Studymode.class).setup();
        a = c.get();
    }

    /** A horizontal fling across the top strip, where no button lies. */
    private void fling(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 20, 0));
    }

    private void showsCard(String topic, int n) throws Exception {
        assertTrue(Sounds.shows((ImageView) a.findViewById(CARD), "pic/" + topic + "/a" + n + ".jpg"));
        assertTrue(Sounds.plays(a.contentMedia, "media/" + topic + "/a" + n + ".ogg"));
    }

    @Test
    public void opensOnFirstCardWithItsVoice() throws Exception {
        open(3);
        showsCard("date3", 1);
    }

    @Test
    public void flingsTurnToNextAndPreviousCardWrapping() throws Exception {
        open(3);
        fling(250, 50);
        showsCard("date3", 2);
        assertTrue(Sounds.plays(a.cardMovePlayer, R.raw.cardmove));
        fling(50, 250);
        fling(50, 250);
        showsCard("date3", 42);
    }

    @Test
    public void cardAndTextButtonsPlayTheCardsVoices() throws Exception {
        open(3);
        int[] buttons = {ENGLISH, INTRO, PASSAGE, CHINESE};
        String[] clips = {"b1", "c1", "d1", "a1"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertTrue(Sounds.plays(a.clickPlayer, R.raw.click));
            assertTrue(Sounds.plays(a.contentMedia, "media/date3/" + clips[i] + ".ogg"));
        }
        a.findViewById(PASSAGE).performClick();
        a.findViewById(CARD).performClick();
        assertTrue(Sounds.plays(a.contentMedia, "media/date3/a1.ogg"));
    }

    @Test
    public void soundButtonTurnsMusicOffAndOn() {
        open(3);
        ImageView sound = a.findViewById(SOUND);
        assertTrue(Sounds.playing(R.raw.gamebg));
        sound.performClick();
        assertFalse(Sounds.playing(R.raw.gamebg));
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(Sounds.playing(R.raw.gamebg));
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void moreOpensShowAllAndCloseCloses() {
        open(3);
        a.findViewById(MORE).performClick();
        assertEquals(ShowAll.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(CLOSE).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shownCardIsKeptPerTopic() throws Exception {
        open(3);
        fling(250, 50);
        c.pause().stop().destroy();
        assertEquals(1, SettingsValus.getValusInt(a, "index3", -1));
        open(1);
        showsCard("date1", 1);
        open(3);
        showsCard("date3", 2);
    }
}
