/*
 * Activity for a sharer's detail page that only supplies its layout to BaseActivity.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;

/**
 * 分享人详细资料
 * 
 */
public class AccreditInfoActivity extends BaseActivity {

	@Override
	public int getContentViewId() {
		return R.layout.activity_accredit_info;
	}

}
