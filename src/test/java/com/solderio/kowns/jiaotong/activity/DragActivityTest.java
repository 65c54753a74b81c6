/*
 * Robolectric tests play the drag-to-match screen: six slot images hold pictures, drag_text shows
 * the prompted picture, and dropping that picture on drag_title counts a match. Pictures are told
 * apart by the colour of one pixel, since each test picture has its own colour. A drag is
 * simulated by a touch on the slot that the screen must consume, then DRAG_STARTED, an optional
 * DROP and DRAG_ENDED sent straight to the title view. Sounds are tracked through every created
 * player, and a card voice is any sound whose source is in MyData.mp_a. Eighteen matches over
 * three pages end in a popup and closing.
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.tools.MyData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragActivityTest {
    /**
     * Slot ids in the order slot() searches them.
     */
    static final int[] SLOTS = {R.id.drag_img1, R.id.drag_img2, R.id.drag_img3, R.id.drag_img4, R.id.drag_img5, R.id.drag_img6};
    /**
     * Every player created during the test, in order, filled by the listener in setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<DragActivity> c;
    private DragActivity a;
    private ImageView title;

    @Before
    public void setUp() {
        // Each sound lasts 500 ms, so an idle longer than that completes it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        c = Robolectric.buildActivity(DragActivity.class).setup();
        a = c.get();
        title = a.findViewById(R.id.drag_title);
    }

    /** Colour of a view's picture (placeholders: picture i has one colour in every set), 0 if empty. */
    static int colour(ImageView v) {
        Bitmap b = v.getDrawable() == null ? null : ((BitmapDrawable) v.getDrawable()).getBitmap();
        // Samples the pixel at the horizontal middle, row 3; an empty view gives 0.
        return b == null ? 0 : b.getPixel(b.getWidth() / 2, 3);
    }

    /** Sounds started and not yet finished. */
    static List<Integer> playing(List<MediaPlayer> players) {
        List<Integer> ids = new ArrayList<>();
        for (MediaPlayer p : players) {
            // Only players in STARTED count, so a sound drops out once it completes or is
            // released.
            if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) ids.add(shadowOf(p).getSourceResId());
        }
        return ids;
    }

    static boolean voicePlaying(List<MediaPlayer> players) {
        // True when any started player's source is one of the mp_a voices.
        for (int id : playing(players)) for (int v : MyData.mp_a) if (id == v) return true;
        return false;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void send(View target, int action, View dragged) {
        // The dragged view goes with the event, and the last argument, the drop result, is true
        // only for ACTION_DROP.
        target.dispatchDragEvent(DragEvent.obtain(action, 10, 10, 0, 0, 0, dragged, null, null, null, null, action == DragEvent.ACTION_DROP));
    }

    /** Presses slot; if the screen takes the touch, runs the drag it starts, dropped on the target or not. */
    private boolean drag(ImageView slot, boolean drop) {
        // The screen declines the touch while a voice plays or when the slot is empty, and then no
        // drag follows.
        if (!slot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0))) return false;
        // Events go straight to the title view, so the coordinates do not pick the target.
        send(title, DragEvent.ACTION_DRAG_STARTED, slot);
        if (drop) send(title, DragEvent.ACTION_DROP, slot);
        send(title, DragEvent.ACTION_DRAG_ENDED, slot);
        return true;
    }

    private ImageView slot(boolean prompted) {
        int prompt = colour(a.findViewById(R.id.drag_text));
        for (int id : SLOTS) {
            ImageView s = a.findViewById(id);
            // Skips empty slots and returns the first slot whose picture matches the prompt
            // (prompted true) or differs from it; null if none.
            if (s.getDrawable() != null && (colour(s) == prompt) == prompted) return s;
        }
        return null;
    }

    @Test
    public void promptedPictureOnTargetPassesThenNextPrompt() {
        ImageView s = slot(true);
        int pic = colour(s);
        assertTrue(drag(s, true));
        // A pass hides home_2_1.
        assertEquals(View.GONE, a.findViewById(R.id.home_2_1).getVisibility());
        assertTrue(playing(players).contains(R.raw.comp_pass));
        assertTrue(voicePlaying(players));
        assertEquals(pic, colour(title));
        // The picture moves from the slot to the title, emptying the slot.
        assertNull(s.getDrawable());
        assertFalse("no drag while the voice plays", drag(slot(false), true));

        idle(1000);
        // After 1000 ms the title is cleared and a new prompt is shown, also in drag_titlexx.
        assertNull(title.getDrawable());
        assertNotEquals(pic, colour(a.findViewById(R.id.drag_text)));
        assertEquals(colour(a.findViewById(R.id.drag_text)), colour(a.findViewById(R.id.drag_titlexx)));
        assertNotNull(slot(true));
    }

    @Test
    public void otherPictureOrDropElsewhereFailsAndChangesNothing() {
        for (boolean drop : new boolean[]{true, false}) {
            // The first pass drops a wrong picture on the target; the second drags the prompted
            // picture but ends without a drop.
            ImageView s = drop ? slot(false) : slot(true);
            int prompt = colour(a.findViewById(R.id.drag_text));
            assertTrue(drag(s, drop));
            // List equality means the fail sound is the only one playing.
            assertEquals(List.of(R.raw.comp_faile), playing(players));
            assertNull(title.getDrawable());
            assertNotNull(s.getDrawable());
            assertEquals(prompt, colour(a.findViewById(R.id.drag_text)));
            // Lets the fail sound finish so the next pass starts with nothing playing.
            idle(1000);
        }
    }

    @Test
    public void sixMatchesTurnThePageAndThreePagesEndWithThePopup() {
        ImageView box = a.findViewById(R.id.drag_box_bg);
        List<Integer> boxes = new ArrayList<>();
        // Eighteen matches are three pages of six; at each page start the test records the box
        // background and checks that all six slots are filled.
        for (int i = 0; i < 18; i++) {
            if (i % 6 == 0) {
                boxes.add(colour(box));
                for (int id : SLOTS) assertNotNull(((ImageView) a.findViewById(id)).getDrawable());
            }
            assertTrue(drag(slot(true), true));
            // 600 ms outlasts the 500 ms sounds and is enough for the next prompt.
            idle(600);
        }
        // Each page has its own box background.
        assertEquals(3, boxes.stream().distinct().count());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(((ImageView) popup.getContentView().findViewById(R.id.left_dt)).getDrawable());
        assertTrue(playing(players).contains(R.raw.jiangbei));
        assertFalse(a.isFinishing());
        // 1600 ms after the popup appears it is dismissed and the screen closes.
        idle(1600);
        assertFalse(popup.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void touchingAnEmptiedSlotDoesNotBlockLaterDrags() {
        ImageView s = slot(true);
        drag(s, true);
        idle(1000);
        // An emptied slot does not consume a touch.
        assertFalse(s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        // The later drag still works, so that touch left no drag state behind.
        assertTrue(drag(slot(true), true));
        assertNotNull(title.getDrawable());
    }

    @Test
    public void leavingDuringTheMatchSoundAndComingBackGoesOn() {
        ImageView s = slot(true);
        int pic = colour(s);
        assertTrue(drag(s, true));
        // Leaving during the pass sound and idling while stopped must not lose the round.
        c.pause().stop();
        idle(1000);
        c.restart().resume();
        // After returning, the next prompt follows and drags work again.
        idle(1000);
        assertNull(title.getDrawable());
        assertNotEquals(pic, colour(a.findViewById(R.id.drag_text)));
        assertTrue(drag(slot(true), true));
    }

    @Test
    public void replacedSoundsAreReleasedAndTheLastOnesOnClose() {
        // A wrong drop, a prompted drag without a drop, then two passes, with 1000 ms after each
        // so every sound completes.
        drag(slot(false), true);
        idle(1000);
        drag(slot(true), false);
        idle(1000);
        for (int i = 0; i < 2; i++) {
            drag(slot(true), true);
            idle(1000);
        }
        // the last pass sound and the last match's voice stay
        assertEquals(2, players.stream().filter(p -> shadowOf(p).getState() != ShadowMediaPlayer.State.END).count());
        // Destroy must put every player in END, including the two still held.
        c.pause().stop().destroy();
        assertTrue(players.stream().allMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    public void leavingDuringTheEndScreenAndComingBackStillCloses() {
        for (int i = 0; i < 18; i++) {
            drag(slot(true), true);
            idle(600);
        }
        c.pause().stop();
        // While stopped, 3000 ms passes without the screen closing.
        idle(3000);
        assertFalse(a.isFinishing());
        c.restart().resume();
        // After returning, 1000 ms is enough for the popup to close and the screen to finish.
        idle(1000);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backCloses() {
        // The back view finishes the screen at once.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
