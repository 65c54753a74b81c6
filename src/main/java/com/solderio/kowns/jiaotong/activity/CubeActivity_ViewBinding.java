/*
 * Looks up CubeActivity's game view and overlay layout by resource id under a root view and clears
 * both fields on unbind; the one-argument constructor searches the window's decor view.
 */
package com.solderio.kowns.jiaotong.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.view.CubeView;

public class CubeActivity_ViewBinding implements Unbinder {
  private CubeActivity target;

  @UiThread
  public CubeActivity_ViewBinding(CubeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CubeActivity_ViewBinding(CubeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.cubeView = Utils.findRequiredViewAsType(source, R.id.cubeView, "field 'cubeView'", CubeView.class);
    target.cube_rl = Utils.findRequiredViewAsType(source, R.id.cube_rl, "field 'cube_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CubeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cubeView = null;
    target.cube_rl = null;
  }
}
