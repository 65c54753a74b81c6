package com.solderio.kowns.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps of the topic-game tests: open a screen on topic 3 (studyid 3), run the looper, read sounds. */
final class Topic {
    static <T extends Activity> T open(Class<T> screen) {
        // the game music lasts an hour: a looping player in ShadowMediaPlayer doubles its events on every pass
        DataSource music = DataSource.toDataSource("android.resource://com.solderio.kowns.jiaotong/" + R.raw.gamebg);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ds.equals(music) ? 3_600_000 : 500, 0));
        // an asset clip is known by its offset in the apk
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "studyid", 3);
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int raw(MediaPlayer mp) {
        return shadowOf(mp).getSourceResId();
    }

    /** Whether mp holds the topic-3 voice media/date3/{name}.ogg. */
    static boolean voice(MediaPlayer mp, String name) throws IOException {
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd("media/date3/" + name + ".ogg")) {
            return shadowOf(mp).getDataSource().equals(DataSource.toDataSource("asset@" + fd.getStartOffset()));
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The sound button turns the game music off and on again (icon too); the close button closes. */
    static void soundAndClose(Activity a, int sound, int close) {
        MediaPlayer music = get(a, "bgmusicPlayer");
        assertTrue(music.isPlaying());
        a.findViewById(sound).performClick();
        assertFalse(music.isPlaying());
        assertEquals(R.drawable.sound_off, shadowOf(((ImageView) a.findViewById(sound)).getDrawable()).getCreatedFromResId());
        a.findViewById(sound).performClick();
        assertTrue(Topic.<MediaPlayer>get(a, "bgmusicPlayer").isPlaying());
        assertEquals(R.drawable.sound_on, shadowOf(((ImageView) a.findViewById(sound)).getDrawable()).getCreatedFromResId());
        a.findViewById(close).performClick();
        assertTrue(a.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
