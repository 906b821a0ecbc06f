package com.qualatra.ora.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.DisplayUtil;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.haval.HavalExpandTabEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab bar of the vehicle pages, 80dp tall at the bottom of HavalRelativeLayout, which drags it
 * between expanded (all 80dp shown) and collapsed (only the 21dp handle shown). The expand state
 * lives in AppCache; this view keeps its bottom margin in step so a new layout pass keeps the state.
 */
public class CustomHavalTabView extends LinearLayout {
	private static final int SELECTED_COLOR = Color.parseColor("#23CB1B");
	private final TextView[] tabs = new TextView[5];
	private OnFloatClickListener onFloatClickListener;
	private int selectedIndex;

	public CustomHavalTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View handle = new View(context);
		handle.setBackgroundColor(Color.LTGRAY);
		LayoutParams hp = new LayoutParams(DisplayUtil.dip2px(context, 40), DisplayUtil.dip2px(context, 4));
		hp.gravity = Gravity.CENTER_HORIZONTAL;
		hp.topMargin = hp.bottomMargin = DisplayUtil.dip2px(context, 8.5f);
		addView(handle, hp);
		LinearLayout row = new LinearLayout(context);
		String[] titles = {"车控", "空调", "引擎", "车况", "诊断"};
		for (int i = 0; i < tabs.length; i++) {
			final int position = i;
			tabs[i] = new TextView(context);
			tabs[i].setText(titles[i]);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onFloatClickListener != null) {
						onFloatClickListener.onTabClick(position);
					}
				}
			});
			row.addView(tabs[i], new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// Handle 21dp + tabs 59dp = the 80dp HavalRelativeLayout drags between.
		addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 59)));
		updateEngineOrChargeTabText();
		setSelectedIndex(0);
	}

	public void setOnFloatClickListener(OnFloatClickListener onFloatClickListener) {
		this.onFloatClickListener = onFloatClickListener;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == selectedIndex ? SELECTED_COLOR : Color.GRAY);
		}
	}

	/**
	 * Tab 2 is the engine page for a fuel car (etype 0) and the charging page otherwise; with no
	 * vehicle the charging style is the default, as on EngineFragment.
	 */
	public void updateEngineOrChargeTabText() {
		VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
		tabs[2].setText(vehicle != null && vehicle.getEtype() == 0 ? "引擎" : "充电");
	}

	public void showView() {
		setExpandMargin(true);
	}

	public void hideView() {
		setExpandMargin(false);
	}

	/**
	 * Applies the expand state that HavalRelativeLayout has just stored in AppCache and tells the
	 * pages about it.
	 */
	public void controlExpand() {
		setExpandMargin(AppCache.getInstance().isHavalTabViewExpand());
		EventBus.getDefault().post(new HavalExpandTabEvent());
	}

	private void setExpandMargin(boolean expand) {
		if (!(getLayoutParams() instanceof MarginLayoutParams)) {
			return;
		}
		MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
		int margin = expand ? 0 : DisplayUtil.dip2px(getContext(), 21) - DisplayUtil.dip2px(getContext(), 80);
		if (lp.bottomMargin != margin) {
			lp.bottomMargin = margin;
			setLayoutParams(lp);
		}
	}

	public interface OnFloatClickListener {
		void onTabClick(int position);
	}
}
