/*
 * Connects a PinTuActivity to its layout through ButterKnife's Unbinder contract: the constructors
 * look up each view id under a root view, cast it to the field's type and store it on the
 * activity. The nine img views also get a touch listener that forwards every event to the
 * activity's OnTouch method. Those nine views are kept in this object's own fields so that unbind
 * can detach their listeners after the activity's fields are nulled. unbind works only once; a
 * second call throws because target is already null.
 */
package com.solderio.kowns.jiaotong.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PinTuActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private PinTuActivity target;

  /**
   * Holds img1's view after binding so unbind can still remove its touch listener once target.img1
   * is null; the img2TouchView to img9TouchView fields below work the same way for their views.
   */
  private View img1TouchView;

  private View img2TouchView;

  private View img3TouchView;

  private View img4TouchView;

  private View img5TouchView;

  private View img6TouchView;

  private View img7TouchView;

  private View img8TouchView;

  private View img9TouchView;

  @UiThread
  public PinTuActivity_ViewBinding(PinTuActivity target) {
    // Searches the whole window from its decor view, so the ids resolve only once the activity's
    // content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lint is silenced because the touch listeners below never call performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PinTuActivity_ViewBinding(final PinTuActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent or its view is not of the
    // given class, so removing or retyping any of these ids in the layout breaks binding right
    // here.
    target.pintu_bg = Utils.findRequiredViewAsType(source, R.id.pintu_bg, "field 'pintu_bg'", ConstraintLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.pintu_magic, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", ImageView.class);
    target.pttt1 = Utils.findRequiredViewAsType(source, R.id.pttt1, "field 'pttt1'", LinearLayout.class);
    target.pt_box = Utils.findRequiredViewAsType(source, R.id.pt_box, "field 'pt_box'", RelativeLayout.class);
    target.pintu_title4 = Utils.findRequiredViewAsType(source, R.id.pintu_title4, "field 'pintu_title4'", RelativeLayout.class);
    target.a1 = Utils.findRequiredViewAsType(source, R.id.a1, "field 'a1'", ImageView.class);
    target.a2 = Utils.findRequiredViewAsType(source, R.id.a2, "field 'a2'", ImageView.class);
    target.a3 = Utils.findRequiredViewAsType(source, R.id.a3, "field 'a3'", ImageView.class);
    target.a4 = Utils.findRequiredViewAsType(source, R.id.a4, "field 'a4'", ImageView.class);
    target.a5 = Utils.findRequiredViewAsType(source, R.id.a5, "field 'a5'", ImageView.class);
    target.a6 = Utils.findRequiredViewAsType(source, R.id.a6, "field 'a6'", ImageView.class);
    target.a7 = Utils.findRequiredViewAsType(source, R.id.a7, "field 'a7'", ImageView.class);
    target.a8 = Utils.findRequiredViewAsType(source, R.id.a8, "field 'a8'", ImageView.class);
    target.a9 = Utils.findRequiredViewAsType(source, R.id.a9, "field 'a9'", ImageView.class);
    // The lookup and the cast are separate so the untyped view can be kept for listener removal;
    // the description names both the field and the handler, so the error message points at both.
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'OnTouch'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    img1TouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The result of target.OnTouch decides whether the event is consumed; all nine listeners
        // call the same method, which tells the cards apart by the view p0.
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'OnTouch'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    img2TouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'OnTouch'");
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
    img3TouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'OnTouch'");
    target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
    img4TouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img5, "field 'img5' and method 'OnTouch'");
    target.img5 = Utils.castView(view, R.id.img5, "field 'img5'", ImageView.class);
    img5TouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img6, "field 'img6' and method 'OnTouch'");
    target.img6 = Utils.castView(view, R.id.img6, "field 'img6'", ImageView.class);
    img6TouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img7, "field 'img7' and method 'OnTouch'");
    target.img7 = Utils.castView(view, R.id.img7, "field 'img7'", ImageView.class);
    img7TouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img8, "field 'img8' and method 'OnTouch'");
    target.img8 = Utils.castView(view, R.id.img8, "field 'img8'", ImageView.class);
    img8TouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img9, "field 'img9' and method 'OnTouch'");
    target.img9 = Utils.castView(view, R.id.img9, "field 'img9'", ImageView.class);
    img9TouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    // These last four fields get no listener, so unbind only needs to null them.
    target.kapian = Utils.findRequiredViewAsType(source, R.id.kapian, "field 'kapian'", ImageView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", LinearLayout.class);
    target.kapian_box = Utils.findRequiredViewAsType(source, R.id.kapian_box, "field 'kapian_box'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before any other work, so even an exception further down leaves a
    // second call hitting the null check.
    PinTuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of a layout that is being torn
    // down.
    target.pintu_bg = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.tishi = null;
    target.pttt1 = null;
    target.pt_box = null;
    target.pintu_title4 = null;
    target.a1 = null;
    target.a2 = null;
    target.a3 = null;
    target.a4 = null;
    target.a5 = null;
    target.a6 = null;
    target.a7 = null;
    target.a8 = null;
    target.a9 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.img7 = null;
    target.img8 = null;
    target.img9 = null;
    target.kapian = null;
    target.grid = null;
    target.kapian_box = null;
    target.back = null;

    // Each listener captures target, so removing it breaks the view-to-activity link; the
    // TouchView fields were set in the constructor, so they are non-null here unless binding
    // threw.
    img1TouchView.setOnTouchListener(null);
    img1TouchView = null;
    img2TouchView.setOnTouchListener(null);
    img2TouchView = null;
    img3TouchView.setOnTouchListener(null);
    img3TouchView = null;
    img4TouchView.setOnTouchListener(null);
    img4TouchView = null;
    img5TouchView.setOnTouchListener(null);
    img5TouchView = null;
    img6TouchView.setOnTouchListener(null);
    img6TouchView = null;
    img7TouchView.setOnTouchListener(null);
    img7TouchView = null;
    img8TouchView.setOnTouchListener(null);
    img8TouchView = null;
    img9TouchView.setOnTouchListener(null);
    img9TouchView = null;
  }
}
