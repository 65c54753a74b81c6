// Stand-in for the ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): not served by any registry.
// Plain: a public constructor makes one; it only hands out TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
