// Stand-in for the ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk): not served by any registry.
// Plain: only the constants the app uses.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }

    private TTAdConstant() {
    }
}
