package com.solderio.kowns.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindSamemodeTest {
    private FindSamemode a;

    @Before
    public void open() {
        a = Topic.open(FindSamemode.class);
    }

    private View card(int i) {
        return a.findViewById(7 + i);
    }

    /** The first card still shown, other than i, whose picture equals (or, with same false, differs from) card i's. */
    private int other(int i, boolean same) {
        int[] board = Topic.get(a, "cardcontentTotal");
        for (int j = 0; j < 16; j++)
            if (j != i && card(j).getVisibility() == View.VISIBLE && (board[j] == board[i]) == same) return j;
        throw new AssertionError("no card");
    }

    @Test
    public void twinsBurstAwayAndDifferentCardsClearTheirBorders() throws Exception {
        int[] board = Topic.get(a, "cardcontentTotal");
        int miss = other(0, false);
        card(0).performClick();
        assertNotNull(card(0).getBackground());
        assertTrue(Topic.voice(a.mediaCard, "a" + board[0]));
        card(miss).performClick();
        assertEquals(R.raw.comp_faile, Topic.raw(a.mediaCustom));
        assertNull(card(0).getBackground());
        assertNull(card(miss).getBackground());
        assertTrue(Topic.shown(a, 7) && Topic.shown(a, 7 + miss));

        int twin = other(0, true);
        card(0).performClick();
        card(0).performClick(); // the same card again is no second pick
        card(twin).performClick();
        assertEquals(R.raw.comp_pass, Topic.raw(a.mediaCustom));
        assertFalse(Topic.shown(a, 7) || Topic.shown(a, 7 + twin));
    }

    @Test
    public void allPairsStopTheTimerShowGameOverAndPlayAgainDealsANewBoard() throws Exception {
        for (int w = 0; w < 50 && Topic.text(a, 25).startsWith("0 "); w++) {
            Thread.sleep(100);
            Topic.idle(0);
        }
        assertNotEquals("0 秒", Topic.text(a, 25));
        for (int i = 0; i < 16; i++) {
            if (card(i).getVisibility() != View.VISIBLE) continue;
            int twin = other(i, true);
            card(i).performClick();
            card(twin).performClick();
        }
        Topic.idle(0);
        Thread timer = Topic.get(a, "Timerthread");
        timer.join(3000);
        assertFalse(timer.isAlive());
        assertEquals(R.raw.gemeover, Topic.raw(a.mediaCustom));
        assertTrue(Topic.shown(a, 23) && Topic.shown(a, 24));

        a.findViewById(24).performClick();
        assertEquals(FindSamemode.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void soundButtonTogglesMusicAndCloseCloses() {
        Topic.soundAndClose(a, 4, 5);
    }
}
