// Stand-in for the ultilviewlib library's header adapter base: supplies and updates the pull-down header view.
package com.sak.ultilviewlib.adapter;

import android.content.Context;
import android.view.View;

public abstract class BaseHeaderAdapter {
    protected Context mContext;

    public BaseHeaderAdapter(Context context) {
        mContext = context;
    }

    public abstract View getHeaderView();

    /** Pulled, not yet far enough to refresh. */
    public abstract void pullViewToRefresh(int deltaY);

    /** Pulled far enough: refreshes on release. */
    public abstract void releaseViewToRefresh(int deltaY);

    public abstract void headerRefreshing();

    public abstract void headerRefreshComplete();
}
