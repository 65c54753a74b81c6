/*
 * Tests the Draftmode drag-and-drop game. Drags are simulated by dispatching down, move and up
 * touch events at view centres in screen coordinates. A card's matching target is found by
 * comparing the "cardcontent" and "cardcontent2" arrays read via get. A wrong drop must snap the
 * card back with the failure sound. A right drop hides the card, animates its target, and plays
 * the pass sound and the card's voice. Placing all three cards ends the game.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class DraftmodeTest extends TopicGame<Draftmode> {
    public DraftmodeTest() {
        super(Draftmode.class, 4);
    }

    /**
     * The centre in screen coordinates is the view's screen location plus half its width and
     * height.
     */
    private int[] centre(int id) {
        int[] p = new int[2];
        v(id).getLocationOnScreen(p);
        return new int[] {p[0] + v(id).getWidth() / 2, p[1] + v(id).getHeight() / 2};
    }

    private void touch(int card, int action, int[] p) {
        // The event uses down and event times 0 and meta state 0, and the screen point is passed
        // unchanged as its x and y.
        v(card).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
    }

    private void drag(int card, int to) {
        int[] p = centre(to);
        touch(card, ACTION_DOWN, centre(card));
        touch(card, ACTION_MOVE, p);
        touch(card, ACTION_UP, p);
    }

    /** The id of the target showing card k's picture. */
    private int twin(int k) throws Exception {
        int[] cards = get("cardcontent"), targets = get("cardcontent2");
        // cards[k] must occur in targets; otherwise m runs past the array and throws. Target m has
        // view id 7 + m.
        for (int m = 0; ; m++) if (targets[m] == cards[k]) return 7 + m;
    }

    @Test
    public void aCardDroppedOnItsTwinIsPlacedAndElsewhereSnapsBack() throws Exception {
        View card = v(10);
        int left = card.getLeft(), top = card.getTop();
        // Uses view 7 or 8, whichever is not card 0's twin, as the wrong target.
        int[] wrong = centre(twin(0) == 7 ? 8 : 7);
        touch(10, ACTION_DOWN, centre(10));
        touch(10, ACTION_MOVE, wrong);
        // The card's left edge must change while it is moved, showing it follows the finger before
        // release.
        assertNotEquals(left, card.getLeft());
        touch(10, ACTION_UP, wrong);
        assertEquals(R.raw.comp_faile, raw(a.mediaCustom));
        assertEquals(left, card.getLeft());
        assertEquals(top, card.getTop());

        drag(10, twin(0));
        assertEquals(View.INVISIBLE, card.getVisibility());
        assertNotNull(v(twin(0)).getAnimation());
        assertEquals(R.raw.comp_pass, raw(a.mediaCustom));
        assertTrue(voice(a.mediaCard, "a" + this.<int[]>get("cardcontent")[0]));
    }

    @Test
    public void threeCardsLeftTheSameThreeAsTargetsRightAllPlacedEndTheGameThenPlayAgain() throws Exception {
        // Each card 10 + k must lie wholly to the left of target 7 + k.
        for (int k = 0; k < 3; k++) assertTrue(v(10 + k).getRight() < v(7 + k).getLeft());
        for (int k = 0; k < 3; k++) drag(10 + k, twin(k));
        assertEquals(R.raw.gemeover, raw(a.mediaCustom));
        assertTrue(shown(13) && shown(14));
        playAgain(14);
    }
}
