/*
 * Tests Memorymode, a card-turning pairs game. A tap turns a card face up and plays its voice.
 * While two cards are open a third tap is ignored. A mismatch turns both back after 1000 ms with
 * the failure sound. Twins disappear with the pass sound, and destroy stops the timer thread.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

public class MemorymodeTest extends TopicGame<Memorymode> {
    public MemorymodeTest() {
        super(Memorymode.class, 4);
    }

    private boolean faceDown(int i) {
        // A card counts as face down when its bitmap's Robolectric description contains
        // question_mark, the resource it was decoded from.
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
        // At 990 ms the pair is still open; 10 ms later, at 1000, both must be face down.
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
        // The pass sound and the hidden twins are checked only after the same 1000 ms delay.
        idle(1000);
        assertEquals(R.raw.comp_pass, raw(a.mediaCustom));
        assertFalse(shown(7) || shown(7 + twin));
        matchAll(1000);
    }

    @Test
    public void clickAndResultSoundsReleaseThePlayersTheyReplace() throws Exception {
        replacedPlayersReleased(1000);
    }

    @Test
    public void closingMidGameStopsTheTimer() throws Exception {
        Thread timer = get("Timerthread");
        // Running destroy mid-game must make the timer thread read via get end.
        c.pause().stop().destroy();
        ended(timer);
    }
}
