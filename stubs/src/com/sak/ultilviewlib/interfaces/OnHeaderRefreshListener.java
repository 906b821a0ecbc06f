// Stand-in for the ultilviewlib library's pull-down refresh listener.
package com.sak.ultilviewlib.interfaces;

import com.sak.ultilviewlib.UltimateRefreshView;

public interface OnHeaderRefreshListener {
    void onHeaderRefresh(UltimateRefreshView view);
}
