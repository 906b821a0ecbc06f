/*
 * Base fragment for the app's screens. It keeps the context between attach and detach, and turns
 * visibility hints into onVisible and onInvisible calls, with lazyLoad as the loading hook. It
 * also offers a vehicle picker. Without a login token the picker opens the login screen. With no
 * current vehicle it posts a ShowNoCarEvent. With more than one stored vehicle it shows a wheel
 * dialog. A choice goes to refreshCarInformation unless a remote command, charge setting or status
 * refresh is running.
 */
package com.qualatra.ora.view.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import butterknife.Unbinder;

import com.hikvision.dashcamsdkpre.DashcamApi;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.haval.ShowNoCarEvent;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.serve.elecfence.wieget.WheelDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public  abstract class BaseFragment  extends Fragment {
    /**
     * Shared dashcam SDK instance, fetched when each fragment object is constructed.
     */
    public DashcamApi mDashcamApi = DashcamApi.getInstance();
    protected boolean isVisible;
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    protected Context mContext;
    protected WheelDialog wheelDialog;


    protected Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * 实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every hint change calls onVisible or onInvisible. lazyLoad therefore runs each time the
        // fragment becomes visible, not just the first time.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 延迟加载
     * 子类必须重写此方法
     */
    protected abstract void lazyLoad();

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * Empty by default. Subclasses override it to load data for the vehicle number picked in the
     * dialog.
     */
    protected void refreshCarInformation(String vehicleNum) {
    }

    protected void onClickVehicleSelect() {
        // An empty token means no user is logged in.
        if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }else{
            final VehicleBo curVehicleInfo = AppCache.getInstance().getCurVehicleInfo();
            if(curVehicleInfo == null) {
                ShowNoCarEvent showNoCarEvent = new ShowNoCarEvent(0);
                EventBus.getDefault().post(showNoCarEvent);
                return;
            }
            final VehicleMgr vehicleMgr = new VehicleMgr(mContext);
            final ArrayList<VehicleBo> vehicleBoList = vehicleMgr.getVehicleList();
            // A null list, or a single vehicle, gives nothing to switch to, so no dialog is shown.
            if(vehicleBoList == null || vehicleBoList.size() == 1) {
                return;
            }

            wheelDialog = new WheelDialog(getContext(), R.style.ActionSheetDialogStyle, "确定");
            wheelDialog.setLoopViewExtra("");
            List<String> vehicleNameList = new ArrayList<>();
            if (vehicleBoList != null) {
                for (int i = 0; i < vehicleBoList.size(); i++) {
                    VehicleBo vehicle = vehicleBoList.get(i);
                    // Null entries are skipped, so the name list can be shorter than the vehicle
                    // list.
                    if (vehicle != null) {
                        vehicleNameList.add(vehicle.getCurVehicleNum());
                    }
                }
            }
            // The current vehicle's number is preselected in the wheel.
            String selectedItem = curVehicleInfo.getCurVehicleNum();
            wheelDialog.initData(vehicleNameList.toArray(new String[vehicleNameList.size()]), selectedItem);
            wheelDialog.setOnWheelDialogSelectListener(new WheelDialog.OnWheelDialogSelectListener() {
                @Override
                public void onSelect(String content, int index) {
                    // Any status other than REMOTE_CONTROL_NULL means a remote command is in
                    // progress, so switching is refused with a toast.
                    if(AppCache.getInstance().getControlStatusBean().getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
                        ToastUtil.showToast(getContext(), mContext.getResources().getString(R.string.common_remote_controlling));
                        return;
                    }
                    // A pending charge setting blocks switching the same way, checked against the
                    // same constant.
                    if(AppCache.getInstance().getChargeSettingBean().getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
                        ToastUtil.showToast(getContext(), mContext.getResources().getString(R.string.common_remote_controlling));
                        return;
                    }
                    // Only with no status refresh running is the selection counted in analytics
                    // and passed to refreshCarInformation.
                    if(AppCache.getInstance().getRefreshVehicleStatus() == AppCache.REFRESH_VEHICLE_NULL) {
                        MobclickAgent.onEvent(getContext(), UmengCode.SELECTVEHICLE_EVENTID);
                        refreshCarInformation(content);
                    } else {
                        ToastUtil.showToast(getContext(), mContext.getResources().getString(R.string.common_remote_controlling));
                    }

                }
            });
            wheelDialog.show();
        }

    }
}
