package com.solderio.kowns.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowAllTest {
    private ShowAll a;

    @Before
    public void open() {
        Sounds.setUp();
        SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "studyid", 3);
        a = Robolectric.buildActivity(ShowAll.class).setup().get();
    }

    @Test
    public void thumbnailsOfTheTopicAndTapOpensThatCard() throws Exception {
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(42, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(4, null, grid);
        assertTrue(Sounds.shows((ImageView) cell.findViewById(R.id.iv_gridview_item), "pic/date3/c5.png"));
        grid.performItemClick(cell, 4, 4);
        assertEquals(4, SettingsValus.getValusInt(a, "index3", -1));
        assertEquals(Studymode.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitCloses() {
        a.findViewById(R.id.exit).performClick();
        assertTrue(Sounds.plays(a.mediaPlayer_button, R.raw.click));
        assertTrue(a.isFinishing());
    }
}
