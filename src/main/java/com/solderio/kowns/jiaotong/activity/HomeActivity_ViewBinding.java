/*
 * Looks up the home screen's views by resource id and stores them in fields of the given
 * HomeActivity, and later releases them. Views are found under a root view: either the activity
 * window's decor view or a root that the caller passes in. Each lookup stops construction with an
 * exception if the id is missing or the view has another type. All ten tab image views get a click
 * listener that forwards to the activity's onViewClicked. unbind must be called at most once after
 * construction; it clears the activity's fields and detaches the tab listeners.
 */
package com.solderio.kowns.jiaotong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;

/**
 * Links one activity to its views from construction until unbind, and keeps the tab views so their
 * listeners can be removed later.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released, and unbind checks it to refuse a second call.
   */
  private HomeActivity target;

  /**
   * Kept apart from target.home_tab1 because unbind clears the activity's fields first and still
   * needs this view to detach its listener; the nine fields below follow the same rule for tabs 2
   * to 10.
   */
  private View homeTab1View;

  private View homeTab2View;

  private View homeTab3View;

  private View homeTab4View;

  private View homeTab5View;

  private View homeTab6View;

  private View homeTab7View;

  private View homeTab8View;

  private View homeTab9View;

  private View homeTab10View;

  /**
   * Binds against the whole window, so the activity's content view must already be set when this
   * runs, or every required lookup fails.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below is resolved under source, so source must contain the whole home layout,
   * including the tab, dialog and exit views.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each tab so one local holds the raw view while it is cast, stored and given a
    // listener.
    View view;
    target.home_bg = Utils.findRequiredViewAsType(source, R.id.home_bg, "field 'home_bg'", ConstraintLayout.class);
    target.home_tab_box = Utils.findRequiredViewAsType(source, R.id.home_tab_box, "field 'home_tab_box'", ConstraintLayout.class);
    target.home_fj = Utils.findRequiredViewAsType(source, R.id.home_fj, "field 'home_fj'", ImageView.class);
    target.home_yunbox = Utils.findRequiredViewAsType(source, R.id.home_yunbox, "field 'home_yunbox'", ConstraintLayout.class);
    target.home_y1 = Utils.findRequiredViewAsType(source, R.id.home_y1, "field 'home_y1'", ImageView.class);
    target.home_y2 = Utils.findRequiredViewAsType(source, R.id.home_y2, "field 'home_y2'", ImageView.class);
    target.home_qc = Utils.findRequiredViewAsType(source, R.id.home_qc, "field 'home_qc'", ImageView.class);
    target.home_tab_title = Utils.findRequiredViewAsType(source, R.id.home_tab_title, "field 'home_tab_title'", ImageView.class);
    // The description names both the field and the handler method, so an error for a missing id
    // tells which binding needed it; castView on the next line then checks that the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.home_tab1, "field 'home_tab1' and method 'onViewClicked'");
    target.home_tab1 = Utils.castView(view, R.id.home_tab1, "field 'home_tab1'", ImageView.class);
    homeTab1View = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, so a quick
    // double tap on a tab does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All ten tabs call the same handler and pass the clicked view, so the activity tells them
        // apart by the view's id; for example, a tap on home_tab3 arrives with that view.
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as tab 1: look up, cast to ImageView, keep the view for unbind, attach a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.home_tab2, "field 'home_tab2' and method 'onViewClicked'");
    target.home_tab2 = Utils.castView(view, R.id.home_tab2, "field 'home_tab2'", ImageView.class);
    homeTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab3, "field 'home_tab3' and method 'onViewClicked'");
    target.home_tab3 = Utils.castView(view, R.id.home_tab3, "field 'home_tab3'", ImageView.class);
    homeTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab4, "field 'home_tab4' and method 'onViewClicked'");
    target.home_tab4 = Utils.castView(view, R.id.home_tab4, "field 'home_tab4'", ImageView.class);
    homeTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab5, "field 'home_tab5' and method 'onViewClicked'");
    target.home_tab5 = Utils.castView(view, R.id.home_tab5, "field 'home_tab5'", ImageView.class);
    homeTab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab6, "field 'home_tab6' and method 'onViewClicked'");
    target.home_tab6 = Utils.castView(view, R.id.home_tab6, "field 'home_tab6'", ImageView.class);
    homeTab6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab7, "field 'home_tab7' and method 'onViewClicked'");
    target.home_tab7 = Utils.castView(view, R.id.home_tab7, "field 'home_tab7'", ImageView.class);
    homeTab7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab8, "field 'home_tab8' and method 'onViewClicked'");
    target.home_tab8 = Utils.castView(view, R.id.home_tab8, "field 'home_tab8'", ImageView.class);
    homeTab8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab9, "field 'home_tab9' and method 'onViewClicked'");
    target.home_tab9 = Utils.castView(view, R.id.home_tab9, "field 'home_tab9'", ImageView.class);
    homeTab9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last tab; together with the nine above these are the only views given a click listener
    // here.
    view = Utils.findRequiredView(source, R.id.home_tab10, "field 'home_tab10' and method 'onViewClicked'");
    target.home_tab10 = Utils.castView(view, R.id.home_tab10, "field 'home_tab10'", ImageView.class);
    homeTab10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views are only stored in fields with no listener; any click or visibility
    // handling for setting, the dialog buttons and the exit panel must be set up by the activity
    // itself.
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.zc_box = Utils.findRequiredViewAsType(source, R.id.zc_box, "field 'zc_box'", RelativeLayout.class);
    target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
    target.left_btn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'left_btn'", CardView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.left_text = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'left_text'", TextView.class);
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.right_btn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'right_btn'", CardView.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.out, "field 'out'", ImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.vip2 = Utils.findRequiredViewAsType(source, R.id.vip2, "field 'vip2'", ImageView.class);
    target.vip3 = Utils.findRequiredViewAsType(source, R.id.vip3, "field 'vip3'", ImageView.class);
    target.well = Utils.findRequiredViewAsType(source, R.id.well, "field 'well'", ImageView.class);
    target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", ImageView.class);
    target.goon = Utils.findRequiredViewAsType(source, R.id.goon, "field 'goon'", ImageView.class);
    target.home_out = Utils.findRequiredViewAsType(source, R.id.home_out, "field 'home_out'", RelativeLayout.class);
    target.home_outbg = Utils.findRequiredViewAsType(source, R.id.home_outbg, "field 'home_outbg'", ConstraintLayout.class);
  }

  /**
   * Releases the view references so the activity no longer holds views from its layout; subclasses
   * that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call fails here instead of running again on already-cleared fields and getting a
    // NullPointerException on the tab views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so a later call is rejected by the check above, even though
    // the local copy is still used below.
    this.target = null;

    // Each field set in the constructor is reset to null, in the same order as it was bound.
    target.home_bg = null;
    target.home_tab_box = null;
    target.home_fj = null;
    target.home_yunbox = null;
    target.home_y1 = null;
    target.home_y2 = null;
    target.home_qc = null;
    target.home_tab_title = null;
    target.home_tab1 = null;
    target.home_tab2 = null;
    target.home_tab3 = null;
    target.home_tab4 = null;
    target.home_tab5 = null;
    target.home_tab6 = null;
    target.home_tab7 = null;
    target.home_tab8 = null;
    target.home_tab9 = null;
    target.home_tab10 = null;
    target.setting = null;
    target.zc_box = null;
    target.content_text = null;
    target.left_btn = null;
    target.bottom = null;
    target.title = null;
    target.left_text = null;
    target.right_text = null;
    target.right_btn = null;
    target.out = null;
    target.vip = null;
    target.vip2 = null;
    target.vip3 = null;
    target.well = null;
    target.release = null;
    target.goon = null;
    target.home_out = null;
    target.home_outbg = null;

    // The anonymous listeners capture the final target parameter, so removing them stops the tab
    // views from holding a reference to the activity after unbind.
    homeTab1View.setOnClickListener(null);
    homeTab1View = null;
    homeTab2View.setOnClickListener(null);
    homeTab2View = null;
    homeTab3View.setOnClickListener(null);
    homeTab3View = null;
    homeTab4View.setOnClickListener(null);
    homeTab4View = null;
    homeTab5View.setOnClickListener(null);
    homeTab5View = null;
    homeTab6View.setOnClickListener(null);
    homeTab6View = null;
    homeTab7View.setOnClickListener(null);
    homeTab7View = null;
    homeTab8View.setOnClickListener(null);
    homeTab8View = null;
    homeTab9View.setOnClickListener(null);
    homeTab9View = null;
    // After this the binding holds no views and no activity, and it cannot be used again.
    homeTab10View.setOnClickListener(null);
    homeTab10View = null;
  }
}
