/*
 * Connects the views in MainActivity's layout to its fields and sends taps on five of those views
 * to MainActivity.onViewClicked. The constructor finds every view by id, with the search rooted at
 * the activity's decor view unless another root is given. unbind later clears the fields and
 * removes the listeners. Each instance binds exactly once and unbinds exactly once.
 */
package com.solderio.kowns.jiaotong;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These five views are kept here only so that unbind can remove their click listeners. zc_box is
   * also stored in the activity, but left_btn, right_btn, left_text and right_text are not.
   */
  private View zcBoxView;

  private View leftBtnView;

  private View rightBtnView;

  private View leftTextView;

  private View rightTextView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the search starts at the whole window, so this must be called after
    // setContentView has filled the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the id is missing from the layout or the view is
    // of another type, so a changed layout shows up here at bind time rather than later as a null
    // field.
    target.main_bg = Utils.findRequiredViewAsType(source, R.id.main_bg, "field 'main_bg'", ConstraintLayout.class);
    target.main_fj = Utils.findRequiredViewAsType(source, R.id.main_fj, "field 'main_fj'", ImageView.class);
    target.main_mbc = Utils.findRequiredViewAsType(source, R.id.main_mbc, "field 'main_mbc'", ImageView.class);
    target.main_pay = Utils.findRequiredViewAsType(source, R.id.main_pay, "field 'main_pay'", ImageView.class);
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", ImageView.class);
    target.main_yt = Utils.findRequiredViewAsType(source, R.id.main_yt, "field 'main_yt'", ImageView.class);
    target.main_yyc = Utils.findRequiredViewAsType(source, R.id.main_yyc, "field 'main_yyc'", ImageView.class);
    // zc_box is both a field and a click target, so it is looked up once, cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.zc_box, "field 'zc_box' and method 'onViewClicked'");
    target.zc_box = Utils.castView(view, R.id.zc_box, "field 'zc_box'", RelativeLayout.class);
    zcBoxView = view;
    // Every clickable view shares the one onViewClicked handler, so that handler has to tell the
    // views apart by their ids. The debouncing listener drops a second tap that comes too quickly
    // after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
    // These four views only need click handling, so they are found with findRequiredView and never
    // assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_text, "method 'onViewClicked'");
    leftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared first, so a second unbind call throws here instead of clearing views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_bg = null;
    target.main_fj = null;
    target.main_mbc = null;
    target.main_pay = null;
    target.main_title = null;
    target.main_yt = null;
    target.main_yyc = null;
    target.zc_box = null;
    target.title = null;
    target.content_text = null;

    // The listeners are removed as well as the references, so a view that outlives the activity no
    // longer calls back into it.
    zcBoxView.setOnClickListener(null);
    zcBoxView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    leftTextView.setOnClickListener(null);
    leftTextView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
