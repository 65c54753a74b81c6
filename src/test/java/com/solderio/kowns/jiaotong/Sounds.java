package com.solderio.kowns.jiaotong;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Test support: records every MediaPlayer made and tells which clip or card is in use. */
final class Sounds {
    static final List<MediaPlayer> made = new ArrayList<>();

    static void setUp() {
        made.clear();
        // long clips: drawing the screen in setup() moves the clock on by seconds
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> made.add(mp));
        // asset clips are told apart by their offset in the package
        DataSource.setFileDescriptorTransform((fd, offset) -> "@" + offset);
    }

    /** Whether a player made from this raw clip is playing now. */
    static boolean playing(int rawId) {
        for (MediaPlayer mp : made) {
            if (shadowOf(mp).getSourceResId() == rawId
                    && shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED) return true;
        }
        return false;
    }

    /** Whether this player is playing the raw clip. */
    static boolean plays(MediaPlayer mp, int rawId) {
        return shadowOf(mp).getSourceResId() == rawId && shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** Whether this player is playing the asset clip. */
    static boolean plays(MediaPlayer mp, String asset) throws Exception {
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            return shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED && shadowOf(mp).getDataSource()
                    .equals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()));
        }
    }

    /** Whether the view shows the asset picture (placeholder cards differ in colour). */
    static boolean shows(ImageView v, String asset) throws Exception {
        Bitmap shown = ((BitmapDrawable) v.getDrawable()).getBitmap();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            return BitmapFactory.decodeStream(in).getPixel(4, 4) == shown.getPixel(4, 4);
        }
    }
}
