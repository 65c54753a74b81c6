/*
 * Supplies a ViewPager with one page per PinTuBean. Each page is a new ImageView showing that
 * set's hint image, and it is added to and removed from the container as the pager asks.
 */
package com.solderio.kowns.jiaotong.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solderio.kowns.jiaotong.bean.PinTuBean;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;

import java.util.List;

/**
 * 每套拼图一页，每页一张提示图
 */
public class PinTuPagerAdapter extends PagerAdapter {
    private List<PinTuBean> list;

    public PinTuPagerAdapter(List<PinTuBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView img = new ImageView(container.getContext());
        // A new view and bitmap are made each time a page is instantiated. The previous view is
        // not reused.
        img.setImageBitmap(ImageFromAssets.getImageFromAssets(container.getContext(), list.get(position).getImg_tishi()));
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the view, so it can be removed from the container directly.
        container.removeView((View) object);
    }
}
