/*
 * Creates a single TTAdManager on the first call to get and returns that same instance on every
 * later call.
 */
package com.solderio.kowns.jiaotong;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 广告 SDK 的 TTAdManager，第一次使用时创建
 */
public class TTAdManagerHolder {
    private static TTAdManager manager;

    public static TTAdManager get() {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}
