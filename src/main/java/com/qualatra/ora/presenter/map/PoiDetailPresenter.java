/*
 * Drives a map POI detail screen. refreshPoiData turns an NIPoiInfo into a PoiFavoritesBo held in
 * poiInfo, looks it up in the local favorites table, and sets the favorite icon, editor and label
 * on the view. That same poiInfo then feeds favoriting, renaming, external navigation,
 * send-to-car, nearby search and the service-station screen, so it must be filled first by
 * refreshPoiData or a station-detail refresh. mIsCollected carries the favorite state between the
 * lookup, doFavorites and updateNameToDataBase. Actions that need a login post JumpToLoginEvent
 * when no token is stored, and server replies carrying an invalid token post ForceQuitEvent.
 */
package com.qualatra.ora.presenter.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.map.PoiFavoritesBo;
import com.qualatra.ora.database.map.PoiFavoritesTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.elecfence.NothingResponse;
import com.qualatra.ora.listener.map.ChargingDetailListener;
import com.qualatra.ora.listener.map.SendToCarListener;
import com.qualatra.ora.listener.map.imp.PoiDetailImp;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.map.ChargingDetailSearchModel;
import com.qualatra.ora.model.map.PoiChargingDetailRequest;
import com.qualatra.ora.model.map.PoiChargingDetailResponse;
import com.qualatra.ora.model.map.SendToCarModel;
import com.qualatra.ora.model.map.SendToCarRequest;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.map.PoiDetailView;
import com.qualatra.ora.view.map.event.JumpToLoginEvent;
import com.qualatra.ora.view.map.event.JumpToPoiSearchEvent;
import com.qualatra.ora.view.map.event.PoiNameChangeEvent;
import com.qualatra.ora.view.map.event.RefreshPoiFavoritesViewEvent;
import com.qualatra.ora.view.map.tools.APPUtil;
import com.qualatra.ora.view.map.tools.Location;
import com.qualatra.ora.view.serve.maintainrecord.ServerStationDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class PoiDetailPresenter implements SendToCarListener,ChargingDetailListener {
	private Context context;
	private PoiDetailImp poiDetailView;
	// 是否收藏
	private Boolean mIsCollected = false;
	/**
	 * Preference file where the phone's last location is kept as longitude and latitude strings,
	 * which initNativeLocation reads.
	 */
	private PreferenceHelper mPreferences;
	/**
	 * Start and end points, rebuilt by initNativeLocation before each launch of an external
	 * navigation app.
	 */
	private Location loc_now;
	private Location loc_end;
	/**
	 * The current POI, replaced on each refreshPoiData. Its fPoiId is the key for the favorites
	 * table, and its coordinates are strings that are parsed back to doubles where they are
	 * needed.
	 */
	private PoiFavoritesBo poiInfo = new PoiFavoritesBo();
	private PoiFavoritesTableMgr favoritesTableMgr;
	private SendToCarModel sendToCarModel;
	/**
	 * Kept only to pass to the service-station screen.
	 */
	private String distance;
	/**
	 * When this is empty, toServerStationDetail does nothing.
	 */
	private String dealerCode;
	private ChargingDetailSearchModel chargingDetailSearchModel;
	/**
	 * Kept for its POI type, which decides the editor's visibility after a favorite is added or
	 * removed.
	 */
	private NIPoiInfo niPoiInfo;

	public PoiDetailPresenter(Context context, PoiDetailView poiDetailView) {
		this.context = context;
		this.poiDetailView = poiDetailView;
		favoritesTableMgr = new PoiFavoritesTableMgr(this.context);
		mPreferences = new PreferenceHelper(this.context,
				"GWEAD_CUR_PHONE_LOCATION_STR");
		sendToCarModel = new SendToCarModel(this.context);
		chargingDetailSearchModel = new ChargingDetailSearchModel(context);
	}

	private void sendToLoginEnvent() {
		JumpToLoginEvent loginEvent = new JumpToLoginEvent();
		EventBus.getDefault().post(loginEvent);
	}

	/**
	 * Toggles the favorite state, but only for a logged-in user. Otherwise it asks for a login and
	 * leaves the state unchanged.
	 */
	public void doFavorites() {
		if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
			sendToLoginEnvent();
			return ;
		}
		if (mIsCollected) {
			delLocationPois();
		} else {
			addLocationPOI();
		}
	}

	private void addLocationPOI() {
		// Each add gets a new random fPoiId and creation time, so favoriting again after a delete
		// uses a new key.
		poiInfo.setfPoiId(UUID.randomUUID().toString());
		poiInfo.setCreateTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
		// "2" is the same state value that updateNameToDataBase checks when it chooses
		// updateUnSyncPOIFavorites.
		poiInfo.setFlag("2");
		List<PoiFavoritesBo> poiInfos = new ArrayList<PoiFavoritesBo>();
		poiInfo.setUserId(AppConfig.getInstance().getUserId());
		// The two placeholder texts, shown while the address is loading or cannot be fetched, are
		// not stored; the address is saved as null instead.
		if ("正在获取地址信息...".equals(poiInfo.getAddress())
				|| "无法获取地址信息".equals(poiInfo.getAddress())) {
			poiInfo.setAddress(null);
		}
		poiInfos.add(poiInfo);
		// mIsCollected and the icon change only when the save succeeds. The event lets other
		// favorites views refresh.
		if (favoritesTableMgr.savePOIFavorites(poiInfos)) {
			mIsCollected = true;
			poiDetailView.refreshFavoritesIv(mIsCollected);
			sendFavoritesEvent();
			// For POI types 5 and 6 the editor is shown only while the POI is collected, matching
			// refreshPoiData.
			if (niPoiInfo.getPoiType() == 5 || niPoiInfo.getPoiType() == 6) {
				poiDetailView.setPoiDetailEditorVisible(true);
			}
		} else {
			mIsCollected = false;
		}

	}

	/**
	 * Deletes by the current fPoiId and then marks its deleted state. The favorite counts as
	 * removed only when that state update reports success.
	 */
	private void delLocationPois() {
		ArrayList<String> fPoiIds = new ArrayList<String>();
		fPoiIds.add(poiInfo.getfPoiId());
		favoritesTableMgr.delUnFavorites(fPoiIds);
		if (favoritesTableMgr.updateFavoritesDelState(fPoiIds)) {
			mIsCollected = false;
			poiDetailView.refreshFavoritesIv(mIsCollected);
			sendFavoritesEvent();
			if (niPoiInfo.getPoiType() == 5 || niPoiInfo.getPoiType() == 6) {
				poiDetailView.setPoiDetailEditorVisible(false);
			}
		}else{
			mIsCollected = true;

		}
		
	}

	private void sendFavoritesEvent() {
		RefreshPoiFavoritesViewEvent poiFavoritesViewEvent = new RefreshPoiFavoritesViewEvent();
		EventBus.getDefault().post(poiFavoritesViewEvent);
	}

	public void doStartNative_Gaode() {
		initNativeLocation();
		APPUtil.startNative_Gaode(context, loc_now, loc_end);
	}
	/**
	 * Location takes latitude first. Double.valueOf throws NumberFormatException if a stored or
	 * POI coordinate string is not numeric.
	 */
	private void initNativeLocation() {
		String lon = mPreferences.getValue("GWEAD_CUR_PHONE_LOCATION_LON");
		String lat = mPreferences.getValue("GWEAD_CUR_PHONE_LOCATION_LAT");
		loc_now = new Location(Double.valueOf(lat).doubleValue(),
				Double.valueOf(lon).doubleValue(), "我的位置");
		loc_end = new Location(Double.valueOf(poiInfo.getLat()).doubleValue(),
				Double.valueOf(poiInfo.getLon()).doubleValue(),
				poiInfo.getName());

	}

	public void doStartNative_Baidu() {
		
		initNativeLocation();
		APPUtil.startNative_Baidu(context, loc_now, loc_end);
	}

	/**
	 * Builds the request from poiInfo and the VIN. When the address is empty, it sends the "no
	 * address available" text instead.
	 */
	public void dosendToCar() {
		if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
			sendToLoginEnvent();
			return ;
		}
		SendToCarRequest request = new SendToCarRequest();
		request.setSource(0);
		request.setLon(Double.valueOf(poiInfo.getLon()));
		request.setLat(Double.valueOf(poiInfo.getLat()));
		request.setPoiId(poiInfo.getPoiId());
		request.setPoiName(poiInfo.getName());
		if(!StringUtils.isEmpty(poiInfo.getAddress())&&(!"正在获取地址信息...".equals(poiInfo.getAddress()) || "无法获取地址信息".equals(poiInfo.getAddress()))){
			request.setPoiAddress(poiInfo.getAddress());
		}else{
			request.setPoiAddress("无法获取地址信息");
		}
		request.setVin(AppConfig.getInstance().getVin());
		sendToCarModel.doSendToCar(request, context, this);
	}

	@Override
	public void onSendToCarResponse(NothingResponse response,
			NetProgressDialog netProgressDialog) {
		// Codes are checked in order: success, invalid token, network error, then -116, which
		// shows the service-timeout text. Any other code, or a null response, shows a generic
		// failure.
		if (response != null && response.getErrorCode() == 0) {
			showPromptDialogInfo(netProgressDialog, true,"发送成功");
			poiDetailView.setSendToCarSuccess();
		} else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
			ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
			EventBus.getDefault().post(forceQuitEvent);
		} else if (response != null && ResultConstant.NET_ERROR == response.getErrorCode()) {
			showPromptDialogInfo(
					netProgressDialog,
					false,
					context.getResources().getString(
							R.string.prompt_common_net_error_string));
		} else if (response != null && response.getErrorCode() == -116) {
			showPromptDialogInfo(
					netProgressDialog,
					false,
					context.getResources().getString(
							R.string.prompt_common_tservice_overtime_string));
		} else {
			
			showPromptDialogInfo(netProgressDialog, false,"发送失败");
		}
	}
	
	/**
	 * Does nothing when no dialog was passed in.
	 */
	private void showPromptDialogInfo(NetProgressDialog dialog,Boolean isSuccess, String msg){
		if(dialog != null){
			if(isSuccess){
				dialog.setSuccessInfo(msg);
			}else{
				dialog.setErrorInfo(msg);
			}
		}
	}

	/**
	 * Passes the POI coordinates as doubles in the bundle carried by the search event.
	 */
	public void doSearchRound() {
		Bundle bundle = new Bundle();
		bundle.putDouble("poi_lon", Double.valueOf(poiInfo.getLon()));
		bundle.putDouble("poi_lat", Double.valueOf(poiInfo.getLat()));
		JumpToPoiSearchEvent poiSearchEvent = new JumpToPoiSearchEvent();
		poiSearchEvent.setBundle(bundle);
		poiSearchEvent.setSearchType(0);
		EventBus.getDefault().post(poiSearchEvent);
	}


	public void refreshPoiAddress(String address) {
		poiInfo.setAddress(address);
	}

	public String getPoiId() {
		return poiInfo.getPoiId();
	}

	public void refreshPoiData(NIPoiInfo currentPoiInfo, boolean isCurrentPoi,
			String distance, String dealerCode) {
		this.distance = distance;
		this.dealerCode = dealerCode;
		this.niPoiInfo = currentPoiInfo;
		// poiInfo is rebuilt first so that the collected check and the table lookups below see the
		// new POI.
		this.poiInfo = getPoiInfo(currentPoiInfo);
		// Type 7 hides both favorites controls and returns before any table lookup, so
		// mIsCollected keeps its previous value.
		if(currentPoiInfo.getPoiType() == 7){
			poiDetailView.setPoiDetailEditorVisible(false);
			poiDetailView.setFavoritesIvVisible(false);
			return ;
		}else{
			poiDetailView.setFavoritesIvVisible(true);
		}
		if (isPoiCollected()) {// 被收藏，显示已收藏图标
			// Restores the stored fPoiId so that a later delete or rename hits the existing row
			// rather than an empty key.
			poiInfo.setfPoiId(favoritesTableMgr.getCollectedFPoiId(
					poiInfo.getfPoiId(), poiInfo.getPoiId(),
					String.valueOf(poiInfo.getLon()),
					String.valueOf(poiInfo.getLat())));
			String poiName = favoritesTableMgr.getNameByLocation(
					Double.valueOf(poiInfo.getLon()),
					Double.valueOf(poiInfo.getLat()), poiInfo.getPoiId(),
					poiInfo.getfPoiId(),AppConfig.getInstance().getUserId());
			// A stored custom name replaces the title only for the current POI, and a
			// PoiNameChangeEvent with type 0 is posted.
			if (!StringUtils.isEmpty(poiName)&&isCurrentPoi) {
				poiInfo.setName(poiName);
				PoiNameChangeEvent nameChangeEvent = new PoiNameChangeEvent();
				nameChangeEvent.setPoiName(poiName);
				nameChangeEvent.setPoiNameChangeType(0);
				EventBus.getDefault().post(nameChangeEvent);
			}
			poiDetailView.refreshFavoritesIv(true);
			poiDetailView.setPoiDetailEditorVisible(true);
		} else {
			poiDetailView.refreshFavoritesIv(false);
			if(currentPoiInfo.getPoiType() == 5 || currentPoiInfo.getPoiType() == 6){
				poiDetailView.setPoiDetailEditorVisible(false);
			}else{
				poiDetailView.setPoiDetailEditorVisible(true);
			}
		}
		
		// Types 5 and 6 show a one-based number label. For example, getNumber() of 0 shows "1".
		if(currentPoiInfo.getPoiType() == 5 || currentPoiInfo.getPoiType() == 6){
			poiDetailView.showPoiResultDetailLable(false, ""+(currentPoiInfo.getNumber()+1));
		}else{
			poiDetailView.showPoiResultDetailLable(true, "");
		}
	}

	/**
	 * The result is also cached in mIsCollected, which doFavorites and updateNameToDataBase read.
	 */
	private Boolean isPoiCollected() {
		mIsCollected = favoritesTableMgr.isCollected(poiInfo.getfPoiId(),
				poiInfo.getPoiId(), String.valueOf(poiInfo.getLon()),
				String.valueOf(poiInfo.getLat()));
		return mIsCollected;
	}

	/**
	 * Only collected POIs are written. A stored state of "2" takes the unsynced update path, and
	 * any other state takes the synced one.
	 */
	public void updateNameToDataBase() {
		poiInfo.setCreateTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
		poiInfo.setUserId(AppConfig.getInstance().getUserId());
		if (mIsCollected) {
			if ("2".equals(favoritesTableMgr.getPOIFavoritesState(poiInfo))) {
				favoritesTableMgr.updateUnSyncPOIFavorites(poiInfo);
			} else {
				favoritesTableMgr.updateSyncPOIFavorites(poiInfo);
			}
		}
	}
	
	public void setPoiName(String poiName){
		poiInfo.setName(poiName);
	}

	private PoiFavoritesBo getPoiInfo(NIPoiInfo currentPoiInfo) {
		// Assigns the field as well as returning it. Coordinates become strings by concatenation,
		// so 116.4 is stored as "116.4".
		poiInfo = new PoiFavoritesBo();
		poiInfo.setAddress(currentPoiInfo.getAddress());
		poiInfo.setName(currentPoiInfo.getTitle());
		poiInfo.setPoiId(currentPoiInfo.getPoiId());
		poiInfo.setPhone(currentPoiInfo.getPhone());
		poiInfo.setLon(currentPoiInfo.getLongitude() + "");
		poiInfo.setLat(currentPoiInfo.getLatitude() + "");
		return poiInfo;
	}

	/**
	 * Overwrites the station fields on the current poiInfo. The fPoiId and POI id are left as they
	 * are.
	 */
	public void refreshServiceStationDetailView(
			ServerStationDetailResponse response) {
		dealerCode = response.getCode();
		poiInfo.setName(response.getName());
		poiInfo.setLon(String.valueOf(response.getLon()));
		poiInfo.setLat(String.valueOf(response.getLat()));
		poiInfo.setAddress(response.getAddress());
		poiInfo.setPhone(response.getTel());
	}
	
	/**
	 * Same as the single-argument version, but it prefers the station's short name when one exists
	 * and also records the distance.
	 */
	public void refreshServiceStationDetailView(
			ServerStationDetailResponse response,String distance) {
		dealerCode = response.getCode();
		this.distance = distance;
		if (TextUtils.isEmpty(response.getShortName())) {
			poiInfo.setName(response.getName());
		} else {
			poiInfo.setName(response.getShortName());
		}
		poiInfo.setLon(String.valueOf(response.getLon()));
		poiInfo.setLat(String.valueOf(response.getLat()));
		poiInfo.setAddress(response.getAddress());
		poiInfo.setPhone(response.getTel());
	}

	public void getChargingDetail(String pid) {
		PoiChargingDetailRequest request = new PoiChargingDetailRequest();
		request.setPid(pid);
		chargingDetailSearchModel.getChargingDetail(request, context, this);
	}

	public void cancelChargingRequest() {
		chargingDetailSearchModel.cancel(context);
	}

	@Override
	public void onChargingDetailResponse(PoiChargingDetailResponse response,
			NetProgressDialog netProgressDialog) {
		// An empty charge standard leaves the view untouched. Failures other than an invalid token
		// are ignored without notice.
		if (response != null && response.getErrorCode() == 0) {
			if(!StringUtils.isEmpty(response.getChargeStandard())){
				poiDetailView.onChargingDetailResponse(response.getChargeStandard());
			}
		}else if (response != null && ResultConstant.NAVINFO_TOKENID_INVALID == response.getErrorCode()) {
			
			ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
			EventBus.getDefault().post(forceQuitEvent);
		}
	}

	/**
	 * Needs a dealer code from refreshPoiData or a station-detail refresh. Position -1 and the
	 * distance are passed along unchanged.
	 */
	public void toServerStationDetail() {
		if(poiInfo == null || TextUtils.isEmpty(dealerCode)){
			return ;
		}
		Intent intent = new Intent(context, ServerStationDetailActivity.class);
		intent.putExtra("position", -1);
		intent.putExtra("dealerName", poiInfo.getName());
		intent.putExtra("dealerNo", dealerCode);
		intent.putExtra("address", poiInfo.getAddress());
		intent.putExtra("telephone", poiInfo.getPhone());
		intent.putExtra("distance", distance);
		context.startActivity(intent);
	}
}
