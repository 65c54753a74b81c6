package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

public class MemorymodeTest extends TopicGame<Memorymode> {
    public MemorymodeTest() {
        super(Memorymode.class, 4);
    }

    private boolean faceDown(int i) {
        return shadowOf(((BitmapDrawable) ((ImageView) v(7 + i)).getDrawable()).getBitmap()).getDescription().contains("question_mark");
    }

    @Test
    public void aTapTurnsACardUpWithItsVoiceAndAMismatchTurnsBothBackAfterASecond() throws Exception {
        for (int i = 0; i < 16; i++) assertTrue(faceDown(i));
        int miss = other(0, false), third = miss == 1 ? 2 : 1;
        v(7).performClick();
        assertFalse(faceDown(0));
        assertTrue(voice(a.mediaCard, "a" + this.<int[]>get("cardcontentTotal")[0]));
        v(7 + miss).performClick();
        v(7 + third).performClick(); // no third card while two are open
        assertFalse(faceDown(0) || faceDown(miss));
        assertTrue(faceDown(third));
        idle(990);
        assertFalse(faceDown(0));
        idle(10);
        assertTrue(faceDown(0) && faceDown(miss));
        assertEquals(R.raw.comp_faile, raw(a.mediaCustom));
    }

    @Test
    public void twinsBurstAwayAndAllPairsEndTheGameThenPlayAgain() throws Exception {
        int twin = other(0, true);
        pick(0, twin);
        idle(1000);
        assertEquals(R.raw.comp_pass, raw(a.mediaCustom));
        assertFalse(shown(7) || shown(7 + twin));
        matchAll(1000);
    }

    @Test
    public void clickAndResultSoundsReleaseThePlayersTheyReplace() throws Exception {
        List<MediaPlayer> made = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> made.add(mp));
        v(4).performClick();
        v(4).performClick();
        pick(0, other(0, false));
        idle(1000);
        pick(0, other(0, true));
        idle(1000);
        for (MediaPlayer mp : made)
            if (mp != a.clickPlayer && mp != a.mediaCustom && raw(mp) != R.raw.gamebg) assertEquals(State.END, shadowOf(mp).getState());
    }

    @Test
    public void closingMidGameStopsTheTimer() throws Exception {
        ActivityController<Memorymode> c = Robolectric.buildActivity(Memorymode.class).setup();
        Thread timer = c.get().Timerthread;
        c.pause().stop().destroy();
        idle(0);
        timer.join(3000);
        assertFalse(timer.isAlive());
    }
}
