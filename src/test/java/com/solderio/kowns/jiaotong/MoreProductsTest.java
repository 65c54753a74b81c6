package com.solderio.kowns.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreProductsTest {
    static final int[] BUTTONS = {R.id.btn_menu1, R.id.btn_menu2, R.id.btn_menu3, R.id.btn_menu4, R.id.btn_menu5, R.id.btn_menu6};
    private MoreProducts a;
    private GridView grid;

    @Before
    public void open() {
        Sounds.setUp();
        a = Robolectric.buildActivity(MoreProducts.class).setup().get();
        grid = a.findViewById(R.id.gridview);
    }

    private GameMenuDialog pick(int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        return (GameMenuDialog) ShadowDialog.getLatestDialog();
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void threeTopicsAndPickingOneOpensItsMenu() {
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(a.getString(R.string.gametitle3), text(grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_gridview_item)));
        GameMenuDialog d = pick(2);
        assertTrue(Sounds.plays(a.clickPlayer, R.raw.box_click));
        assertEquals(3, SettingsValus.getValusInt(a, "studyid", 0));
        assertTrue(Sounds.plays(a.mediaPlayername, R.raw.xuejiaotong));
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.gametitle3), text(d.findViewById(R.id.dialogtitle)));
        int[] labels = {R.string.gamemenu1, R.string.gamemenu2, R.string.gamemenu3, R.string.gamemenu4, R.string.gamemenu5, R.string.gamemenu6};
        for (int i = 0; i < BUTTONS.length; i++) assertEquals(a.getString(labels[i]), text(d.findViewById(BUTTONS[i])));
    }

    @Test
    public void menuButtonsOpenTheirModeOnTheChosenTopic() {
        String[] screens = {"Studymode", "Testmode", "FindSamemode", "Memorymode", "Categoremode", "Draftmode"};
        int[] voices = {R.raw.gamemenu1, R.raw.gamemenu2, R.raw.gamemenu3, R.raw.gamemenu4, R.raw.gamemenu5, R.raw.gamemenu6};
        for (int i = 0; i < BUTTONS.length; i++) {
            GameMenuDialog d = pick(0);
            d.findViewById(BUTTONS[i]).performClick();
            assertEquals(a.getPackageName() + "." + screens[i], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(Sounds.plays(a.mediaPlayername, voices[i]));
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
    public void aSecondTopicWhileTheMenuShowsOpensNoOtherMenu() {
        GameMenuDialog d = pick(0);
        assertSame(d, pick(1));
        assertEquals(1, SettingsValus.getValusInt(a, "studyid", 0));
    }
}
