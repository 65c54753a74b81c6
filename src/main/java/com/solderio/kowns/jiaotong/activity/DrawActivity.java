/*
 * Builds a finger-drawing screen from activity_draw. Each child of draw_colors acts as a colour
 * swatch that sets DrawView's colour, and the back image closes the activity.
 */
package com.solderio.kowns.jiaotong.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.view.DrawView;

/**
 * 交通涂色（第 10 个标签）：手指在画板上画，点色块换颜色，返回键关闭
 */
public class DrawActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        final DrawView draw_view = findViewById(R.id.draw_view);
        // 色块的颜色就是它的背景色
        ViewGroup swatches = findViewById(R.id.draw_colors);
        // Every direct child of draw_colors becomes a swatch, so adding a child to that layout
        // adds a colour with no code change.
        for (int i = 0; i < swatches.getChildCount(); i++) {
            swatches.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The background must be a ColorDrawable, a plain colour, or this cast throws.
                    // For example, a swatch with background #FF0000 sets the drawing colour to
                    // opaque red.
                    draw_view.setColor(((ColorDrawable) v.getBackground()).getColor());
                }
            });
        }
        ImageView back = findViewById(R.id.back);
        // The back image comes from assets. If the file is missing, getImageFromAssets returns
        // null and the button shows nothing, though it still handles taps.
        back.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "backz.png"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
