/*
 * Looks up each view of CentextActivity by resource id under a root view, assigns it to the
 * matching package-visible field, and clears every field on unbind. The one-argument constructor
 * searches the window's decor view, so it only works once the activity's content view has been
 * set.
 */
package com.solderio.kowns.jiaotong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class CentextActivity_ViewBinding implements Unbinder {
  private CentextActivity target;

  @UiThread
  public CentextActivity_ViewBinding(CentextActivity target) {
    // Delegates with the decor view as the root so ids in the whole window are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CentextActivity_ViewBinding(CentextActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout change fails here at bind time rather than later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CommonTitleBar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.yijian = Utils.findRequiredViewAsType(source, R.id.yijian, "field 'yijian'", LinearLayout.class);
    target.guanyu = Utils.findRequiredViewAsType(source, R.id.guanyu, "field 'guanyu'", LinearLayout.class);
    target.edit_yj = Utils.findRequiredViewAsType(source, R.id.edit_yj, "field 'edit_yj'", EditText.class);
    target.edit_sj = Utils.findRequiredViewAsType(source, R.id.edit_sj, "field 'edit_sj'", EditText.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", CardView.class);
    target.banben_v = Utils.findRequiredViewAsType(source, R.id.banben_v, "field 'banben_v'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CentextActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is dropped first, so it no longer holds the activity.
    this.target = null;

    target.titleBar = null;
    target.text = null;
    target.yijian = null;
    target.guanyu = null;
    target.edit_yj = null;
    target.edit_sj = null;
    target.from = null;
    target.banben_v = null;
  }
}
