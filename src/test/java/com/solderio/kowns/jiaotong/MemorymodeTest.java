package com.solderio.kowns.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemorymodeTest {
    private Memorymode a;

    @Before
    public void open() {
        a = Topic.open(Memorymode.class);
    }

    private ImageView card(int i) {
        return a.findViewById(7 + i);
    }

    private boolean faceDown(int i) {
        return shadowOf(((BitmapDrawable) card(i).getDrawable()).getBitmap()).getDescription().contains("question_mark");
    }

    private int other(int i, boolean same) {
        int[] board = Topic.get(a, "cardcontentTotal");
        for (int j = 0; j < 16; j++)
            if (j != i && card(j).getVisibility() == View.VISIBLE && (board[j] == board[i]) == same) return j;
        throw new AssertionError("no card");
    }

    @Test
    public void aTapTurnsACardUpWithItsVoiceAndAMismatchTurnsBothBackAfterASecond() throws Exception {
        int[] board = Topic.get(a, "cardcontentTotal");
        for (int i = 0; i < 16; i++) assertTrue(faceDown(i));
        int miss = other(0, false);
        card(0).performClick();
        assertFalse(faceDown(0));
        assertTrue(Topic.voice(a.mediaCard, "a" + board[0]));
        card(miss).performClick();
        int third = miss == 1 ? 2 : 1;
        card(third).performClick(); // no third card while two are open
        assertFalse(faceDown(0) || faceDown(miss));
        assertTrue(faceDown(third));
        Topic.idle(990);
        assertFalse(faceDown(0));
        Topic.idle(10);
        assertTrue(faceDown(0) && faceDown(miss));
        assertEquals(R.raw.comp_faile, Topic.raw(a.mediaCustom));
    }

    @Test
    public void twinsBurstAwayAndAllPairsEndTheGameThenPlayAgain() throws Exception {
        int twin = other(0, true);
        card(0).performClick();
        card(twin).performClick();
        Topic.idle(1000);
        assertEquals(R.raw.comp_pass, Topic.raw(a.mediaCustom));
        assertFalse(Topic.shown(a, 7) || Topic.shown(a, 7 + twin));
        for (int i = 1; i < 16; i++) {
            if (card(i).getVisibility() != View.VISIBLE) continue;
            int j = other(i, true);
            card(i).performClick();
            card(j).performClick();
            Topic.idle(1000);
        }
        Thread timer = Topic.get(a, "Timerthread");
        timer.join(3000);
        assertFalse(timer.isAlive());
        assertEquals(R.raw.gemeover, Topic.raw(a.mediaCustom));
        assertTrue(Topic.shown(a, 23) && Topic.shown(a, 24));

        a.findViewById(24).performClick();
        assertEquals(Memorymode.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void soundButtonTogglesMusicAndCloseCloses() {
        Topic.soundAndClose(a, 4, 5);
    }
}
