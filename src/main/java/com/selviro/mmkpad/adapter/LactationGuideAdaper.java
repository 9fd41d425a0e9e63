/*
 * Pages through a list of ready-made ImageViews. Each page's key object is the ImageView itself:
 * it is added to the container when the page is created, removed when the page is destroyed, and
 * matched by identity in isViewFromObject.
 */
package com.selviro.mmkpad.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 指导界面的ViewPager适配器
 */
public class LactationGuideAdaper extends PagerAdapter {
    private List<ImageView> mImgs;

    public LactationGuideAdaper(List<ImageView> mImgs){
        this.mImgs = mImgs;
    }

    public List<ImageView> getmImgs() {
        return mImgs;
    }

    /**
     * notifyDataSetChanged makes the pager re-read getCount and its pages after the list is
     * swapped.
     */
    public void setmImgs(List<ImageView> mImgs) {
        this.mImgs = mImgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so the adapter may be built with null.
        if(null != mImgs){
            return mImgs.size();
        }else{
            return 0;
        }

    }



    /**
     * 当创建Item时执行需要实例化一个view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = mImgs.get(position);
        container.addView(img);
        return img;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * 移除已滑出的Item
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
