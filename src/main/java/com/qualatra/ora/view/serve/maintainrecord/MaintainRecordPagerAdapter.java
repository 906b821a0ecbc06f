/*
 * Shows a fixed list of ready-made views as pager pages. Each page's key object is the view
 * itself, which is added to the container when the pager asks for it and removed when it is
 * destroyed.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The two pages of the maintenance record screen (records and orders), each a prepared view.
 */
public class MaintainRecordPagerAdapter extends PagerAdapter {
    private final List<View> listViews;

    public MaintainRecordPagerAdapter(List<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        return listViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must have no parent at this point; a view still attached elsewhere makes
        // addView throw.
        container.addView(listViews.get(position));
        return listViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in the list and is added again when the page
        // returns.
        container.removeView(listViews.get(position));
    }
}
