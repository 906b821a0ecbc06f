/*
 * Runs the vehicle remote-control screen. It binds the lock, unlock, find-car and trunk buttons,
 * checks each tap against login, vehicle and status rules, and then sends the command either over
 * Bluetooth or as a control event on EventBus for network control. Vehicle data, the current key
 * and the shared RemoteControlStatusBean are read from the AppCache singleton, and the views are
 * refreshed on resume, on vehicle switch and from the public update methods. EventBus delivery to
 * this fragment only happens between onResume and onPause. The host activity is cast to
 * MainActivity (and to BaseActivity) for Bluetooth status, the Bluetooth manager and shared
 * dialogs.
 */
package com.qualatra.ora.view.haval;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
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
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.DisplayUtil;
import com.qualatra.ora.base.tools.ObjectSaveUtils;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.haval.HavalControlEvent;
import com.qualatra.ora.event.haval.HavalExpandTabEvent;
import com.qualatra.ora.event.haval.ShowNoCarEvent;
import com.qualatra.ora.event.service.ControlStatusUpdateEvent;
import com.qualatra.ora.model.haval.control.ControlCmdCode;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.RenewIngDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.message.type.MessageTypeActivity;
import com.qualatra.ora.view.mine.MineActivity;
import com.qualatra.ora.view.mine.settings.SettingActivity;
import com.qualatra.ora.view.mine.vehicle.SettingCarNumberActivity;
import com.qualatra.ora.view.widget.CircleImageView;
import com.qualatra.ora.view.widget.CustomLockAnimView;
import com.qualatra.ora.view.widget.scypwd.ScyPwdUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.Service.SendResetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own click listener, so initView points every button at the single switch in
 * onClick.
 */
public class VehicleControlFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_unlock)
    ImageView ivUnlock;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_hornflashinglights)
    ImageView ivHornflashinglights;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.tv_hornflashinglights)
    TextView tvHornflashinglights;

    /**
     * These door images are bound here but no method in this class reads them.
     */
    @BindView(R.id.def_img)
    ImageView mIvBg;
    @BindView(R.id.fr_door)
    ImageView mIvFrDoorClose;
    @BindView(R.id.fl_door)
    ImageView mIvFlDoorClose;
    @BindView(R.id.rr_door)
    ImageView mIvRrDoorClose;
    @BindView(R.id.rl_door)
    ImageView mIvRlDoorClose;

    @BindView(R.id.rll_message)
    RelativeLayout rllMessage; // 消息按钮

    @BindView(R.id.rll_user)
    RelativeLayout rllUser; // 用户

    @BindView(R.id.iv_trunk)
    ImageView ivTrunk;
    @BindView(R.id.rll_bluetooth_connect)
    RelativeLayout rllBluetoothConnect;
    @BindView(R.id.iv_ble_connect)
    ImageView ivBleConnect;
    @BindView(R.id.tv_trunk)
    TextView tvTrunk;
    @BindView(R.id.lnl_lock)
    LinearLayout lnlLock;
    @BindView(R.id.lnl_un_lock)
    LinearLayout lnlUnLock;
    @BindView(R.id.lnl_trunk)
    LinearLayout lnlTrunk;
    @BindView(R.id.lnl_control)
    LinearLayout lnlControl;
    // 车辆选择
    @BindView(R.id.tv_vehicle_select)
    TextView tvVehicleSelect;
    @BindView(R.id.rll_vehicle_select)
    RelativeLayout rllVehicleSelect;
    // 灯动画
    @BindView(R.id.iv_lightmove)
    ImageView ivLightMove;
    /**
     * The reminder view gets this fragment's child FragmentManager in initView and is shown or
     * hidden through setShowReminder.
     */
    @BindView(R.id.view_reminder_control)
    CarReminderView viewReminderControl;
    @BindView(R.id.ib_message)
    ImageView ibMessage;
    @BindView(R.id.iv_select_arrows)
    ImageView ivSelectArrows;
    @BindView(R.id.lnl_ble_hint)
    LinearLayout lnlBleHint;
    @BindView(R.id.tv_ble_hint)
    TextView tvBleHint;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.civ_user_icon)
    CircleImageView ivUserIcon;
    /**
     * Lock and unlock success animations run on this view through startWindowAnim(boolean). The
     * find-car animation uses ivLightMove instead.
     */
    @BindView(R.id.lockAnimView)
    CustomLockAnimView lockAnimView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_vehicle_control, null);
        // The unbinder is a base-class field. onDestroyView releases it, and after that the bound
        // fields are null, which is why several public methods null-check a view first.
        unbinder = ButterKnife.bind(this, view);
        // The flag is set before lazyLoad so that its guard can pass now that the views exist.
        isPrepared = true;
        lazyLoad();
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Becomes true only after ButterKnife has bound the views. Until then lazyLoad must not touch
     * any bound field.
     */
    private boolean isPrepared;

    @Override
    protected void lazyLoad() {
        // Both conditions must hold, the views bound and the fragment visible (isVisible is a
        // base-class field). Otherwise the click listeners stay unwired.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here pairs with unregister in onPause. EventBus throws if the same
        // subscriber registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        // Three avatar states: with no SSO user id the default icon is shown; for a user with no
        // head image the selected default icon is shown; otherwise the circle view loads the head
        // image and ivAvatar gets the ring drawable.
        if (StringUtils.isEmpty(AppConfig.getInstance().getSSOuserId())) {
            ivUserIcon.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                    R.drawable.main_nav_personal_and));
        } else {
            SSOUserBo bo = new SSOUserTableMgr(mContext).getSSOUser(AppConfig.getInstance().getSSOuserId());
            ivAvatar.setVisibility(View.INVISIBLE);
            if (bo == null || StringUtils.isEmpty(bo.getSSOheadImg())) {
                ivUserIcon.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.VISIBLE);
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext,
                        R.drawable.main_nav_personal_sel_and));
            } else { // 有图片
                ivUserIcon.setVisibility(View.VISIBLE);
                // The placeholder and the error image are both the default icon, so the circle
                // never stays blank while loading or after a failed load.
                Glide.with(mContext).load(bo.getSSOheadImg()).dontAnimate().error(R.drawable.main_nav_personal_sel_and).placeholder(R.drawable.main_nav_personal_sel_and).into(ivUserIcon);
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext,
                        R.drawable.personal_quan));

            }
        }

        // Run on every resume because the current vehicle in AppCache may have changed while the
        // screen was away.
        initVehicleData();
    }

    /**
     * 初始化车辆数据
     */
    private void initVehicleData() {
        // With no current vehicle the label shows the choose-vehicle prompt and the Bluetooth
        // entry is hidden, while the trunk button stays visible.
        VehicleBo bo = AppCache.getInstance().getCurVehicleInfo();
        if (bo == null) {
            tvVehicleSelect.setText("选择车辆");
            rllBluetoothConnect.setVisibility(View.GONE);
            lnlTrunk.setVisibility(View.VISIBLE);
            ivSelectArrows.setVisibility(View.GONE);
        } else {
            VehicleMgr vehicleMgr = new VehicleMgr(mContext);

            ArrayList<VehicleBo> listBo = vehicleMgr.getVehicleList();
            // The arrow shows for any list size other than one, including an empty list, and a
            // null list hides it. Example: 3 vehicles show the arrow, exactly 1 hides it.
            if (listBo != null && listBo.size() != 1) {
                ivSelectArrows.setVisibility(View.VISIBLE);
            } else {
                ivSelectArrows.setVisibility(View.GONE);
            }

            tvVehicleSelect.setText(bo.getCurVehicleNum());

            // 车辆类型 0、2 显示蓝牙连接和后背门
            if (bo.getVehicleType() == 0 || bo.getVehicleType() == 2) {
                rllBluetoothConnect.setVisibility(View.VISIBLE);
                lnlTrunk.setVisibility(View.VISIBLE);
            } else {
                rllBluetoothConnect.setVisibility(View.GONE);
                lnlTrunk.setVisibility(View.GONE);
            }
        }

        // This runs last so the hint uses the same current vehicle that was just read.
        handleBleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This unregister pairs with the register in onResume. While paused, expand-tab and other
        // events do not reach this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Called only from lazyLoad, so button taps are handled only once the views are bound and the
     * fragment is visible.
     */
    private void initView() {
        rllMessage.setOnClickListener(this);
        rllUser.setOnClickListener(this);
        ivUnlock.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        ivHornflashinglights.setOnClickListener(this);
        lnlBleHint.setOnClickListener(this);
        rllBluetoothConnect.setOnClickListener(this);
        ivTrunk.setOnClickListener(this);
        rllVehicleSelect.setOnClickListener(this);
        viewReminderControl.setFragmentManager(getChildFragmentManager());
    }

    /**
     * Each remote command goes through isPermit first. isPermit shows its own login screen, toast
     * or dialog when it refuses, so the cases simply return.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // mContext comes from the base fragment. Every branch below builds Intents or toasts from
        // it, so nothing can run without it.
        if (mContext == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.rll_user: {// 个人中心
                startActivity(new Intent(mContext, MineActivity.class));
            }
            break;
            case R.id.rll_message:// 消息中心，需要判断登录
            {
                // An empty token means nobody is logged in, so the user is sent to login instead
                // of the message centre.
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    MobclickAgent.onEvent(mContext, "useMessageCenter");
                    startActivity(new Intent(mContext, MessageTypeActivity.class));
                }
            }
            break;
            case R.id.iv_hornflashinglights:// 寻车
            {
                if (!isPermit())
                    return;
                SendCommand(ControlCmdCode.VEHICLE_COMMAND_LIGHT);
            }
            break;
            case R.id.iv_unlock:// 开锁
            {
                if (!isPermit())
                    return;
                SendCommand(ControlCmdCode.VEHICLE_COMMAND_UNLOCKING);
            }
            break;
            case R.id.iv_lock:// 闭锁
            {
                if (!isPermit())
                    return;
                SendCommand(ControlCmdCode.VEHICLE_COMMAND_SHUTTING);
            }
            break;
            case R.id.rll_vehicle_select: {// 选择车辆
                onClickVehicleSelect();
            }
            break;
            case R.id.rll_bluetooth_connect: {// 蓝牙连接，跳转到蓝牙连接界面
                startActivity(new Intent(getActivity(), BluetoothSearchActivity.class));
            }
            break;
            // The trunk applies the login, vehicle, serviceType "0", type 3 and busy-status checks
            // itself instead of calling isPermit, so the Bluetooth-connection and service-status
            // checks are skipped. SendCommand then routes OPEN_TRUNK only to Bluetooth.
            case R.id.iv_trunk: {// 开启后背门
                // 判断是否登录
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                VehicleBo vInfo = AppCache.getInstance().getCurVehicleInfo();
                if (vInfo == null) {
                    ShowNoCarEvent event = new ShowNoCarEvent(0);
                    EventBus.getDefault().post(event);
                    return;
                }
                String serviceType = vInfo.getServiceType();
                if (!StringUtils.isEmpty(serviceType) && "0".equals(serviceType)) {
                    ToastUtil.showToast(mContext, "当前车辆为一期车，不支持该功能");
                    return;
                }
                // 不支持的车辆类型，弹框提示
                if (vInfo.getVehicleType() == 3) {
                    // Both click callbacks are empty, so the dialog only informs and nothing runs
                    // after it. Being non-cancelable, it cannot be dismissed by touching outside
                    // it or by the back key.
                    final CommonDialog cdDialog = new CommonDialog(getActivity(), R.style.ActionSheetDialogStyle);
                    cdDialog.setCanceledOnTouchOutside(false);
                    cdDialog.setCancelable(false);
                    cdDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                        @Override
                        public void onRightClick() {
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                    cdDialog.show();
                    cdDialog.setContentStr("\n"
                            + "温馨提示：\n\n当前车辆不支持该功能，详情请查看该车车型配置表\n");
                    cdDialog.setDialogBtnStr("", "确定");

                    return;
                }
                // Any status other than REMOTE_CONTROL_NULL refuses the tap with the
                // remote-controlling toast, so only one command is in progress at a time.
                RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
                if (controlStatusBean.getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.common_remote_controlling));
                    return;
                }
                SendCommand(ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK);

            }
            break;
            case R.id.lnl_ble_hint: {// 蓝牙帮助

                startActivity(new Intent(getActivity(), BluetoothHelpActivity.class));
            }
            break;

        }
    }

    /**
     * 刷新车辆控车信息
     */
    @Override
    protected void refreshCarInformation(String carNumber) {
        // Only for logged-in users. carNumber must not be null, because equals is called on it for
        // every vehicle in the list.
        super.refreshCarInformation(carNumber);
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            return;
        }
        UserTableMgr userTableMgr = new UserTableMgr(mContext);
        VehicleMgr vehicleMgr = new VehicleMgr(mContext);

        List<VehicleBo> _listBo = vehicleMgr.getVehicleList();
        VehicleBo bo = null;
        if (_listBo != null) {
            // The first vehicle whose current number equals carNumber wins, and null entries are
            // skipped. If nothing matches, nothing changes.
            for (int j = 0; j < _listBo.size(); j++) {
                VehicleBo tempBo = _listBo.get(j);
                if (tempBo == null) {
                    continue;
                }
                if (carNumber.equals(tempBo.getCurVehicleNum())) { // 根据车牌找到车辆信息
                    bo = tempBo;
                    break;
                }
            }
        }
        if (bo == null)
            return;
        // 根据所选车更新当前车辆
        userTableMgr.updateUserVehicleVin(bo.getVin());

        // The host is cast to BaseActivity. If its service is not available, the method stops
        // after saving, and the label and vehicle views are not refreshed.
        if (((BaseActivity) getActivity()).havalService == null) {
            return;
        }
        ((BaseActivity) getActivity()).havalService.notifySwitchVehicle();
        // 车辆选择
        tvVehicleSelect.setText(carNumber);
        initVehicleData();

        // 车主并且车牌为空，提示填入车牌
        if ("0".equals(bo.getOwnership()) && StringUtils.isEmpty(bo.getCarNumber())) {
            Object first = ObjectSaveUtils.getObject(mContext, AppConfig.getInstance().getVin());
            if (first == null) {
                startActivity(new Intent(getActivity(), SettingCarNumberActivity.class));
                ObjectSaveUtils.saveObject(mContext, AppConfig.getInstance().getVin(), "1");
            }
        }
    }

    /**
     * Exposes the control bar so code outside this fragment can use it.
     */
    public View getControl() {
        return lnlControl;
    }

    public void notifyExpand() {
        if (mContext == null) {
            return;
        }
        // Full width, bottom-aligned, with a bottom margin of dip2px(80) plus 10. The scale is
        // reset to 1 on both axes so the bar is drawn at full size whatever scale it had before.
        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 80f) + 10);
        lnlControl.setLayoutParams(layoutParams);
        lnlControl.setScaleY(1f);
        lnlControl.setScaleX(1f);
    }

    /**
     * When the tab is expanded the result matches notifyExpand (margin dip2px(80) plus 10);
     * otherwise the margin is dip2px(20) plus 15. The flag is read from AppCache, not passed in.
     */
    public void notifyControl() {
        if (getContext() == null) {
            return;
        }
        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        if (AppCache.getInstance().isHavalTabViewExpand()) {
            layoutParams.setMargins(0, 0, 0,
                    DisplayUtil.dip2px(getContext(), 80f) + 10);
            lnlControl.setLayoutParams(layoutParams);
            lnlControl.setScaleY(1f);
            lnlControl.setScaleX(1f);
        } else {
            layoutParams.setMargins(0, 0, 0,
                    DisplayUtil.dip2px(getContext(), 20f) + 15);
            lnlControl.setLayoutParams(layoutParams);
            lnlControl.setScaleY(1f);
            lnlControl.setScaleX(1f);
        }

    }

    /**
     * 显示隐藏重要提醒按钮
     *
     * @param bShow false:隐藏 其他则显示
     */
    public void setShowReminder(boolean bShow) {
        // The null check covers calls that arrive after onDestroyView has unbound the views.
        if (viewReminderControl == null) {
            return;
        }
        if (bShow) {
            viewReminderControl.setVisibility(View.VISIBLE);
        } else {
            viewReminderControl.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(HavalExpandTabEvent event) {
        if (event == null) {
            return;
        }
        // The event carries no state used here. The choice between the two layouts comes from the
        // expand flag in AppCache.
        if (AppCache.getInstance().isHavalTabViewExpand()) {
            notifyExpand();
        } else {
            notifyControl();
        }
    }

    /**
     * Plays the success animations for network commands, updates the unread-message icon, and then
     * refreshes the vehicle views.
     */
    public void updateMessageView() {
        // 消息红点
        if (ibMessage == null) {
            return;
        }
        // doBleControl sets isBle on this same shared bean, so commands sent over Bluetooth never
        // trigger these animations. Only a network command with REMOTE_CONTROL_SUCCESS plays one:
        // unlock plays the open animation, lock the close animation, and find-car the flashing
        // light.
        RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
        if (controlStatusBean != null) {
            if (!controlStatusBean.isBle()) {
                if (controlStatusBean.getStatus() == RemoteControlStatusBean.REMOTE_CONTROL_SUCCESS) {
                    if (controlStatusBean.getCmdCode() == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {
                        startWindowAnim(false);
                    } else if (controlStatusBean.getCmdCode() == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {
                        startWindowAnim(true);
                    } else if (controlStatusBean.getCmdCode() == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {
                        startWindowAnim(ivLightMove);
                    }
                }
            }
        }

        if (AppCache.getInstance().isHasUnReadMessage(mContext)) {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_new_and));
        } else {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_and));
        }

        // Refreshes the vehicle label, arrow and Bluetooth views after each status or message
        // update.
        initVehicleData();
    }

    /**
     * Posted 4 s after the light animation starts, it hides the image and clears its animation. It
     * checks mContext and ivLightMove because it may run after the view has been unbound.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            if (mContext == null) return;

            if (ivLightMove == null) {
                return;
            }

            ivLightMove.setVisibility(View.GONE);
            ivLightMove.clearAnimation();

        }
    };

    /**
     * isClose true selects the close drawable and false the open one. The draw type is set on
     * lockAnimView before the background and before the animation starts.
     */
    private void startWindowAnim(boolean isClose) {
        lockAnimView.setDrawType(isClose);
        if (isClose) {
            lockAnimView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_key_close_animation_and));
        } else {
            lockAnimView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_key_open_animation_and));
        }
        lockAnimView.setVisibility(View.VISIBLE);
        lockAnimView.startLockAnim();
    }

    private void startWindowAnim(ImageView windowAnimView) {
        if (mContext == null) return;

        windowAnimView.setVisibility(View.VISIBLE);
        // The cast requires window_alpha_anim to have a set as its root element; any other root
        // would throw ClassCastException here.
        AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.window_alpha_anim);
        windowAnimView.startAnimation(anim);

        // A Handler built with no arguments uses the calling thread's Looper, so this method must
        // run on a Looper thread such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 4000);
    }

    /**
     * Checks run in order: logged in, a current vehicle, serviceType not "0", type not 3. Type 0
     * then needs only an idle status. Other types need tserviceStatus 2 when Bluetooth is not
     * connected, and then an idle status.
     */
    private boolean isPermit() {
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }

        VehicleBo vInfo = AppCache.getInstance().getCurVehicleInfo();
        if (vInfo == null) {
            ShowNoCarEvent event = new ShowNoCarEvent(0);
            EventBus.getDefault().post(event);
            return false;
        }

        String serviceType = vInfo.getServiceType();
        if (!StringUtils.isEmpty(serviceType) && "0".equals(serviceType)) {
            ToastUtil.showToast(mContext, "当前车辆为一期车，不支持该功能");
            return false;
        }

        int type = vInfo.getVehicleType();
        if (type == 3) {
            // 不支持该功能的提示框
            final CommonDialog cdDialog = new CommonDialog(getActivity(),
                    R.style.ActionSheetDialogStyle);
            cdDialog.setCanceledOnTouchOutside(false);
            cdDialog.setCancelable(false);
            cdDialog
                    .setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                        @Override
                        public void onRightClick() {
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
            cdDialog.show();
            cdDialog.setContentStr("\n"
                    + "温馨提示：\n\n当前车辆不支持该功能，详情请查看该车车型配置表\n");
            cdDialog.setDialogBtnStr("", "确定");
            return false;
        }

        // Type 0 skips the connection and service-status checks here, because SendCommand sends
        // type 0 only over Bluetooth.
        if (type == 0) {
            RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
            if (controlStatusBean.getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.common_remote_controlling));
                return false;
            }
            return true;
        }

        // When MainActivity reports a Bluetooth connection, the service-status check is skipped.
        // Example: a type 1 vehicle, disconnected, with tserviceStatus 4 gets RenewOutDialog and
        // false; with status 6, or any status other than 2 and 4, it gets RenewIngDialog.
        if (!((MainActivity) getActivity()).getConnectStatus()) {

            int tserviceStatus = vInfo.getTserviceStatus();
            if (tserviceStatus != 2) {
                if (tserviceStatus == 6) {
                    RenewIngDialog renewIngDialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
                    renewIngDialog.setCanceledOnTouchOutside(false);
                    renewIngDialog.setCancelable(false);
                    renewIngDialog.show();
                } else if (tserviceStatus == 4) {
                    RenewOutDialog renewOutDialog = new RenewOutDialog(mContext, R.style.ActionSheetDialogStyle);
                    renewOutDialog.setCanceledOnTouchOutside(false);
                    renewOutDialog.setCancelable(false);
                    renewOutDialog.show();
                } else {
                    RenewIngDialog renewIngDialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
                    renewIngDialog.setCanceledOnTouchOutside(false);
                    renewIngDialog.setCancelable(false);
                    renewIngDialog.show();
                }
                return false;
            }
        }

        RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
        if (controlStatusBean.getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.common_remote_controlling));
            return false;
        }


        return true;
    }

    /**
     * Routing: type 0 and every trunk command go only over Bluetooth, and type 2 goes over
     * Bluetooth while connected. Everything else becomes a network control event, using a cached
     * security password, a fingerprint-derived one, or a fresh prompt.
     */
    private void SendCommand(final int cmdCode) {
        final VehicleBo vInfo = AppCache.getInstance().getCurVehicleInfo();
        if (vInfo == null) {
            return;
        }

        if (vInfo.getVehicleType() == 0) {

            boolean useThisKey = AppCache.getInstance().isUseThisKey();
            GreenDaoUserKey greenDaoUserKey = AppCache.getInstance().getCurQuatefenKey();
            // The Bluetooth path needs both the use-this-key flag and a current key. Without them,
            // MainActivity's shared dialog 2 is shown instead.
            if (useThisKey && greenDaoUserKey != null) {
                if (!((MainActivity) getActivity()).getConnectStatus()) {
                    // 弹出消息框
                    final CommonDialog cdDialog = new CommonDialog(getActivity(),
                            R.style.ActionSheetDialogStyle);
                    cdDialog.setCanceledOnTouchOutside(false);
                    cdDialog.setCancelable(false);
                    cdDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                        @Override
                        public void onRightClick() {
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                    cdDialog.show();
                    cdDialog.setContentStr("未连接车辆，请连接车辆");
                    cdDialog.setDialogBtnStr("知道了", null);
                    cdDialog.setTitleStr("");
                    return;
                }
                doBleControl(cmdCode);
                return;
            }
            ((MainActivity) getActivity()).showCommonDlg(2);
            return;
        }

        // Reached only for types other than 0. This dialog's right button opens the Bluetooth
        // search screen, while the dialog for type 0 has no action.
        if (ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK == cmdCode) { // 如果是开启后背门，不管什么车辆，都是版本转蓝牙控车
            boolean useThisKey = AppCache.getInstance().isUseThisKey();
            GreenDaoUserKey greenDaoUserKey = AppCache.getInstance().getCurQuatefenKey();
            if (useThisKey && greenDaoUserKey != null) {
                if (!((MainActivity) getActivity()).getConnectStatus()) {
                    // 弹出消息框
                    final CommonDialog cdDialog = new CommonDialog(getActivity(),
                            R.style.ActionSheetDialogStyle);
                    cdDialog.setCanceledOnTouchOutside(false);
                    cdDialog.setCancelable(false);
                    cdDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                        @Override
                        public void onRightClick() {
                            startActivity(new Intent(getActivity(), BluetoothSearchActivity.class));
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                    cdDialog.show();
                    cdDialog.setContentStr("请连接蓝牙后，使用后背门功能");
                    cdDialog.setDialogBtnStr("知道了", "去连接");
                    cdDialog.setTitleStr("");
                    return;
                }
                doBleControl(cmdCode);
                return;
            }
            ((MainActivity) getActivity()).showCommonDlg(2);
            return;
        }
        int type = vInfo.getVehicleType();

        // 类型 2 且蓝牙已连接时走蓝牙
        if (type == 2) {
            if (((MainActivity) getActivity()).getConnectStatus()) {
                doBleControl(cmdCode);
                return;
            }
        }

        // The network path needs connectivity. Without it the user sees a toast and nothing is
        // posted.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prompt_net_stop_string));
            return;
        }
        boolean scyPwdVaild = AppCache.getInstance().isScyPwdVaild();
        // Example: network up, a valid cached password, fingerprint off: the event carries flag 0
        // and the stored password. With fingerprint on it carries flag 1 and the MD5 digest below.
        if (scyPwdVaild) {
            // 如果是指纹控车
            boolean fpControl = AppCache.getInstance().isFpControl();
            if (!fpControl) {
                String scyPwd = AppCache.getInstance().getScyPwd();
                HavalControlEvent havalControlEvent = new HavalControlEvent();
                havalControlEvent.setCmdCode(cmdCode);
                havalControlEvent.setFlag(0);
                havalControlEvent.setScyPwd(scyPwd);
                EventBus.getDefault().post(havalControlEvent);
                return;
            }

            // The fingerprint path sends an MD5 digest of AppConfig's VIN followed by the token id
            // instead of a typed password. It uses AppConfig's VIN, not vInfo's.
            String fpPwd = SecurityUtils.md5(AppConfig.getInstance().getVin() + AppConfig.getInstance().getTokenId());
            HavalControlEvent havalControlEvent = new HavalControlEvent();
            havalControlEvent.setCmdCode(cmdCode);
            havalControlEvent.setFlag(1);
            havalControlEvent.setScyPwd(fpPwd);
            EventBus.getDefault().post(havalControlEvent);
            return;
        }

        startScyPwdVerify(cmdCode);
    }

    private void startScyPwdVerify(final int cmdCode) {
        // The command is kept in the static AppCache field as well as captured by the listener
        // closure below.
        AppCache.CUR_CONTROL_CMD = cmdCode;
        ScyPwdUtil scyPwdUtil = ScyPwdUtil.getInstance(getActivity());
        scyPwdUtil.initScyPwd(R.id.iv_lock);
        scyPwdUtil.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {

            @Override
            public void onUtilScyPwdFinish(String scyPwd, int fingerPrint) {
                HavalControlEvent havalControlEvent = new HavalControlEvent();
                havalControlEvent.setCmdCode(cmdCode);
                havalControlEvent.setFlag(fingerPrint);
                havalControlEvent.setScyPwd(scyPwd);
                EventBus.getDefault().post(havalControlEvent);
            }
        });

        scyPwdUtil.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {

            @Override
            public void onOpenFingerHint() {
                // Opens the settings screen when the password prompt raises its open-fingerprint
                // hint.
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
    }

    /**
     * These four getters expose the button labels to code outside the fragment.
     */
    public TextView getTvHornflashinglights() {
        return tvHornflashinglights;
    }

    public TextView getTvUnlock() {
        return tvUnlock;
    }

    public TextView getTvTrunk() {
        return tvTrunk;
    }

    public TextView getTvLock() {
        return tvLock;
    }

    /**
     * 蓝牙控车执行动作
     */
    private void doBleControl(int cmdCode) {
        // This checks the key again even though callers already did. Without it, shared dialog 2
        // is shown.
        boolean useThisKey = AppCache.getInstance().isUseThisKey();
        GreenDaoUserKey greenDaoUserKey = AppCache.getInstance().getCurQuatefenKey();
        if (useThisKey && greenDaoUserKey != null) {

            VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
            if (vehicleBo == null)
                return;
            // A null Bluetooth manager returns silently, before the phone vibrates.
            BluetoothMgr bluetoothMgr = ((MainActivity) getActivity()).getBluetoothMgr();
            if (bluetoothMgr == null)
                return;
            // The phone vibrates for any command code. A code outside the four handled below
            // vibrates but sends nothing.
            vibrate(); // 震动
            // 走蓝牙去执行命令
            if (ControlCmdCode.VEHICLE_COMMAND_UNLOCKING == cmdCode) {
                RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
                controlStatusBean.setCmdCode(cmdCode);
                controlStatusBean.setBle(true);
                EventBus.getDefault().post(new ControlStatusUpdateEvent());
                FileUtils.saveToFile("监听到 发送蓝牙解锁指令");
                bluetoothMgr.OpenOrCloseDoor(1, new SendResetCallback() {
                    @Override
                    public void SendResult(int m) {
                    }
                });
            } else if (ControlCmdCode.VEHICLE_COMMAND_SHUTTING == cmdCode) {
                RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
                controlStatusBean.setCmdCode(cmdCode);
                controlStatusBean.setBle(true);
                EventBus.getDefault().post(new ControlStatusUpdateEvent());
                FileUtils.saveToFile("监听到 发送蓝牙闭锁指令");
                bluetoothMgr.OpenOrCloseDoor(2, new SendResetCallback() {
                    @Override
                    public void SendResult(int m) {
                    }
                });
            } else if (ControlCmdCode.VEHICLE_COMMAND_LIGHT == cmdCode) {
                RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
                controlStatusBean.setCmdCode(cmdCode);
                controlStatusBean.setBle(true);
                EventBus.getDefault().post(new ControlStatusUpdateEvent());
                FileUtils.saveToFile("监听到 发送蓝牙寻车指令");
                bluetoothMgr.SearchCar(new SendResetCallback() {
                    @Override
                    public void SendResult(int m) {
                    }
                });
            } else if (ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK == cmdCode) { // 开启后背门
                //状态管理
                RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
                controlStatusBean.setCmdCode(cmdCode);
                controlStatusBean.setBle(true);
                FileUtils.saveToFile("监听到 发送蓝牙解锁后背门指令");
                EventBus.getDefault().post(new ControlStatusUpdateEvent());

                bluetoothMgr.OpenOrClosetrunck(1, new SendResetCallback() {
                    @Override
                    public void SendResult(int m) {
                    }
                });
            }

            return;
        }

        ((MainActivity) getActivity()).showCommonDlg(2);
    }

    /**
     * Resets the screen to its logged-out look. The null check covers calls after unbind.
     * initVehicleData then sets the label again from AppCache's current vehicle.
     */
    public void setQuit() {
        if (tvVehicleSelect == null) {
            return;
        }
        tvVehicleSelect.setText("选择车辆");
        ivSelectArrows.setVisibility(View.GONE);
        initVehicleData();
        // wheelDialog is a base-class field. It is closed only if it exists and is showing.
        if (wheelDialog != null && wheelDialog.isShowing()) {
            wheelDialog.dismiss();
        }
        ivUserIcon.setVisibility(View.GONE);
        ivAvatar.setVisibility(View.VISIBLE);
        ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.main_nav_personal_and));
    }


    /**
     * The hint is hidden when there is no context, no current vehicle, or no Bluetooth board
     * (isBleCar false). Otherwise it is shown when MainActivity's connection status is false, and
     * that flag also stays false when there is no activity.
     */
    public void handleBleHint() {
        if (mContext == null) {
            lnlBleHint.setVisibility(View.GONE);
            return;
        }

        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            lnlBleHint.setVisibility(View.GONE);
            return;
        }

        //没有蓝牙板，就不做提示
        if (!vehicleBo.isBleCar()) {
            lnlBleHint.setVisibility(View.GONE);
            return;
        }

        boolean isBleOk = false;
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            isBleOk = mainActivity.getConnectStatus();
        } else {
            lnlBleHint.setVisibility(View.GONE);
        }

        if (isBleOk) { //蓝牙已经连接
            lnlBleHint.setVisibility(View.GONE);
        } else { //蓝牙未连接
            lnlBleHint.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Swaps the Bluetooth icon between the normal and abnormal drawables from MainActivity's
     * connection status, treating no activity as disconnected, and then updates the hint.
     */
    public void updateBleState() {
        if (mContext == null)
            return;

        boolean isBleOk = false;
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            isBleOk = mainActivity.getConnectStatus();
        } else {
            isBleOk = false;
        }

        if (!isBleOk) {
            ivBleConnect.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.main_nav_lbluetooth_abnormal_and));
        } else {
            ivBleConnect.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.main_nav_lbluetooth_normal_and));
        }

        handleBleHint();
    }

    /**
     * Vibrates for 200 ms. Vibrator.vibrate needs the VIBRATE permission in the app manifest.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity()
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

}
