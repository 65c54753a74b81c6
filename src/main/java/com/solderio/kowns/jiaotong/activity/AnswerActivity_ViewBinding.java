/*
 * Connects AnswerActivity's view fields to its layout by id and sends taps on the kp1 to kp4 views
 * to onViewClicked. The constructor finds each view in the given root, stores it in the activity
 * and adds click listeners to the four image views. unbind reverses that work by nulling every
 * field and removing those listeners, and it works only once.
 */
package com.solderio.kowns.jiaotong.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solderio.kowns.jiaotong.R;

/**
 * Keeps the activity and the four clickable views so that unbind can null the fields and detach
 * the listeners later.
 */
public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  private View kp1ClickView;

  private View kp2ClickView;

  private View kp3ClickView;

  private View kp4ClickView;

  /**
   * Searches the window's decor view, so the activity's content view has to be set before this
   * constructor runs.
   */
  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    // Butter Knife's Utils looks up each required view by id and throws if it is missing or of the
    // wrong type; the string names the field for that error message.
    target.answer_bg = Utils.findRequiredViewAsType(source, R.id.answer_bg, "field 'answer_bg'", ConstraintLayout.class);
    View view;
    // Each image view is found once as a plain View, cast for the field, and kept so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.kp1, "field 'kp1' and method 'onViewClicked'");
    target.kp1 = Utils.castView(view, R.id.kp1, "field 'kp1'", ImageView.class);
    kp1ClickView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession; the
    // activity's is_click flag is a second gate on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kp2, "field 'kp2' and method 'onViewClicked'");
    target.kp2 = Utils.castView(view, R.id.kp2, "field 'kp2'", ImageView.class);
    kp2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kp3, "field 'kp3' and method 'onViewClicked'");
    target.kp3 = Utils.castView(view, R.id.kp3, "field 'kp3'", ImageView.class);
    kp3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kp4, "field 'kp4' and method 'onViewClicked'");
    target.kp4 = Utils.castView(view, R.id.kp4, "field 'kp4'", ImageView.class);
    kp4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.answer_hld_bg1 = Utils.findRequiredViewAsType(source, R.id.answer_hld_bg1, "field 'answer_hld_bg1'", ConstraintLayout.class);
    target.answer_hld_bg2 = Utils.findRequiredViewAsType(source, R.id.answer_hld_bg2, "field 'answer_hld_bg2'", ConstraintLayout.class);
    target.count_t1 = Utils.findRequiredViewAsType(source, R.id.count_t1, "field 'count_t1'", ImageView.class);
    target.count_t2 = Utils.findRequiredViewAsType(source, R.id.count_t2, "field 'count_t2'", ImageView.class);
    target.answer_ld = Utils.findRequiredViewAsType(source, R.id.answer_ld, "field 'answer_ld'", ImageView.class);
    target.answer_hd = Utils.findRequiredViewAsType(source, R.id.answer_hd, "field 'answer_hd'", ImageView.class);
    target.answer_ldd = Utils.findRequiredViewAsType(source, R.id.answer_ldd, "field 'answer_ldd'", ImageView.class);
    target.answer_hdd = Utils.findRequiredViewAsType(source, R.id.answer_hdd, "field 'answer_hdd'", ImageView.class);
    target.count_f1 = Utils.findRequiredViewAsType(source, R.id.count_f1, "field 'count_f1'", ImageView.class);
    target.count_f2 = Utils.findRequiredViewAsType(source, R.id.count_f2, "field 'count_f2'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.answer_jieshu = Utils.findRequiredViewAsType(source, R.id.answer_jieshu, "field 'answer_jieshu'", ConstraintLayout.class);
    target.answer_jb = Utils.findRequiredViewAsType(source, R.id.answer_jb, "field 'answer_jb'", ImageView.class);
    target.answer_sx = Utils.findRequiredViewAsType(source, R.id.answer_sx, "field 'answer_sx'", ImageView.class);
    target.answer_xx1 = Utils.findRequiredViewAsType(source, R.id.answer_xx1, "field 'answer_xx1'", ImageView.class);
    target.answer_xx2 = Utils.findRequiredViewAsType(source, R.id.answer_xx2, "field 'answer_xx2'", ImageView.class);
    target.answer_xx3 = Utils.findRequiredViewAsType(source, R.id.answer_xx3, "field 'answer_xx3'", ImageView.class);
  }

  /**
   * Clears all bound fields and listeners; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so that any repeated call fails at the check
    // above.
    this.target = null;

    target.answer_bg = null;
    target.kp1 = null;
    target.kp2 = null;
    target.kp3 = null;
    target.kp4 = null;
    target.answer_hld_bg1 = null;
    target.answer_hld_bg2 = null;
    target.count_t1 = null;
    target.count_t2 = null;
    target.answer_ld = null;
    target.answer_hd = null;
    target.answer_ldd = null;
    target.answer_hdd = null;
    target.count_f1 = null;
    target.count_f2 = null;
    target.back = null;
    target.answer_jieshu = null;
    target.answer_jb = null;
    target.answer_sx = null;
    target.answer_xx1 = null;
    target.answer_xx2 = null;
    target.answer_xx3 = null;

    // With the listeners removed, the image views no longer call into the activity after unbind.
    kp1ClickView.setOnClickListener(null);
    kp1ClickView = null;
    kp2ClickView.setOnClickListener(null);
    kp2ClickView = null;
    kp3ClickView.setOnClickListener(null);
    kp3ClickView = null;
    kp4ClickView.setOnClickListener(null);
    kp4ClickView = null;
  }
}
