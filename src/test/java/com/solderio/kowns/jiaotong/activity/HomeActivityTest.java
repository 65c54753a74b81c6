/*
 * Tests the home menu's ten tabs, its background music, its exit panel and its store links. A
 * tapped tab is expected to switch its title and tab images to highlighted asset pictures and play
 * that tab's voice through the private clickMp player. It ignores other taps until that voice
 * completes and then starts the tab's screen. The music service binder comes from Probe. The tests
 * check music against pause and resume, and against the switch on the settings screen, whose
 * result is fed back to Home by hand.
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.solderio.kowns.jiaotong.MainScreen;
import com.solderio.kowns.jiaotong.MyService;
import com.solderio.kowns.jiaotong.Probe;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Parallel to VOICES: index n-1 gives tab n's screen and its voice resource name.
     */
    private static final Class<?>[] SCREENS = {MainScreen.class, AnswerActivity.class, SameActivity.class,
            FlipActivity.class, DragActivity.class, PinTuActivity.class, DifferAcitivity.class, AlikeActivity.class,
            CubeActivity.class, DrawActivity.class};
    private static final String[] VOICES = {"renjiaotong", "dati", "zhaoxiangtong", "fanfanle", "tuotuole", "pingtu",
            "zbt", "jtzc", "bkdr", "jtts"};
    private MyService.MusicBinder music;
    private ActivityController<HomeActivity> c;
    private HomeActivity a;

    @Before
    public void setUp() {
        music = Probe.bindMusic();
        c = Robolectric.buildActivity(HomeActivity.class).setup();
        a = c.get();
    }

    private ImageView tab(int n) {
        // Finds home_tab1 to home_tab10 by name. An unknown name gives id 0, and the lookup then
        // returns null.
        return a.findViewById(a.getResources().getIdentifier("home_tab" + n, "id", a.getPackageName()));
    }

    private boolean shows(int viewId, String asset) {
        ImageView v = a.findViewById(viewId);
        // Compares pixels with sameAs, because decoded bitmaps are always separate objects. A
        // drawable that is not a BitmapDrawable would throw.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(ImageFromAssets.getImageFromAssets(a, asset));
    }

    /** Taps through ButterKnife's debouncer, which the main looper re-opens. */
    private void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MediaPlayer voice() throws Exception {
        // Reads the private clickMp field by reflection, so renaming it breaks these tests.
        Field f = HomeActivity.class.getDeclaredField("clickMp");
        f.setAccessible(true);
        return (MediaPlayer) f.get(a);
    }

    /** Leaves for another screen and comes back. */
    private void away() {
        // A full round trip without destroy, as when another screen covers Home.
        c.pause().stop().restart().start().resume();
    }

    @Test
    public void eachTabPlaysItsVoiceThenOpensItsScreen() throws Exception {
        assertTrue(music.isPlaying());
        for (int n = 1; n <= 10; n++) {
            tap(tab(n));
            assertTrue(shows(R.id.home_tab_title, "home_tab" + n + "z.png"));
            assertTrue(shows(tab(n).getId(), "home_img" + n + "_2z.png"));
            MediaPlayer voice = voice();
            assertEquals(a.getResources().getIdentifier(VOICES[n - 1], "raw", a.getPackageName()), shadowOf(voice).getSourceResId());
            assertTrue(voice.isPlaying());
            // other taps wait for the voice (a long clip: drawing the animated screen moves the clock)
            tap(tab(n % 10 + 1));
            // The same player means the second tap started no new voice.
            assertEquals(voice, voice());
            assertNull(shadowOf(a).getNextStartedActivity());

            shadowOf(voice).invokeCompletionListener();
            assertEquals(SCREENS[n - 1].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            c.pause();
            // Pausing Home is expected to stop the background music.
            assertFalse(music.isPlaying());
            c.stop().restart().start().resume();
            // On return, the title goes back to home_tab0z and the tab to its _1z image.
            assertTrue(shows(R.id.home_tab_title, "home_tab0z.png"));
            assertTrue(shows(tab(n).getId(), "home_img" + n + "_1z.png"));
            assertTrue(music.isPlaying());
        }
    }

    /** Opens the settings screen from Home, flips the music switch and goes back with its result. */
    private void setMusic(String expectedId) {
        tap(a.findViewById(R.id.setting));
        // Home is expected to start settings for a result.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The "id" extra is expected to be "0" the first time and "1" after music was switched
        // off.
        assertEquals(expectedId, started.intent.getStringExtra("id"));
        c.pause().stop();
        // The settings screen is built from the very intent Home sent. Home is stopped first to
        // match the real order.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
        s.findViewById(R.id.setting_music).performClick();
        s.onBackPressed();
        c.restart().start();
        // The result is delivered after restart and before resume, as the framework orders it.
        shadowOf(a).receiveResult(started.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        c.resume();
    }

    @Test
    public void musicSwitchedOffInSettingsStaysOffUntilSwitchedOn() throws Exception {
        setMusic("0");
        assertFalse(music.isPlaying());
        tap(tab(2));
        shadowOf(voice()).invokeCompletionListener();
        // Music stays off through a tab visit and a return.
        away();
        assertFalse(music.isPlaying());

        setMusic("1");
        assertTrue(music.isPlaying());
    }

    @Test
    public void exitPanel() {
        View panel = a.findViewById(R.id.home_out);
        assertEquals(View.GONE, panel.getVisibility());
        a.findViewById(R.id.out).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        a.findViewById(R.id.goon).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        a.findViewById(R.id.out).performClick();
        a.findViewById(R.id.release).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void storeButtonsOpenTheirMarketPages() {
        int[] buttons = {R.id.well, R.id.vip, R.id.vip2, R.id.vip3};
        String[] ids = {"com.solderio.kowns.jiaotong", "com.moon.babykowns.englishalphabet", "com.moon.ertong.pinying", "com.moon.matc"};
        // buttons and ids are parallel. Each click is expected to start an ACTION_VIEW for that
        // id's market details page.
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            Intent market = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=" + ids[i], market.getDataString());
        }
    }
}
