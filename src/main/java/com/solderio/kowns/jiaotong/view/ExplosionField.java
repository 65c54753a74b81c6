/*
 * Draws particle explosions on a full-window overlay. attach2Window adds the overlay to the
 * activity's content root. explode snapshots a view into a bitmap, turns it into PARTS×PARTS
 * particles placed in the overlay's coordinates, and starts a ValueAnimator running from 0 to 1
 * whose updates redraw the overlay. Each explosion removes itself when its animator ends. The
 * listener fires only when that removal empties the list, so overlapping explosions report once.
 */
package com.solderio.kowns.jiaotong.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 盖在窗口上的一层：explode(view) 让 view 的图像碎成渐隐的粒子，同时 view 缩小消失；
 * 场上的爆炸全部结束时调用一次 mListener（调用方在 explode 之后设置）
 */
public class ExplosionField extends View {
    /**
     * Length of each explosion in milliseconds.
     */
    private static final long DURATION = 1000;
    private static final int PARTS = 8;
    /**
     * onDraw draws every explosion in this list, and each explosion's end listener removes it.
     */
    private final List<Explosion> explosions = new ArrayList<>();
    private final Paint paint = new Paint();
    private final Random random = new Random();
    public PageOnChangeListener mListener;

    public interface PageOnChangeListener {
        void onAnimationEnd(Animator animator);
    }

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        // MATCH_PARENT makes the overlay cover the content area; being added last, it draws above
        // the existing children.
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Shifting by the overlay's screen position puts the particle coordinates relative to this
        // overlay.
        r.offset(-location[0], -location[1]);
        // The snapshot is taken before the shrink animation below starts, so it shows the view at
        // full size. A zero-sized view gives a null bitmap, and the explosion has no particles but
        // still runs and ends.
        final Explosion explosion = new Explosion(createBitmap(view), r);
        explosions.add(explosion);
        // The source view shrinks and fades over DURATION / 3, about 333 ms, while its particles
        // fly for the full 1000 ms.
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION / 3).start();
        explosion.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        explosion.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(explosion);
                invalidate();
                // Checking for an empty list means only the last explosion to finish calls the
                // listener.
                if (mListener != null && explosions.isEmpty()) {
                    mListener.onAnimationEnd(animation);
                }
            }
        });
        explosion.animator.start();
    }

    private Bitmap createBitmap(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so such views get null instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : explosions) {
            explosion.draw(canvas);
        }
    }

    /** 一次爆炸：把图像分成 PARTS×PARTS 块，每块取中心颜色，向外飞散并渐隐 */
    private class Explosion {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        final float[][] particles;

        Explosion(Bitmap bitmap, Rect bound) {
            // A null bitmap makes a zero-length array, so the loop below never reads it.
            particles = new float[bitmap == null ? 0 : PARTS * PARTS][];
            for (int i = 0; i < particles.length; i++) {
                // Cells are numbered row by row: with PARTS 8, i = 9 is column 1, row 1.
                int col = i % PARTS, row = i / PARTS;
                // Samples the centre pixel of each cell. In a bitmap 160 wide, column 1 reads x =
                // 3 * 160 / 16 = 30, the middle of the cell spanning 20 to 40.
                int color = bitmap.getPixel((col * 2 + 1) * bitmap.getWidth() / (PARTS * 2), (row * 2 + 1) * bitmap.getHeight() / (PARTS * 2));
                float x = bound.left + (col + 0.5f) * bound.width() / PARTS;
                float y = bound.top + (row + 0.5f) * bound.height() / PARTS;
                // The offset from the rect's centre is multiplied by a random factor in [2, 4), so
                // particles near the edge fly farthest and particles at the centre barely move.
                float dx = (x - bound.centerX()) * (1 + random.nextFloat()) * 2;
                float dy = (y - bound.centerY()) * (1 + random.nextFloat()) * 2;
                // Each particle is {x, y, dx, dy, colour, radius}, all packed as floats. The
                // radius is half a cell width, but never below 2.
                particles[i] = new float[]{x, y, dx, dy, color, Math.max(2f, bound.width() / (float) PARTS / 2)};
            }
        }

        void draw(Canvas canvas) {
            // f runs from 0 to 1 over DURATION.
            float f = (Float) animator.getAnimatedValue();
            for (float[] p : particles) {
                paint.setColor((int) p[4]);
                // Alpha falls linearly to 0 and is scaled by the sampled pixel's own alpha, so
                // transparent areas produce invisible particles.
                paint.setAlpha((int) (255 * (1 - f) * Math.min(1, Color.alpha((int) p[4]) / 255f)));
                // Each particle moves along its offset in proportion to f, and its radius shrinks
                // to half by the end.
                canvas.drawCircle(p[0] + p[2] * f, p[1] + p[3] * f, p[5] * (1 - f / 2), paint);
            }
        }
    }
}
