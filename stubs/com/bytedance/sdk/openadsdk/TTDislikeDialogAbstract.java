// Stand-in for the ad SDK's custom dislike dialog base (com.bytedance.sdk.openadsdk): not served by any registry.
// Plain: an ordinary Dialog the app's DislikeDialog extends; nothing abstract to implement.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
