/*
 * Shows a screen of service entries and sends each tap to a destination through one click handler
 * that applies shared gate checks. For each tap, the handler first ignores fast repeat taps, then
 * reads the login token and the cached current vehicle. It sends logged-out users to LoginActivity
 * for most entries and posts a ShowNoCarEvent when an entry that needs a vehicle finds none. The
 * maintenance icon mirrors a flag held by VehicleMgr. That icon is refreshed on each onResume and
 * on event type 276, and opening maintenance clears the flag. The shop entry builds a signed query
 * string and opens it in ActiveActivity.
 */
package com.qualatra.ora.view.serve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.haval.ShowNoCarEvent;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.RenewIngDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.ActiveActivity;
import com.qualatra.ora.view.serve.charge.ChargeActivity;
import com.qualatra.ora.view.serve.dashboard.DashBoardActivity;
import com.qualatra.ora.view.serve.elecfence.ElecfenceActivity;
import com.qualatra.ora.view.serve.fittingssearch.FittingsSearchActivity;
import com.qualatra.ora.view.serve.maintenanceguide.NewMaintenanceGuideActivity;
import com.qualatra.ora.view.serve.reservation.ReservationActivity;
import com.qualatra.ora.view.serve.vehicledesc.VehicleDescActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文件描述：更多添加页面
 */
public class MoreActivity extends BaseActivity {
    @BindView(R.id.ib_activity_more_back)
    ImageButton ibBack;//返回按钮
    @BindView(R.id.lnl_charge)
    LinearLayout lnlCharge;//充电按钮
    @BindView(R.id.lnl_bluetooth)
    LinearLayout lnlBluetooth;//蓝牙按钮
    @BindView(R.id.lnl_dashboard)
    LinearLayout lnlDashboard;//驾驶评分按钮
    @BindView(R.id.lnl_maintain)
    LinearLayout lnlMaintain;//维修保养按钮
    /**
     * Its drawable switches between the normal and red variants in updateMaintainAbnormal.
     */
    @BindView(R.id.iv_maintain_icon)
    ImageView ivMaintenanceGuide;//维修保养icon
    @BindView(R.id.lnl_elecfence)
    LinearLayout lnlElecfence;//电子围栏
    @BindView(R.id.lnl_reservation)
    LinearLayout lnlReservation;//预约
    @BindView(R.id.lnl_shop)
    LinearLayout lnlShop;//商城
    @BindView(R.id.lnl_fittings)
    LinearLayout lnlFittings;//配件查询
    @BindView(R.id.lnl_specification)
    LinearLayout lnlSpecification;//车辆说明书

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are null until this call returns, so it must come before any use of
        // them below.
        ButterKnife.bind(this);
        // Seven rows are forced visible here; lnlElecfence and lnlShop are not touched, so their
        // visibility comes from the activity_more_server layout.
        lnlCharge.setVisibility(View.VISIBLE);
        lnlBluetooth.setVisibility(View.VISIBLE);
        lnlReservation.setVisibility(View.VISIBLE);
        lnlFittings.setVisibility(View.VISIBLE);
        lnlDashboard.setVisibility(View.VISIBLE);
        lnlSpecification.setVisibility(View.VISIBLE);
        lnlMaintain.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up a flag changed while another screen was on top. For
        // example, tapping maintenance clears the flag, so coming back redraws the normal icon.
        updateMaintainAbnormal();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_more_server;
    }

    //点击事件跳转
    @OnClick({R.id.ib_activity_more_back, R.id.lnl_charge, R.id.lnl_bluetooth,
            R.id.lnl_dashboard, R.id.lnl_maintain, R.id.lnl_elecfence, R.id.lnl_shop,
            R.id.lnl_reservation, R.id.lnl_fittings, R.id.lnl_specification})
    public void onClick(View view) {
        // The second of two quick taps returns here before any check or navigation, so it starts
        // nothing.
        if (ClickUtil.isFastDoubleClick()) return;
        // The token and vehicle are read once per click: an empty token means logged out, and a
        // null vehicle means none is cached.
        String tokenId = AppConfig.getInstance().getTokenId();
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        switch (view.getId()) {
            case R.id.ib_activity_more_back://头部返回按钮
                finish();
                break;
            case R.id.lnl_charge:  //点击充电
                // The same login gate guards charge, bluetooth, fence, maintenance, reservation,
                // shop and fittings: with no token, only LoginActivity is started. Dashboard and
                // specification skip this gate.
                if (StringUtils.isEmpty(tokenId)) {
                    Intent chargeIntent = new Intent(MoreActivity.this, LoginActivity.class);
                    MoreActivity.this.startActivity(chargeIntent);
                    return;
                } else {
                    //点击跳转充电
                    Intent intent = new Intent(MoreActivity.this, ChargeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lnl_bluetooth:
                // 点击蓝牙
                if (StringUtils.isEmpty(tokenId)) {
                    Intent bluetoothIntent = new Intent(MoreActivity.this, LoginActivity.class);
                    MoreActivity.this.startActivity(bluetoothIntent);
                    return;
                } else {
                    // Logged-in users get only a not-yet-available toast here; no screen is
                    // opened.
                    ToastUtil.showToast(mContext, "功能暂未开放，敬请期待～");
                }

                break;
            case R.id.lnl_dashboard://点击驾驶评分
                // Logs the analytics event before navigating; the dashboard needs neither login
                // nor a vehicle.
                onUmengEvent("useDashboard");
                //点击跳转仪表盘
                Intent dashBoardIntent = new Intent(MoreActivity.this, DashBoardActivity.class);
                startActivity(dashBoardIntent);
                break;
            case R.id.lnl_elecfence://点击电子围栏
                // The fence checks run in this order: login, cached vehicle, serviceType "0",
                // vehicle type 0 or 3, then service status. The first check that fails decides
                // what the user sees.
                if (StringUtils.isEmpty(tokenId)) {
                    Intent elecfenceIntent = new Intent(MoreActivity.this, LoginActivity.class);
                    MoreActivity.this.startActivity(elecfenceIntent);
                    return;
                } else if (vehicleBo == null) {
                    // The no-car case is posted on the default EventBus with code 0 instead of
                    // being shown here, so whichever subscriber receives it decides the
                    // presentation.
                    ShowNoCarEvent showNoCarEvent = new ShowNoCarEvent(0);
                    EventBus.getDefault().post(showNoCarEvent);
                } else {
                    String serviceType = vehicleBo.getServiceType();
                    // Only a serviceType of exactly "0" is blocked with a toast; a null or empty
                    // value passes on to the vehicle-type check.
                    if (!StringUtils.isEmpty(serviceType) && "0".equals(serviceType)) {
                        ToastUtil.showToast(mContext, "当前车辆为一期车，不支持该功能");
                        return;
                    }
                    int vehicleType = vehicleBo.getVehicleType();
                    // Vehicle types 3 and 0 get a notice dialog that touching outside or pressing
                    // back cannot dismiss. Its content and button text are set after show(), so
                    // CommonDialog must accept text updates while already displayed.
                    if (vehicleType == 3 || vehicleType == 0) {
                        //展示提示框
                        final CommonDialog AddPromptDialog = new CommonDialog(MoreActivity.this, R.style.ActionSheetDialogStyle);
                        AddPromptDialog.setCanceledOnTouchOutside(false);
                        AddPromptDialog.setCancelable(false);
                        AddPromptDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                            @Override
                            public void onRightClick() {

                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        AddPromptDialog.show();
                        AddPromptDialog.setContentStr("\n"      + "温馨提示：" + "\n" + "\n"
                                + "当前车辆不支持该功能，详情请查看该车车型配置表" + "\n");
                        AddPromptDialog.setDialogBtnStr("", "确定");
                    } else {
                        int tserviceStatus = vehicleBo.getTserviceStatus();
                        // Only status 2 opens ElecfenceActivity. Status 6 shows RenewIngDialog and
                        // any other value shows RenewOutDialog, and back or outside touch cannot
                        // dismiss either one.
                        if (tserviceStatus == 2) {
                            MobclickAgent.onEvent(mContext, "showElecFenceList");
                            //点击跳转电子围栏
                            Intent intent = new Intent(MoreActivity.this, ElecfenceActivity.class);
                            startActivity(intent);
                        } else {
                            if (tserviceStatus == 6) {
                                RenewIngDialog renewIngDialog = new RenewIngDialog(mContext,
                                        R.style.ActionSheetDialogStyle);
                                renewIngDialog.setCanceledOnTouchOutside(false);
                                renewIngDialog.setCancelable(false);
                                renewIngDialog.show();
                            } else {
                                RenewOutDialog renewOutDialog = new RenewOutDialog(mContext,
                                        R.style.ActionSheetDialogStyle);
                                renewOutDialog.setCanceledOnTouchOutside(false);
                                renewOutDialog.setCancelable(false);
                                renewOutDialog.show();

                            }
                        }
                    }

                }

                break;
            case R.id.lnl_maintain://点击维修保养
                if (StringUtils.isEmpty(tokenId)) {
                    Intent maintenanceIntent = new Intent(MoreActivity.this, LoginActivity.class);
                    MoreActivity.this.startActivity(maintenanceIntent);
                    return;
                } else if (vehicleBo == null) {
                    ShowNoCarEvent showNoCarEvent = new ShowNoCarEvent(0);
                    EventBus.getDefault().post(showNoCarEvent);
                } else {
                    //点击跳转维保
                    onUmengEvent("useMaintain");
                    Intent intent = new Intent(MoreActivity.this, NewMaintenanceGuideActivity.class);
                    startActivity(intent);
                    // Clears the abnormal flag for the current VIN right after launching the
                    // guide, so the onResume refresh on return can show the normal icon.
                    new VehicleMgr(mContext).updateMaintainAbnormal(AppConfig.getInstance().getVin(), false);

                }

                break;
            case R.id.lnl_reservation:// 点击预约
                if (StringUtils.isEmpty(tokenId)) {
                    Intent maintenanceIntent = new Intent(MoreActivity.this, LoginActivity.class);
                    MoreActivity.this.startActivity(maintenanceIntent);
                    return;
                } else if (vehicleBo == null) {
                    ShowNoCarEvent showNoCarEvent = new ShowNoCarEvent(0);
                    EventBus.getDefault().post(showNoCarEvent);
                } else {
                    //点击跳转预约
                    onUmengEvent("useReservation");
                    Intent intent = new Intent(MoreActivity.this, ReservationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lnl_shop:// 点击商城
                if (StringUtils.isEmpty(tokenId)) {
                    Intent maintenanceIntent = new Intent(MoreActivity.this, LoginActivity.class);
                    MoreActivity.this.startActivity(maintenanceIntent);
                    return;
                } else {
                    // The shop needs only login, not a cached vehicle; jumpShop reads the VIN from
                    // AppConfig instead.
                    jumpShop();
                }

                break;
            case R.id.lnl_fittings:// 点击配件查询
                if (StringUtils.isEmpty(tokenId)) {
                    Intent fittingsIntent = new Intent(MoreActivity.this, LoginActivity.class);
                    MoreActivity.this.startActivity(fittingsIntent);
                    return;
                } else {
                    //点击跳转配件查询
                    onUmengEvent("gotoPartSearch");
                    Intent intent = new Intent(MoreActivity.this, FittingsSearchActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lnl_specification:// 点击车辆说明书
                // The vehicle manual opens with no login or vehicle check.
                onUmengEvent("useInstructions");
                Intent intent = new Intent(MoreActivity.this, VehicleDescActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 商城入口传参
     */
    private void jumpShop() {
        //友盟统计
        MobclickAgent.onEvent(mContext, "useHAVALStore");
        String vin = AppConfig.getInstance().getVin();
        String token = AppConfig.getInstance().getTokenId();
        String account = AppCache.getInstance().getCurAccount();
        // The same millisecond timestamp string goes into both the hash input and the time
        // parameter, so the two always agree.
        String time = "" + System.currentTimeMillis();

        // The signature is the MD5 of token, account and time concatenated in that order plus a
        // fixed suffix, and the VIN is not part of it. For example, token "a", account "b" and
        // time "1" hash "ab1" followed by the suffix.
        String sign = token + account + time + "SIGN_SALT_PLACEHOLDER";
        String mmd5 = SecurityUtils.md5(sign);
        String base_url = JsonBaseRequest.getHttpNetUrl();
        // Parameter order is channel, Vin, TokenId, Account, sign, time. The page path is appended
        // directly to base_url, so the value from JsonBaseRequest must already end with a slash.
        String text = "CLWCHannel=HavalConnectApp&Vin=" + vin +
                "&TokenId=" + token + "&Account=" + account + "&sign=" + mmd5 + "&time=" + time;
        String url = base_url + "tsp/pages/tsp/mall_haval.html" + "?" + text;
        // ActiveActivity receives the full URL, a page title and isShop=true as extras.
        Intent intent = new Intent(MoreActivity.this, ActiveActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "商城");
        intent.putExtra("isShop", true);
        startActivity(intent);
    }


    /**
     * 展示提示框
     */
    public void showPromptDialog(int type) {
        // Type 1 shows the no-car string with a 知道了 button, and type 2 shows the
        // unsupported-vehicle notice with 确定. Any other type leaves content and buttons unset but
        // still shows the dialog. Text and size are applied after show().
        final CommonDialog AddPromptDialog = new CommonDialog(MoreActivity.this, R.style.ActionSheetDialogStyle);
        AddPromptDialog.setCanceledOnTouchOutside(false);
        AddPromptDialog.setCancelable(false);
        AddPromptDialog.show();
        AddPromptDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
        if (type == 1) {
            AddPromptDialog.setContentStr(getResources().getString(R.string.common_no_car));
            AddPromptDialog.setDialogBtnStr("", "知道了");
        } else if (type == 2) {
            AddPromptDialog.setContentStr("温馨提示：\n当前车辆不支持该功能，详情请查看该车车型配置表");
            AddPromptDialog.setDialogBtnStr("", "确定");
        }
        AddPromptDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    /**
     * 接收事件
     */
    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Every event goes to the base handler first; after that, only type 276 is acted on here.
        super.onEventMainThread(event);
        //维保状态更新后刷新图标
        if (event.getEventType() == 276) {
            updateMaintainAbnormal();
        }
    }

    /**
     * 根据vin 判断维保项目是否异常，异常哪改变ICON
     */
    public void updateMaintainAbnormal() {
        // Creates a new VehicleMgr on each call. Because it writes a bound field, it must run
        // after ButterKnife.bind, which onResume satisfies by always following onCreate.
        if (new VehicleMgr(mContext).isMaintainAbnormal()) {
            ivMaintenanceGuide.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.more_1_icon_8_red));
        } else {
            ivMaintenanceGuide.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.more_1_icon_8));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish(), including the header back button, slides this screen out to the
        // left; 0 means the screen underneath gets no enter animation.
        overridePendingTransition(0, R.anim.out_to_left);
    }
}
