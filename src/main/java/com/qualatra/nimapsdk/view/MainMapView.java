/*
 * Wraps the map view in an inflated layout with a compass and a scale bar, and passes lifecycle
 * calls on to the map. Construction inflates the layout and hands mHandler to the map view;
 * compass and scale stay hidden until mHandler receives MAPVIEW_ON_FINISH, which creates the
 * manager, fetches the renderer and notifies the listener. Until then getMapManager returns null
 * and compass clicks do nothing. The remaining methods reposition the compass container.
 */
package com.qualatra.nimapsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellaza.map.MapRenderer;
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.nimapsdk.R;
import com.qualatra.nimapsdk.listener.IMainMap;
import com.qualatra.nimapsdk.listener.NIMapViewListener;
import com.qualatra.nimapsdk.mamager.NIMapManager;

public class MainMapView extends RelativeLayout implements
		IMainMap {
	
	private Context mContext = null;
	private NIMapView mMapView = null;
	private MapRenderer mRenderer = null;

	private RelativeLayout mCompassRly;
	private NIScaleView mScaleView = null;
	private NICompassView mCompassView = null;
	
	private NIMapManager mMapManager = null;
	private NIMapViewListener mMapViewListener = null;

	public MainMapView(Context context) {
		super(context);
		mContext = context;
		init(mContext);
	}
	
	public MainMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(mContext);
	}

	public MainMapView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(mContext);
	}
	
	/**
	 * Returns true only when an active network exists and reports itself available; a null
	 * context, a missing service or no active network all give false.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (mConnectivityManager != null) {
				NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
				if (mNetworkInfo != null) {
					return mNetworkInfo.isAvailable();
				}
			}
		}

		return false;
	}

	/**
	 * Read when loading finishes and on compass clicks, so a listener set after loading misses
	 * onMapLoadFinish.
	 */
	public void setMapViewListener(NIMapViewListener mMapViewListener) {
		this.mMapViewListener = mMapViewListener;
	}

	public void removemMapViewListener() {
		this.mMapViewListener = null;
	}

	/**
	 * Null until the load-finish message has been handled.
	 */
	public NIMapManager getMapManager() {

		return mMapManager;
	}
	
	/**
	 * Runs from every constructor; each looked-up id must exist in the inflated layout, or the
	 * calls that follow fail on null.
	 */
	public void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.activity_map_main, null);
        this.addView(contentView);

        mMapView = contentView.findViewById(R.id.main_map_view);
		// mHandler's MAPVIEW_ON_FINISH branch finishes the setup that this method starts.
		mMapView.setZoomHandler(mHandler);

		mCompassRly = contentView.findViewById(R.id.main_map_compassview_rly);

		mScaleView = contentView.findViewById(R.id.main_map_scale_view);
		mScaleView.setScaleColor(Color.BLACK);
		mScaleView.updateScaleTextColor(Color.BLACK);
		mMapView.setNIScaleView(mScaleView);

		// Stays hidden until mHandler makes it visible once the map has loaded.
		mScaleView.setVisibility(INVISIBLE);

		mCompassView = contentView.findViewById(R.id.main_map_compassview_view);
		mCompassView.setMapView(mMapView);
		// With this mode off, NICompassView.updateHeading ignores headings while the compass is
		// hidden.
		mCompassView.enableGoneUnderNorthMode(false);
		mCompassView.setClickable(true);
		// Replaces the click listener NICompassView installs for itself, so its elevation reset
		// and custom listener do not run for these clicks.
		mCompassView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The renderer is null before loading finishes, so early clicks neither reset the
				// heading nor notify the listener.
				if(mRenderer != null) {
					mRenderer.beginAnimations();
					mRenderer.setHeading(0);
					mRenderer.commitAnimations(1000, 0);

					if (mMapViewListener != null) {
						mMapViewListener.onMapCompass();
					}
				}
				
			}
			
		});
		mMapView.setNICompassView(mCompassView);


		mCompassView.setVisibility(INVISIBLE);
	}
	
	@Override
	public NIMapView getMapView() {
		return mMapView;
	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	public void onResume() {
		if(mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	public void onDestroy() {
		if(mMapView != null) {
			mMapView.onDestroy();
		}
	}

	public void setLayoutMarginTop(int dimen) {
		// The container's existing layout params must be RelativeLayout params; the top margin
		// becomes dimen pixels and the left margin the common_map_height_20dp dimension.
		LayoutParams param = (RelativeLayout.LayoutParams)mCompassRly.getLayoutParams();
		param.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_map_height_20dp), dimen, 0, 0);
		mCompassRly.setLayoutParams(param);
	}

	public void setLayoutMarginBottom(int dimen) {
		int bottom_marginbt = mContext.getResources().getDimensionPixelSize(R.dimen.common_map_height_15dp);
        int left_marginl = mContext.getResources().getDimensionPixelSize(R.dimen.common_map_height_20dp);

		// Fresh params drop any earlier rules and anchor the container above main_map_bottom_lly
		// with bottom margin dimen plus the common_map_height_15dp dimension.
		LayoutParams param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ABOVE, R.id.main_map_bottom_lly);
		param.setMargins(left_marginl, 0, 0, dimen + bottom_marginbt);
		mCompassRly.setLayoutParams(param);
	}

	public void setCompassRlyMarginBottom(int dimen) {
		LayoutParams param = (RelativeLayout.LayoutParams)mCompassRly.getLayoutParams();
		// Unlike setLayoutMarginBottom, this keeps the existing rules and uses a 70 dp left
		// margin.
		param.addRule(RelativeLayout.ABOVE, R.id.main_map_bottom_lly);
		param.setMargins(dip2px(mContext, 70), 0, 0, dimen);
		mCompassRly.setLayoutParams(param);
	}

	public View getCompassRly() {
		return mCompassRly;
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds, e.g. 70 dp at density 2.75 gives 192.5 + 0.5 = 193
		// px.
		return (int) (dpValue * scale + 0.5f);
	}

	
	/**
	 * Bound to the looper of the constructing thread, so the setup below runs there; every message
	 * is logged before it is checked.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			FileUtils.saveToFile("MAPVIEW_ON_FINISH===" + msg.what);
			if (msg.what == NIMapView.MAPVIEW_ON_FINISH) {
				FileUtils.saveToFile("MAPVIEW_ON_FINISH == 1");
				// Each load-finish message creates a new manager, replacing the one from any
				// earlier message.
				mMapManager = NIMapManager.getNewInstance();
				mMapManager.initMapView(mContext,  mMapView);
				mRenderer = mMapView.getMapRenderer();
				
				if (null != mMapViewListener) {
					mMapViewListener.onMapLoadFinish();
				}

				mCompassView.setImageResource(R.drawable.map_icon_31);
				mCompassView.setVisibility(VISIBLE);

				mScaleView.setVisibility(VISIBLE);
			}
		}
	};
}
