/*
 * Tests MainActivity under Robolectric with the music binder from Probe.bindMusic. The start
 * screen must show an animated start image and an animated title while music plays. The start
 * button opens HomeActivity once and finishes the activity. Music follows the activity through
 * pause and return.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.solderio.kowns.jiaotong.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so each test can ask the service whether music is playing.
     */
    private MyService.MusicBinder music;
    private ActivityController<MainActivity> c;

    @Before
    public void setUp() {
        music = Probe.bindMusic();
        // setup brings the activity to the resumed state before each test.
        c = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void openShowsTheStartScreenAndPlaysMusic() {
        MainActivity a = c.get();
        ImageView pay = a.findViewById(R.id.main_pay);
        assertNotNull(pay.getDrawable());
        assertNotNull(pay.getAnimation());
        assertNotNull(a.findViewById(R.id.main_title).getAnimation());
        assertTrue(music.isPlaying());
    }

    @Test
    public void startButtonOpensHomeOnce() {
        MainActivity a = c.get();
        a.findViewById(R.id.main_pay).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // A second click after finishing must start no further activity.
        a.findViewById(R.id.main_pay).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void musicPausesWhenLeftAndPlaysOnReturn() {
        // Pause then stop is the order Android uses when the user leaves.
        c.pause().stop();
        assertFalse(music.isPlaying());
        // Restart, start and resume is the order used on return.
        c.restart().start().resume();
        assertTrue(music.isPlaying());
    }
}
