// Stand-in for the ad SDK's TTAdLoadType (com.bytedance.sdk.openadsdk): not served by any registry.
// Plain: only the value the app uses.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
