/*
 * Lets the user pick one of three server environments and, on submit, stores the choice, resets
 * the saved certificate and fetches a new one. onCreate checks the radio button matching
 * AppContext.NET_CUR and keeps cur_net in step with the radio group. Submit runs ChangeNet, which
 * writes the global and preference values and then calls doUpdateCert. The update callback reads
 * and writes the same "CER_NAME" preferences that ChangeNet reset, and closes the dialog only when
 * the server reports success.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nilogfile.LogUtils;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.httpurlconn.HttpProvider;
import com.qualatra.ora.model.pubcert.UpdatePubCertListener;
import com.qualatra.ora.model.pubcert.UpdatePubCertModel;
import com.qualatra.ora.model.pubcert.UpdatePubCertRequest;
import com.qualatra.ora.model.pubcert.UpdatePubCertResponse;

public class SwitchNetDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private TextView tvSubmit;
	private TextView tvCancel;
	private RadioGroup radioGroup;
	private RadioButton rbCloudTest;
	private RadioButton rbCloudYfb;
	private RadioButton rbBDsc;
	/**
	 * Pending environment code, 19, 20 or 21 for the three radio buttons; it is copied to
	 * AppContext.NET_CUR only on submit, so cancelling leaves the global unchanged.
	 */
	private int cur_net;
	private PreferenceHelper mPreferences;

	public SwitchNetDialog(Context context, int theme) {
		super(context, theme);
		this.mContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_switch_net);
		
		tvSubmit = findViewById(R.id.tv_submit);
		tvCancel = findViewById(R.id.tv_cancel);
		radioGroup=findViewById(R.id.radioGroup);
		rbCloudYfb=findViewById(R.id.radio_cloud_yfb);
		rbBDsc=findViewById(R.id.radio_baoding_shengchan);
		rbCloudTest=findViewById(R.id.radio_cloud_test);
		
		cur_net =AppContext.NET_CUR;
		switch (cur_net) {
			case 19:
				rbCloudTest.setChecked(true);
				break;
			case 20:
				rbCloudYfb.setChecked(true);
				break;
			case 21:
				rbBDsc.setChecked(true);
				break;
			// For any other current code no button is checked, and cur_net keeps that code until
			// the user picks a button.
			default:
				break;
		}
		
		tvSubmit.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.radio_cloud_test:
					cur_net =19;
					break;
				case R.id.radio_cloud_yfb:
					cur_net =20;
					break;
				case R.id.radio_baoding_shengchan:
					cur_net =21;
					break;	
					default:
						break;
					}
				}
		});
	}

	@Override
	public void onClick(View v) {
		if (null == v) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_submit: // 切换环境
				ChangeNet();
				break;
			case R.id.tv_cancel:
				dismiss();
			break;
		}
	}

	private void ChangeNet(){
		// The new code is stored globally and in preferences before the certificate request, so
		// both stay switched even if the request then fails.
		AppContext.NET_CUR =cur_net;
		new PreferenceHelper(mContext,
				"haval_net_KEY").putValue(
				"haval_net", AppContext.NET_CUR);
		
		// 重置证书时间，重新请求
		PreferenceHelper preferencesTemp = new PreferenceHelper(
				mContext, "CER_NAME");
		// The fixed time stored here is what doUpdateCert sends as the last update, and the
		// callback then accepts a server time that sorts after it.
		preferencesTemp.putValue("CER_TIME",
				"1377452780000");
		preferencesTemp.putValue("CER_STR",
				JsonBaseRequest.getCerStr());	// 重置证书
		
		doUpdateCert();	// 请求新证书
	}

	/**
	 * 切换网络,拉去证书
	 */
	public void doUpdateCert() {

		UpdatePubCertModel mModel = new UpdatePubCertModel(mContext);
		UpdatePubCertRequest request = new UpdatePubCertRequest();

		// Kept in a field because the callback reads CER_TIME and saves the new certificate
		// through this same helper.
		mPreferences = new PreferenceHelper(mContext, "CER_NAME");
		request.setLastUpdate(mPreferences.getValue("CER_TIME"));
		mModel.updatePubCert(request, true, new UpdatePubCertListener() {

			@Override
			public void onUpdatePubCertResponse(
					UpdatePubCertResponse mResponse) {
				if (mResponse != null && mResponse.getErrorCode() == 0) {
					String lastUpdate = null;
					// A zero server time becomes null, which skips saving below while still
					// reporting success and closing the dialog.
					if (mResponse.getLastUpdate() == 0) {
						lastUpdate = null;
					} else {
						lastUpdate = String.valueOf(mResponse.getLastUpdate());
					}
					String certStr = mResponse.getCertStr();
					String lastCerTime = mPreferences
							.getValue("CER_TIME");
					// 有新的证书
					if (!StringUtils.isEmpty(certStr)) {
						// Flag 0 is Base64.DEFAULT; the decoded bytes are turned into text with
						// the platform default charset.
						certStr = new String(Base64.decode(certStr, 0));
						LogUtils.eInfo("onUpdatePubCertResponse", "certStr=="
								+ certStr);

						// 比较服务器传过来的证书是否比本地证书更新
						if (!StringUtils.isEmpty(lastUpdate)) {
							// String compareTo works character by character, so it gives numeric
							// order when both times have the same number of digits; for example
							// "1500" against "1400" gives ret > 0 and the certificate is saved.
							int ret = lastUpdate.compareTo(lastCerTime);
							if (ret > 0) {
								// 更新为最新的证书，并保存
								mPreferences.putValue("CER_TIME",
										lastUpdate);
								mPreferences.putValue("CER_STR",
										certStr);
								// Besides being saved in preferences, the certificate is handed to
								// both HttpClient and HttpProvider.
								HttpClient.setCertificates(certStr);
								HttpProvider.setCerStr(certStr);
							}
						}
					}
					ToastUtil.showToast(mContext,"切换环境成功");
					SwitchNetDialog.this.dismiss();
				}else{
					ToastUtil.showToast(mContext, "切换环境失败");
				}
			}
		});
	}
}
