/*
 * Shows the vehicle home panel. It switches between an engine-control area and a charging area
 * based on the current vehicle's etype, and fills the charging area from the cached ChargeBo.
 * Engine start and stop taps pass through permission checks, an optional hint dialog and
 * security-password handling before a HavalControlEvent is posted on EventBus. Views are bound in
 * onCreateView, and listeners are attached through lazyLoad only when the fragment is both
 * prepared and visible. onResume registers with EventBus and onPause unregisters, so the
 * expand-tab subscriber only receives events between the two. The isGood field is set by
 * updateChargeUi and read by setchrView to blank finish times.
 */
package com.qualatra.ora.view.haval;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.DisplayUtil;
import com.qualatra.ora.base.tools.ObjectSaveUtils;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.database.charge.ChargeBo;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.database.vehicle.VehicleSettingBo;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.event.haval.HavalControlEvent;
import com.qualatra.ora.event.haval.HavalExpandTabEvent;
import com.qualatra.ora.event.haval.ShowNoCarEvent;
import com.qualatra.ora.model.haval.control.ControlCmdCode;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.OpenAirOrEngineDialog;
import com.qualatra.ora.view.dialog.RenewIngDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.message.type.MessageTypeActivity;
import com.qualatra.ora.view.mine.MineActivity;
import com.qualatra.ora.view.mine.settings.EngineSettingActivity;
import com.qualatra.ora.view.mine.settings.SettingActivity;
import com.qualatra.ora.view.mine.vehicle.SettingCarNumberActivity;
import com.qualatra.ora.view.serve.charge.ChargeSettingActivity;
import com.qualatra.ora.view.widget.CircleImageView;
import com.qualatra.ora.view.widget.HavalBattery;
import com.qualatra.ora.view.widget.ReznorTextView;
import com.qualatra.ora.view.widget.scypwd.ScyPwdUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the click listener itself, so every wired view is dispatched by id in onClick rather
 * than through separate listener objects.
 */
public class EngineFragment extends BaseFragment implements View.OnClickListener
{
    @BindView(R.id.iv_engine_move)
    ImageView ivEngineMove;

    @BindView(R.id.rll_fengine)
    RelativeLayout rllFengine;
    @BindView(R.id.rll_fcharge)
    RelativeLayout rllFcharge;
    @BindView(R.id.rll_engine_bg)
    ImageView rllEngineBg;

    @BindView(R.id.ib_message)
    ImageView ibMessage;
    @BindView(R.id.rll_message)
    RelativeLayout rllMessage;

    @BindView(R.id.iv_open_engine)
    ImageView ivOpenEngine;
    @BindView(R.id.tv_open_engine)
    TextView tvOpenEngine;
    @BindView(R.id.iv_close_engine)
    ImageView ivCloseEngine;
    @BindView(R.id.tv_close_engine)
    TextView tvCloseEngine;


    @BindView(R.id.lnl_control)
    LinearLayout lnlControl;
    LinearLayout lnlOpenEngine, lnlCloseEngine;

    @BindView(R.id.view_reminder_engine)
    CarReminderView viewReminderEngine;
    @BindView(R.id.rll_setting)
    RelativeLayout rllSetting;

    @BindView(R.id.rll_user)
    RelativeLayout rllUser;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_vehicle_select)
    TextView tvVehicleSelect;
    @BindView(R.id.iv_select_arrows)
    ImageView ivSelectArrows;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.rll_vehicle_select)
    RelativeLayout rllVehicleSelect;

    /**
     * Becomes true only after ButterKnife has bound the views, so lazyLoad never reaches initView
     * while the bound fields are still null.
     */
    private boolean isPrepared;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_fl_door_close)
    ImageView mIvFlDoorClose;
    @BindView(R.id.iv_fr_door_close)
    ImageView mIvFrDoorClose;
    @BindView(R.id.iv_rl_door_close)
    ImageView mIvRlDoorClose;
    @BindView(R.id.iv_rr_door_close)
    ImageView mIvRrDoorClose;

    @BindView(R.id.lnl_obc_sts)
    LinearLayout lnlObcSts;
    @BindView(R.id.iv_obc_sts)
    ImageView ivObcSts;
    @BindView(R.id.tv_obc_sts)
    TextView tvObcSts;
    @BindView(R.id.haval_battery_bg)
    ImageView mHavalBatteryBg;
    @BindView(R.id.haval_battery)
    HavalBattery mHavalBattery;
    @BindView(R.id.tv_remain_km)
    ReznorTextView remainKmTv;
    @BindView(R.id.tv_per)
    TextView tvPer;
    @BindView(R.id.battSocTv)
    ReznorTextView battSocTv;
    @BindView(R.id.chgModelTv)
    TextView chgModelTv;
    @BindView(R.id.tvChargingStatus)
    TextView tvChargingStatus;
    @BindView(R.id.tvChargingFinishTime)
    TextView tvChargingFinishTime;
    /**
     * Hides the engine animation image; startWindowAnim posts it 4000 ms later. Both guards matter
     * because the view can be unbound before the delay ends, and unbinding sets the bound fields
     * back to null.
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mContext == null)
            {
                return;
            }
            if (ivEngineMove == null)
            {
                return;
            }
            ivEngineMove.setVisibility(View.GONE);
            ivEngineMove.clearAnimation();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflating with a null root means the layout's root layout_* attributes are not resolved
        // against a parent; the view is returned as-is for the framework to attach.
        View view = inflater.inflate(R.layout.fragment_engine, null);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        // Calling lazyLoad here covers the case where the fragment is already visible when its
        // view is created; if it is not visible yet, initView is skipped at this point.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad()
    {
        // Both conditions are required: isPrepared guarantees bound views, and isVisible defers
        // listener setup until the page is actually shown.
        if (!isPrepared || !isVisible)
        {
            return;
        }
        initView();
    }

    @Override
    protected void onClickVehicleSelect()
    {
        super.onClickVehicleSelect();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registering here and unregistering in onPause keeps each register paired with one
        // unregister; greenrobot EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        initVehicleData();
    }

    /**
     * Public entry point for other classes to re-run the same refresh that onResume performs.
     */
    public void updateVehicleState()
    {
        initVehicleData();
    }

    /**
     * Chooses one of three layouts. With a vehicle whose etype is nonzero, the charging panel is
     * shown; with etype 0, the engine panel is shown; with no vehicle, the charging panel and
     * CH141E pictures are used by default. Afterwards it sets the avatar according to whether an
     * SSO user id is stored.
     */
    private void initVehicleData()
    {
        VehicleBo vehicleInfo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleInfo != null)
        {
            tvVehicleSelect.setText(vehicleInfo.getCurVehicleNum());

            //根据本地车辆集合判断显/隐车辆小箭头
            VehicleMgr mgr = new VehicleMgr(this.mContext);
            ArrayList<VehicleBo> vehicles = mgr.getVehicleList();
            // Hides the switch arrow for a null list or exactly one vehicle; a list of size 0
            // falls into the else branch and shows the arrow.
            if (vehicles == null || vehicles.size() == 1)
            {
                ivSelectArrows.setVisibility(View.GONE);
            } else
            {
                ivSelectArrows.setVisibility(View.VISIBLE);
            }

            if (vehicleInfo.getEtype() != 0)//不是燃油车
            {
                rllFcharge.setVisibility(View.VISIBLE);//展示充电界面
                rllFengine.setVisibility(View.GONE);
                rllEngineBg.setBackgroundResource(R.drawable.main_car_bg_and);

                updateChargeUi();
                // An empty ownership shows the settings entry, "1" hides it, and any other value
                // such as "0" shows it.
                String ownership = vehicleInfo.getOwnership();
                if (StringUtils.isEmpty(ownership))
                {
                    rllSetting.setVisibility(View.VISIBLE);
                } else if ("1".equals(ownership))//授权车辆不需要显示充电配置
                {
                    rllSetting.setVisibility(View.GONE);
                } else
                {
                    rllSetting.setVisibility(View.VISIBLE);
                }
            } else
            {
                //展示普通燃油车界面
                rllSetting.setVisibility(View.VISIBLE);//燃油车设置
                rllFcharge.setVisibility(View.GONE);//充电车充电界面
                rllFengine.setVisibility(View.VISIBLE);
                rllEngineBg.setBackgroundResource(R.drawable.main_car_bg_and);
            }
        } else
        {
            //没有车辆信息，默认显示充电样式
            tvVehicleSelect.setText("选择车辆");
            ivSelectArrows.setVisibility(View.GONE);

            rllSetting.setVisibility(View.VISIBLE);
            rllFcharge.setVisibility(View.VISIBLE);
            rllFengine.setVisibility(View.GONE);
            rllEngineBg.setBackgroundResource(R.drawable.main_car_bg_and);

            // With no vehicle, the CH141E picture set is picked explicitly, so the default body
            // images match the charging layout shown above.
            String canType = "CH141E";
            switchVehiclePicture(canType);
            updateChargeUi();
        }

        // An SSO user id switches to the remote avatar path. ivAvatar is made invisible first, and
        // only the no-head-image branch turns it visible again.
        if (!StringUtils.isEmpty(AppConfig.getInstance().getSSOuserId()))
        {
            SSOUserTableMgr SSOUserTableMgr = new SSOUserTableMgr(mContext);
            SSOUserBo SSOUserBo = SSOUserTableMgr.getSSOUser(AppConfig.getInstance().getSSOuserId());
            ivAvatar.setVisibility(View.INVISIBLE);

            if (SSOUserBo != null && !StringUtils.isEmpty(SSOUserBo.getSSOheadImg()))
            {
                ivUserIcon.setVisibility(View.VISIBLE);
                // Glide uses the same drawable as placeholder and error image, so a slow or failed
                // download looks identical to having no picture; dontAnimate skips the crossfade
                // into the circular view.
                Glide.with(mContext).load(SSOUserBo.getSSOheadImg()).dontAnimate().error(R.drawable.main_nav_personal_sel_and).placeholder(R
                        .drawable.main_nav_personal_sel_and).into(ivUserIcon);
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.personal_quan));
            } else
            {
                ivUserIcon.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.VISIBLE);
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_personal_sel_and));
            }
        } else
        {
            ivUserIcon.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.main_nav_personal_and));

            // Without an SSO user, the charge UI is refreshed and then the battery widget is
            // forced to level 0 and not charging, overriding whatever updateChargeUi just set on
            // it.
            updateChargeUi();

            mHavalBattery.setBatteryLevel(0);
            mHavalBattery.setChargingState(false);
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(EngineFragment.this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // ButterKnife's unbind nulls every @BindView field, which is why later callbacks such as
        // the runnable and updateMessageView check views for null.
        unbinder.unbind();
    }

    /**
     * Wires the six tappable views to onClick and gives the reminder view the child fragment
     * manager. It runs through lazyLoad, so listeners exist only after the first visible load.
     */
    private void initView()
    {

        rllSetting.setOnClickListener(this);
        rllMessage.setOnClickListener(this);
        ivOpenEngine.setOnClickListener(this);
        ivCloseEngine.setOnClickListener(this);
        rllUser.setOnClickListener(this);
        rllVehicleSelect.setOnClickListener(this);//左上角选车辆的


        viewReminderEngine.setFragmentManager(getChildFragmentManager());
    }

    /**
     * Ignores taps once mContext is gone, then dispatches by view id. Engine commands go through
     * isPermit first, and the settings entry performs its own similar checks inline.
     */
    @Override
    public void onClick(View v)
    {
        if (v == null)
        {
            return;
        }
        if (mContext == null)
        {
            return;
        }
        switch (v.getId())
        {
            case R.id.rll_vehicle_select:
                onClickVehicleSelect();
                break;
            case R.id.rll_user:
                Intent intent = new Intent(mContext, MineActivity.class);
                startActivity(intent);
                break;
            case R.id.rll_message:

                // The message centre needs a token; without one the user is sent to login instead
                // and nothing is logged to analytics.
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId()))
                {
                    Intent intent2 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent2);

                } else
                {
                    // Records an analytics event named "useMessageCenter" before opening the
                    // message types screen.
                    MobclickAgent.onEvent(mContext, "useMessageCenter");
                    Intent intent1 = new Intent(mContext, MessageTypeActivity.class);
                    startActivity(intent1);
                }
                break;
            // Closing the engine is sent straight after the permission checks, whereas opening
            // goes through showEngineHint, which may first ask the user.
            case R.id.iv_close_engine:
                if (!isPermit())
                {
                    return;
                }
                SendCommand(ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE);
                break;
            case R.id.iv_open_engine:
                if (!isPermit())
                {
                    return;
                }
                showEngineHint();
                break;
            // Repeats isPermit's login, vehicle, service type, vehicle type and service status
            // checks in the same order. It does not check the remote-control status bean that
            // isPermit uses; the charge branch below checks getChargeSettingBean instead.
            case R.id.rll_setting:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId()))
                {
                    Intent intent2 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent2);
                    return;
                }

                VehicleBo vehicle1 = AppCache.getInstance().getCurVehicleInfo();
                if (vehicle1 == null)
                {
                    EventBus.getDefault().post(new ShowNoCarEvent(0));
                    return;
                }
                // A serviceType of exactly "0" is rejected with a toast; null, empty or any other
                // value continues.
                String pServiceType = vehicle1.getServiceType();
                if (!StringUtils.isEmpty(pServiceType) && "0".equals(pServiceType))
                {
                    ToastUtil.showToast(mContext, "当前车辆为一期车，不支持该功能");
                    return;
                }

                // Vehicle types 3 and 0 get a non-cancellable notice whose left button text is
                // empty and whose right button reads "确定"; both click callbacks are empty.
                int vechineType = vehicle1.getVehicleType();
                if (vechineType == 3 || vechineType == 0) //该车型不支持
                {
                    CommonDialog commonDialog = new CommonDialog(getActivity(), R.style.ActionSheetDialogStyle);
                    commonDialog.setCanceledOnTouchOutside(false);
                    commonDialog.setCancelable(false);
                    commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener()
                    {
                        @Override
                        public void onLeftClick()
                        {

                        }

                        @Override
                        public void onRightClick()
                        {
                        }
                    });
                    commonDialog.show();
                    String prompt = "\n温馨提示：\n\n当前车辆不支持该功能，详情请查看该车车型配置表\n";
                    commonDialog.setContentStr(prompt);
                    commonDialog.setDialogBtnStr("", "确定");
                    return;
                }


                // Only status 2 lets the flow continue. Status 4 shows the expired dialog, while 6
                // and every other value show the renewing dialog; all of these return.
                int tServiceStatus = vehicle1.getTserviceStatus();
                if (tServiceStatus != 2)
                {
                    if (tServiceStatus == 6)//续费处理中
                    {
                        RenewIngDialog dialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    } else if (tServiceStatus == 4)//已过期
                    {
                        RenewOutDialog renewDialog = new RenewOutDialog(mContext, R.style.ActionSheetDialogStyle);
                        renewDialog.setCanceledOnTouchOutside(false);
                        renewDialog.setCancelable(false);
                        renewDialog.show();
                    } else //其他状态
                    {
                        RenewIngDialog dialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    return;
                }

                // For a non-fuel vehicle, only ownership "0" reaches the charge settings. An
                // empty, "1" or any other ownership falls through to break without any feedback.
                if (vehicle1.getEtype() != 0)  //不是燃油车才有充电配置
                {
                    String ownership = vehicle1.getOwnership();
                    if (!StringUtils.isEmpty(ownership) && ownership.equals("0"))//拥有者，非授权
                    {
                        RemoteControlStatusBean bean = AppCache.getInstance().getChargeSettingBean();
                        // Charge settings open only when no charge-setting control is recorded or
                        // its status is REMOTE_CONTROL_NULL; any other status shows the "remote
                        // controlling" toast.
                        if (bean == null || bean.getStatus() == RemoteControlStatusBean.REMOTE_CONTROL_NULL)
                        {

                            // For CH141E vehicles, connectMode "1" together with bmsDCChrgConnect
                            // "1" blocks the settings screen with showErrorDlg. Without cached
                            // charge info, the check is skipped and the screen opens.
                            if ("CH141E".equals(vehicle1.getCanSignalType())) {
                                ChargeBo info = AppCache.getInstance().getCurChargeInfo();

                                if (info != null) {
                                    //充电配置
                                    String connectMode = info.getConnectMode();
                                    String bmsDCChrgConnect = info.getBmsDCChrgConnect();
                                    if ("1".equals(connectMode) && "1".equals(bmsDCChrgConnect)) {//且充电枪连接
                                        //快充充电枪连接中，默认为立即充电模式
                                        showErrorDlg();
                                        return;
                                    }
                                }
                            }

                            Intent intent1 = new Intent(mContext, ChargeSettingActivity.class);
                            startActivity(intent1);
                        } else
                        {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.common_remote_controlling));
                        }

                    }

                } else
                {
                    // Fuel vehicles, with etype 0, go to the engine settings screen instead of
                    // charge settings.
                    Intent intent2 = new Intent(mContext, EngineSettingActivity.class);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a one-button, non-cancellable notice; passing null as the left label leaves only the
     * "知道了" button text set.
     */
    private void showErrorDlg()
    {

        CommonDialog commonDialog = new CommonDialog(getActivity(), R.style.ActionSheetDialogStyle);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener()
        {
            @Override
            public void onLeftClick()
            {

            }

            @Override
            public void onRightClick()
            {
            }
        });
        commonDialog.show();
        String prompt = "快充充电枪连接中，默认为立即充电模式。请拔枪后再尝试变更设置";
        commonDialog.setContentStr(prompt);
        commonDialog.setDialogBtnStr(null, "知道了");
    }

    /**
     * Handles switching to the vehicle whose display number is currentNum. Without a token it only
     * resets the pictures to the non-CH141E set. Otherwise it finds the matching local vehicle,
     * stores its VIN on the user, swaps the pictures, notifies the host's service, and reloads the
     * panel. On that path it may also open car-number setup once.
     */
    @Override
    protected void refreshCarInformation(String currentNum)
    {
        super.refreshCarInformation(currentNum);
        if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId()))
        {
            switchVehiclePicture(null);
            return;
        }
        VehicleBo vehicleBo = null;
        // The user table manager is created before the lookup but used only after a matching
        // vehicle is found.
        UserTableMgr mgr = new UserTableMgr(mContext);
        ArrayList<VehicleBo> vehicleBoArrayList = new VehicleMgr(mContext).getVehicleList();
        if (vehicleBoArrayList != null)
        {
            for (int i = 0; i < vehicleBoArrayList.size(); i++)
            {
                VehicleBo item = vehicleBoArrayList.get(i);
                if (item == null)
                {
                    continue;
                }
                // currentNum must not be null here, because equals is called on it; null list
                // entries are skipped rather than compared.
                if (currentNum.equals(item.getCurVehicleNum()))
                {
                    vehicleBo = item;
                    break;
                }
            }
        }
        if (vehicleBo == null)
        {
            return;
        }
        // The user's stored VIN is updated before the service check below, so it changes even when
        // the method later returns early.
        mgr.updateUserVehicleVin(vehicleBo.getVin());
        String canSignalType = vehicleBo.getCanSignalType();
        switchVehiclePicture(canSignalType);
        // The host activity is cast to BaseActivity. If its havalService is null, the header text
        // and initVehicleData are skipped even though the pictures already changed.
        if (((BaseActivity) getActivity()).havalService == null)
        {
            return;
        }
        ((BaseActivity) getActivity()).havalService.notifySwitchVehicle();
        tvVehicleSelect.setText(currentNum);
        initVehicleData();

        //账号未设置车牌号时，跳转车牌号设置页面
        String ownership = vehicleBo.getOwnership();
        // An owned vehicle ("0") with no car number triggers the car-number screen only while
        // nothing is saved under AppConfig's current VIN. Saving "1" under that key afterwards
        // makes this a one-time prompt per key.
        if ("0".equals(ownership) && StringUtils.isEmpty(vehicleBo.getCarNumber())) {
            Object object = ObjectSaveUtils.getObject(mContext, AppConfig.getInstance().getVin());
            if (object == null) {
                Intent intent = new Intent(getActivity(), SettingCarNumberActivity.class);
                startActivity(intent);
                ObjectSaveUtils.saveObject(mContext, AppConfig.getInstance().getVin(), "1");
            }
        }

    }

    /**
     * Selects one of two picture sets for the body and the four closed doors: the ofoe_ set for
     * CH141E, and the default set for any other value including null.
     */
    private void switchVehiclePicture(String canSignalType) {
        if ("CH141E".equals(canSignalType)) {
            mIvBg.setImageResource(R.drawable.ofoe_car);
            mIvFlDoorClose.setImageResource(R.drawable.ofoe_vehicle_condition_left_front_closed);
            mIvFrDoorClose.setImageResource(R.drawable.ofoe_vehicle_condition_right_front_closed);
            mIvRlDoorClose.setImageResource(R.drawable.ofoe_vehicle_condition_left_back_closed);
            mIvRrDoorClose.setImageResource(R.drawable.ofoe_vehicle_condition_right_back_closed);
        } else
        {
            mIvBg.setImageResource(R.drawable.main_car_key_and);
            mIvFlDoorClose.setImageResource(R.drawable.vehicle_condition_left_front_closed);
            mIvFrDoorClose.setImageResource(R.drawable.vehicle_condition_right_front_closed);
            mIvRlDoorClose.setImageResource(R.drawable.vehicle_condition_left_back_closed);
            mIvRrDoorClose.setImageResource(R.drawable.vehicle_condition_right_back_closed);
        }
    }


    /**
     * Exposes the bottom control row so a caller can position or animate it outside this class.
     */
    public View getControl()
    {
        return lnlControl;
    }

    /**
     * Applies the expanded layout: bottom-aligned, full width, with a bottom margin of 80 dp
     * converted to pixels plus 10 raw pixels. It also resets any scaling back to 1.
     */
    public void NotifyExpand()
    {
        if (mContext == null)
        {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The extra 10 is added after conversion, so it stays 10 px on every screen density, while
        // the 80 part scales with density.
        layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 80) + 10);
        lnlControl.setLayoutParams(layoutParams);

        lnlControl.setScaleX(1);
        lnlControl.setScaleY(1);

    }

    /**
     * Positions the control row according to AppCache's expand flag. When the flag is set, the
     * margin is 80 dp plus 10 px, the same as NotifyExpand. Otherwise it is 20 dp plus 15 px. Both
     * branches reset the scale to 1.
     */
    public void NotifyControl()
    {
        if (getContext() == null)
        {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);


        if (AppCache.getInstance().isHavalTabViewExpand())
        {
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 80) + 10);
            lnlControl.setLayoutParams(layoutParams);

            lnlControl.setScaleY(1f);
            lnlControl.setScaleX(1f);
        } else
        {
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 20) + 15);
            lnlControl.setLayoutParams(layoutParams);

            lnlControl.setScaleY(1f);
            lnlControl.setScaleX(1f);
        }
    }

    @Subscribe
    public void onEventMainThread(HavalExpandTabEvent result)
    {
        if (result == null)
        {
            return;
        }
        if (AppCache.getInstance().isHavalTabViewExpand())
        {
            NotifyExpand();
        } else
        {
            NotifyControl();
        }


    }


    /**
     * Refreshes the message badge and, if the last recorded control was a successful engine start,
     * plays the engine animation. It finishes by reloading the vehicle data. The ibMessage check
     * stops it once views are unbound.
     */
    public void updateMessageView()
    {

        if (ibMessage == null)
        {
            return;
        }
        RemoteControlStatusBean bean = AppCache.getInstance().getControlStatusBean();

        if (null != bean)
        {

            // Both the command code and the success status must match. A successful close command,
            // or a start that is still pending, does not animate.
            if (bean.getCmdCode() == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE && bean.getStatus() == RemoteControlStatusBean.REMOTE_CONTROL_SUCCESS)
            {
                startWindowAnim(ivEngineMove);
            }
        }


        // Chooses between the "new" and plain message icons from AppCache's unread flag for this
        // context.
        if (AppCache.getInstance().isHasUnReadMessage(mContext))
        {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_new_and));
        } else
        {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_and));
        }


        initVehicleData();
    }


    /**
     * Makes the image visible, plays the window_alpha_anim set, and schedules the shared runnable
     * to hide it 4000 ms later.
     */
    private void startWindowAnim(ImageView win)
    {
        if (mContext == null)
        {
            return;
        }
        win.setVisibility(View.VISIBLE);

        // The cast requires window_alpha_anim to have a set as its root element; a single
        // animation root would throw ClassCastException.
        AnimationSet animationset = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.window_alpha_anim);

        win.startAnimation(animationset);

        //设置个handler,在4s后，隐藏浮框
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread with a
        // Looper, normally the main thread, for the runnable to touch views.
        handler.postDelayed(runnable, 4000);
    }


    /**
     * Gate for engine commands. In order, it checks login, current vehicle, service type, vehicle
     * type, service status and whether a remote control is already running. It returns true only
     * when every check passes, and each failure shows its own login screen, event, toast or
     * dialog.
     */
    private boolean isPermit()
    {

        //未登录
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId()))
        {
            // Starts login through mContext rather than the fragment, unlike onClick, which calls
            // the fragment's startActivity.
            Intent intent2 = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent2);
            return false;
        }
        // A missing vehicle posts ShowNoCarEvent(0) instead of showing UI here, leaving the
        // reaction to its subscribers.
        VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
        if (vehicle == null) //没有当前车辆
        {
            ShowNoCarEvent data = new ShowNoCarEvent(0);

            EventBus.getDefault().post(data);

            return false;
        }

        String serviceType = vehicle.getServiceType();
        if (!StringUtils.isEmpty(serviceType) && "0".equals(serviceType))
        {
            ToastUtil.showToast(mContext, "当前车辆为一期车，不支持该功能");
            return false;
        }

        int vechineType = vehicle.getVehicleType();

        if (vechineType == 3 || vechineType == 0) //该车型不支持
        {
            CommonDialog commonDialog = new CommonDialog(getActivity(), R.style.ActionSheetDialogStyle);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCancelable(false);
            commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener()
            {
                @Override
                public void onLeftClick()
                {

                }

                @Override
                public void onRightClick()
                {
                }
            });
            commonDialog.show();
            String prompt = "\n温馨提示：\n\n当前车辆不支持该功能，详情请查看该车车型配置表\n";
            commonDialog.setContentStr(prompt);
            commonDialog.setDialogBtnStr("", "确定");
            return false;
        }

        // Same status mapping as the settings branch in onClick: only 2 passes, 4 shows the
        // expired dialog, and 6 and all other values show the renewing dialog.
        int tServiceStatus = vehicle.getTserviceStatus();
        if (tServiceStatus != 2)
        {
            if (tServiceStatus == 6)//续费处理中
            {
                RenewIngDialog dialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else if (tServiceStatus == 4)//已过期
            {
                RenewOutDialog renewDialog = new RenewOutDialog(mContext, R.style.ActionSheetDialogStyle);
                renewDialog.setCanceledOnTouchOutside(false);
                renewDialog.setCancelable(false);
                renewDialog.show();
            } else //其他状态
            {
                RenewIngDialog dialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
            return false;
        }

        // A null control bean counts as idle. Any status other than REMOTE_CONTROL_NULL means a
        // command is still in progress, so a second one is refused.
        RemoteControlStatusBean bean = AppCache.getInstance().getControlStatusBean();
        if (null != bean)
        {

            if (bean.getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL)
            {

                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.common_remote_controlling));
                return false;
            }
        }
        return true;
    }


    /**
     * Sends a command only when the network is up. If AppCache reports a valid security password,
     * the event is posted at once: with flag 0 and the cached password, or with flag 1 and a
     * derived value when fingerprint control is on. Otherwise the password dialog collects it
     * first.
     */
    private void SendCommand(int cmdCode)
    {

        //判断网络
        if (!AppConfig.getInstance().isNetworkConnected())
        {
            // Returns after the toast, so no event is posted and no password prompt appears while
            // offline.
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prompt_net_stop_string));

            return;
        }

        //判断是否有密码保护并且未过期
        if (AppCache.getInstance().isScyPwdVaild())
        {
            //未开启指纹控制，使用缓存的密码直接发送命令
            if (!AppCache.getInstance().isFpControl())
            {

                // The cached password is posted as-is with flag 0, which marks it as the manually
                // entered kind.
                String scyPwd = AppCache.getInstance().getScyPwd();

                HavalControlEvent data = new HavalControlEvent();
                data.setCmdCode(cmdCode);
                data.setFlag(0);
                data.setScyPwd(scyPwd);

                EventBus.getDefault().post(data);
            } else
            {
                //开启了指纹密码不用手动输入预设密码
                String scyPwd = SecurityUtils.md5(AppConfig.getInstance().getVin() + AppConfig.getInstance().getTokenId());

                // With fingerprint control, the password field carries the MD5 of AppConfig's VIN
                // concatenated with the token, and flag 1 marks this mode.
                HavalControlEvent data = new HavalControlEvent();
                data.setCmdCode(cmdCode);
                data.setFlag(1);
                data.setScyPwd(scyPwd);

                EventBus.getDefault().post(data);

            }
            return;

        }

        //验证安全密码后再发送命令
        startScyPwdVerify(cmdCode);
    }

    /**
     * Stores cmdCode in the static AppCache.CUR_CONTROL_CMD before opening the security-password
     * UI. When ScyPwdUtil reports a result, that result and its flag are posted with the captured
     * cmdCode.
     */
    private void startScyPwdVerify(final int cmdCode)
    {
        AppCache.CUR_CONTROL_CMD = cmdCode;
        ScyPwdUtil scyPwdUtil = ScyPwdUtil.getInstance(getActivity());
        // The open-engine view id is passed for both open and close commands.
        scyPwdUtil.initScyPwd(R.id.iv_open_engine);
        scyPwdUtil.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener()
        {
            @Override
            public void onUtilScyPwdFinish(String result, int flag)
            {
                HavalControlEvent data = new HavalControlEvent();
                data.setCmdCode(cmdCode);
                data.setFlag(flag);
                data.setScyPwd(result);

                EventBus.getDefault().post(data);
            }
        });

        // The fingerprint hint callback only opens the settings screen; it posts no command.
        scyPwdUtil.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener()
        {
            @Override
            public void onOpenFingerHint()
            {
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Lets the caller update the open-engine label text, for example to show command progress.
     */
    public TextView getTvOpenEngine()
    {
        return tvOpenEngine;
    }

    public TextView getTvCloseEngine()
    {
        return tvCloseEngine;
    }

    /**
     * Toggles the reminder view between VISIBLE and GONE. It does nothing once the view is
     * unbound.
     */
    public void setShowReminder(boolean bShow)
    {
        if (viewReminderEngine == null)
        {
            return;
        }
        if (bShow)
        {
            viewReminderEngine.setVisibility(View.VISIBLE);
        } else
        {
            viewReminderEngine.setVisibility(View.GONE);
        }
    }




    /**
     * 提示引擎提醒
     */
    private void showEngineHint()
    {
        // Without cached vehicle settings, the start command is sent directly with no hint.
        VehicleSettingBo vehicleSetting = AppCache.getInstance().getCurVehicleSettingInfo();
        if (vehicleSetting == null)
        {
            SendCommand(ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE);
            return;
        }
        boolean bHint = true;

        // Only the exact value "1" suppresses the dialog; null, empty or any other value keeps the
        // hint.
        String noMoreHint = vehicleSetting.getNoMoreHintEngine();
        if (!StringUtils.isEmpty(noMoreHint))
        {
            if ("1".equals(noMoreHint))
            {
                bHint = false;
            }
        }

        if (bHint)
        {
            // The dialog is non-cancellable, so the user must pick one of its three actions.
            OpenAirOrEngineDialog dialog = new OpenAirOrEngineDialog(mContext, R.style.ActionSheetDialogStyle, false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnOpenAirOrEngineListener(new OpenAirOrEngineDialog.OnOpenAirOrEngineListener()
            {
                @Override
                public void onSetting()
                {
                    // Opening engine settings does not send the start command.
                    Intent intent = new Intent(getActivity(), EngineSettingActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onNoMoreHint()
                {
                    // "No more hint" writes the flag to the database and reloads the cached
                    // settings, so the next tap skips the dialog. This callback does not itself
                    // send the command.
                    VehicleSettingMgr vehicleSettingMgr = new VehicleSettingMgr(mContext);
                    //更新数据库发车数据
                    vehicleSettingMgr.setNoMoreHintEngine();
                    //更新缓存车辆设置
                    AppCache.getInstance().UpdateVehicleSetting(mContext);
                }

                @Override
                public void onImmediateStart()
                {
                    SendCommand(ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE);
                }
            });
            dialog.show();
            return;
        }
        SendCommand(ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE);
    }

    /**
     * Fills the charging panel from the cached ChargeBo. With no info it shows "--" placeholders,
     * connector state "0" and the immediate-charge label. Otherwise it sets the connector line,
     * status and finish time, the battery widget, its colour, the SOC text, the range and the
     * charge-mode label. CH141E vehicles use the fast/slow connector fields; others use obcSts
     * alone.
     */
    public void updateChargeUi()
    {

        ChargeBo info = AppCache.getInstance().getCurChargeInfo();
        if (info == null)
        {
            lnlObcSts.setVisibility(View.VISIBLE);
            mHavalBatteryBg.setVisibility(View.INVISIBLE);
            remainKmTv.setText("--");
            battSocTv.setText("--");
            tvObcSts.setText("");
            tvChargingStatus.setText("");
            tvChargingFinishTime.setText("");
            setChrConnectView("", "0");
            chgModelTv.setText(getResources().getString(R.string.moudle_battery_fm_tv_immediately_string));
        } else
        {
            lnlObcSts.setVisibility(View.VISIBLE);
            mHavalBatteryBg.setVisibility(View.INVISIBLE);

            // isGood is reset to true before any branch can clear it, so an error from a previous
            // refresh does not carry over. Every later setchrView call in this pass reads it.
            isGood = true;
            String[] chargStates = getResources().getStringArray(R.array.moudle_battery_charg_states);

            VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
            // The CH141E branch tells fast and slow connectors apart by connectMode; every other
            // vehicle, including a missing one, uses the slow-charge fields only.
            if (curVehicle != null && "CH141E".equals(curVehicle.getCanSignalType())) {
                //充电枪连接信息，区分快慢充连接状态
                String connectMode = info.getConnectMode();

                //更新快慢充图标

                if (!StringUtils.isEmpty(connectMode) && "1".equals(connectMode)) {
                    //快充连接
                    String bmsDCChrgConnect = info.getBmsDCChrgConnect();
                    // On the fast-charge path, the connector label is prefixed with "快充" and the
                    // state comes from bmsDCChrgConnect, where "2" marks a connector error.
                    String kuai = "快充";

                    setChrConnectView(kuai, bmsDCChrgConnect);

                    if ("2".equals(info.getBmsDCChrgConnect()))
                        isGood = false;
                } else {
                    //慢充连接
                    String man = "慢充";

                    // On the slow path, obcSts is turned into a string for setChrConnectView, and
                    // a value of 2 marks a connector error.
                    setChrConnectView(man, "" + info.getObcSts());

                    if (info.getObcSts() == 2)
                        isGood = false;
                }

                // Fast-charge status is read from bmsChrgsts only when chrgnMode is non-empty and
                // connectMode is "1". The mapping is 0→chargStates[0], 1→[1] with an estimated
                // time, 2→[3] with a finish time, 3→[6], and anything else "--". The states array
                // therefore needs at least 7 entries.
                if (!StringUtils.isEmpty(info.getChrgnMode()) && "1".equals(connectMode)) {
                    String bmsChrgsts = info.getBmsChrgsts();
                    //快充有这些状态，慢充只有充电中、未充电状态
                    if (!StringUtils.isEmpty(bmsChrgsts) && "0".equals(bmsChrgsts)) {
                        //未充电
                        setchrView(chargStates[0], "--");
                    } else if (!StringUtils.isEmpty(bmsChrgsts) && "1".equals(bmsChrgsts)) {
                        //充电中
                        if (info.getFinishTime() == -1) {
                            // A finish time of -1 means no time is known, so "--" replaces the
                            // formatted date.
                            setchrView(chargStates[1], "预计完成时间：--");
                        } else {
                            setchrView(chargStates[1]
                                    , "预计完成时间：" + TimeUtils.longToString(info.getFinishTime(), "yyyy-MM-dd HH:mm"));
                        }
                    } else if (!StringUtils.isEmpty(bmsChrgsts) && "2".equals(bmsChrgsts)) {
                        //充电完成
                        if (info.getFinishTime() == -1) {
                            setchrView(chargStates[3], "完成时间：--");
                        } else {
                            setchrView(chargStates[3]
                                    , "完成时间：" + TimeUtils.longToString(info.getFinishTime(), "yyyy-MM-dd HH:mm"));
                        }
                    } else if (!StringUtils.isEmpty(bmsChrgsts) && "3".equals(bmsChrgsts)) {
                        //充电故障
                        setchrView(chargStates[6], "--");
                    } else {
                        setchrView("--", "--");
                    }

                } else {
                    // Otherwise the status text comes from chgSts through showSlowChrg, even on a
                    // CH141E vehicle.
                    showSlowChrg(info, chargStates);
                }
            } else {
                //慢充连接数据
                int obcStsInt = info.getObcSts();
                // A non-CH141E vehicle with obcSts 2 is treated as a connector error, so its
                // finish time becomes "--".
                if (obcStsInt == 2)
                    isGood = false;

                setChrConnectView("", "" + obcStsInt);

                showSlowChrg(info, chargStates);
            }




            // chgSts 1 means charging. The widget level is battSoc / 100; for example, "65" gives
            // 0.65 with the charging state on. If parsing fails, percent stays 0.
            int chgSts = info.getChgSts();
            float percent = 0;
            if (chgSts == 1) //充电中
            {
                try {
                    percent = Integer.parseInt(info.getBattSoc()) / 100f;
                } catch (NumberFormatException e) {
                }

                mHavalBattery.setBatteryLevel(percent);
                mHavalBattery.setChargingState(true);
            } else {
                mHavalBattery.setChargingState(false);
                // When not charging, "--" forces level 0, and an empty battSoc is parsed as "0". A
                // non-numeric value leaves percent at 0 but still passes it to the widget.
                if ("--".equals(info.getBattSoc())) {
                    mHavalBattery.setBatteryLevel(0);
                } else {
                    try {
                        percent = Integer.parseInt(!TextUtils.isEmpty(info.getBattSoc()) ? info.getBattSoc() : "0") / 100f;
                    } catch (NumberFormatException e) {
                    }
                    mHavalBattery.setBatteryLevel(percent);
                }
            }

            // The colour follows percent: below 0.27 red, below 0.8 yellow, otherwise green. For
            // example, 0.65 is yellow and 0.8 exactly is green.
            if (percent < 0.27f) {
                mHavalBatteryBg.setImageResource(R.drawable.haval_charging_red_bg);
            } else if (percent < 0.8f) {
                mHavalBatteryBg.setImageResource(R.drawable.haval_charging_yellow_bg);
            } else {
                mHavalBatteryBg.setImageResource(R.drawable.haval_charging_green_bg);
            }

            //电池综合信息
            String remainKm = info.getBattSoc();
            // Despite its name, remainKm holds battSoc. Values 27 to 79 are shown as a number with
            // the percent sign; for example, 26 shows "LOW" and 80 shows "HIGH", both with the
            // percent sign hidden. These cut-offs match the colour thresholds above.
            if (StringUtils.isEmpty(remainKm)) {
                remainKmTv.setText("--");
            } else {
                try {
                    Integer remainKmInt = Integer.parseInt(remainKm);
                    if (remainKmInt >= 27 && remainKmInt < 80)//显示SOC值
                    {
                        tvPer.setVisibility(View.VISIBLE);
                        remainKmTv.setText(remainKm);
                    } else {
                        tvPer.setVisibility(View.GONE);
                        //显示LOW和HIGH
                        if (remainKmInt < 27) {
                            remainKmTv.setText("LOW");
                        } else {
                            remainKmTv.setText("HIGH");
                        }
                    }
                } catch (NumberFormatException e) {
                    remainKmTv.setText("--");
                }

            }

            //电池续航里程
            String commDis = !TextUtils.isEmpty(info.getHcuEVContnsDistance()) ? info.getHcuEVContnsDistance() : "--";
            // battSocTv receives the range value hcuEVContnsDistance, while remainKmTv shows the
            // SOC text; an empty distance shows "--".
            battSocTv.setText(commDis);

            //充电模式
            if (info.getModel() == 0) {
                // Charge mode 0 selects the scheduled-charge label; every other value shows
                // immediate charging.
                chgModelTv.setText(getResources().getString(R.string.moudle_battery_fm_tv_order_string));
            } else {
                chgModelTv.setText(getResources().getString(R.string.moudle_battery_fm_tv_immediately_string));
            }
        }
    }



    /**
     * Maps the connector state string to text and icon. "0" shows string_0 and "1" shows string_1,
     * each prefixed with the type label. "2" shows the prefixed string_2, and any other value,
     * including null, shows string_3. Only "1" uses the normal gun icon; the rest use the error
     * icon.
     */
    private void setChrConnectView(String chrConnectTypeStr, String chrConnectStr)
    {
        if ("0".equals(chrConnectStr)) {
            tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_0));
            ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun_error);
        }
        else if ("1".equals(chrConnectStr)) {
            // An empty type label, as passed from the non-CH141E path, leaves the text without a
            // "快充" or "慢充" prefix.
            if (!StringUtils.isEmpty(chrConnectStr)) {
                tvObcSts.setText(chrConnectTypeStr + getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_1));
            } else {
                tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_1));
            }
            ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun);
        }
        else if ("2".equals(chrConnectStr)) {
            if (!StringUtils.isEmpty(chrConnectStr)) {
                tvObcSts.setText(chrConnectTypeStr + getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_2));
            } else {
                tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_2));
            }
            ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun_error);
        }
        else {
            tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_3));
            ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun_error);
        }
    }

    /**
     * 按充电状态显示未充电、充电中、充电完成、充电故障及完成时间
     */
    private void showSlowChrg(ChargeBo info, String[] chargStates)
    {
        // Here chgSts values match array indexes directly: 0, 1, 3 and 6 select chargStates at the
        // same index. 1 and 3 add an estimated or completed time, and every other value falls back
        // to the not-charging entry at index 0.
        int chgSts = info.getChgSts();
        switch (chgSts) {
            case 0:
                //未充电
                setchrView(chargStates[0], "--");
                break;
            case 1:
                //充电中
                String time = "预计完成时间：--";
                // time is reassigned on both branches, so its initial value is never displayed; -1
                // again stands for no known time.
                if (info.getFinishTime() == -1) {
                    time = "预计完成时间：" +  "--";
                } else {
                    time = "预计完成时间：" + TimeUtils.longToString(info.getFinishTime(), "yyyy-MM-dd HH:mm");
                }
                setchrView(chargStates[1], time);
                break;
            case 3:
                //充电完成
                String comentTime = "完成时间：--";
                if (info.getFinishTime() == -1) {
                    comentTime = "完成时间：" + "--";
                } else {
                    comentTime = "完成时间：" + TimeUtils.longToString(info.getFinishTime(), "yyyy-MM-dd HH:mm");
                }
                setchrView(chargStates[3], comentTime);
                break;
            case 6:
                //充电故障
                setchrView(chargStates[6], "--");
                break;
            default:
                //未充电
                setchrView(chargStates[0], "--");
        }
    }

    //充电枪连接异常时不显示完成时间
    boolean isGood = true;

    /**
     * Forces the finish time to "--" when isGood was cleared in the current updateChargeUi pass,
     * and always makes the finish-time view visible, even when it only shows "--".
     */
    private void setchrView(String chargingStatus, String finishTime)
    {
        if (!isGood)
            finishTime = "--";
        tvChargingStatus.setText(chargingStatus);
        tvChargingFinishTime.setVisibility(View.VISIBLE);
        tvChargingFinishTime.setText(finishTime);
    }

    /**
     * ---------------登出处理-------------------------
     */
    public void setQuit() {
        // Restores the logged-out header and closes any open vehicle picker, once the pager has added the page.
        if (tvVehicleSelect == null) {
            return;
        }
        // Uses the same "选择车辆" text that initVehicleData shows when no vehicle is cached.
        tvVehicleSelect.setText("选择车辆");
        // A picker dialog is dismissed only while it is showing; a null or already hidden dialog
        // is left alone.
        if (wheelDialog != null && wheelDialog.isShowing()) {
            wheelDialog.dismiss();
        }
        // Matches the logged-out avatar state from initVehicleData, but leaves the charge panel
        // and battery widget as they are until the next refresh.
        ivUserIcon.setVisibility(View.GONE);
        ivAvatar.setVisibility(View.VISIBLE);
        ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.main_nav_personal_and));
    }
}
