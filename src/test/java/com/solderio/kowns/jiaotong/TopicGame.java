package com.solderio.kowns.jiaotong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/** Steps shared by the topic-game tests; each starts its screen on topic 3 (studyid 3). */
@RunWith(RobolectricTestRunner.class)
abstract class TopicGame<T extends Activity> {
    private final Class<T> screen;
    private final int sound;
    T a;

    TopicGame(Class<T> screen, int sound) {
        this.screen = screen;
        this.sound = sound;
    }

    @Before
    public void open() {
        // the music lasts an hour: a looping ShadowMediaPlayer doubles its events on every pass
        DataSource music = DataSource.toDataSource("android.resource://com.solderio.kowns.jiaotong/" + R.raw.gamebg);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ds.equals(music) ? 3_600_000 : 500, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "studyid", 3);
        a = Robolectric.buildActivity(screen).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    View v(int id) {
        return a.findViewById(id);
    }

    boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    int image(int id) {
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    static int raw(MediaPlayer mp) {
        return shadowOf(mp).getSourceResId();
    }

    /** Whether mp holds the voice media/date3/{name}.ogg (known by its offset in the apk). */
    static boolean voice(MediaPlayer mp, String name) throws Exception {
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd("media/date3/" + name + ".ogg")) {
            return shadowOf(mp).getDataSource().equals(DataSource.toDataSource("asset@" + fd.getStartOffset()));
        }
    }

    @SuppressWarnings("unchecked")
    <X> X get(String field) throws ReflectiveOperationException {
        Field f = screen.getDeclaredField(field);
        f.setAccessible(true);
        return (X) f.get(a);
    }

    /** Pair boards: the first card shown, not i, with (or without) i's picture. */
    int other(int i, boolean same) throws Exception {
        int[] board = get("cardcontentTotal");
        for (int j = 0; ; j++) if (j != i && shown(7 + j) && (board[j] == board[i]) == same) return j;
    }

    void pick(int i, int j) {
        v(7 + i).performClick();
        v(7 + j).performClick();
    }

    /** Matches every pair left: the timer stops, game over shows, play again deals anew. */
    void matchAll(long wait) throws Exception {
        for (int i = 0; i < 16; i++) {
            if (!shown(7 + i)) continue;
            pick(i, other(i, true));
            idle(wait);
        }
        idle(0);
        Thread timer = get("Timerthread");
        timer.join(3000);
        assertFalse(timer.isAlive());
        assertEquals(R.raw.gemeover, raw(get("mediaCustom")));
        assertTrue(shown(23) && shown(24));
        playAgain(24);
    }

    boolean music() throws Exception {
        return this.<MediaPlayer>get("bgmusicPlayer").isPlaying();
    }

    /** Every topic game: the sound button turns the music off and on again; close closes. */
    @Test
    public void soundButtonTogglesMusicAndCloseCloses() throws Exception {
        assertTrue(music());
        v(sound).performClick();
        assertFalse(music());
        assertEquals(R.drawable.sound_off, image(sound));
        v(sound).performClick();
        assertTrue(music());
        assertEquals(R.drawable.sound_on, image(sound));
        v(5).performClick();
        assertTrue(a.isFinishing());
    }

    void playAgain(int button) {
        v(button).performClick();
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
