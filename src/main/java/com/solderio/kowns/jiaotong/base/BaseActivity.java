/*
 * Provides one onCreate order for every screen: window setup, reading the Intent, setting the
 * layout, binding views, then initView in the subclass. Subclasses supply only the layout id and
 * initView, and they can override getIntentBundle.
 */
package com.solderio.kowns.jiaotong.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

/**
 * 各页面的基类：全屏、读取 Intent、设置布局、绑定 ButterKnife，再交给子类 initView
 */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the platform throws, so
        // the steps cannot be reordered.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The Intent is read before the layout and initView, so fields taken from the extras are
        // ready when initView runs.
        getIntentBundle(getIntent());
        // The layout must be in place before ButterKnife.bind, because binding looks the views up
        // in it.
        setContentView(getLayoutId());
        // 不在 onDestroy 里解绑：页面退出后，倒计时、播放完成和延时任务仍可能访问这些控件
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    /**
     * 子类按需读取 Intent 参数
     */
    protected void getIntentBundle(Intent intent) {
    }

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);
}
