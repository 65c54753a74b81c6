/*
 * Fills a BaseQuickAdapter one page at a time: page 1 replaces the whole list and any other page
 * is added to the end.
 */
package com.solderio.kowns.jiaotong.tools;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class AdapterUtil {
    /**
     * 第 1 页替换适配器的数据，之后的页追加
     */
    public static void notifyAdapter(BaseQuickAdapter adapter, int page, List data) {
        // Only a page number of exactly 1 resets the list. For example, page 2 with 10 items gives
        // 20 rows when page 1 also had 10, and page 0 also adds to the end.
        if (page == 1) {
            adapter.setList(data);
        } else {
            adapter.addData(data);
        }
    }
}
