/*
 * Runs the air-conditioning remote-control page: it shows the user's avatar, the selected vehicle
 * and its picture, and the message entry, and it turns open-air and close-air taps into control
 * commands. onCreateView binds the views and calls lazyLoad, which wires the click listeners once
 * the page is both prepared and visible. onResume registers with EventBus and refreshes the avatar
 * and vehicle data, and onPause unregisters. A tap on open or close air first passes isPermit;
 * open air may then go through showAirHint and showOpenAirDlg, and SendCommand finally posts a
 * HavalControlEvent, either straight away or after ScyPwdUtil verification. State is read from the
 * AppConfig and AppCache singletons, and the host drives the page through NotifyExpand,
 * NotifyControl, updateMessageView, setShowReminder and setQuit.
 */
package com.qualatra.ora.view.haval;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.qualatra.ora.view.mine.settings.AirSettingActivity;
import com.qualatra.ora.view.mine.settings.SettingActivity;
import com.qualatra.ora.view.mine.vehicle.SettingCarNumberActivity;
import com.qualatra.ora.view.widget.CircleImageView;
import com.qualatra.ora.view.widget.scypwd.ScyPwdUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own click listener, so the single onClick dispatches every wired view by its
 * id.
 */
public class AirFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ButterKnife fills all bound fields in onCreateView, and unbinder.unbind clears them in
     * onDestroyView, which is why the public methods the host calls null-check a view before using
     * it.
     */
    @BindView(R.id.rll_setting)
    RelativeLayout rllSetting;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.rll_user)
    RelativeLayout rllUser;
    /**
     * The control strip is handed to the host by getControl, and NotifyExpand and NotifyControl
     * reposition it.
     */
    @BindView(R.id.ll_control)
    LinearLayout lnlControl;
    @BindView(R.id.rll_message)
    RelativeLayout rllMessage;
    @BindView(R.id.lnl_open_air)
    LinearLayout lnlOpenAir;
    @BindView(R.id.iv_open_air)
    ImageView ivOpenAir;

    @BindView(R.id.lnl_close_air)
    LinearLayout lnlCloseAir;
    @BindView(R.id.iv_close_air)
    ImageView ivCloseAir;
    /**
     * startWindowAnim shows and animates this image, and runnable hides it again 4000 ms later.
     */
    @BindView(R.id.iv_air_move)
    ImageView ivAirMove;
    /**
     * The arrow is hidden when there is no current vehicle, or when the vehicle list is null or
     * has exactly one entry, and is shown otherwise.
     */
    @BindView(R.id.iv_select_arrows)
    ImageView ivSelectArrows;
    @BindView(R.id.ib_message)
    ImageView ibMessage;

    @BindView(R.id.rll_vehicle_select)
    RelativeLayout rllVehicleSelect;
    @BindView(R.id.tv_vehicle_select)
    TextView tvVehicleSelect;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;

    /**
     * switchVehiclePicture chooses the background from the vehicle's CAN signal type.
     */
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_open_air)
    TextView tvOpenAir;
    @BindView(R.id.tv_close_air)
    TextView tvCloseAir;
    /**
     * setShowReminder toggles this view, and initView gives it the child FragmentManager.
     */
    @BindView(R.id.view_reminder_air)
    CarReminderView viewReminderAir;


    /**
     * Set only after binding, so lazyLoad never touches views that do not exist yet.
     */
    private boolean isPrepared;// 标志位，标志已经初始化完成。

    public AirFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air, null);
        // The unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        // If the page is already visible when its view is created, initView runs here; otherwise
        // lazyLoad returns early and initView waits for a later lazyLoad call.
        lazyLoad();
        return view;
    }

    /**
     * 懒加载方法
     */
    @Override
    protected void lazyLoad() {
        // Both conditions are needed: the views must be bound and the inherited isVisible flag
        // must be set.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps exactly one registration, and limits
        // events such as HavalExpandTabEvent to the time the page is resumed.
        EventBus.getDefault().register(this);
        // There are three avatar cases. With no SSO user id, the default drawable is shown. When
        // the user has a head image, Glide loads it into ivUserIcon. Otherwise ivAvatar shows the
        // fallback drawable.
        if (!StringUtils.isEmpty(AppConfig.getInstance().getSSOuserId())) {
            SSOUserTableMgr ssoUserTableMgr = new SSOUserTableMgr(mContext);
            SSOUserBo user = ssoUserTableMgr.getSSOUser(AppConfig.getInstance().getSSOuserId());
            // ivAvatar is hidden first, and only the no-head-image branch makes it visible again.
            ivAvatar.setVisibility(View.INVISIBLE);

            if (user != null && !StringUtils.isEmpty(user.getSSOheadImg())) {
                ivUserIcon.setVisibility(View.VISIBLE);
                // The same drawable is used as placeholder and as error image, so a failed load
                // looks just like the default avatar. The ring drawable is set on the hidden
                // ivAvatar.
                Glide.with(mContext).load(user.getSSOheadImg()).dontAnimate().error(R.drawable.main_nav_personal_sel_and).placeholder(R.drawable.main_nav_personal_sel_and).into(ivUserIcon);
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.personal_quan));

            } else {
                ivUserIcon.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.VISIBLE);
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_personal_sel_and));
            }

        } else {
            ivUserIcon.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.main_nav_personal_and));
        }
        // Vehicle label, arrow and picture are refreshed on every resume, so a selection made
        // elsewhere shows up here.
        initVehicleData();
    }

    /**
     * Reads the current vehicle from AppCache to set the label, the arrow and the background. For
     * example, with two listed vehicles the arrow shows, and with one it is hidden.
     */
    private void initVehicleData() {
        VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
        if (vehicle == null) {
            tvVehicleSelect.setText("选择车辆");
            ivSelectArrows.setVisibility(View.GONE);
            switchVehiclePicture(null);
        } else {
            tvVehicleSelect.setText(vehicle.getCurVehicleNum());
            switchVehiclePicture(vehicle.getCanSignalType());
            ArrayList<VehicleBo> vehicleList = new VehicleMgr(mContext).getVehicleList();
            if (vehicleList == null || vehicleList.size() == 1) {
                ivSelectArrows.setVisibility(View.GONE);
            } else {
                ivSelectArrows.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null; setQuit, updateMessageView and setShowReminder
        // check for that.
        unbinder.unbind();
    }

    /**
     * lazyLoad may run this more than once, but each setOnClickListener call just replaces the
     * same listener.
     */
    private void initView() {
        rllSetting.setOnClickListener(this);
        rllMessage.setOnClickListener(this);
        ivOpenAir.setOnClickListener(this);
        ivCloseAir.setOnClickListener(this);
        rllUser.setOnClickListener(this);
        rllVehicleSelect.setOnClickListener(this);

        // The reminder view gets this fragment's child FragmentManager rather than the activity's.
        viewReminderAir.setFragmentManager(getChildFragmentManager());
    }

    @Override
    public void onClick(View view) {

        // Taps that arrive without a view, or after the fragment has lost its context, are
        // dropped.
        if (view == null) {
            return;
        }

        if (mContext == null) {
            return;
        }
        switch (view.getId()) {
            // A logged-out user, meaning one with an empty token, goes to login. Otherwise an
            // analytics event is recorded through MobclickAgent and the message types page opens.
            case R.id.rll_message:
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(mContext, LoginActivity.class));

                } else {
                    MobclickAgent.onEvent(mContext, "useMessageCenter");
                    startActivity(new Intent(mContext, MessageTypeActivity.class));
                }

                break;

            case R.id.rll_setting:
                // Passing false skips the check for a command already in progress, but login,
                // vehicle, network, service type, vehicle type and service status are still
                // checked.
                if (!isPermit(false)) {
                    return;
                }

                startActivity(new Intent(mContext, AirSettingActivity.class));
                break;

            case R.id.iv_open_air: //open air
                // Open air goes through the hint dialogs in showAirHint before any command is
                // sent.
                if (!isPermit(true)) {
                    return;
                }

                showAirHint();

                break;

            case R.id.iv_close_air: //close air
                if (!isPermit(true)) {
                    return;
                }
                // Close air sends its command right away, with no hint dialog.
                SendCommand(ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR);

                break;


            // The user page opens without any permission check.
            case R.id.rll_user:
                startActivity(new Intent(mContext, MineActivity.class));
                break;

            case R.id.rll_vehicle_select:
                onClickVehicleSelect();
                break;
        }
    }


    //车辆选择回调
    @Override
    protected void refreshCarInformation(String carNumber) {
        super.refreshCarInformation(carNumber);
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            switchVehiclePicture(null);
            return;
        }

        UserTableMgr userTableMgr = new UserTableMgr(mContext);

        VehicleBo vehicle = null;
        VehicleMgr vehicleMgr = new VehicleMgr(mContext);
        List<VehicleBo> vehicleList = vehicleMgr.getVehicleList();
        if (vehicleList != null) {
            for (int i = 0; i < vehicleList.size(); i++) {
                VehicleBo vehicleTemp = vehicleList.get(i);
                if (vehicleTemp != null) {
                    // Null entries are skipped, and the first matching entry is used.
                    if (carNumber.equals(vehicleTemp.getCurVehicleNum())) {
                        vehicle = vehicleTemp;
                        break;
                    }
                }
            }
        }

        if (vehicle == null) {
            return;
        }
        // The chosen VIN is saved before the UI and the service are updated.
        userTableMgr.updateUserVehicleVin(vehicle.getVin());

        switchVehiclePicture(vehicle.getCanSignalType());

        // Without the activity's havalService the method stops here; the picture has already
        // switched, but the label keeps its old text.
        if (((BaseActivity) getActivity()).havalService == null) {
            return;
        }
        ((BaseActivity) getActivity()).havalService.notifySwitchVehicle();
        tvVehicleSelect.setText(carNumber);

        // For a vehicle with ownership "0" and no car number, SettingCarNumberActivity opens once.
        // The marker "1" is then saved under AppConfig's current VIN, so later selections skip the
        // prompt.
        if ("0".equals(vehicle.getOwnership()) && StringUtils.isEmpty(vehicle.getCarNumber())) {
            if (ObjectSaveUtils.getObject(mContext, AppConfig.getInstance().getVin()) == null) {
                Intent intent = new Intent(getActivity(), SettingCarNumberActivity.class);
                startActivity(intent);
                ObjectSaveUtils.saveObject(mContext, AppConfig.getInstance().getVin(), "1");
            }

        }
    }

    //根据CAN信号类型切换车型图
    private void switchVehiclePicture(String canSignalType) {
        // Only the exact type "CH141E" picks the alternate picture; null or any other value gives
        // the default.
        if ("CH141E".equals(canSignalType)) {
            mIvBg.setImageResource(R.drawable.ofoe_air_condition_1);
        } else {
            mIvBg.setImageResource(R.drawable.main_car_air_and);
        }
    }

    public View getControl() {
        return lnlControl;
    }


    public void NotifyExpand() {
        if(mContext == null){
            return;
        }

        // Fresh params are built each time, so margins never build up across calls.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The bottom margin is 80 dp converted by DisplayUtil.dip2px, plus 10 more, and the scale
        // goes back to 1.
        params.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 80) + 10);
        lnlControl.setLayoutParams(params);

        lnlControl.setScaleX(1f);
        lnlControl.setScaleY(1f);
    }

    /**
     * Places the control strip by AppCache's expand flag. When expanded, the margin is the same as
     * in NotifyExpand; when collapsed, it is dip2px(20) plus 15.
     */
    public void NotifyControl() {
        if (getContext() == null) {
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        if (AppCache.getInstance().isHavalTabViewExpand()) {
            params.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 80) + 10);
            lnlControl.setLayoutParams(params);

            lnlControl.setScaleY(1f);
            lnlControl.setScaleX(1f);
        } else {
            params.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 20) + 15);
            lnlControl.setLayoutParams(params);
            lnlControl.setScaleY(1f);
            lnlControl.setScaleX(1f);
        }
    }

    @Subscribe
    public void onEventMainThread(HavalExpandTabEvent expandTabEvent) {
        if (expandTabEvent == null) {
            return;
        }

        // An expanded tab view goes to NotifyExpand; otherwise NotifyControl applies its collapsed
        // margin.
        if (AppCache.getInstance().isHavalTabViewExpand()) {
            NotifyExpand();
        } else {
            NotifyControl();
        }
    }

    /**
     * Called by the host. It plays the air animation when the cached control status is a
     * successful open-air command, sets the message icon by the unread state, and then refreshes
     * the vehicle data.
     */
    public void updateMessageView() {
        if (ibMessage == null) {
            return;
        }
        RemoteControlStatusBean status = AppCache.getInstance().getControlStatusBean();
        if (status != null) {
            if (status.getCmdCode() == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR && status.getStatus() == RemoteControlStatusBean.REMOTE_CONTROL_SUCCESS) {
                startWindowAnim(ivAirMove);
            }
        }

        if (AppCache.getInstance().isHasUnReadMessage(mContext)) {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_new_and));
        } else {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_and));
        }
        initVehicleData();
    }

    /**
     * Hides the animated image when the delay ends. It checks the context and the view because it
     * may run after the fragment is detached or unbound.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mContext == null) {
                return;
            }
            if (ivAirMove == null) {
                return;
            }
            ivAirMove.setVisibility(View.GONE);
            ivAirMove.clearAnimation();
        }
    };

    /**
     * The loaded animation is cast to AnimationSet, so the resource's root must be a set. The
     * Handler is tied to the calling thread's looper, and each call posts another run of the same
     * runnable.
     */
    private void startWindowAnim(ImageView iv) {
        if (mContext == null) {
            return;
        }
        iv.setVisibility(View.VISIBLE);
        iv.bringToFront();
        Animation mAnim = AnimationUtils.loadAnimation(mContext, R.anim.window_alpha_anim);
        iv.startAnimation((AnimationSet) mAnim);
        new Handler().postDelayed(runnable, 4000);
    }

    /**
     * Runs the checks in order, and each failing check shows feedback and returns false. A missing
     * token opens login; no current vehicle posts ShowNoCarEvent(0); being offline shows a toast;
     * service type "0" shows a toast; vehicle type 3 or 0 opens a dialog. After that, only service
     * status 2 can pass.
     */
    private boolean isPermit(boolean checkControlling) {
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }

        VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
        if (vehicle == null) {
            ShowNoCarEvent event = new ShowNoCarEvent(0);
            EventBus.getDefault().post(event);

            return false;
        }

        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prompt_net_stop_string));
            return false;
        }

        String serviceType = vehicle.getServiceType();
        if (!StringUtils.isEmpty(serviceType) && "0".equals(serviceType)) {
            ToastUtil.showToast(mContext, "当前车辆为一期车，不支持该功能");
            return false;
        }

        // Vehicle types 3 and 0 are blocked with an informational dialog.
        int eware = vehicle.getVehicleType();
        if (eware == 3 || eware == 0) { //该车型不支持此功能，弹框提示

            CommonDialog commonDialog = new CommonDialog(getActivity(), R.style.ActionSheetDialogStyle);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCancelable(false);
            // Both button handlers are empty, so the dialog only informs the user.
            commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {

                }
            });
            commonDialog.show();
            commonDialog.setContentStr("\n温馨提示：\n\n当前车辆不支持该功能，详情请查看该车车型配置表\n");
            commonDialog.setDialogBtnStr("", "确定");
            return false;
        }

        int tServiceStatus = vehicle.getTserviceStatus();
        // Example: with status 2 and checkControlling true, a cached control status other than
        // REMOTE_CONTROL_NULL shows the controlling toast and returns false. AppCache must hold a
        // status bean here, because it is dereferenced directly.
        if (tServiceStatus == 2) {
            if (checkControlling) {
                RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
                if (controlStatusBean.getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.common_remote_controlling));
                    return false;
                }

            }
        } else if (tServiceStatus == 6) {
            // Status 6 shows RenewIngDialog and blocks the action.
            RenewIngDialog dialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return false;
        } else if (tServiceStatus == 4) {
            // Status 4 shows RenewOutDialog instead.
            RenewOutDialog dialog = new RenewOutDialog(mContext, R.style.ActionSheetDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return false;
        } else { //其他
            // Any status other than 2, 4 or 6 also shows RenewIngDialog and blocks.
            RenewIngDialog dialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return false;
        }

        return true;
    }

    /**
     * If the cached password is valid, the event is posted at once: with flag 0 and the cached
     * password when isFpControl is false, or with flag 1 and a derived value when it is true. If
     * the cached password is not valid, the command waits for startScyPwdVerify.
     */
    private void SendCommand(final int cmdCode) {
        if (AppCache.getInstance().isScyPwdVaild()) {
            if (!AppCache.getInstance().isFpControl()) {

                HavalControlEvent event = new HavalControlEvent();
                event.setCmdCode(cmdCode);
                event.setFlag(0);
                event.setScyPwd(AppCache.getInstance().getScyPwd());
                EventBus.getDefault().post(event);
            } else {
                // This is the MD5 of the current VIN followed by the token id.
                String newPwdFP = SecurityUtils.md5(AppConfig.getInstance().getVin() + AppConfig.getInstance().getTokenId());
                HavalControlEvent event = new HavalControlEvent();
                event.setCmdCode(cmdCode);
                event.setFlag(1);
                event.setScyPwd(newPwdFP);
                EventBus.getDefault().post(event);
            }
        } else {
            startScyPwdVerify(cmdCode);
        }
    }

    /**
     * The pending command is saved in AppCache.CUR_CONTROL_CMD, and the listener posts the same
     * HavalControlEvent with the password and flag that ScyPwdUtil reports.
     */
    private void startScyPwdVerify(final int cmdCode) {
        AppCache.CUR_CONTROL_CMD = cmdCode;
        ScyPwdUtil scyPwdUtil = ScyPwdUtil.getInstance(getActivity());
        // R.id.iv_open_air is passed for both the open and the close command.
        scyPwdUtil.initScyPwd(R.id.iv_open_air);
        scyPwdUtil.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {
            @Override
            public void onUtilScyPwdFinish(String scyPwd, int flag) {
                HavalControlEvent event = new HavalControlEvent();
                event.setCmdCode(cmdCode);
                event.setFlag(flag);
                event.setScyPwd(scyPwd);
                EventBus.getDefault().post(event);
            }
        });
        scyPwdUtil.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {
            @Override
            public void onOpenFingerHint() {
                // The open-finger hint sends the user to SettingActivity.
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
    }

    /**
     * These getters let the host reach the open and close labels.
     */
    public TextView getTvOpenAir() {
        return tvOpenAir;
    }

    public TextView getTvCloseAir() {
        return tvCloseAir;
    }


    public void setShowReminder(boolean isShow) {
        if (viewReminderAir == null) {
            return;
        }
        if (isShow) {
            viewReminderAir.setVisibility(View.VISIBLE);
        } else {
            viewReminderAir.setVisibility(View.GONE);
        }
    }

    /**
     * 开启空调控制
     */
    private void showAirHint() {
        // Decides which hints come before opening the air. With no current vehicle, nothing
        // happens. With no vehicle setting, the command is sent without hints. With etype 0 or no
        // charge info, only the air dialog is shown. When connected to a charger, the charging
        // hint comes first, unless it was turned off.
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            return;
        }

        final VehicleSettingBo vehicleSettingBo = AppCache.getInstance().getCurVehicleSettingInfo();
        if (vehicleSettingBo == null) {
            SendCommand(ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR);
            return;
        }

        ChargeBo charge = AppCache.getInstance().getCurChargeInfo();
        //etype为0或无充电信息时，不做充电提示
        if (vehicleBo.getEtype() == 0 || charge == null) {
            showOpenAirDlg();
        } else {
            if (charge.isObcConnected()) {//链接充电枪，弹出提示

                String noMoreHintChargeOpenAir = vehicleSettingBo.getNoMoreHintChargeOpenAir();
                boolean isshowChargeHint = true;
                if (!StringUtils.isEmpty(noMoreHintChargeOpenAir)) {
                    // Only the exact value "1" turns the charging hint off; null, empty or any
                    // other value keeps it on.
                    if ("1".equals(noMoreHintChargeOpenAir)) {
                        isshowChargeHint = false;
                    }
                }

                if (isshowChargeHint) {

                    final CommonDialog commondialog = new CommonDialog(getActivity(), R.style.ActionSheetDialogStyle);
                    commondialog.setCanceledOnTouchOutside(false);
                    commondialog.setCancelable(false);

                    commondialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                        @Override
                        public void onLeftClick() {
                            // The left button saves the no-more-hint flag and reloads AppCache's
                            // setting, so later taps skip this dialog. This tap ends here without
                            // sending a command.
                            VehicleSettingMgr setting = new VehicleSettingMgr(mContext);
                            setting.setNoMoreHintChargeOpenAir();
                            AppCache.getInstance().UpdateVehicleSetting(mContext);
                        }

                        @Override
                        public void onRightClick() {
                            // The right button goes on to the air hint dialog.
                            showOpenAirDlg();
                        }
                    });
                    commondialog.show();
                    commondialog.setContentStr("充电枪已连接，开启空调将会将充电模式变更为立即充电；且空调运行中，充电设置不可用。");
                    commondialog.setDialogBtnStr("不再提示", "知道了");
                } else {
                    showOpenAirDlg();
                }
            } else {
                showOpenAirDlg();
            }
        }
    }

    private void showOpenAirDlg() {
        // Relies on the current vehicle setting being non-null, which showAirHint checks before it
        // reaches this point.
        String noMoreHint = AppCache.getInstance().getCurVehicleSettingInfo().getNoMoreHintAir();
        boolean isShowHint = true;
        if (!StringUtils.isEmpty(noMoreHint)) {
            // As with the charging hint, only "1" suppresses the dialog.
            if ("1".equals(noMoreHint)) {
                isShowHint = false;
            }
        }

        if (isShowHint) {
            OpenAirOrEngineDialog airDialog = new OpenAirOrEngineDialog(mContext, R.style.ActionSheetDialogStyle, true);
            airDialog.setCanceledOnTouchOutside(false);
            airDialog.setCancelable(false);
            airDialog.setOnOpenAirOrEngineListener(new OpenAirOrEngineDialog.OnOpenAirOrEngineListener() {
                @Override
                public void onSetting() {
                    startActivity(new Intent(getActivity(), AirSettingActivity.class) );
                }

                @Override
                public void onNoMoreHint() {
                    VehicleSettingMgr setting = new VehicleSettingMgr(mContext);
                    setting.setNoMoreHintAir();
                    AppCache.getInstance().UpdateVehicleSetting(mContext);
                }

                @Override
                public void onImmediateStart() {
                    SendCommand(ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR);
                }
            });
            airDialog.show();
        } else {
            SendCommand(ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR);
        }
    }

    /**
     * Resets the page to its logged-out look: a generic vehicle label, a closed wheel dialog and
     * the default avatar.
     */
    public void setQuit() {
        // The page's views exist only once the pager has added it.
        if (tvVehicleSelect == null) {
            return;
        }
        tvVehicleSelect.setText("选择车辆");
        // wheelDialog is an inherited field and may never have been created.
        if (wheelDialog != null) {
            if (wheelDialog.isShowing()) {
                wheelDialog.dismiss();
            }
        }
        ivUserIcon.setVisibility(View.GONE);
        ivAvatar.setVisibility(View.VISIBLE);
        ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.main_nav_personal_and));
    }
}
