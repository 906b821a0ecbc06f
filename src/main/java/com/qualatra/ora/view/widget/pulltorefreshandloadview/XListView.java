/*
 * Tracks vertical drags in onTouchEvent to grow a hidden header row into a refresh prompt and to
 * start load-more on a pull up at the end; footer taps and an idle scroll at the end can also
 * load. The refreshing and loading flags block new requests until the host calls stopRefresh or
 * stopLoadMore after its IXListViewListener work. Every touch event still reaches ListView, so the
 * list scrolls as usual.
 */
package com.qualatra.ora.view.widget.pulltorefreshandloadview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh (a header) and load-more (a footer that loads when tapped, when
 * pulled up at the end, or on reaching the end with auto load on).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Finger travel is divided by this, so the header distance grows slower than the drag.
	 */
	private static final float PULL_RATE = 1.8f;
	private final TextView header;
	private final TextView footer;
	private final FrameLayout footerWrap;
	private IXListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean autoLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	private String headerPrompt = "下拉刷新";
	private String footerPrompt = "查看更多";
	/**
	 * -1 means no reference point; the first event after a reset sets it, so dy starts at 0
	 * instead of jumping.
	 */
	private float lastY = -1;
	private int pullDistance;
	/**
	 * 60dp in pixels; at density 2 it is 120, so a refresh needs 120 * 1.8 = 216 pixels of
	 * downward drag.
	 */
	private final int threshold;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (getResources().getDisplayMetrics().density * 60);
		header = prompt(context);
		FrameLayout headerWrap = new FrameLayout(context);
		headerWrap.addView(header);
		// Hiding the TextView collapses the wrapping row while the header stays registered; false
		// makes the row unselectable.
		header.setVisibility(GONE);
		addHeaderView(headerWrap, null, false);
		footer = prompt(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerWrap = new FrameLayout(context);
		footerWrap.addView(footer);
		footer.setVisibility(GONE);
		// Set through super; a caller's setOnScrollListener would replace this listener and auto
		// load would stop.
		super.setOnScrollListener(this);
	}

	private TextView prompt(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		int pad = (int) (getResources().getDisplayMetrics().density * 12);
		tv.setPadding(0, pad, 0, pad);
		tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		return tv;
	}

	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		// The footer goes in once, before the adapter, so ListView wraps the adapter for it.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerWrap, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			header.setVisibility(GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setText(footerPrompt);
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoadEnable = enable;
	}

	/** Texts shown while idle: the pull-down prompt of the header and the prompt of the footer. */
	public void setNormalPrompt(String headerPrompt, String footerPrompt) {
		this.headerPrompt = headerPrompt;
		this.footerPrompt = footerPrompt;
		header.setText(headerPrompt);
		footer.setText(footerPrompt);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		// Restores the idle footer text; the footer's visibility is left as it is.
		footer.setText(footerPrompt);
	}

	public void showFooter() {
		footer.setVisibility(VISIBLE);
	}

	public void hideFooter() {
		footer.setVisibility(GONE);
	}

	public void removeFooter() {
		removeFooterView(footerWrap);
		// Cleared so the next setAdapter adds the footer again.
		footerAdded = false;
	}

	private void startLoadMore() {
		// Footer taps, pull-ups and idle scrolls all come here; none starts a load while one is
		// running, while a refresh runs, or while load-more is off.
		if (!pullLoadEnable || loading || refreshing) {
			return;
		}
		loading = true;
		footer.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				pullDistance = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// Pulling counts only at the top with no refresh running; an upward move still
				// counts while pullDistance > 0, shrinking the header until it hides at 0.
				if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pullDistance > 0)) {
					pullDistance = Math.max(0, pullDistance + (int) (dy / PULL_RATE));
					header.setVisibility(pullDistance > 0 ? VISIBLE : GONE);
					header.setText(pullDistance > threshold ? "松开刷新数据" : headerPrompt);
				} else if (getLastVisiblePosition() == getCount() - 1 && dy < -threshold / 4f) {
					startLoadMore();
				}
				break;
			// Every other action, UP and CANCEL included, ends the gesture: past the threshold a
			// refresh starts and the header stays until stopRefresh, otherwise the header hides.
			default:
				lastY = -1;
				if (pullDistance > threshold && !refreshing) {
					refreshing = true;
					header.setText("正在刷新...");
					if (listener != null) {
						listener.onRefresh();
					}
				} else if (!refreshing) {
					header.setVisibility(GONE);
				}
				pullDistance = 0;
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With auto load on, the list settling with its last row visible loads more.
		if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
