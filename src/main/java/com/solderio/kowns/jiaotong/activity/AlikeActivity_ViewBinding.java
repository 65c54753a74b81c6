/*
 * Fills AlikeActivity's four RelativeLayout fields from the layout and sets them back to null on
 * unbind. By default the views are searched for from the activity's decor view.
 */
package com.solderio.kowns.jiaotong.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;

public class AlikeActivity_ViewBinding implements Unbinder {
  private AlikeActivity target;

  @UiThread
  public AlikeActivity_ViewBinding(AlikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlikeActivity_ViewBinding(AlikeActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail here, at bind time.
    target.alike_bg = Utils.findRequiredViewAsType(source, R.id.alike_bg, "field 'alike_bg'", RelativeLayout.class);
    target.alike_carry = Utils.findRequiredViewAsType(source, R.id.alike_carry, "field 'alike_carry'", RelativeLayout.class);
    target.alike_time_none = Utils.findRequiredViewAsType(source, R.id.alike_time_none, "field 'alike_time_none'", RelativeLayout.class);
    target.alike_bottom = Utils.findRequiredViewAsType(source, R.id.alike_bottom, "field 'alike_bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlikeActivity target = this.target;
    // Setting target to null first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alike_bg = null;
    target.alike_carry = null;
    target.alike_time_none = null;
    target.alike_bottom = null;
  }
}
