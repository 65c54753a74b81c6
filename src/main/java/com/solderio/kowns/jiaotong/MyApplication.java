/*
 * Initialises the utility library with the Application before any activity runs, so helpers such
 * as SPUtils have a context.
 */
package com.solderio.kowns.jiaotong;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * blankj utilcodex 初始化（AAR 的清单不合并，故由应用自己调用 Utils.init）
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
