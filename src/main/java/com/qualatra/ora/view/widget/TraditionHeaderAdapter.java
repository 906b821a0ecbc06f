/*
 * Builds one centred grey TextView as the refresh header and swaps its text as the base adapter
 * reports pulling, ready to release, refreshing and finished.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sak.ultilviewlib.adapter.BaseHeaderAdapter;

/**
 * Plain text header for UltimateRefreshView: tells the user to pull, to release, and that the list
 * is refreshing.
 */
public class TraditionHeaderAdapter extends BaseHeaderAdapter {
	private TextView tvHeader;

	public TraditionHeaderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getHeaderView() {
		// Each call builds a new view and keeps it, and the state callbacks write to the latest
		// one, so getHeaderView must run before any of them.
		tvHeader = new TextView(mContext);
		tvHeader.setGravity(Gravity.CENTER);
		tvHeader.setTextColor(Color.GRAY);
		int pad = (int) (mContext.getResources().getDisplayMetrics().density * 15);
		tvHeader.setPadding(0, pad, 0, pad);
		tvHeader.setText("下拉刷新");
		return tvHeader;
	}

	@Override
	public void pullViewToRefresh(int deltaY) {
		tvHeader.setText("下拉刷新");
	}

	@Override
	public void releaseViewToRefresh(int deltaY) {
		tvHeader.setText("释放立即刷新");
	}

	@Override
	public void headerRefreshing() {
		tvHeader.setText("正在刷新...");
	}

	@Override
	public void headerRefreshComplete() {
		tvHeader.setText("下拉刷新");
	}
}
