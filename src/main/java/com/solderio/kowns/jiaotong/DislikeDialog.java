/*
 * Shows an ad's filter words as a tappable vertical list. The ad SDK supplies the DislikeInfo at
 * construction. onCreate builds one row per word, and a tap reports that word to the listener and
 * then closes the dialog.
 */
package com.solderio.kowns.jiaotong;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * 自定义的不感兴趣弹窗：列出广告的过滤词，点一个即回调并关闭
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final DislikeInfo dislikeInfo;
    /**
     * The listener is read when a row is tapped, not when the dialog is built, so it can be set
     * after the dialog is shown, and it may stay null.
     */
    private OnDislikeItemClick onDislikeItemClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    /**
     * The rows are built here from dislikeInfo.getFilterWords(), so an empty list of words gives
     * an empty dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Each row captures its own final word, so a tap on the third row reports the third
        // FilterWord.
        for (final FilterWord word : dislikeInfo.getFilterWords()) {
            TextView item = new TextView(getContext());
            item.setText(word.getName());
            // setPadding takes raw pixels, not dp, so the rows look smaller on dense screens.
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(word);
                    }
                    // The dialog closes even when no listener is set, so a tap always ends the
                    // dialog.
                    dismiss();
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
