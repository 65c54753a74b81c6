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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the topic-game tests; each starts its screen on topic 3 (studyid 3). */
@RunWith(RobolectricTestRunner.class)
abstract class TopicGame<T extends Activity> {
    private final Class<T> screen;
    private final int sound;
    ActivityController<T> c;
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
        c = Robolectric.buildActivity(screen).setup();
        a = c.get();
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
        ended(get("Timerthread"));
        assertEquals(R.raw.gemeover, raw(get("mediaCustom")));
        assertTrue(shown(23) && shown(24));
        playAgain(24);
    }

    /** The game's timer thread, taken before the step that stops it, has ended. */
    static void ended(Thread timer) throws InterruptedException {
        idle(0);
        timer.join(3000);
        assertFalse(timer.isAlive());
    }

    /** Two clicks, a miss and a pair: every player but the click, result and music ones is released. */
    void replacedPlayersReleased(long wait) throws Exception {
        List<MediaPlayer> made = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> made.add(mp));
        v(4).performClick();
        v(4).performClick();
        pick(0, other(0, false));
        idle(wait);
        pick(0, other(0, true));
        idle(wait);
        for (MediaPlayer mp : made)
            if (mp != get("clickPlayer") && mp != get("mediaCustom") && raw(mp) != R.raw.gamebg) assertEquals(State.END, shadowOf(mp).getState());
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

    /** Every topic game: music switched off stays off when the screen comes back. */
    @Test
    public void musicResumesOnReturnOnlyWhileTheSoundIsOn() throws Exception {
        c.pause().stop().restart().start().resume();
        assertTrue(music());
        v(sound).performClick();
        shadowOf(this.<MediaPlayer>get("bgmusicPlayer")).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
        c.pause().stop().restart().start().resume();
        assertFalse(music());
    }

    void playAgain(int button) {
        v(button).performClick();
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
