// Stand-in for the ultilviewlib library's UltimateRefreshView: a vertical layout whose content can be pulled down to refresh.
package com.sak.ultilviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.sak.ultilviewlib.adapter.BaseHeaderAdapter;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;

public class UltimateRefreshView extends LinearLayout {
    private BaseHeaderAdapter headerAdapter;
    private View headerView;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;

    public UltimateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setBaseHeaderAdapter(BaseHeaderAdapter adapter) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerAdapter = adapter;
        headerView = adapter.getHeaderView();
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerView.setVisibility(GONE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (refreshing || headerAdapter == null || content == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerAdapter == null || refreshing) return false;
        int dy = (int) (ev.getY() - downY);
        int threshold = touchSlop * 6;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                headerView.setVisibility(dy > 0 ? VISIBLE : GONE);
                if (dy > threshold) headerAdapter.releaseViewToRefresh(dy); else headerAdapter.pullViewToRefresh(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dy > threshold) {
                    refreshing = true;
                    headerAdapter.headerRefreshing();
                    if (onHeaderRefreshListener != null) onHeaderRefreshListener.onHeaderRefresh(this);
                } else {
                    headerView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
        if (headerAdapter != null) {
            headerAdapter.headerRefreshComplete();
            headerView.setVisibility(GONE);
        }
    }
}
