/*
 * Plays looping background music in a bound service. The binder's methods control one MediaPlayer
 * that the service owns. start creates the player on first use, play resumes it, pause stops it
 * for a while, and onDestroy releases it.
 */
package com.solderio.kowns.jiaotong;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * 背景音乐服务：页面绑定后通过 MusicBinder 控制循环播放的 mainmenubg
 */
public class MyService extends Service {
    private MediaPlayer player;
    private final MusicBinder binder = new MusicBinder();

    public class MusicBinder extends Binder {
        /** 第一次调用时创建播放器，然后开始或继续播放 */
        public void start() {
            // Creating the player here, on demand, means nothing is loaded until music is first
            // wanted.
            if (player == null) {
                player = MediaPlayer.create(MyService.this, R.raw.mainmenubg);
                // create can return null. The method then returns with player still null, so the
                // next call to start tries again.
                if (player == null) {
                    return;
                }
                player.setLooping(true);
            }
            player.start();
        }

        /**
         * Unlike start, play never creates a player, so it does nothing until start has succeeded
         * once.
         */
        public void play() {
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        }

        public void pause() {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        public boolean isPlaying() {
            return player != null && player.isPlaying();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Releasing the player and setting it to null lets a later start build a new player
        // instead of using a released one.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
