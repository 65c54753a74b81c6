/*
 * Fills the seven view fields of a SameActivity by looking up each id under a root view, and
 * clears them again in unbind; unlike PinTuActivity's binding, it attaches no listeners, so unbind
 * only has to null the fields.
 */
package com.solderio.kowns.jiaotong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;

public class SameActivity_ViewBinding implements Unbinder {
  private SameActivity target;

  @UiThread
  public SameActivity_ViewBinding(SameActivity target) {
    // The decor view serves as the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SameActivity_ViewBinding(SameActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if its id is missing or has another view type.
    target.same_bg = Utils.findRequiredViewAsType(source, R.id.same_bg, "field 'same_bg'", ConstraintLayout.class);
    target.yhbox = Utils.findRequiredViewAsType(source, R.id.yhbox, "field 'yhbox'", ConstraintLayout.class);
    target.out_yh1 = Utils.findRequiredViewAsType(source, R.id.out_yh1, "field 'out_yh1'", ImageView.class);
    target.out_yh2 = Utils.findRequiredViewAsType(source, R.id.out_yh2, "field 'out_yh2'", ImageView.class);
    target.out_yh3 = Utils.findRequiredViewAsType(source, R.id.out_yh3, "field 'out_yh3'", ImageView.class);
    target.rl_box = Utils.findRequiredViewAsType(source, R.id.rl_box, "field 'rl_box'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameActivity target = this.target;
    // A second unbind throws here because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.same_bg = null;
    target.yhbox = null;
    target.out_yh1 = null;
    target.out_yh2 = null;
    target.out_yh3 = null;
    target.rl_box = null;
    target.back = null;
  }
}
