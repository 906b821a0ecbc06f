/*
 * Shows a battery graphic whose fill is drawn by a nested ChargingView and whose outline image and
 * shadow are tinted green, orange or red. Each progress report from ChargingView comes back
 * through updateBackground, which picks a colour from the charging flag and the reported fraction.
 * Bitmaps are decoded on the first report and cached in fields. startCharge and stopCharge set the
 * flag before forwarding to ChargingView.
 */
package com.qualatra.ora.view.serve.charge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualatra.ora.R;

import java.io.IOException;
import java.io.InputStream;

public class ChargeBattLayout extends RelativeLayout
{
	private ImageView			root;
	private ImageView			shadow;
	private ChargingView		chargeView;

	/**
	 * Decoded on the first updateBackground call and reused afterwards; each colour has one image
	 * for the outline and one for the shadow.
	 */
	private BitmapDrawable		greenLightBd, orangeLightBd, redLightBd;
	private BitmapDrawable		greenShadowBd, orangeShadowBd, redShadowBd;

	/**
	 * While true, updateBackground shows green whatever fraction is reported.
	 */
	private boolean				isCharging	= false;

	public ChargeBattLayout(Context context)
	{
		super(context);
		init(context);
	}

	public ChargeBattLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ChargeBattLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.layout_batt, this);
		root = view.findViewById(R.id.batt_layout_root);
		shadow = view.findViewById(R.id.batt_layout_shadow);
		chargeView = view.findViewById(R.id.batt_layout_charge);
		// This listener ties the tint to ChargingView's progress, so the colours follow the fill
		// as it is reported.
		chargeView.setOnViewChargingListener(new ChargingView.OnViewChargingListener() {
			@Override
			public void onViewCharging(float percent)
			{
				updateBackground(percent);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void updateBackground(float percent)
	{
		// Each drawable is decoded only once, so only the first call pays the decoding cost.
		if (null == greenLightBd)
		{
			greenLightBd = getBitmapDrawable(R.drawable.wey_charge_green_light);
		}
		if (null == greenShadowBd)
		{
			greenShadowBd = getBitmapDrawable(R.drawable.wey_charge_green_shadow);
		}
		if (null == orangeLightBd)
		{
			orangeLightBd = getBitmapDrawable(R.drawable.wey_charge_orange_light);
		}
		if (null == orangeShadowBd)
		{
			orangeShadowBd = getBitmapDrawable(R.drawable.wey_charge_orange_shadow);
		}
		if (null == redLightBd)
		{
			redLightBd = getBitmapDrawable(R.drawable.wey_charge_red_light);
		}
		if (null == redShadowBd)
		{
			redShadowBd = getBitmapDrawable(R.drawable.wey_charge_red_shadow);
		}

		if (isCharging)
		{
			root.setImageDrawable(greenLightBd);
			shadow.setBackground(greenShadowBd);
		}
		else
		{
			// The reported value is compared as a fraction: 0.85 gives green, 0.5 gives orange,
			// and exactly 0.3 falls through to red because both tests are strict.
			if (percent > 0.8)
			{
				root.setImageDrawable(greenLightBd);
				shadow.setBackground(greenShadowBd);
			}
			else if (percent > 0.3)
			{
				root.setImageDrawable(orangeLightBd);
				shadow.setBackground(orangeShadowBd);
			}
			else
			{
				root.setImageDrawable(redLightBd);
				shadow.setBackground(redShadowBd);
			}
		}
	}

	public void setProgress(int percent)
	{
		chargeView.setProgress(percent);
	}

	public void startCharge()
	{
		// The flag is set first, so a progress report fired during startCharge already picks
		// green.
		isCharging = true;
		chargeView.startCharge();
	}

	public void stopCharge()
	{
		isCharging = false;
		chargeView.stopCharge();
	}

	private BitmapDrawable getBitmapDrawable(int resId)
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four and has no alpha channel, which halves
		// the memory each bitmap takes.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = getResources().openRawResource(resId);
		try
		{
			Bitmap src = BitmapFactory.decodeStream(is, null, opt);
			return new BitmapDrawable(getResources(), src);
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				// nothing more to release
			}
		}
	}

	public void setChargingSoc(String soc)
	{
		chargeView.setChargingSoc(soc);
	}
}
