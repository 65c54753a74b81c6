// Stand-in for the ad SDK's TTAdDislike (com.bytedance.sdk.openadsdk): not served by any registry.
// Plain: only holds the callback type the app implements.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
