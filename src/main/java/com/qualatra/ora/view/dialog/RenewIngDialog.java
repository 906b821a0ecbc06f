/*
 * Notice that the current vehicle's premium service is pending, with a single close button.
 * onCreate reads the current vehicle from AppCache and picks one of three texts: renewal in
 * progress for this car, renewal in progress for you, or not yet in effect.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.database.vehicle.VehicleBo;

/**
 * 提示对话框 续费中
 * 
 *
 */
public class RenewIngDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private TextView tvClose;// 关闭
	private TextView tvContent;

	public RenewIngDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_renew_ing);
		tvClose = findViewById(R.id.tv_close);
		tvContent = findViewById(R.id.tv_content);

		final VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
		// tserviceStatus 6 selects a renewal-in-progress text, worded for the car when ownership
		// is "1" and for the user otherwise. Any other status, or no cached vehicle, shows the
		// not-yet-in-effect text.
		if (vehicleBo != null && "1".equals(vehicleBo.getOwnership())) {
			if (vehicleBo.getTserviceStatus() == 6) {
				tvContent.setText("该车的尊享服务续费中，请耐心等待");
			} else {
				tvContent.setText("您的尊享服务尚未生效，请耐心等待");
			}
		} else {
			if (vehicleBo != null && vehicleBo.getTserviceStatus() == 6) {
				tvContent.setText("您的尊享服务续费中，请耐心等待");
			} else {
				tvContent.setText("您的尊享服务尚未生效，请耐心等待");
			}
		}

		tvClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close:
			dismiss();
			break;
		}
	}
	
}
