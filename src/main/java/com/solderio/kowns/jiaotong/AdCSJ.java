/*
 * Gives game pages a constructor that passes the Activity straight to AdCSJfirst.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;

/**
 * 游戏页面使用的名字，同 AdCSJfirst 一个类
 */
public class AdCSJ extends AdCSJfirst {
    public AdCSJ(Activity context) {
        super(context);
    }
}
