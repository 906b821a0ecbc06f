/*
 * Lets the user choose the dashcam's video resolution between two rows, named 1080 and 720 by
 * their ids, and marks the chosen row with a check image. On create it reads all current settings
 * and marks the row matching the first channel entry. A tap sends a SetSettingDTO for channel 1
 * and updates the marks only after the camera confirms. Both directions map RESOLUTION_0 to the
 * 1080 row and RESOLUTION_1 to the 720 row. ResolvingpowerActivity_ViewBinding fills the view
 * fields and routes row clicks to onViewClicked.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hikvision.dashcamsdkpre.AllParamWithChanBO;
import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.GetAllCurrentSettingsBO;
import com.hikvision.dashcamsdkpre.SetSettingDTO;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.api.SettingApi;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.VideoResolutionType;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;

/**
 * @description 分辨率
 */
public class ResolvingpowerActivity extends BaseActivity {
	ImageView idResolvingpower1080img;
	RelativeLayout idResolvingpower1080Layout;
	ImageView idResolvingpower720img;
	RelativeLayout idResolvingpower720Layout;
	View paddingView;
	CustomTitleView customTitleVehicledesc;


	@Override
	public int getContentViewId() {
		return R.layout.activity_resolvingpower;
	}

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super .onCreate ( savedInstanceState );
		initView();
		changeFBL ();
	}

	private void initView ( ) {
		customTitleVehicledesc.setLeftClickListener ( new View.OnClickListener () {
			@Override
			public void onClick ( View v ) {
				finish();
			}
		} );
	}

	/**
	 * The binding passes in the clicked row, and its id picks the resolution. The dialog shown
	 * here is hidden by change1080 or change720 on success, or by the failure callback.
	 */
	public void onViewClicked ( View view ) {
		showNetProgressDialog ();

		switch ( view.getId() ) {
		case R.id.id_resolvingpower_1080_layout:
			SetSettingDTO setZDTO = new SetSettingDTO ();
			setZDTO.setChanNo ( 1 );
			// RESOLUTION_0 goes with the 1080 row, matching the read in changeFBL.
			setZDTO.setVideoResolution ( VideoResolutionType.RESOLUTION_0 );
			SettingApi.setParam ( setZDTO, new  DashcamResponseListener<BaseBO> () {
				@Override
				public void onDashcamResponseSuccess( BaseBO baseBO ) {
					runOnUiThread ( new Runnable () {
						@Override
						public void run() {
							change1080 ();
						}
					} );
				}

				@Override
				public void onDashcamResponseFailure( BaseBO baseBO ) {
					hideNetProgressDialog ();
					Toast.makeText ( ResolvingpowerActivity.this , baseBO.getErrorMsg (), Toast.LENGTH_SHORT ).show();
				}
			});
			break;
		case R.id.id_resolvingpower_720_layout:
			SetSettingDTO setDDTO = new SetSettingDTO ();
			setDDTO.setChanNo ( 1 );
			setDDTO.setVideoResolution ( VideoResolutionType.RESOLUTION_1 );
			SettingApi.setParam ( setDDTO, new DashcamResponseListener<BaseBO> () {
				@Override
				public void onDashcamResponseSuccess(BaseBO baseBO) {
					runOnUiThread ( new Runnable () {
						@Override
						public void run() {
							change720 ();
						}
					} );
				}

				@Override
				public void onDashcamResponseFailure(BaseBO baseBO) {
					hideNetProgressDialog ();
					Toast.makeText ( ResolvingpowerActivity.this , baseBO.getErrorMsg (), Toast.LENGTH_SHORT ).show();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the current resolution to place the check mark when the screen opens; the progress
	 * dialog is hidden once the read answers, whatever the result.
	 */
	private void changeFBL ( ) {
		showNetProgressDialog ();
		GettingApi.getAllCurrentSettings ( new DashcamResponseListener<GetAllCurrentSettingsBO> () {
			@Override
			public void onDashcamResponseSuccess( GetAllCurrentSettingsBO getAllCurrentSettingsBO ) {
				runOnUiThread ( new Runnable () {
					@Override
					public void run() {
						// Resolution is taken from the per-channel list. A null or empty list
						// skips the switch and leaves both marks in their layout state.
						final List<AllParamWithChanBO> dataBO = getAllCurrentSettingsBO.getAllParamWithChanBOList ();

						if ( dataBO != null && dataBO.size () > 0 ) {
							// Only the first channel entry is read.
							final VideoResolutionType result = dataBO.get ( 0 ).getResolution ();
							if ( result != null ) {
								switch ( result ) {
									case RESOLUTION_0:
										change1080 ();
										break;
									case RESOLUTION_1:
										change720 ();
										break;
									// Any other resolution value shows neither mark.
									default:
										break;
								}
							}
						}
						hideNetProgressDialog ();
					}
				} );
			}

			@Override
			public void onDashcamResponseFailure( BaseBO baseBO ) {
				runOnUiThread ( new Runnable () {
					@Override
					public void run() {
						hideNetProgressDialog ();
						Toast.makeText ( ResolvingpowerActivity.this , baseBO.getErrorMsg (), Toast.LENGTH_SHORT ).show();
					}
				} );
			}
		} );
	}

	private void change720 ( ) {
		// Exactly one of the two marks is visible after this call, and change1080 mirrors it. It
		// also toasts success and hides the dialog, so the initial read shows that toast as well.
		idResolvingpower720img.setVisibility ( View.VISIBLE );idResolvingpower1080img.setVisibility ( View.GONE );
		Toast.makeText ( ResolvingpowerActivity.this,"设置成功",Toast.LENGTH_SHORT).show ();
		hideNetProgressDialog ();
	}

	private void change1080 ( ) {
		idResolvingpower720img.setVisibility ( View.GONE );idResolvingpower1080img.setVisibility ( View.VISIBLE );
		Toast.makeText ( ResolvingpowerActivity.this,"设置成功",Toast.LENGTH_SHORT).show ();
		hideNetProgressDialog ();
	}
}
