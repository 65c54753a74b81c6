/*
 * Records finger strokes as paths, each with its own Paint made on ACTION_DOWN from the colour
 * current at that moment, so setColor affects only later strokes. onDraw replays every stroke in
 * order on each redraw, so later strokes cover earlier ones.
 */
package com.solderio.kowns.jiaotong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板：手指画出的每一笔用当时选中的颜色
 */
public class DrawView extends View {
    /**
     * paths.get(i) is drawn with paints.get(i); both lists are appended together, only on
     * ACTION_DOWN, which keeps them the same length.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int color = Color.RED;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 之后的笔画用这个颜色 */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // A 12 dp stroke is converted to pixels by the screen density, e.g. 36 px at
                // density 3.
                paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Move and up events extend the most recent path, the one begun by the last down
                // event.
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events keep arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
