/*
 * Requests a Bluetooth key for a vehicle and stores it when the server issues one. getBleKey saves
 * the VIN in curVin and sends a type "1" request with the handset MAC. onGetBleKey later reads
 * curVin, so the callback uses the VIN of the latest getBleKey call. On success the key is written
 * to the local key table, the app cache is refreshed, and a JSON copy is passed to the activity
 * before it reports success.
 */
package com.qualatra.ora.presenter.mine;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.bluetooth.BlkBo;
import com.qualatra.ora.database.bluetooth.BlkTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyListener;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyModel;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyRequest;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyResponse;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.GetBlkActivity;

import org.greenrobot.eventbus.EventBus;

public class GetBleKeyPresenter implements GetBleKeyListener{
	private String curVin;
	private GetBlkActivity getBlkActivity;
	private GetBleKeyModel getBleKeyModel;

	public GetBleKeyPresenter(GetBlkActivity getBlkActivity) {
		this.getBlkActivity = getBlkActivity;
		getBleKeyModel = new GetBleKeyModel(getBlkActivity);
		
	}

	public void getBleKey(String handHeldMac, String vin) {
		this.curVin = vin;
		GetBleKeyRequest getBleKeyRequest = new GetBleKeyRequest();
		getBleKeyRequest.setUserPhoneMac(handHeldMac);
		getBleKeyRequest.setVin(vin);
		getBleKeyRequest.setType("1");// 取蓝牙钥匙秘钥
		getBleKeyModel.getKey(getBleKeyRequest, this);
	}
		
	@Override
	public void onGetBleKey(GetBleKeyResponse response) {
		// A null response, or any non-zero code other than an expired token, ends in showFail; an
		// expired token only posts ForceQuitEvent.
		if(response == null){
			getBlkActivity.showFail();
			return ;
		}
		int errorcode = response.getErrorCode();
		if (errorcode == ResultConstant.NAVINFO_TOKENID_INVALID) {
			ForceQuitEvent mForceQuit = new ForceQuitEvent();
			EventBus.getDefault().post(mForceQuit);
			return;
		}
			if (errorcode == 0) {
				BlkBo blk = new BlkBo();
				blk.setUserId(AppConfig.getInstance().getUserId());
				// The stored record uses the requested VIN, while the JSON built below takes carId
				// from the response's VIN.
				blk.setVin(curVin);
				blk.setBleKey(response.getBlekey());
				blk.setValidTime(response.getValidTime());
				blk.setExpireTime(response.getExpireTime());
				blk.setShareId(response.getShareId());
				blk.setEnkeyString(response.getEnkeyString());
				blk.setOwnerModel(response.getOwnerModel());
				blk.setLastUpdateTime(String.valueOf(TimeUtils.getCurrentTimestamp()));
				BlkTableMgr btm = new BlkTableMgr(getBlkActivity);
				btm.saveBlk(blk);
				//同步到全局变量
				AppCache.getInstance().UpdateBleKeyInfo(getBlkActivity);
				
				//同步到料斯塔
				JSONObject tbootJsonBack = new JSONObject();
				// The envelope holds errorcode "0" as a string, with the key fields nested under
				// "enkey"; the activity receives it serialized as one string.
				tbootJsonBack.put("errorcode", "0");
				JSONObject tbootJsonEnKey = new JSONObject();
				tbootJsonEnKey.put("carId", response.getVin());
				tbootJsonEnKey.put("licenseNumber", response.getLicenseNumber());
				tbootJsonEnKey.put("blekey", response.getBlekey());
				tbootJsonEnKey.put("validTime", response.getValidTime());
				tbootJsonEnKey.put("expireTime", response.getExpireTime());
				tbootJsonEnKey.put("shareId", response.getShareId());
				tbootJsonEnKey.put("enkeyString", response.getEnkeyString());

				tbootJsonBack.put("enkey", tbootJsonEnKey);
			getBlkActivity.updateKeyToQuatefen(tbootJsonBack.toString());
			getBlkActivity.showSuccess();
				return;
			}
			else{
				getBlkActivity.showFail();
			}
			
		}
	
}
