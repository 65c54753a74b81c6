// Stand-in for the ad SDK's DislikeInfo (com.bytedance.sdk.openadsdk): not served by any registry.
// Plain: the placeholder ad offers no filter words, so the list is empty.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class DislikeInfo {
    private final List<FilterWord> filterWords = new ArrayList<>();

    DislikeInfo() {
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }
}
