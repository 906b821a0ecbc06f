/*
 * Activity that adds nothing to BaseActivity's onCreate and returns 0 as its content view id.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.os.Bundle;

import com.qualatra.ora.view.base.BaseActivity;

public class ShareCalenderActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getContentViewId() {
		return 0;
	}

}
