/*
 * Lets the user choose the dashcam's G-sensor sensitivity among low, middle, high and off, and
 * marks the chosen level with a check image on one of three rows. On create it reads all current
 * settings and shows the mark for the stored level. A tap on a row sends a SetSettingDTO for
 * channel 1 through SettingApi, and once the camera answers with success, the matching set helper
 * updates the marks. SDK callbacks move onto the UI thread through runOnUiThread before any view
 * is touched. GensorActivity_ViewBinding fills the view fields and routes row clicks to the two
 * onViewClicked overloads.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.GetAllCurrentSettingsBO;
import com.hikvision.dashcamsdkpre.SetSettingDTO;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.api.SettingApi;
import com.hikvision.dashcamsdkpre.enums.IntelligentCapability.GSensorType;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * @description 重力感应
 */

public class GensorActivity extends BaseActivity {

	/**
	 * Assigned only by the binding class and null until it runs, so initView and the set helpers
	 * need the binding done first.
	 */
	View paddingView;
	CustomTitleView customTitleVehicledesc;
	ImageView  idGEnsorLowImg;
	RelativeLayout idGEnsorlowLayout;
	ImageView idGEnsorCommonlyImg;
	RelativeLayout idGEnsorcommonlyLayout;
	ImageView idGEnsorHighImg;
	RelativeLayout idGEnsorhighLayout;

	@Override
	public int getContentViewId() {
		return R.layout.activity_g_ensor;
	}

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super .onCreate ( savedInstanceState );
		initView();
		changeMINGAN ();
	}

	/**
	 * Reads the camera's current G-sensor sensitivity so the matching check mark shows when the
	 * screen opens. The progress dialog is hidden once the read answers, whatever the level.
	 */
	private void changeMINGAN ( ) {
		showNetProgressDialog ();
		GettingApi.getAllCurrentSettings ( new DashcamResponseListener<GetAllCurrentSettingsBO> () {
			@Override
			public void onDashcamResponseSuccess ( GetAllCurrentSettingsBO getAllCurrentSettingsBO ) {
				runOnUiThread ( new Runnable () {
					@Override
					public void run ( ) {
						// Sensitivity is taken from the channel-independent parameter block, not
						// from the per-channel list.
						final GSensorType result = getAllCurrentSettingsBO.getAllParamWithoutChanBO ().getGSensorSensitivity ();
						// A null level skips the switch, so all marks keep their layout state and
						// only the dialog is hidden.
						if ( result != null ) {
							switch ( result ) {
								// Each set helper also shows the "设置成功" toast and hides the
								// dialog, so the initial read shows that toast too.
								case SENSOR_TYPE_OFF:
									setoff ();
									break;
								case SENSOR_TYPE_LOW:
									setlow ();
									break;
								case SENSOR_TYPE_MIDDLE:
									setcommonly ();
									break;
								case SENSOR_TYPE_HIGH:
									sethigh ();
									break;
								default:
									break;
							}
						}
						hideNetProgressDialog ();
					}
				} );
			}

			@Override
			public void onDashcamResponseFailure ( BaseBO baseBO ) { showFailure ( "获取失败" ); }
		} );
	}

	private void initView ( ) {
		customTitleVehicledesc.setLeftClickListener ( new View.OnClickListener () {
			@Override
			public void onClick ( View v ) {
				finish ();
			}
		} );
	}

	/**
	 * Wraps both steps in runOnUiThread so that it can be called straight from an SDK callback.
	 */
	private void showFailure ( final String msg ) {
		runOnUiThread ( new Runnable () {
			@Override
			public void run ( ) {
				hideNetProgressDialog ();
				Toast.makeText ( GensorActivity.this, msg, Toast.LENGTH_SHORT ).show ();
			}
		} );
	}

	/**
	 * Handles the low, middle and high rows. The binding passes in the clicked view, and its id
	 * picks the level to send. The progress dialog is shown first and is hidden by the set helper
	 * on success or by showFailure on failure.
	 */
	public void onViewClicked ( View view ) {
		showNetProgressDialog ();
		int id  = view.getId();
		switch ( id ) {
		case R.id.id_g_ensorlow_layout:// 低
			SetSettingDTO setLowDTO = new SetSettingDTO ();
			// Every request on this screen targets channel 1, and only the G-sensor field of the
			// DTO is set.
			setLowDTO.setChanNo ( 1 );
			setLowDTO.setGSensor ( GSensorType.SENSOR_TYPE_LOW );
			SettingApi.setParam ( setLowDTO, new DashcamResponseListener<BaseBO> () {
				@Override
				public void onDashcamResponseSuccess( BaseBO baseBO ) {
					runOnUiThread ( new Runnable () {
						@Override
						public void run() {
							// The marks change only after the camera confirms, so a failed write
							// leaves the previous selection on screen.
							setlow ();
						}
					} );
				}

				@Override
				public void onDashcamResponseFailure( BaseBO baseBO ) { showFailure ( "设置失败" ); }
			} );
			break;
		case R.id.id_g_ensorcommonly_layout:// 普通
			SetSettingDTO setMiddleDTO = new SetSettingDTO ();
			setMiddleDTO.setChanNo ( 1 );
			setMiddleDTO.setGSensor ( GSensorType.SENSOR_TYPE_MIDDLE );
			SettingApi.setParam ( setMiddleDTO, new DashcamResponseListener<BaseBO> () {
				@Override
				public void onDashcamResponseSuccess( BaseBO baseBO ) {
					runOnUiThread ( new Runnable () {
						@Override
						public void run() {
							setcommonly ();
						}
					} );
				}

				@Override
				public void onDashcamResponseFailure( BaseBO baseBO ) { showFailure ( "设置失败" ); }
			} );
			break;
		case R.id.id_g_ensorhigh_layout:// 高
			SetSettingDTO setHighDTO = new SetSettingDTO ();
			setHighDTO.setChanNo ( 1 );
			setHighDTO.setGSensor ( GSensorType.SENSOR_TYPE_HIGH );
			SettingApi.setParam ( setHighDTO, new DashcamResponseListener<BaseBO> () {
				@Override
				public void onDashcamResponseSuccess( BaseBO baseBO ) {
					runOnUiThread ( new Runnable () {
						@Override
						public void run() {
							sethigh ();
						}
					} );
				}

				@Override
				public void onDashcamResponseFailure( BaseBO baseBO ) { showFailure ( "设置失败" ); }
			} );
			break;
		default:
			break;
		}
	}

	private void setlow ( ) {
		// Exactly one of the three marks is visible after this call; setcommonly and sethigh
		// follow the same pattern for their own rows.
		idGEnsorLowImg.setVisibility ( View.VISIBLE ); idGEnsorCommonlyImg.setVisibility ( View.GONE ); idGEnsorHighImg.setVisibility ( View.GONE );
		Toast.makeText ( GensorActivity.this, "设置成功",Toast.LENGTH_SHORT).show ();
		hideNetProgressDialog ();
	}

	private void setcommonly ( ) {
		idGEnsorLowImg.setVisibility ( View.GONE ); idGEnsorCommonlyImg.setVisibility ( View.VISIBLE ); idGEnsorHighImg.setVisibility ( View.GONE );
		Toast.makeText ( GensorActivity.this, "设置成功",Toast.LENGTH_SHORT).show ();
		hideNetProgressDialog ();
	}

	private void sethigh ( ) {
		idGEnsorLowImg.setVisibility ( View.GONE ); idGEnsorCommonlyImg.setVisibility ( View.GONE ); idGEnsorHighImg.setVisibility ( View.VISIBLE );
		Toast.makeText ( GensorActivity.this, "设置成功",Toast.LENGTH_SHORT).show ();
		hideNetProgressDialog ();
	}

	/**
	 * Off has no row mark of its own, so this hides all three.
	 */
	private void setoff ( ) {
		idGEnsorLowImg.setVisibility ( View.GONE ); idGEnsorCommonlyImg.setVisibility ( View.GONE ); idGEnsorHighImg.setVisibility ( View.GONE );
		Toast.makeText ( GensorActivity.this, "设置成功",Toast.LENGTH_SHORT).show ();
		hideNetProgressDialog ();
	}

	/**
	 * Bound to the off row, which passes no view. Unlike the other rows, it shows no progress
	 * dialog, and a failed write changes nothing on screen.
	 */
	public void onViewClicked ( ) {
		SetSettingDTO deleteDTO = new SetSettingDTO ();
		deleteDTO.setChanNo ( 1 );
		deleteDTO.setGSensor ( GSensorType.SENSOR_TYPE_OFF );

		SettingApi.setParam ( deleteDTO, new DashcamResponseListener<BaseBO> () {
			@Override
			public void onDashcamResponseSuccess( BaseBO baseBO ) {
				runOnUiThread ( new Runnable () {
					@Override
					public void run() {
						setoff ();
					}
				} );
			}

			@Override
			public void onDashcamResponseFailure( BaseBO baseBO ) {}
		} );
	}
}
