/*
 * Gives a ViewPager a list of ready-made views. Each page's view is added to the container when
 * the page is instantiated and removed when it is destroyed.
 */
package com.qualatra.ora.view.mine.vehicle.selectcar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the vehicle picker, one prepared view per page of four cars.
 */
public class SelectCarPageAdapter extends PagerAdapter {
    private ArrayList<View> list = new ArrayList<>();

    /**
     * Keeps the given list itself. notifyDataSetChanged makes the pager ask getCount again.
     */
    public void setList(ArrayList<View> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison
        // matches the page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
