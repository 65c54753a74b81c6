package com.solderio.kowns.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// Umeng's classes carry no stack map frames; instrumenting them makes Robolectric recompute them
@Config(instrumentedPackages = "com.umeng")
public class MainScreenTest {
    private ActivityController<MainScreen> c;
    private MainScreen a;

    @Before
    public void open() {
        Sounds.setUp();
        c = Robolectric.buildActivity(MainScreen.class).create();
        a = c.get();
    }

    @Test
    public void opensOnTrafficTopicAnimatedWithMusic() {
        assertEquals(3, SettingsValus.getValusInt(a, "studyid", 0));
        // views 1 to 3 (clouds, logo) get their ids in code from Paramter.MAINMENU_ICON; the logo
        // and menu animations are short, so they are checked before the screen is drawn
        for (int id : new int[] {1, 2, 3, R.id.scroll_menu}) assertNotNull(a.findViewById(id).getAnimation());
        c.start().resume().visible();
        ImageView bg = a.findViewById(0);
        int frame = shadowOf(bg.getDrawable()).getCreatedFromResId();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(frame, shadowOf(bg.getDrawable()).getCreatedFromResId());
        assertTrue(Sounds.playing(R.raw.mainmenubg));
    }

    @Test
    public void menuButtonsOpenTheirScreensWithClickAndVoice() {
        int[] buttons = {R.id.btn_menu1, R.id.btn_menu2, R.id.btn_menu3, R.id.btn_menu4, R.id.btn_menu5, R.id.btn_menu6, R.id.btn_menu7};
        String[] screens = {"Studymode", "Testmode", "FindSamemode", "Memorymode", "Categoremode", "Draftmode", "MoreProducts"};
        int[] voices = {R.raw.gamemenu1, R.raw.gamemenu2, R.raw.gamemenu3, R.raw.gamemenu4, R.raw.gamemenu5, R.raw.gamemenu6, R.raw.gamemenu7};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(a.getPackageName() + "." + screens[i], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(Sounds.plays(a.clickPlayer, R.raw.click));
            assertTrue(Sounds.plays(a.mediaPlayername, voices[i]));
        }
    }

    @Test
    public void agreementAndPrivacyShowTheirTextUntilOk() {
        int[] buttons = {R.id.btuseragreement, R.id.btprivacy};
        String[] titles = {"用户协议", "隐私政策"};
        int[] texts = {R.string.useragreement_content, R.string.privacy_content};
        for (int i = 0; i < 2; i++) {
            a.findViewById(buttons[i]).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(titles[i], ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(a.getString(texts[i]), ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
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
        int[] icons = {R.id.more1, R.id.more2, R.id.more3, R.id.more4, R.id.more5, R.id.more6};
        assertEquals(View.VISIBLE, a.findViewById(R.id.more_scroll).getVisibility());
        for (int i = 0; i < icons.length; i++) {
            a.findViewById(icons[i]).performClick();
            Intent in = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, in.getAction());
            assertEquals("market://details?id=" + a.package_names[i], in.getDataString());
        }
    }

    @Test
    public void musicPausesAndResumesAndBackCloses() {
        c.start().resume().pause();
        assertFalse(Sounds.playing(R.raw.mainmenubg));
        c.resume();
        assertTrue(Sounds.playing(R.raw.mainmenubg));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
