/*
 * Shows the service menu page and turns each tapped entry into navigation. Most entries first
 * check for a stored token and send the user to LoginActivity when it is empty; otherwise they log
 * an analytics event through MobclickAgent and start the matching screen. The current vehicle from
 * AppCache is read once per tap and gates the maintenance, reservation and electronic fence
 * entries. When no vehicle is cached, those entries post a ShowNoCarEvent on EventBus instead of
 * navigating. The two shop entries build a web address from stored account data and open it in
 * ActiveActivity.
 */
package com.qualatra.ora.view.serve;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.RenewIngDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.ActiveActivity;
import com.qualatra.ora.view.serve.charge.ChargeActivity;
import com.qualatra.ora.view.serve.dashboard.DashBoardActivity;
import com.qualatra.ora.view.serve.elecfence.ElecfenceActivity;
import com.qualatra.ora.view.serve.fittingssearch.FittingsSearchActivity;
import com.qualatra.ora.view.serve.maintainrecord.MaintainRecordMainActivity;
import com.qualatra.ora.view.serve.maintenanceguide.NewMaintenanceGuideActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.LinkLoadingActivity;
import com.qualatra.ora.view.serve.vehicledesc.VehicleDescActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class MoreFragment extends BaseFragment {
    /**
     * ButterKnife fills these fields in onCreateView and clears them in onDestroyView, so they may
     * only be touched between those two calls.
     */
    @BindView(R.id.ib_activity_more_back)
    ImageButton ibBack;
    @BindView(R.id.lnl_fittings)
    LinearLayout lnlFittings;
    @BindView(R.id.lnl_dashboard)
    LinearLayout lnlDashboard;
    @BindView(R.id.lnl_specification)
    LinearLayout lnlSpecification;
    @BindView(R.id.lnl_maintain)
    LinearLayout lnlMaintain;
    @BindView(R.id.lnl_shop)
    LinearLayout lnlShop;
    @BindView(R.id.lnl_reservation)
    LinearLayout lnlReservation;
    @BindView(R.id.lnl_elecfence)
    LinearLayout lnlElecfence;
    @BindView(R.id.lnl_charge)
    LinearLayout lnlCharge;
    @BindView(R.id.id_recoder_icon)
    LinearLayout idRecoderIcon;

    /**
     * Set to true once the layout is inflated and bound; lazyLoad reads it to tell whether the
     * views exist yet.
     */
    private boolean isPrepared;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment must return an unattached view and let the
        // framework add it to the container.
        mView = inflater.inflate(R.layout.activity_more_server, container, false);
        // The Unbinder is kept so onDestroyView can release exactly these bindings.
        unbinder = ButterKnife.bind(this, mView);
        // The layout's own back button is hidden while the page is shown here.
        ibBack.setVisibility(View.GONE);
        isPrepared = true;
        lazyLoad();
        return mView;
    }

    @Override
    protected void lazyLoad() {
        if(!isPrepared || isVisible){
            return;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; after this the bound fields are null, so
        // click handling must not outlive the view.
        unbinder.unbind();
    }

    /**
     * Several ids here, such as ll_renew, id_recoder and service_menu_btn_maintenance, have no
     * bound field and are wired only for clicks.
     */
    @OnClick({R.id.lnl_fittings, R.id.lnl_dashboard, R.id.lnl_specification, R.id.lnl_maintain, R.id.lnl_shop,
            R.id.lnl_reservation, R.id.service_menu_btn_maintenance, R.id.lnl_elecfence, R.id.lnl_charge, R.id.ll_renew
    ,R.id.id_recoder})
    public void onClick(View view) {
        // A tap that ClickUtil reports as a fast double click is dropped before any branch runs,
        // so a quick second tap cannot start a screen twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Read once per tap and may be null; only the maintain, reservation and fence branches
        // look at it.
        VehicleBo bo=AppCache.getInstance().getCurVehicleInfo();
        switch (view.getId()) {
            // With no token the user goes to login. Otherwise the renew address is the base from
            // JsonBaseRequest plus the SSO user id as token, the account as mobile and os=android.
            // For example, SSO id u1 and account acct give base?token=u1&mobile=acct&os=android.
            case R.id.ll_renew: {
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    String vin = AppConfig.getInstance().getVin();
                    String token = AppConfig.getInstance().getTokenId();
                    String userAccount = AppCache.getInstance().getCurAccount();
                    String time = String.valueOf(System.currentTimeMillis());
                    String salt = "SIGN_SALT_PLACEHOLDER";
                    String signContent = (token + userAccount + time) + salt;
                    String sign = SecurityUtils.md5(signContent);
                    String ssoid = AppConfig.getInstance().getSSOuserId();
                    String url = JsonBaseRequest.getRenewNetUrl() + "?token=" + ssoid + "&mobile=" + userAccount + "&os=android";

                    // The url, the title and the isShop flag travel as extras, so ActiveActivity
                    // must read these same keys.
                    Intent intent = new Intent(mContext, ActiveActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "商城");
                    intent.putExtra("isShop", true);
                    startActivity(intent);
                }
                break;
            }
            // 配件查询
            case R.id.lnl_fittings:
                // An empty token always wins over the target screen. The same login check opens
                // almost every branch below.
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    onUmengEvent("gotoPartSearch");
                    startActivity(new Intent(getActivity(), FittingsSearchActivity.class));
                }
                break;
            //仪表盘
            case R.id.lnl_dashboard:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    onUmengEvent("useDashboard");
                    startActivity(new Intent(getActivity(), DashBoardActivity.class));
                }
                break;
            //车辆说明
            case R.id.lnl_specification:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    onUmengEvent("useInstructions");
                    startActivity(new Intent(getActivity(), VehicleDescActivity.class));
                }
                break;
            //保养
            case R.id.service_menu_btn_maintenance:
                // This entry only records the analytics event. It has no login check and starts no
                // screen.
                onUmengEvent("useMaintain");
                break;
            case R.id.lnl_maintain:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else if (bo == null) {
                    EventBus.getDefault().post(new ShowNoCarEvent(0));
                } else {
                    onUmengEvent("useMaintain");
                    startActivity(new Intent(getActivity(), NewMaintenanceGuideActivity.class));
                    // Runs right after startActivity, which only queues the launch. It clears the
                    // maintain abnormal flag stored for the configured VIN.
                    new VehicleMgr(mContext).updateMaintainAbnormal(AppConfig.getInstance().getVin(), false);
                }
                break;
            case R.id.lnl_shop:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    jumpShop();
                }
                break;
            //预约保养
            case R.id.lnl_reservation:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if(bo==null){
                        ShowNoCarEvent sevent=new ShowNoCarEvent(0);
                        EventBus.getDefault().post(sevent);
                        // Returning here leaves onClick at once, which has the same effect as the
                        // break below.
                        return;
                    }
                    onUmengEvent("useReservation");
                    startActivity(new Intent(getActivity(), MaintainRecordMainActivity.class));
                }
                break;
            case R.id.lnl_elecfence:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if(bo==null){
                        ShowNoCarEvent sevent=new ShowNoCarEvent(0);
                        EventBus.getDefault().post(sevent);
                        return;
                    }
                    String serviceType=bo.getServiceType();
                    // A serviceType of "0" shows a toast and stops before the vehicle type and
                    // service status are read.
                    if(!StringUtils.isEmpty(serviceType)&&"0".equals(serviceType)){
                        ToastUtil.showToast(mContext,"当前车辆为一期车，不支持该功能");
                       return;
                    }
                    int attributeCode=bo.getVehicleType();
                    int tserviceStatus=bo.getTserviceStatus();
                    // 车型 0 和 3 不支持电子围栏；其他车型需服务状态为 2 才可进入
                    if(attributeCode==3||attributeCode==0){
                        CommonDialog dialog1 = new CommonDialog(getActivity(), R.style.ActionSheetDialogStyle);
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.setCancelable(false);
                        dialog1.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                            }
                        });
                        dialog1.show();
                        dialog1.setContentStr("\n温馨提示：\n\n当前车辆不支持该功能，详情请查看该车车型配置表\n");
                        dialog1.setDialogBtnStr("", "确定");
                    }else {
                        // Service status picks the outcome: 2 opens ElecfenceActivity, 4 shows
                        // RenewOutDialog, and 6 or any other value, for example 5, shows
                        // RenewIngDialog.
                        if(tserviceStatus==2) {
                            MobclickAgent.onEvent(mContext,"showElecFenceList");
                            startActivity(new Intent(getActivity(), ElecfenceActivity.class));
                        }else {
                            if (tserviceStatus == 6) {
                            RenewIngDialog renewingDialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
                            renewingDialog.setCanceledOnTouchOutside(false);
                            renewingDialog.setCancelable(false);
                            renewingDialog.show();
                        } else if (tserviceStatus == 4) {
                            RenewOutDialog renewOutDialog = new RenewOutDialog(mContext, R.style.ActionSheetDialogStyle);
                            renewOutDialog.setCanceledOnTouchOutside(false);
                            renewOutDialog.setCancelable(false);
                            renewOutDialog.show();
                        } else {
                                RenewIngDialog renewingDialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
                                renewingDialog.setCanceledOnTouchOutside(false);
                                renewingDialog.setCancelable(false);
                                renewingDialog.show();
                        }}
                    }
                }
                break;
            //充电
            case R.id.lnl_charge:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Charging needs only a login; it does not check for a cached vehicle.
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                }
                break;
            //行车记录仪
            case R.id.id_recoder:
                    // The recorder entry opens with no login or vehicle check.
                    startActivity(new Intent(getActivity(), LinkLoadingActivity.class));
                break;

        }
    }

    /**
     * 跳转到商城
     */
    private void jumpShop() {
        // Logs the store event, then builds a signed shop address. The sign is the MD5 of token +
        // account + time + salt, with time in milliseconds. The same time string is both hashed
        // and sent in the query, so the two always match.
        MobclickAgent.onEvent(mContext,"useHAVALStore");
        String vin = AppConfig.getInstance().getVin();
        String token = AppConfig.getInstance().getTokenId();
        String userAccount = AppCache.getInstance().getCurAccount();
        String time = String.valueOf(System.currentTimeMillis());
        String salt = "SIGN_SALT_PLACEHOLDER";
        String signContent = (token + userAccount + time) + salt;
        String sign = SecurityUtils.md5(signContent);
        String url = "https://m.shop.example/index.html?CLWCHannel=HavalConnectApp&Vin=" + vin + "&TokenId=" + token
                + "&Account=" + userAccount + "&sign=" + sign + "&time=" + time;
        // Uses the same extras keys and title as the renew branch, so ActiveActivity treats both
        // as the shop page.
        Intent intent = new Intent(getActivity(), ActiveActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "商城");
        intent.putExtra("isShop", true);
        startActivity(intent);
    }


    /**
     * Records an analytics event named by type through mContext; every onClick branch that logs
     * goes through here, except the fence screen.
     */
    public void onUmengEvent(String type){
        MobclickAgent.onEvent(mContext,type);
    }
}
