/*
 * Every required lookup starts from one source view, and a missing id or a wrong type fails while
 * binding. Both clickable views are found once, stored in the target and kept locally, then
 * wrapped in a debouncing listener that drops very quick repeat taps. unbind must run exactly
 * once: it sets all seventeen target fields to null and removes both listeners.
 */
package com.solderio.kowns.jiaotong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;

/**
 * Binds the activity_flip views into FlipActivity's fields and routes taps on pages_box and
 * replay to onViewClicked.
 */
public class FlipActivity_ViewBinding implements Unbinder {
  private FlipActivity target;

  /**
   * These local references let unbind remove the listeners without depending on the target's
   * fields, which unbind has already set to null.
   */
  private View pages_boxClickView;

  private View replayClickView;

  @UiThread
  public FlipActivity_ViewBinding(FlipActivity target) {
    // Searching from the decor view needs the layout to be set first, so this is called after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlipActivity_ViewBinding(final FlipActivity target, View source) {
    this.target = target;

    View view;
    target.flip_bg = Utils.findRequiredViewAsType(source, R.id.flip_bg, "field 'flip_bg'", ConstraintLayout.class);
    // The description names both the field and the method, so an error message makes clear which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.pages_box, "field 'pages_box' and method 'onViewClicked'");
    target.pages_box = Utils.castView(view, R.id.pages_box, "field 'pages_box'", LinearLayout.class);
    pages_boxClickView = view;
    // pages_box and replay share onViewClicked, so that method has to branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pages_1 = Utils.findRequiredViewAsType(source, R.id.pages_1, "field 'pages_1'", ImageView.class);
    target.pages_2 = Utils.findRequiredViewAsType(source, R.id.pages_2, "field 'pages_2'", ImageView.class);
    target.pages_3 = Utils.findRequiredViewAsType(source, R.id.pages_3, "field 'pages_3'", ImageView.class);
    // rv is only bound here. Its adapter and layout manager have to be set by FlipActivity itself.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rl_box = Utils.findRequiredViewAsType(source, R.id.rl_box, "field 'rl_box'", LinearLayout.class);
    target.flip_kbox1 = Utils.findRequiredViewAsType(source, R.id.flip_kbox1, "field 'flip_kbox1'", ImageView.class);
    target.flip_kbox2 = Utils.findRequiredViewAsType(source, R.id.flip_kbox2, "field 'flip_kbox2'", ConstraintLayout.class);
    target.kuang_box = Utils.findRequiredViewAsType(source, R.id.kuang_box, "field 'kuang_box'", ConstraintLayout.class);
    target.gg_box = Utils.findRequiredViewAsType(source, R.id.gg_box, "field 'gg_box'", RelativeLayout.class);
    target.gg_img = Utils.findRequiredViewAsType(source, R.id.gg_img, "field 'gg_img'", RelativeLayout.class);
    target.flip_gkfg = Utils.findRequiredViewAsType(source, R.id.flip_gkfg, "field 'flip_gkfg'", ImageView.class);
    // replay is handled like pages_box: it is found once, cast into the field and given a
    // debounced tap.
    view = Utils.findRequiredView(source, R.id.replay, "field 'replay' and method 'onViewClicked'");
    target.replay = Utils.castView(view, R.id.replay, "field 'replay'", ImageView.class);
    replayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flip_time = Utils.findRequiredViewAsType(source, R.id.flip_time, "field 'flip_time'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.flip_sx = Utils.findRequiredViewAsType(source, R.id.flip_sx, "field 'flip_sx'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlipActivity target = this.target;
    // The target is checked and cleared before anything else, so unbind can succeed only once for
    // each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flip_bg = null;
    target.pages_box = null;
    target.pages_1 = null;
    target.pages_2 = null;
    target.pages_3 = null;
    target.rv = null;
    target.rl_box = null;
    target.flip_kbox1 = null;
    target.flip_kbox2 = null;
    target.kuang_box = null;
    target.gg_box = null;
    target.gg_img = null;
    target.flip_gkfg = null;
    target.replay = null;
    target.flip_time = null;
    target.back = null;
    target.flip_sx = null;

    // Removing the listeners stops taps from reaching an activity that has already been unbound.
    pages_boxClickView.setOnClickListener(null);
    pages_boxClickView = null;
    replayClickView.setOnClickListener(null);
    replayClickView = null;
  }
}
