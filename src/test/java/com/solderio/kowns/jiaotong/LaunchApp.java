/*
 * Binds the music service through Probe, resolves the package's launch intent, loads the named
 * class as an Activity, and brings it up with Robolectric's setup. It then prints the decor view
 * tree depth-first, one line per view with id, position, size, text and visibility.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (`mvn -q test -Dtest=LaunchApp`): starts the launcher activity named in
 * the manifest in Robolectric, the app's host, and prints its view tree. Not a test: surefire's
 * default pattern skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Probe.bindMusic();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the tree printed is that of
        // a resumed, visible activity.
        Activity a = Robolectric.buildActivity(launcher, start).setup().get();
        System.out.println("Started " + launcher.getName());
        print(a.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        String id = "";
        // Only positive ids are looked up. getResourceEntryName throws a RuntimeException for ids
        // that are not resources, and then the raw number is printed.
        if (v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Visible views print nothing extra; the others are marked gone or invisible.
        String shown = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + v.getClass().getSimpleName() + id + " [" + v.getLeft() + "," + v.getTop() + " "
                + v.getWidth() + "x" + v.getHeight() + "]" + text + shown);
        if (v instanceof ViewGroup) {
            // Children are printed two spaces deeper, in child order, before the next sibling.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
