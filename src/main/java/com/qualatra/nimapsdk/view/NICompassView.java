/*
 * Shows a compass image that rotates with the map heading and, in gone-under-north mode, fades out
 * and hides when the heading returns to north. updateHeading stores 360 minus the heading and
 * calls startRotationAnimation directly on the main thread, or through CompassViewHandler from
 * other threads. Each rotation starts from mOldHeading, the previous target; when one ends at
 * north, mRunnable starts the fade, and the fade's end listener sets the view GONE. A click while
 * off north animates the renderer to heading 0 and elevation 90, then calls the custom listener.
 */
package com.qualatra.nimapsdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ellaza.mapdal.NativeEnv;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;


public class NICompassView extends ImageView {
	private NIMapView mMapView = null;
	private View.OnClickListener mOnClickListener = null;
	/**
	 * Last target angle; 0 at start and again whenever the view is made visible, so the next
	 * rotation then starts from north.
	 */
	private float mOldHeading = 0;
	private float mNewHeading = 0;
	
	private Context mContext = null;
	private Handler mHandler = null;
	private RotateAnimation mAnimation = null;

	private AlphaAnimation mAlphaAnimation = null;
	
	private boolean mEnableGoneUnderNorthMode = false;
	
	public static final int ALPHA_ANIMATION_DURATION = 400;
	public static final int ROTATION_ANIMATION_DURATION = 400;
	
	public NICompassView(Context context) {
		super(context);

		init(context);
	}
	
	public NICompassView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void init(Context context) {
		mOldHeading = 0.0f;
		mContext = context;
		
		mAlphaAnimation = new AlphaAnimation(1.0f,0.0f);
		
		mAlphaAnimation.setDuration(ALPHA_ANIMATION_DURATION);
		mAlphaAnimation.setInterpolator(new DecelerateInterpolator());
    	// Keeps the transparent end state after the fade instead of snapping back to opaque.
    	mAlphaAnimation.setFillAfter(true);
    	mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// If the heading left north before the fade began, the fade is cancelled so the
				// compass stays visible.
				if(mNewHeading != 360 && mNewHeading != 0) {
					mAlphaAnimation.cancel();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides only if the heading is still north when the fade ends.
				if(mNewHeading == 360 || mNewHeading == 0) {
					setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if(mNewHeading != 360 && mNewHeading != 0) {
					mAlphaAnimation.cancel();
				}
			}
			
    	});
    	
    	setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At mOldHeading 0 a click does nothing, not even the custom listener; a stored
				// 360 counts as off north here, so it still triggers a reset.
				if(mMapView != null && mOldHeading != 0) {
					mMapView.getMapRenderer().beginAnimations();
					mMapView.getMapRenderer().setHeading(0);
					mMapView.getMapRenderer().setElevation(90);
					mMapView.getMapRenderer().commitAnimations(ROTATION_ANIMATION_DURATION, 0);


					if(mOnClickListener != null) {
						mOnClickListener.onClick(v);
					}
				}
			}
    	});

    	// Created on the constructing thread's looper; startRotationAnimation runs there for
    	// updates from other threads.
    	mHandler = new CompassViewHandler(this);
    }
	
	public void enableGoneUnderNorthMode(boolean enable) {
		mEnableGoneUnderNorthMode = enable;
	}

	public void setCustomOnClickListener(View.OnClickListener l) {
		mOnClickListener = l;
	}

	public View.OnClickListener getCustomOnClickListener() {
		return mOnClickListener;
	}

	public void setMapView(NIMapView mapView) {
		mMapView = mapView;
	}
	
	/**
	 * Ignored while not visible, unless gone-under-north mode is on. The value is stored as
	 * 360 - heading, so map heading 90 gives 270, and heading 0 gives 360, which is treated as
	 * north like 0.
	 */
	public void updateHeading(float heading) {
		if(this.getVisibility() != View.VISIBLE && !mEnableGoneUnderNorthMode) {
			return;
		}
		
		mNewHeading = 360 - heading;

		// From other threads the request is posted; removeMessages drops a pending one, and the
		// handler reads mNewHeading when it runs, so only the latest heading is animated.
		if(Thread.currentThread().getId() != NativeEnv.getMainThreadId()) {
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessage(0);
		} else {
			startRotationAnimation();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// 8 and 4 are View.GONE and View.INVISIBLE; hiding clears any running animation, and
		// showing resets mOldHeading so the next rotation starts from 0.
		if (visibility == 8 || visibility == 4) {
			clearAnimation();
		} else {
			mOldHeading = 0.0f;
		}

		super.setVisibility(visibility);
	}
    
	private void startRotationAnimation() {
		// Skips when the target matches the last one; 0 and 360 differ here, so a change between
		// them still starts an animation.
		if (Math.abs(mOldHeading - mNewHeading) < 1e-7) {
			return;
		}

		if(mAnimation != null && !mAnimation.hasEnded()) {
			mAnimation.cancel();
		}
		
		// Uses ImageView's int overload, where 255 is fully opaque.
		setAlpha(255);
		// Making the view visible resets mOldHeading to 0 before it is read below, so a rotation
		// from a hidden state starts at north.
		if (this.getVisibility() != View.VISIBLE) {
			this.setVisibility(View.VISIBLE);
		}
		
		float toDegrees = mNewHeading;
		float fromDegrees = mOldHeading;
		
		// rotate the short way across the 0/360 boundary
		if(mOldHeading > 315 && mOldHeading <= 360 && mNewHeading < 45) {
			// e.g. from 350 to 10 this animates 350 to 370 instead of sweeping back 340 degrees.
			toDegrees += 360;
		} else if(mOldHeading < 45 && mNewHeading > 315 && mNewHeading <= 360) {
			// e.g. from 10 to 350 this animates 370 to 350.
			fromDegrees += 360;
		}

			
		mAnimation = new RotateAnimation(fromDegrees, toDegrees, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				if(mNewHeading == 360 || mNewHeading == 0) {
					// Posting runs the fade after this callback returns; mRunnable checks the mode
					// and heading again.
					mHandler.post(mRunnable);
				}
				
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
		});
	
		// Recorded before the animation runs, so the next call rotates from this target even if
		// this animation is cancelled.
		mOldHeading = mNewHeading;
		// Each step lasts 50 ms, and fillAfter holds the image at the target angle afterwards.
		mAnimation.setDuration(50);
		mAnimation.setFillAfter(true);
		startAnimation(mAnimation);
		invalidate();
	}
	
	private Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(mEnableGoneUnderNorthMode && (mNewHeading == 360 || mNewHeading == 0)) {
				// reset lets the same AlphaAnimation instance run again from its start.
				mAlphaAnimation.reset();
				startAnimation(mAlphaAnimation);
			}
		}
	};
	
	static private class CompassViewHandler extends Handler {
		/**
		 * A weak reference keeps queued messages from holding the view; once it is collected,
		 * messages are ignored.
		 */
		private WeakReference<NICompassView> mCompassView = null;
		
		public CompassViewHandler(NICompassView compassView) {
			mCompassView = new WeakReference<>(compassView);
		}
		
		@Override
		public void handleMessage(Message message) {
			NICompassView compassView = null;
			if(mCompassView != null && (compassView=mCompassView.get()) != null) {
				compassView.startRotationAnimation();
			}
		}
	}

	/**
	 * Loads an image from the app's assets by path; if opening fails the current image stays, and
	 * the stream is closed in finally.
	 */
	public void setBackground(String imageUrl){
		InputStream stream = null;
		try {
			stream = mContext.getAssets().open(imageUrl);
        	Drawable d = Drawable.createFromStream(stream, imageUrl);
        	setImageDrawable(d);
        } catch (IOException e) {
        	
        } finally {
        	if (stream != null) {
        		try {
        			stream.close();
        		} catch (IOException e) {
        		}
        	}
        }
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
