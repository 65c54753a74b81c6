/*
 * Builds a drag shadow of a fixed w×h size with the touch point at its centre, drawing the source
 * view inside it at the largest scale that fits, keeping its aspect ratio and centred.
 */
package com.solderio.kowns.jiaotong.view;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * 拖拽阴影：大小为 w×h，触点在中心，把 v 等比缩放后居中画进去
 */
public class DragDDD extends View.DragShadowBuilder {
    private final int width;
    private final int height;

    public DragDDD(View v, int w, int h) {
        super(v);
        this.width = w;
        this.height = h;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        outShadowSize.set(width, height);
        outShadowTouchPoint.set(width / 2, height / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        View v = getView();
        // The smaller ratio wins. A 200×100 view in a 100×100 shadow gets scale 0.5, is drawn
        // 100×50, and is shifted 25 down by the translate.
        float scale = Math.min((float) width / v.getWidth(), (float) height / v.getHeight());
        canvas.translate((width - v.getWidth() * scale) / 2, (height - v.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        v.draw(canvas);
    }
}
