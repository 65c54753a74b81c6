/*
 * Tests Categoremode, built through TopicGame with 4. Opening shows the find_jiaotong title, plays
 * its voice and shows sixteen cards. Clicking cards either bursts topic cards away or plays the
 * failure sound. Finding every topic card ends the game with the game-over sound.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class CategoremodeTest extends TopicGame<Categoremode> {
    public CategoremodeTest() {
        super(Categoremode.class, 4);
    }

    @Test
    public void opensWithTheTopicBillboardAndVoiceOverSixteenCards() {
        assertEquals(a.getString(R.string.find_jiaotong), text(25));
        assertEquals(R.raw.findjiaotong, raw(a.mediaCustom));
        for (int i = 0; i < 16; i++) assertTrue(shown(7 + i));
    }

    @Test
    public void topicCardsBurstAwayOthersFailAndFindingAllEndsTheGame() throws Exception {
        int found = 0;
        // Clicks cards in order until view 24 appears. A card still shown after its click counts
        // as a wrong pick.
        for (int i = 0; i < 16 && !shown(24); i++) {
            v(7 + i).performClick();
            if (shown(7 + i)) {
                assertEquals(R.raw.comp_faile, raw(a.mediaCustom));
                assertNull(v(7 + i).getBackground());
            } else if (++found > 0 && !shown(24)) {
                assertEquals(R.raw.comp_pass, raw(a.mediaCustom));
            }
        }
        // The number of topic cards must lie between 4 and 7.
        assertTrue("topic cards: " + found, found >= 4 && found <= 7);
        assertEquals(R.raw.gemeover, raw(a.mediaCustom));
        assertTrue(shown(23));
        playAgain(24);
    }

    @Test
    public void eachCustomSoundReleasesThePlayerBefore() {
        MediaPlayer title = a.mediaCustom;
        v(7).performClick();
        assertNotSame(title, a.mediaCustom);
        // END is the state of a released MediaPlayer, so the replaced title player must have been
        // released.
        assertEquals(State.END, shadowOf(title).getState());
    }
}
