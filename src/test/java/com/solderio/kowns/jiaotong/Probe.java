package com.solderio.kowns.jiaotong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Test support: players made, clip or card in use, started screen, resources by name. */
public final class Probe {
    static final String[] MODES = {"Studymode", "Testmode", "FindSamemode", "Memorymode", "Categoremode", "Draftmode", "MoreProducts"};
    static final List<MediaPlayer> made = new ArrayList<>();

    static void setUp() {
        made.clear();
        // long clips, as drawing the screen in setup() moves the clock on by seconds
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> made.add(mp));
        // asset clips told apart by their offset in the package
        DataSource.setFileDescriptorTransform((fd, offset) -> "@" + offset);
    }

    /**
     * Long clips, and MyService's real binder for bindService (Robolectric hands a null one
     * otherwise): the music the start and home screens bind to.
     */
    public static MyService.MusicBinder bindMusic() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        MyService.MusicBinder music = (MyService.MusicBinder) Robolectric.setupService(MyService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), music);
        return music;
    }

    static String started(Activity a) {
        String name = shadowOf(a).getNextStartedActivity().getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static int res(String type, String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.solderio.kowns.jiaotong");
    }

    static boolean playing(int raw) {
        return made.stream().anyMatch(mp -> shadowOf(mp).getSourceResId() == raw && shadowOf(mp).getState() == State.STARTED);
    }

    static boolean plays(MediaPlayer mp, String asset) throws Exception {
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            return shadowOf(mp).getState() == State.STARTED
                    && shadowOf(mp).getDataSource().equals(DataSource.toDataSource("@" + fd.getStartOffset()));
        }
    }

    /** Placeholder cards differ in colour. */
    static boolean shows(ImageView v, String asset) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            return BitmapFactory.decodeStream(in).getPixel(4, 4) == ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(4, 4);
        }
    }
}
