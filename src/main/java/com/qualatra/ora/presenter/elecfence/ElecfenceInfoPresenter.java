/*
 * Drives the screen for creating or editing an electronic fence. It reads the starting fence from
 * a Bundle and the vehicle position from the local vehicle table, takes the fence centre the user
 * picks by long-pressing the map, and sends the fence to the server as either an add or a modify
 * request. initElecfenceInfoData sets isEdit, elecfenceBean and lppNiwgs84, which the map-load
 * callback and the save path read later. When the server replies with success, the fence it
 * returns is written to the local fence table and the view is closed about a second later.
 * getVehicleLastTrack shows the locally stored vehicle position at once and replaces it when the
 * server sends a non-zero last point.
 */
package com.qualatra.ora.presenter.elecfence;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.listener.NIMapGeoCoderListener;
import com.qualatra.nimapsdk.listener.NIMapPopListener;
import com.qualatra.nimapsdk.listener.NIMapTouchListener;
import com.qualatra.nimapsdk.listener.NIMapViewListener;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.nimapsdk.util.MapBaseData;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.TSPElecfenceBean;
import com.qualatra.ora.database.elecfence.ElecfenceBo;
import com.qualatra.ora.database.elecfence.ElecfenceTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.elecfence.ElecfenceInfoView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.elecfence.addelec.AddElecfenceListener;
import com.qualatra.ora.model.elecfence.addelec.AddElecfenceModel;
import com.qualatra.ora.model.elecfence.addelec.AddElecfenceRequest;
import com.qualatra.ora.model.elecfence.addelec.AddElecfenceResponse;
import com.qualatra.ora.model.elecfence.modifyelec.ModifyElecfenceListener;
import com.qualatra.ora.model.elecfence.modifyelec.ModifyElecfenceModel;
import com.qualatra.ora.model.elecfence.modifyelec.ModifyElecfenceRequest;
import com.qualatra.ora.model.elecfence.modifyelec.ModifyElecfenceResponse;
import com.qualatra.ora.model.elecfencemap.getlastpoint.GetLastPointListener;
import com.qualatra.ora.model.elecfencemap.getlastpoint.GetLastPointModel;
import com.qualatra.ora.model.elecfencemap.getlastpoint.GetLastPointRequest;
import com.qualatra.ora.model.elecfencemap.getlastpoint.GetLastPointResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建/编辑电子围栏的逻辑处理
 */
public class ElecfenceInfoPresenter {
    private ElecfenceInfoView elecfenceInfoView;
    private Context mContext;
    /**
     * Decides whether saveElecfence sends a modify or an add request, and is passed to loadMap;
     * set only by initElecfenceInfoData.
     */
    private Boolean isEdit = false;
    /**
     * Null until getVehicleLastTrack runs; that call sets it to true when it was not a refresh.
     */
    private Boolean isFirstGetLastLpp;
    /**
     * Filled from the Bundle in edit mode, then overwritten with the form values by
     * doSaveElecfence before saving.
     */
    private TSPElecfenceBean elecfenceBean;
    private ModifyElecfenceModel modifyElecfenceModel;
    private AddElecfenceModel addElecfenceModel;
    private ElecfenceTableMgr elecfenceTableMgr;
    private GetLastPointModel getLastPointModel;
    private VehicleMgr mgr;
    private NIWGS84 lppNiwgs84;          //车辆最后上报的位置
    /**
     * Comes from the Bundle in edit mode or from a map long press; in add mode a long press must
     * happen before saving, since doSaveElecfence reads its coordinates.
     */
    private NIWGS84 curNIWGS84;          //当前选的位置

    /**
     * Builds one of each network model and the fence table manager on the same context; the
     * vehicle manager is created later in initElecfenceInfoData.
     */
    public ElecfenceInfoPresenter(Context context, ElecfenceInfoView view) {
        mContext = context;
        elecfenceInfoView = view;
        modifyElecfenceModel = new ModifyElecfenceModel(context);
        addElecfenceModel = new AddElecfenceModel(context);
        elecfenceTableMgr = new ElecfenceTableMgr(context);
        getLastPointModel = new GetLastPointModel(context);
    }

    //设置地图视图监听，onMapLoadFinish是地图加载完成后回调，此时地图组件可以正常使用
    public void setMapViewListener(MainMapView mapView) {
        mapView.setMapViewListener(new NIMapViewListener() {
            @Override
            public void onMapLoadFinish() {
                // The fields are read when the map reports it has loaded, so the view gets
                // whatever initElecfenceInfoData has set by then.
                elecfenceInfoView.loadMap(isEdit, lppNiwgs84, elecfenceBean);
            }

            @Override
            public void onMapCompass() {

            }
        });
    }

    /**
     * 设置地图交互监听
     */
    public void setMapListener(final NIMapManager mNavMapManager) {
        //地图点击与长按回调
        mNavMapManager.setMapTouchListener(new NIMapTouchListener() {
            @Override
            public void onTouchEvent() {

            }

            @Override
            public void onMapClick(NIWGS84 niwgs84) {
                // A plain tap only hides the keyboard and leaves the fence centre unchanged.
                elecfenceInfoView.hideKeyBoard();
            }

            @Override
            public void onMapLongClick(NIPoiInfo poiInfo) {
                // Cancels any reverse-geocode lookup still in progress before the new point is
                // marked; setPoiCenterHint then shows the e_info_elecfencegaincenter text.
                mNavMapManager.cancelReverseGeocoder();
                elecfenceInfoView.setPoiCenterHint(mContext.getResources().getString(R.string.e_info_elecfencegaincenter));
                // The pressed point becomes a custom POI with top priority, auto-location and type
                // 1, and its WGS84 position becomes the new fence centre.
                poiInfo.setTitle(MapBaseData.getCustomPoiName());
                poiInfo.setAutoGetLocation(true);
                poiInfo.setPriority(MapBaseData.POI_PRIORITY_MAX);
                poiInfo.setPoiType(1);
                poiInfo.setEnable(true);
                curNIWGS84 = poiInfo.getWgs84Pos();
                elecfenceInfoView.onMapLongClick(poiInfo);
                elecfenceInfoView.hideKeyBoard();
            }
        });
        //注册地图气泡点击监听器
        mNavMapManager.setMapPopListener(new NIMapPopListener() {
            @Override
            public void onPoiPopClick(NIPoiInfo poiInfo) {
            }

            // Of the pop callbacks, only the bar click does anything: it recentres the map on that
            // POI.
            @Override
            public void onPoiPopBarClick(NIPoiInfo poiInfo) {
                mNavMapManager.setCenter(poiInfo.getWgs84Pos());
            }

            @Override
            public void onPoiPopClick(List<NIPoiInfo> infoList, int[] datas, int index) {

            }
        });

        mNavMapManager.setMapPopListener(new NIMapPopListener() {
            @Override
            public void onPoiPopClick(NIPoiInfo poiInfo) {
            }

            @Override
            public void onPoiPopBarClick(NIPoiInfo poiInfo) {
                mNavMapManager.setCenter(poiInfo.getWgs84Pos());
            }

            @Override
            public void onPoiPopClick(List<NIPoiInfo> infoList, int[] datas, int index) {
            }
        });

        //逆地理编码结果返回
        mNavMapManager.setMapGeoCoderListener(new NIMapGeoCoderListener() {
            @Override
            public void onGetReverseGeoCodeResult(NIPoiInfo put, int i) {
                // The reverse-geocode POI and its int code go to the view unchanged.
                elecfenceInfoView.geoCodeResult(put, i);
            }
        });
    }

    /**
     * Expects the Bundle keys shown; radius arrives as a string and Integer.valueOf throws
     * NumberFormatException if it is missing or not a number.
     */
    public void initElecfenceInfoData(Bundle bundle) {
        elecfenceBean = new TSPElecfenceBean();
        // "editor".equals(...) is false for a null or absent src, so those cases fall through to
        // add mode.
        if ("editor".equals(bundle.getString("src"))) {
            isEdit = true;
            elecfenceBean.setName(bundle.getString("name"));
            elecfenceBean.setAddress(bundle.getString("address"));
            elecfenceBean.setId(bundle.getString("dataId"));
            elecfenceBean.setValid(bundle.getString("valid"));
            elecfenceBean.setLastUpdate(bundle.getLong("lastupdata"));
            elecfenceBean.setLon(bundle.getDouble("lon"));
            elecfenceBean.setLat(bundle.getDouble("lat"));
            elecfenceBean.setRadius(Integer.valueOf(bundle.getString("radius")));
            curNIWGS84 = new NIWGS84(elecfenceBean.getLon(), elecfenceBean.getLat());
        } else {
            // Add mode starts with valid "0" and radius 15 and leaves curNIWGS84 as it is.
            isEdit = false;
            elecfenceBean.setValid("0");
            elecfenceBean.setRadius(15);
        }
        mgr = new VehicleMgr(mContext);
        // Looks up the vehicle by the current user id and VIN; with no row, the position falls
        // back to MapBaseData.MAP_DEFAULT_LPP. Unlike getVehicleLastTrack, a stored zero
        // coordinate is used as it is here.
        VehicleBo vehicleBo = mgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        if (vehicleBo != null) {
            lppNiwgs84 = new NIWGS84(vehicleBo.getLon(), vehicleBo.getLat());
        } else {
            lppNiwgs84 = MapBaseData.MAP_DEFAULT_LPP;
        }
        elecfenceInfoView.initViewData(elecfenceBean, isEdit);
    }

    public Boolean getEdit() {
        return isEdit;
    }

    /**
     * True only when editing and the last getVehicleLastTrack call was a non-refresh.
     */
    public Boolean getIsEditorAndFirstLastLpp() {
        Boolean state = false;
        if (isEdit && isFirstGetLastLpp) {
            state = true;
        }
        return state;
    }

    /**
     * 电子围栏中心位置没有根据中心点重新获取位置
     */
    public void doSaveElecfence(String elecfenceName, String centerAddress, final int radius, String valid) {
        // Checks run in this order: network, name, then address. The first one that fails shows a
        // message and stops the save. The network message goes through ToastUtil, and the others
        // go through the view.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        if (TextUtils.isEmpty(elecfenceName)) {
            elecfenceInfoView.showToast(mContext.getResources().getString(R.string.e_info_elecfencenameempty));
            return;
        }
        if (TextUtils.isEmpty(centerAddress)) {
            elecfenceInfoView.showToast(mContext.getResources().getString(R.string.e_info_elecfencecenterempty));
            return;
        }
        // Both branches copy the same form values and curNIWGS84; in edit mode the id and
        // lastUpdate taken from the Bundle stay on the bean.
        if (elecfenceBean == null) {
            elecfenceBean = new TSPElecfenceBean();
            elecfenceBean.setName(elecfenceName);
            elecfenceBean.setAddress(centerAddress);
            elecfenceBean.setLon(curNIWGS84.getLongitude());
            elecfenceBean.setLat(curNIWGS84.getLatitude());
            elecfenceBean.setRadius(radius);
            elecfenceBean.setValid(valid);
        } else {
            elecfenceBean.setName(elecfenceName);
            elecfenceBean.setAddress(centerAddress);
            elecfenceBean.setLon(curNIWGS84.getLongitude());
            elecfenceBean.setLat(curNIWGS84.getLatitude());
            elecfenceBean.setRadius(radius);
            elecfenceBean.setValid(valid);
        }
        saveElecfence(elecfenceBean, isEdit);
    }

    /**
     * 保存到服务端并存储到数据库
     */
    public void saveElecfence(TSPElecfenceBean elecfenceBean, Boolean isEdit) {
        // Repeats the network check because this method is public and can be called without
        // doSaveElecfence.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        // Edit sends a ModifyElecfenceRequest with model type "2"; add sends an
        // AddElecfenceRequest. Both carry the current VIN from AppConfig.
        if (isEdit) {
            //如果是编辑保存的情况
            ModifyElecfenceRequest request = new ModifyElecfenceRequest();
            request.setElecFence(elecfenceBean);
            request.setVin(AppConfig.getInstance().getVin());
            modifyElecfenceModel.setType("2");
            modifyElecfenceModel.modifyElecfence(request, new ModifyElecfenceListener() {
                @Override
                public void onModifyElecfence(ModifyElecfenceResponse response, NetProgressDialog netdialog) {
                    // Error code 0 with a fence in the response shows success and stores the
                    // fence; 0 with no fence shows save failed. NET_ERROR shows connect failed, -1
                    // shows e_info_elecfencemost, and -116 shows the overtime text. A null
                    // response or any other code shows save failed.
                    if (response != null && response.getErrorCode() == 0) {
                        if (response.getElecFence() != null) {
                            showNetDialog(netdialog, true, mContext.getResources().getString(R.string.d_save_success));
                            saveElecfenceToDataBase(response.getElecFence()); //把修改的数据保存到数据库
                        } else {
                            showNetDialog(netdialog, false, mContext.getResources().getString(R.string.d_save_defeated));
                        }
                    } else if (response != null && response.getErrorCode() == ResultConstant.NET_ERROR) {
                        showNetDialog(netdialog, false, mContext.getResources().getString(R.string.d_connect_defeated));
                    } else if (response != null && response.getErrorCode() == -1) {
                        showNetDialog(netdialog, false, mContext.getResources().getString(R.string.e_info_elecfencemost));
                    } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
                        // Here dismiss is called on netdialog directly rather than through the
                        // null-checked showNetDialog, and a ForceQuitEvent is posted on the
                        // default EventBus for its subscribers.
                        netdialog.dismiss();
                        ForceQuitEvent event = new ForceQuitEvent();
                        EventBus.getDefault().post(event);
                    } else if (response != null && response.getErrorCode() == -116) {
                        showNetDialog(netdialog, false, mContext.getResources().getString(R.string.prompt_common_tservice_overtime_string));
                    } else {
                        showNetDialog(netdialog, false, mContext.getResources().getString(R.string.d_save_defeated));
                    }
                }
            });
        } else {
            //添加操作
            AddElecfenceRequest addRequest = new AddElecfenceRequest();
            addRequest.setElecFence(elecfenceBean);
            addRequest.setVin(AppConfig.getInstance().getVin());
            // The add callback maps codes to the same messages as the modify branch; no type is
            // set on this model.
            addElecfenceModel.addElecfence(addRequest, new AddElecfenceListener() {
                @Override
                public void onAddElecfence(AddElecfenceResponse response, NetProgressDialog netdialog) {
                    if (response != null && response.getErrorCode() == 0) {
                        if (response.getElecFence() != null) {
                            showNetDialog(netdialog, true, mContext.getResources().getString(R.string.d_save_success));
                            saveElecfenceToDataBase(response.getElecFence()); //把添加的数据保存到数据库
                        } else {
                            showNetDialog(netdialog, false, mContext.getResources().getString(R.string.d_save_defeated));
                        }
                    } else if (response != null && response.getErrorCode() == ResultConstant.NET_ERROR) {
                        showNetDialog(netdialog, false, mContext.getResources().getString(R.string.d_connect_defeated));
                    } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
                        netdialog.dismiss();
                        ForceQuitEvent event = new ForceQuitEvent();
                        EventBus.getDefault().post(event);
                    } else if (response != null && response.getErrorCode() == -1) {
                        showNetDialog(netdialog, false, mContext.getResources().getString(R.string.e_info_elecfencemost));
                    } else if (response != null && response.getErrorCode() == -116) {
                        showNetDialog(netdialog, false, mContext.getResources().getString(R.string.prompt_common_tservice_overtime_string));
                    } else {
                        showNetDialog(netdialog, false, mContext.getResources().getString(R.string.d_save_defeated));
                    }
                }
            });
        }
    }

    /**
     * Stores the fence the server returned, not the locally built bean. The VIN and user id are
     * added from AppConfig, and valid goes through Integer.valueOf, so it must be a numeric
     * string.
     */
    private void saveElecfenceToDataBase(TSPElecfenceBean response) {
        ElecfenceBo bo = new ElecfenceBo();
        bo.setValid(Integer.valueOf(response.getValid()));
        bo.setRadius(response.getRadius());
        bo.setName(response.getName());
        bo.setVin(AppConfig.getInstance().getVin());
        bo.setAddress(response.getAddress());
        bo.setId(response.getId());
        bo.setLastUpdate(response.getLastUpdate());
        bo.setCreateTime(response.getCreateTime());
        bo.setLat(response.getLat());
        bo.setLon(response.getLon());
        bo.setUserId(AppConfig.getInstance().getUserId());
        // The row is saved before the view is closed, so the fence list sees it once this screen
        // finishes.
        elecfenceTableMgr.saveElecfence(bo);
        // new Handler() binds to the calling thread's Looper, so this callback has to run on a
        // thread that has one; the 1010 ms delay leaves the success text set just before on screen
        // briefly before finishView.
        Handler hander = new Handler();
        hander.postDelayed(new Runnable() {
            @Override
            public void run() {
                elecfenceInfoView.finishView();
            }
        }, 1010);
    }

    /**
     * flag picks success text or error text; a null dialog makes the call do nothing.
     */
    private void showNetDialog(NetProgressDialog netdialog, boolean flag, String tip) {
        if (netdialog != null && flag) {
            netdialog.setSuccessInfo(tip);
        } else if (netdialog != null && !flag) {
            netdialog.setErrorInfo(tip);
        }
    }

    /**
     * 获取车辆最后一次点位置，显示在地图上
     */
    public void getVehicleLastTrack(final boolean isRefresh) {
        // This local manager hides the field of the same name, and the callback below updates the
        // vehicle row through it.
        final VehicleMgr mgr = new VehicleMgr(mContext);
        VehicleBo vehicleBo = mgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        // A missing row or a zero longitude or latitude counts as no stored position, and the fixed
        // coordinate pair below is used so the vehicle marker still has a place.
        if (vehicleBo == null || vehicleBo.getLon() == 0 || vehicleBo.getLat() == 0) {
            // This pair is given as (longitude, latitude), the same order used for the vehicle row
            // in the else branch.
            lppNiwgs84 = new NIWGS84(116.3974964619, 39.9085676186);
        } else {
            lppNiwgs84 = new NIWGS84(vehicleBo.getLon(), vehicleBo.getLat());
        }
        // The stored or fallback position is drawn right away, before the network reply arrives.
        elecfenceInfoView.addLppPoi(lppNiwgs84);
        GetLastPointRequest request = new GetLastPointRequest();
        request.setVin(AppConfig.getInstance().getVin());
        // isRefresh is passed through to the model unchanged.
        getLastPointModel.getLastPoint(request, isRefresh, mContext, new GetLastPointListener() {
            @Override
            public void onGetLastPointResponse(GetLastPointResponse response, NetProgressDialog netDialog) {
                if (response != null && response.getErrorCode() == 0) {
                    // A zero longitude or latitude from the server is ignored. Otherwise the new
                    // point replaces lppNiwgs84, is written back to the vehicle table and is drawn
                    // again.
                    if (response.getLon() != 0 && response.getLat() != 0) {
                        lppNiwgs84 = new NIWGS84(response.getLon(), response.getLat());
                        mgr.updateVehicleLonAndLat(response.getLon(), response.getLat());
                        elecfenceInfoView.addLppPoi(lppNiwgs84);
                    }
                }
            }
        });
        // Set as soon as the request is sent, not when the reply comes, so
        // getIsEditorAndFirstLastLpp reflects the most recent call.
        isFirstGetLastLpp = !isRefresh;
    }

    /**
     * 设置车辆最后一次位置为地图中心
     */
    public void setVehicleLastTrackCenter() {
        // Centres on whatever lppNiwgs84 holds at this moment: the stored value, the fallback, or
        // the server point if it has already arrived.
        elecfenceInfoView.setPoiMapCenter(lppNiwgs84);
    }
}
