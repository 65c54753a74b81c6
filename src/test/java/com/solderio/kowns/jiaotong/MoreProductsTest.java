/*
 * Robolectric tests of the topic grid screen. Each test calls Probe.setUp to reset the recorded
 * players, then builds MoreProducts and keeps its grid. pick taps a cell and returns the newest
 * dialog. Picking a topic stores studyid as position plus one, plays the click and topic sounds,
 * and shows a GameMenuDialog titled with the topic. Each of its six buttons starts one mode screen
 * on that topic and closes the menu, exit starts nothing, and a second pick while the menu shows
 * changes nothing.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreProductsTest {
    private MoreProducts a;
    private GridView grid;

    @Before
    public void open() {
        // Runs before the screen is built, so players created during setup are recorded and their
        // clips are long enough to still be started when checked.
        Probe.setUp();
        a = Robolectric.buildActivity(MoreProducts.class).setup().get();
        grid = a.findViewById(R.id.gridview);
    }

    private GameMenuDialog pick(int position) {
        // A null convertView makes the adapter build a fresh cell, which performItemClick then
        // hands to the grid's item listener.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        return (GameMenuDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void threeTopicsAndPickingOneOpensItsMenu() {
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(a.getString(R.string.gametitle3), Probe.text(grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_gridview_item)));
        GameMenuDialog d = pick(2);
        assertTrue(Probe.playing(R.raw.box_click));
        // Position 2 is stored as studyid 3.
        assertEquals(3, SettingsValus.getValusInt(a, "studyid", 0));
        assertTrue(Probe.playing(R.raw.xuejiaotong));
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.gametitle3), Probe.text(d.findViewById(R.id.dialogtitle)));
        // labels set by setgamebtnContent()
        for (int n = 1; n <= 6; n++) assertEquals(a.getString(Probe.res("string", "gamemenu" + n)), Probe.text(d.findViewById(Probe.res("id", "btn_menu" + n))));
    }

    @Test
    public void menuButtonsOpenTheirModeOnTheChosenTopic() {
        for (int n = 1; n <= 6; n++) {
            // The menu is reopened on topic 0 each pass because every button click closes it.
            GameMenuDialog d = pick(0);
            d.findViewById(Probe.res("id", "btn_menu" + n)).performClick();
            // Button n starts MODES[n - 1]; started consumes the next started intent, so each pass
            // sees only its own start.
            assertEquals(Probe.MODES[n - 1], Probe.started(a));
            assertTrue(Probe.playing(Probe.res("raw", "gamemenu" + n)));
            assertFalse(d.isShowing());
            assertEquals(1, SettingsValus.getValusInt(a, "studyid", 0));
        }
    }

    @Test
    public void exitClosesTheMenuAndMcloseTheScreen() {
        GameMenuDialog d = pick(1);
        d.findViewById(R.id.btn_exit).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.mclose).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noSecondMenuWhileOneShows() {
        // The second pick returns the same dialog, and studyid stays 1 from pick(0), so the tap on
        // cell 1 neither showed a menu nor stored its topic.
        assertSame(pick(0), pick(1));
        assertEquals(1, SettingsValus.getValusInt(a, "studyid", 0));
    }
}
