/*
 * Uses the default drag shadow: the dragged view at its own size, touched at its centre.
 */
package com.solderio.kowns.jiaotong.view;

import android.view.View;

/**
 * 拖拽阴影：就是被拖的 View 本身的样子
 */
public class MyDragShadowBuilder extends View.DragShadowBuilder {
    public MyDragShadowBuilder(View v) {
        super(v);
    }
}
