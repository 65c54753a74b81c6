/*
 * Tests the nine-piece picture puzzle screen. Pieces img1 to img9 are offered in grid, and each
 * belongs on the slot at the same index in a1 to a9. Ten puzzles are listed as titles inside
 * pintu_magic and shown as hints in a ViewPager. Drags are simulated by a touch down on the piece
 * and drag events sent straight to slot views with the helpers from DragActivityTest. Boards are
 * checked by the colour() value: empty slots give 0, and offered pieces match their puzzle's
 * title.
 */
package com.solderio.kowns.jiaotong.activity;

import static com.solderio.kowns.jiaotong.activity.DragActivityTest.colour;
import static com.solderio.kowns.jiaotong.activity.DragActivityTest.idle;
import static com.solderio.kowns.jiaotong.activity.DragActivityTest.playing;
import static com.solderio.kowns.jiaotong.activity.DragActivityTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.solderio.kowns.jiaotong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinTuActivityTest {
    /**
     * Parallel to SLOTS: piece i fits slot i.
     */
    static final int[] PIECES = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9};
    static final int[] SLOTS = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a6, R.id.a7, R.id.a8, R.id.a9};
    /**
     * Every created player, in creation order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private PinTuActivity a;
    private ViewGroup grid;
    private ActivityController<PinTuActivity> controller;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        controller = Robolectric.buildActivity(PinTuActivity.class).setup();
        a = controller.get();
        grid = a.findViewById(R.id.grid);
    }

    /** Pieces offered in grid (placed ones stay there, GONE). */
    private List<ImageView> offered() {
        List<ImageView> list = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getVisibility() == View.VISIBLE) list.add((ImageView) grid.getChildAt(i));
        }
        return list;
    }

    private ImageView slotFor(ImageView piece, int shift) {
        // A shift of 0 gives the piece's own slot. A shift of 1 gives the next slot, wrapping img9
        // to a1. Views not in PIECES give null.
        for (int i = 0; i < 9; i++) if (PIECES[i] == piece.getId()) return a.findViewById(SLOTS[(i + shift) % 9]);
        return null;
    }

    private void drag(ImageView piece, ImageView slot) {
        // The touch down must be consumed, or no drag would begin.
        assertTrue(piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        send(slot, DragEvent.ACTION_DRAG_STARTED, piece);
        send(slot, DragEvent.ACTION_DROP, piece);
        send(slot, DragEvent.ACTION_DRAG_ENDED, piece);
    }

    /** As the framework does: drag start and end reach all nine slots, the drop (if any) one. */
    private void dragOverAllSlots(ImageView piece, ImageView slot) {
        assertTrue(piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        for (int id : SLOTS) send(a.findViewById(id), DragEvent.ACTION_DRAG_STARTED, piece);
        if (slot != null) send(slot, DragEvent.ACTION_DROP, piece);
        for (int id : SLOTS) send(a.findViewById(id), DragEvent.ACTION_DRAG_ENDED, piece);
    }

    private void assertBoard(int puzzle) {
        assertEquals(puzzle, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(colour(titles().get(puzzle)), colour(a.findViewById(R.id.tishi)));
        for (int id : SLOTS) assertEquals(0, colour(a.findViewById(id)));
        // Exactly three pieces are offered at a time.
        assertEquals(3, offered().size());
        for (ImageView p : offered()) assertEquals(colour(titles().get(puzzle)), colour(p));
    }

    private List<ImageView> titles() {
        List<ImageView> list = new ArrayList<>();
        collect(a.findViewById(R.id.pintu_magic), list);
        return list;
    }

    /** The tappable title around puzzle i's thumbnail. */
    private View title(int i) {
        // A title is the thumbnail's grandparent, so this depends on the layout's nesting.
        return (View) titles().get(i).getParent().getParent();
    }

    private static void collect(View v, List<ImageView> out) {
        // Searches depth first, so the list follows view-tree order, which is puzzle order.
        if (v.getId() == R.id.navigator_img) out.add((ImageView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private void solve() {
        for (int i = 0; i < 9; i++) {
            // Waits 600 ms before each drag so the last placement's 500 ms sound ends.
            idle(600);
            ImageView p = offered().get(0);
            // Always drags the first offered piece to its own slot; nine drags fill the board.
            drag(p, slotFor(p, 0));
        }
    }

    @Test
    public void opensWithTitlesHintEmptySlotsAndThreePieces() {
        assertEquals(10, titles().size());
        // Neighbouring puzzles must differ in colour, or board checks could not tell them apart.
        assertNotEquals(colour(titles().get(0)), colour(titles().get(1)));
        assertBoard(0);
        assertEquals(View.GONE, a.findViewById(R.id.kapian_box).getVisibility());
    }

    @Test
    public void pieceOnItsSlotIsPlacedAndOnAnotherGoesBack() {
        ImageView p = offered().get(0);
        ImageView wrong = slotFor(p, 1);
        drag(p, wrong);
        assertTrue(playing(players).contains(R.raw.comp_faile));
        // A wrong drop plays the fail sound and leaves the slot empty, and the piece stays offered
        // with its image.
        assertEquals(0, colour(wrong));
        assertTrue(offered().contains(p));
        assertNotNull(p.getDrawable());
        idle(600);

        ImageView right = slotFor(p, 0);
        Bitmap piece = ((BitmapDrawable) p.getDrawable()).getBitmap();
        drag(p, right);
        assertTrue(playing(players).contains(R.raw.comp_pass));
        // The right slot shows the piece's exact bitmap, and the grid refills to three.
        assertTrue(piece.sameAs(((BitmapDrawable) right.getDrawable()).getBitmap()));
        assertFalse(offered().contains(p));
        assertEquals(3, offered().size());
    }

    @Test
    public void nineRightPiecesShowTheCardThenTheNextBoard() {
        solve();
        assertEquals(View.VISIBLE, a.findViewById(R.id.kapian_box).getVisibility());
        assertNotNull(((ImageView) a.findViewById(R.id.kapian)).getDrawable());
        assertTrue(playing(players).contains(R.raw.a24));
        for (int id : SLOTS) assertNotEquals(0, colour(a.findViewById(id)));
        // The card shows for under 2 s before the next board appears.
        idle(2000);
        assertEquals(View.GONE, a.findViewById(R.id.kapian_box).getVisibility());
        assertBoard(1);
    }

    @Test
    public void dragsSeenByAllNineSlotsPlayOneSoundAndLeaveNoPlayer() {
        ImageView p = offered().get(0);
        dragOverAllSlots(p, null);                       // dropped nowhere
        // Although nine slots see the drag end, a miss plays the fail sound once.
        assertEquals(1, Collections.frequency(playing(players), R.raw.comp_faile));
        idle(600);
        dragOverAllSlots(p, slotFor(p, 0));              // placed
        idle(600);
        // Every player is expected to be released once its sound ends.
        for (MediaPlayer mp : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void tappingATitleOpensThatBoard() {
        ImageView p = offered().get(0);
        drag(p, slotFor(p, 0));
        // Switching puzzles mid-board resets every slot and the offered pieces.
        title(2).performClick();
        assertBoard(2);
    }

    @Test
    public void swipingTheHintPagerOpensThatBoard() {
        ImageView p = offered().get(0);
        drag(p, slotFor(p, 0));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3);
        assertBoard(3);
    }

    @Test
    public void afterTheLastPuzzlePlayWrapsToTheFirst() {
        title(9).performClick();
        assertBoard(9);
        solve();
        // Finishing the tenth puzzle plays a36 instead of a24, and then play wraps to puzzle 0.
        assertTrue(playing(players).contains(R.raw.a36));
        idle(2000);
        assertBoard(0);
    }

    @Test
    public void backWhileTheCardShowsClosesAndLeavesNothingThatThrows() {
        solve();
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        // The card timer fires after destroy; the test passes if nothing throws.
        idle(2000);
    }
}
