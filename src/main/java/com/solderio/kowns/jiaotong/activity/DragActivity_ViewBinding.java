/*
 * ButterKnife view binding for DragActivity: the constructor looks up each view id in a source
 * view and assigns it to the matching activity field, and unbind sets those fields back to null.
 * findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field in its
 * message.
 */
package com.solderio.kowns.jiaotong.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;

public class DragActivity_ViewBinding implements Unbinder {
  private DragActivity target;

  @UiThread
  public DragActivity_ViewBinding(DragActivity target) {
    // Without a source view, views are looked up under the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DragActivity_ViewBinding(DragActivity target, View source) {
    this.target = target;

    target.drag_bg = Utils.findRequiredViewAsType(source, R.id.drag_bg, "field 'drag_bg'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.drag_box_bg = Utils.findRequiredViewAsType(source, R.id.drag_box_bg, "field 'drag_box_bg'", ImageView.class);
    target.drag_titlexx = Utils.findRequiredViewAsType(source, R.id.drag_titlexx, "field 'drag_titlexx'", ImageView.class);
    target.drag_title = Utils.findRequiredViewAsType(source, R.id.drag_title, "field 'drag_title'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.drag_img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.drag_img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.drag_img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.drag_img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.drag_img5, "field 'img5'", ImageView.class);
    target.img6 = Utils.findRequiredViewAsType(source, R.id.drag_img6, "field 'img6'", ImageView.class);
    target.drag_text = Utils.findRequiredViewAsType(source, R.id.drag_text, "field 'drag_text'", ImageView.class);
    target.home_2_1 = Utils.findRequiredViewAsType(source, R.id.home_2_1, "field 'home_2_1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DragActivity target = this.target;
    // A second unbind fails fast; target is cleared first so this binding keeps no reference to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drag_bg = null;
    target.back = null;
    target.drag_box_bg = null;
    target.drag_titlexx = null;
    target.drag_title = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.drag_text = null;
    target.home_2_1 = null;
  }
}
