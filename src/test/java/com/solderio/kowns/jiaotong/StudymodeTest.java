/*
 * Tests the study screen, which shows one card of the topic stored as studyid: its picture and its
 * voice in contentMedia. open stores the topic and keeps the controller in c, so tests can later
 * pause, stop, restart or destroy the screen. Cards turn by horizontal flings sent as raw touch
 * events. Buttons found by the numeric ids below play the card's other clips, toggle the music,
 * open ShowAll or close the screen. The card shown is saved per topic when the screen is destroyed
 * and restored when that topic opens again.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

@RunWith(RobolectricTestRunner.class)
public class StudymodeTest {
    // view ids set in code from Paramter.STUDYSCREEN_ICON / STUDYSCREEN_TEXT
    static final int MORE = 4, CLOSE = 5, CARD = 6, SOUND = 10, CHINESE = 11, ENGLISH = 12, INTRO = 13, PASSAGE = 14;
    /**
     * Kept so tests can drive the lifecycle after setup.
     */
    private ActivityController<Studymode> c;
    private Studymode a;

    @Before
    public void setUp() {
        Probe.setUp();
    }

    private void open(int topic) {
        SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "studyid", topic);
        c = Robolectric.buildActivity(Studymode.class).setup();
        a = c.get();
    }

    /** A horizontal fling (down, move, up) across the top strip, where no button lies. */
    private void fling(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // x moves linearly from fromX to toX over three events 50 ms apart; fling(250, 50) sends
        // 250, 150 and 50 at y 20.
        for (int i = 0; i < 3; i++) a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], fromX + (toX - fromX) * i / 2, 20, 0));
    }

    private void showsCard(String topic, int n) throws Exception {
        // Card n shows a{n}.jpg and plays a{n}.ogg from the topic's folder.
        assertTrue(Probe.shows((ImageView) a.findViewById(CARD), "pic/" + topic + "/a" + n + ".jpg"));
        assertTrue(Probe.plays(a.contentMedia, "media/" + topic + "/a" + n + ".ogg"));
    }

    @Test
    public void opensOnFirstCardAndFlingsTurnCardsWrapping() throws Exception {
        open(3);
        showsCard("date3", 1);
        // A right-to-left fling moves to card 2. The two left-to-right flings below go back to
        // card 1 and then wrap to 42, the last card of topic 3.
        fling(250, 50);
        showsCard("date3", 2);
        assertTrue(Probe.playing(R.raw.cardmove));
        fling(50, 250);
        fling(50, 250);
        showsCard("date3", 42);
    }

    @Test
    public void cardAndTextButtonsPlayTheCardsVoices() throws Exception {
        open(3);
        // ENGLISH plays b, INTRO c, PASSAGE d, and CHINESE and CARD play a. PASSAGE comes again
        // after CHINESE to show that each tap replaces the clip.
        int[] buttons = {ENGLISH, INTRO, PASSAGE, CHINESE, PASSAGE, CARD};
        String[] clips = {"b1", "c1", "d1", "a1", "d1", "a1"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertTrue(Probe.plays(a.contentMedia, "media/date3/" + clips[i] + ".ogg"));
        }
        assertTrue(Probe.playing(R.raw.click));
    }

    @Test
    public void soundMoreAndCloseButtons() {
        open(3);
        ImageView sound = a.findViewById(SOUND);
        assertTrue(Probe.playing(R.raw.gamebg));
        sound.performClick();
        assertFalse(Probe.playing(R.raw.gamebg));
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(Probe.playing(R.raw.gamebg));
        a.findViewById(MORE).performClick();
        assertEquals("ShowAll", Probe.started(a));
        a.findViewById(CLOSE).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shownCardIsKeptPerTopic() throws Exception {
        open(3);
        fling(250, 50);
        // Destroying the screen saves the position, and 1 is card 2 counted from 0.
        c.pause().stop().destroy();
        assertEquals(1, SettingsValus.getValusInt(a, "index3", -1));
        open(1);
        showsCard("date1", 1);
        open(3);
        showsCard("date3", 2);
    }

    @Test
    public void musicResumesOnReturnOnlyWhileTheSoundIsOn() throws Exception {
        open(3);
        c.pause().stop().restart().start().resume();
        assertTrue(Probe.playing(R.raw.gamebg));
        a.findViewById(SOUND).performClick();
        for (MediaPlayer mp : Probe.made) {
            // With ASSERT, a call the music player's state does not allow fails the test instead
            // of being ignored.
            if (shadowOf(mp).getSourceResId() == R.raw.gamebg) shadowOf(mp).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
        }
        c.pause().stop().restart().start().resume();
        assertFalse(Probe.playing(R.raw.gamebg));
    }
}
