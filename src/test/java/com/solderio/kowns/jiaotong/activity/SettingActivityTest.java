/*
 * Robolectric tests for SettingActivity, which is opened with a string extra named id that sets
 * the music switch: "0" shows it on, "1" shows it off. Leaving by the back view or by the back key
 * finishes the activity with a result intent whose data extra carries the choice. Its rows each
 * start CentextActivity with their own panel id.
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.solderio.kowns.jiaotong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("id", id);
        // setup runs the activity through create, start and resume with the given id extra.
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static String result(SettingActivity a) {
        // Reads the data extra of the result set before finishing. If no result was set,
        // getResultIntent is null and this throws.
        return shadowOf(a).getResultIntent().getStringExtra("data");
    }

    @Test
    public void switchShowsTheMusicStateAndBackReturnsTheChoice() {
        SettingActivity a = open("0");
        Switch music = a.findViewById(R.id.setting_music);
        assertTrue(music.isChecked());
        // Turns music off, so back reports "1".
        music.performClick();
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        assertEquals("1", result(a));

        a = open("1");
        assertEquals(false, ((Switch) a.findViewById(R.id.setting_music)).isChecked());
        // the back key too leaves a result, unchanged here
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals("1", result(a));
    }

    @Test
    public void rowsOpenTheirPanels() {
        SettingActivity a = open("0");
        int[] rows = {R.id.setting_xieyi, R.id.setting_yinsi, R.id.setting_yijian, R.id.setting_guanyu};
        // The panel ids skip "3". Each click is checked against the next started activity in
        // order.
        String[] ids = {"1", "2", "4", "5"};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(CentextActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(ids[i], started.getStringExtra("id"));
        }
    }
}
