/*
 * Runs a stacking game on a custom view in logical units 1000 wide. A main-looper Handler moves
 * the sliding block by STEP every DELAY ms, bouncing off both edges, and a tap clips the block to
 * its overlap with the stack top. startMessage has to be called before play, because until then
 * the stack is empty and running is false. setActivity casts the Activity to both callback
 * interfaces, so it must implement both. onDraw scales logical positions to pixels and scrolls the
 * stack so the moving block stays on screen.
 */
package com.solderio.kowns.jiaotong.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 叠方块：一块方块在方块堆上方来回滑动，点一下落下，伸出堆外的部分被切掉；
 * 每放上一块得一分，完全落空则游戏结束。
 * 位置按宽 1000 计算，每层高为控件高的 1/ROWS，画时缩放到控件大小
 */
public class CubeView extends View {
    private static final int WIDTH = 1000;   // 逻辑宽度
    private static final int ROWS = 12;      // 一屏显示的层数
    private static final int STEP = 25;      // 每条消息移动的距离
    private static final long DELAY = 30;    // 消息间隔 ms
    private static final int MSG_MOVE = 1;
    private static final int[] COLORS = {
            Color.parseColor("#E57373"), Color.parseColor("#FFB74D"), Color.parseColor("#FFF176"),
            Color.parseColor("#81C784"), Color.parseColor("#64B5F6"), Color.parseColor("#BA68C8")
    };

    /**
     * 游戏结束时（UI 线程）回调得分
     */
    public interface OnTListener {
        void show(int score);
    }

    /**
     * 每局开始时回调，用来放音乐
     */
    public interface OnStarMp {
        void play();
    }

    private OnTListener tListener;
    private OnStarMp starMp;
    private final List<int[]> stack = new ArrayList<>();   // 已放好的方块 {左, 右}，第 0 块是底座
    /**
     * size is copied from the stack top's width by nextCube; dir is +1 when moving right and -1
     * when moving left.
     */
    private int left, size, dir;   // 滑动中的方块
    private int score;
    private boolean running;
    private final Paint paint = new Paint();

    /**
     * The handler is bound to the main looper, so handleMessage can change view state and call
     * invalidate directly; each message posts the next, forming one chain per game.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Checking running keeps a message already queued when the game ended from starting
            // the chain again.
            if (msg.what != MSG_MOVE || !running)
                return;
            left += dir * STEP;
            // Clamp example: size 300, left 690 moving right gives 715, and 715 + 300 >= 1000, so
            // left becomes 700 and dir -1.
            if (left <= 0) {
                left = 0;
                dir = 1;
            } else if (left + size >= WIDTH) {
                left = WIDTH - size;
                dir = -1;
            }
            invalidate();
            sendEmptyMessageDelayed(MSG_MOVE, DELAY);
        }
    };

    public CubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(60);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setActivity(Activity activity) {
        tListener = (OnTListener) activity;
        starMp = (OnStarMp) activity;
    }

    /**
     * 开始（或重新开始）一局：只留底座（居中，宽 300），得分清零
     */
    public void startMessage() {
        // Dropping the old chain first keeps a restart from running two chains, which would double
        // the speed.
        handler.removeCallbacksAndMessages(null);
        stack.clear();
        // The base spans 350 to 650, so the first sliding block is 300 wide.
        stack.add(new int[]{350, 650});
        score = 0;
        // nextCube reads the stack top, so the base must already be in the list.
        nextCube();
        running = true;
        if (starMp != null)
            starMp.play();
        handler.sendEmptyMessageDelayed(MSG_MOVE, DELAY);
        invalidate();
    }

    // 新方块和堆顶一样宽，从左边开始向右滑
    private void nextCube() {
        int[] top = stack.get(stack.size() - 1);
        size = top[1] - top[0];
        left = 0;
        dir = 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a miss, taps do nothing until startMessage is called again; returning true keeps
        // the gesture's later events coming here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && running)
            drop();
        return true;
    }

    private void drop() {
        int[] top = stack.get(stack.size() - 1);
        // Overlap example: top {350,650}, left 500, size 300 gives l = 500 and r = min(800, 650) =
        // 650, so the next block is 150 wide.
        int l = Math.max(left, top[0]);
        int r = Math.min(left + size, top[1]);
        // Blocks whose edges only touch (r == l) also count as a miss.
        if (r <= l) {
            // 落空，游戏结束
            running = false;
            handler.removeMessages(MSG_MOVE);
            invalidate();
            if (tListener != null)
                tListener.show(score);
            return;
        }
        // 只留下压在堆顶上的部分
        stack.add(new int[]{l, r});
        score++;
        nextCube();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 堆高了整体下移，滑动的方块上面总留出两层
        int first = Math.max(0, stack.size() - (ROWS - 3));
        for (int i = first; i < stack.size(); i++)
            drawCube(canvas, stack.get(i)[0], stack.get(i)[1], i - first, i);
        if (running)
            drawCube(canvas, left, left + size, stack.size() - first, stack.size());
        paint.setColor(Color.DKGRAY);
        canvas.drawText(String.valueOf(score), getWidth() / 2f, 100, paint);
    }

    private void drawCube(Canvas canvas, int l, int r, int row, int index) {
        // Row 0 sits on the bottom edge. With height 1200, h = 100, and row 2 spans y 900 to 1000.
        float unit = getWidth() / (float) WIDTH;
        float h = getHeight() / (float) ROWS;
        float bottom = getHeight() - row * h;
        paint.setColor(COLORS[index % COLORS.length]);
        canvas.drawRect(l * unit, bottom - h, r * unit, bottom, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the queued move message stops the chain from invalidating a view that is no
        // longer attached.
        handler.removeCallbacksAndMessages(null);
    }
}
