// Stand-in for the SmartRefreshLayout library's RefreshLayout interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
