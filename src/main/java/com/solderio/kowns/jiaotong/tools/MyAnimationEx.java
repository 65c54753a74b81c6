/*
 * Plays a list of Bitmap frames in one ImageView by posting each next frame with postDelayed, so
 * no loop blocks the UI thread. The calling code owns the frames list. start and loopStart must be
 * valid indexes, or get throws.
 */
package com.solderio.kowns.jiaotong.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;

/**
 * 逐帧动画（帧为 Bitmap，null 帧什么都不显示）：type 0 播放一遍，1 无限循环
 */
public class MyAnimationEx {
    private final List<Bitmap> frames;
    private final ImageView imageView;
    private final int type;

    public MyAnimationEx(List<Bitmap> frames, ImageView imageView, int type) {
        this.frames = frames;
        this.imageView = imageView;
        this.type = type;
    }

    /**
     * 从 start 帧开始，每帧 frameMs 毫秒；循环时回到第 loopStart 帧
     */
    public void play(final int start, final int frameMs, final int loopStart) {
        imageView.setImageBitmap(frames.get(start));
        // Every call posts one Runnable for the next frame, so the animation runs on the view's
        // message queue rather than deepening the stack.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (start < frames.size() - 1) {
                    play(start + 1, frameMs, loopStart);
                } else if (type == 1) {
                    // For example, with 5 frames, start 0, loopStart 2 and type 1, the frames play
                    // 0,1,2,3,4,2,3,4 and so on. With type 0 they stop after 4.
                    play(loopStart, frameMs, loopStart);
                }
            }
        }, frameMs);
    }

    /**
     * 只播放一遍，停在最后一帧（不论 type）
     */
    public void play1(final int start, final int frameMs, final int loopStart) {
        imageView.setImageBitmap(frames.get(start));
        // No further post is made once the last frame is shown, so the final frame stays. play1
        // ignores loopStart.
        if (start < frames.size() - 1) {
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    play1(start + 1, frameMs, loopStart);
                }
            }, frameMs);
        }
    }
}
