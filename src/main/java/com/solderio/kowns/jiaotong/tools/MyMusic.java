/*
 * Controls background music through a static player shared by every MyMusic instance. Turning it
 * on creates the player once and keeps it looping, and any other type only pauses it.
 */
package com.solderio.kowns.jiaotong.tools;

import android.content.Context;
import android.media.MediaPlayer;

import com.solderio.kowns.jiaotong.R;

/**
 * 背景音乐：每次 new 一个 MyMusic，但共用同一个循环播放的 mainmenubg；playMusic(0) 播放，1 暂停
 */
public class MyMusic {
    /**
     * The player is static, so it outlives the objects that made it, and a new MyMusic resumes the
     * same track rather than starting another.
     */
    private static MediaPlayer player;
    private final Context context;

    public MyMusic(Context context) {
        // The application context is kept because the static player can live longer than any
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void playMusic(int type) {
        // Only 0 means play. For example, playMusic(1) and playMusic(2) both pause, and neither
        // does anything when no player exists yet.
        if (type == 0) {
            if (player == null) {
                player = MediaPlayer.create(context, R.raw.mainmenubg);
                if (player == null) {
                    return;
                }
                player.setLooping(true);
            }
            player.start();
        } else if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
}
