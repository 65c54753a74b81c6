/*
 * ButterKnife binder for DifferAcitivity. The constructors find differ_rl and differ_carry by id
 * in the given view, the window's decor view by default, and store them in the activity's fields;
 * they fail if either view is missing or of another type.
 */
package com.solderio.kowns.jiaotong.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;

public class DifferAcitivity_ViewBinding implements Unbinder {
  private DifferAcitivity target;

  @UiThread
  public DifferAcitivity_ViewBinding(DifferAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DifferAcitivity_ViewBinding(DifferAcitivity target, View source) {
    this.target = target;

    target.differ_rl = Utils.findRequiredViewAsType(source, R.id.differ_rl, "field 'differ_rl'", RelativeLayout.class);
    target.differ_carry = Utils.findRequiredViewAsType(source, R.id.differ_carry, "field 'differ_carry'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DifferAcitivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.differ_rl = null;
    target.differ_carry = null;
  }
}
