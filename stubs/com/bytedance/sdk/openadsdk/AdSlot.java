// Stand-in for the ad SDK's AdSlot (com.bytedance.sdk.openadsdk): not served by any registry.
// Plain: the builder keeps only the express view size (reported back on render); other settings are ignored.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final float expressViewWidth;
    final float expressViewHeight;

    AdSlot(float expressViewWidth, float expressViewHeight) {
        this.expressViewWidth = expressViewWidth;
        this.expressViewHeight = expressViewHeight;
    }

    public static class Builder {
        private float expressViewWidth;
        private float expressViewHeight;

        /**
         * The code id is dropped here, so every slot built by this stub is alike; the real builder
         * stores it so that it can pick the ad placement.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressViewWidth = width;
            expressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(expressViewWidth, expressViewHeight);
        }
    }
}
