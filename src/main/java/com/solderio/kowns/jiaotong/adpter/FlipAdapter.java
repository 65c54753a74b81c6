/*
 * Lists the Flip levels in a RecyclerView. Each row shows the level picture and a star image
 * chosen from the score stored in SharedPreferences. Taps on a row pass through only when its
 * level number is no higher than the unlocked level given to the constructor.
 */
package com.solderio.kowns.jiaotong.adpter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.bean.FlipBaen;

import static com.solderio.kowns.jiaotong.tools.ImageFromAssets.getImageFromAssets;

/**
 * 翻翻乐关卡列表：每项显示关卡图片和星星（"pagexx"+关卡：-1 没打到过，0..3 颗星）；
 * 只有已解锁的关卡（不大于 pages）响应点击
 */
public class FlipAdapter extends BaseQuickAdapter<FlipBaen, BaseViewHolder> {
    /**
     * The highest level that can be clicked. It is set once here and never changed.
     */
    private int pages;

    public FlipAdapter(int pages) {
        super(R.layout.flip_item);
        this.pages = pages;
        // Registering flip_item for child clicks sends taps through setOnItemChildClick, which is
        // where locked levels are filtered out.
        addChildClickViewIds(R.id.flip_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlipBaen item) {
        helper.setImageBitmap(R.id.flip_item_img, getImageFromAssets(getContext(), item.getImg()));
        // SPUtils.getInt returns -1 for a missing key, so a level that has never been played has
        // no stored value and reads as -1.
        int stars = SPUtils.getInstance().getInt("pagexx" + item.getPages());
        // For example, 2 stars loads "flip/flip_xx2z.png". With -1, null is passed,
        // getImageFromAssets returns null, and the star slot is cleared.
        helper.setImageBitmap(R.id.flip_item_xx, getImageFromAssets(getContext(), stars == -1 ? null : "flip/flip_xx" + stars + "z.png"));
    }

    @Override
    protected void setOnItemChildClick(View v, int position) {
        // For example, with pages set to 3, levels 1 to 3 reach the listener and a tap on level 4
        // is ignored.
        if (getItem(position).getPages() <= pages) {
            super.setOnItemChildClick(v, position);
        }
    }
}
