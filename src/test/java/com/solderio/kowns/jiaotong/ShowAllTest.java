/*
 * Tests the thumbnail screen for one topic. studyid 3 is stored before the screen is built, so its
 * grid lists topic 3's 42 thumbnails. Tapping a cell saves that position for the topic, starts
 * Studymode and finishes the screen, and exit plays a click and finishes.
 */
package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowAllTest {
    private ShowAll a;

    @Before
    public void open() {
        Probe.setUp();
        SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "studyid", 3);
        a = Robolectric.buildActivity(ShowAll.class).setup().get();
    }

    @Test
    public void thumbnailsOfTheTopicAndTapOpensThatCard() throws Exception {
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(42, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(4, null, grid);
        // Cells count from 0 and pictures from 1, so cell 4 shows c5.png.
        assertTrue(Probe.shows((ImageView) cell.findViewById(R.id.iv_gridview_item), "pic/date3/c5.png"));
        grid.performItemClick(cell, 4, 4);
        // The key is "index" followed by the topic id; the default -1 tells a missing value from a
        // saved 0.
        assertEquals(4, SettingsValus.getValusInt(a, "index3", -1));
        assertEquals("Studymode", Probe.started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitCloses() {
        a.findViewById(R.id.exit).performClick();
        assertTrue(Probe.playing(R.raw.click));
        assertTrue(a.isFinishing());
    }
}
