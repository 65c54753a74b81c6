/*
 * Tests MainScreen, the menu screen, using the Probe helpers to follow media players, started
 * activities and resources by name. open only creates the activity, so each test drives any
 * further lifecycle steps itself, and the first test checks animations right after create. Cases
 * cover the saved topic id, seven menu buttons opening their modes with click and voice sounds and
 * releasing old players, the agreement, privacy and feedback dialogs, six store links, music
 * following pause and resume, and back closing the screen.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainScreen> c;
    private MainScreen a;

    @Before
    public void open() {
        // Called before the activity is built, so everything it sets up is in place during create.
        Probe.setUp();
        c = Robolectric.buildActivity(MainScreen.class).create();
        a = c.get();
    }

    @Test
    public void opensOnTrafficTopicAnimatedWithMusic() {
        // The "studyid" setting read back through SettingsValus must be 3 right after create.
        assertEquals(3, SettingsValus.getValusInt(a, "studyid", 0));
        // ids 0-3 (background, clouds, logo) come from Paramter.MAINMENU_ICON; the short logo
        // and menu animations are checked before the screen is drawn
        for (int id : new int[] {1, 2, 3, R.id.scroll_menu}) assertNotNull(a.findViewById(id).getAnimation());
        c.start().resume().visible();
        ImageView bg = a.findViewById(0);
        int frame = shadowOf(bg.getDrawable()).getCreatedFromResId();
        // After idling the main looper for 500 ms, the background image must show a different
        // resource, which proves the frame animation is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(frame, shadowOf(bg.getDrawable()).getCreatedFromResId());
        assertTrue(Probe.playing(R.raw.mainmenubg));
    }

    @Test
    public void menuButtonsOpenTheirScreensWithClickAndVoice() {
        // Button btn_menu n must open Probe.MODES[n - 1] and play raw gamemenun; ids are looked up
        // by name through Probe.res.
        for (int n = 1; n <= 7; n++) {
            a.findViewById(Probe.res("id", "btn_menu" + n)).performClick();
            assertEquals(Probe.MODES[n - 1], Probe.started(a));
            assertTrue(Probe.playing(R.raw.click));
            assertTrue(Probe.playing(Probe.res("raw", "gamemenu" + n)));
        }
        // every click and voice player but the ones in use is released
        for (MediaPlayer mp : Probe.made)
            if (mp != a.clickPlayer && mp != a.mediaPlayername && shadowOf(mp).getDataSource() != null && shadowOf(mp).getSourceResId() != R.raw.mainmenubg)
                assertEquals(State.END, shadowOf(mp).getState());
    }

    @Test
    public void agreementAndPrivacyShowTheirTextUntilOk() {
        // Each row holds a button id, its title string and its content string.
        int[][] cases = {{R.id.btuseragreement, R.string.title_useragreement, R.string.useragreement_content},
                {R.id.btprivacy, R.string.title_privacy, R.string.privacy_content}};
        for (int[] k : cases) {
            a.findViewById(k[0]).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(a.getString(k[1]), Probe.text(d.findViewById(R.id.tv_title)));
            assertEquals(a.getString(k[2]), Probe.text(d.findViewById(R.id.tv_content)));
            // The cancel button is hidden, so OK is the only way to close these dialogs.
            assertEquals(View.GONE, d.findViewById(R.id.tv_cancle).getVisibility());
            d.findViewById(R.id.tv_ok).performClick();
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void feedbackButtonClosesAndThanks() {
        a.findViewById(R.id.btfeedback).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.but_feedback).performClick();
        assertFalse(d.isShowing());
        assertEquals("感谢您的反馈,我们会尽快处理您的意见。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreIconsOpenTheStorePages() {
        for (int n = 1; n <= 6; n++) {
            a.findViewById(Probe.res("id", "more" + n)).performClick();
            Intent in = shadowOf(a).getNextStartedActivity();
            // The action and data are compared as one string, so a failure shows both.
            assertEquals(Intent.ACTION_VIEW + " market://details?id=" + a.package_names[n - 1], in.getAction() + " " + in.getDataString());
        }
        // With checkActivities(true), startActivity throws when nothing can handle the intent, so
        // the click below checks that the screen copes with no store app.
        shadowOf(a.getApplication()).checkActivities(true); // no store app on the device: no crash
        a.findViewById(R.id.more1).performClick();
    }

    @Test
    public void musicPausesAndResumesAndBackCloses() {
        // Start and resume begin the music, and pause must stop it.
        c.start().resume().pause();
        assertFalse(Probe.playing(R.raw.mainmenubg));
        c.resume();
        assertTrue(Probe.playing(R.raw.mainmenubg));
        // Back must finish the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
