/*
 * Tests FindSamemode, a pairs game. The first tapped card gets a background and its voice. A
 * different second card plays the failure sound and clears both backgrounds. A twin pair
 * disappears with the pass sound. Further cases cover the seconds counter, release of replaced
 * players, the timer thread ending on destroy, and MyAnimation restarting without running two
 * frame chains.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

public class FindSamemodeTest extends TopicGame<FindSamemode> {
    public FindSamemodeTest() {
        super(FindSamemode.class, 4);
    }

    @Test
    public void twinsBurstAwayAndDifferentCardsClearTheirBorders() throws Exception {
        // miss and twin are offsets from card 0, whose view id is 7, so their views are 7 + miss
        // and 7 + twin.
        int miss = other(0, false);
        v(7).performClick();
        assertNotNull(v(7).getBackground());
        assertTrue(voice(a.mediaCard, "a" + this.<int[]>get("cardcontentTotal")[0]));
        v(7 + miss).performClick();
        assertEquals(R.raw.comp_faile, raw(a.mediaCustom));
        assertNull(v(7).getBackground());
        assertNull(v(7 + miss).getBackground());
        assertTrue(shown(7) && shown(7 + miss));

        int twin = other(0, true);
        v(7).performClick(); // the same card twice is no pair
        pick(0, twin);
        assertEquals(R.raw.comp_pass, raw(a.mediaCustom));
        assertFalse(shown(7) || shown(7 + twin));
    }

    @Test
    public void secondsCountAndAllPairsStopThemShowGameOverThenPlayAgain() throws Exception {
        // Polls up to 50 times, sleeping 100 ms and idling between polls, so it waits about 5 s at
        // most for the counter to leave "0 ".
        for (int w = 0; w < 50 && text(25).startsWith("0 "); w++, idle(0)) Thread.sleep(100);
        assertNotEquals("0 秒", text(25));
        matchAll(0);
    }

    @Test
    public void clickAndResultSoundsReleaseThePlayersTheyReplace() throws Exception {
        replacedPlayersReleased(0);
    }

    @Test
    public void closingMidGameStopsTheTimer() throws Exception {
        Thread timer = get("Timerthread");
        // Runs pause, stop and destroy in lifecycle order; the timer thread read via get must then
        // end.
        c.pause().stop().destroy();
        ended(timer);
    }

    @Test
    public void sheepAnimationStartedAgainRunsOneChainOfFrames() {
        ImageView sheep = new ImageView(a);
        a.addContentView(sheep, new ViewGroup.LayoutParams(10, 10));
        int[] frames = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.pass1};
        // 80 is the frame interval that the timings in the comments below count in.
        MyAnimation blink = new MyAnimation(sheep, frames, 80);
        // Stopping at 40 ms comes before the first chain's next frame.
        idle(40);
        blink.stop();
        blink.start(); // before the stopped chain's next frame (at 80)
        idle(130); // 170: the new chain showed frame 0 at 120, its next is at 200
        // If the stopped chain had kept going, or two chains ran at once, the image would have
        // moved past frame 0 by now.
        assertEquals(frames[0], shadowOf(sheep.getDrawable()).getCreatedFromResId());
        blink.start(); // while running
        idle(120); // 290: frame 0 again at 250, its next is at 330
        assertEquals(frames[0], shadowOf(sheep.getDrawable()).getCreatedFromResId());
    }
}
