/*
 * Shows a floating status banner with an icon, a message and a fail button for three kinds of
 * work: remote vehicle commands, vehicle-status refreshes and charge settings. The public update
 * methods take no status of their own. Each call reads the current state from the AppCache
 * singleton, so callers must store the status there before calling. Each update stops any running
 * icon animation, then chooses the icon, whether the button shows, and the message from the status
 * code. Private helpers turn a ControlCmdCode value into text, and a non-empty server message is
 * used first where a helper allows it. Button taps and password errors below five tries go to the
 * single registered OnFailClickListener.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.model.haval.control.ControlCmdCode;

/**
 * Compound view that inflates its own layout in the constructor, so it only has the two-argument
 * constructor used when the view is inflated from XML.
 */
public class CustomHavalFloatView extends RelativeLayout {
    /**
     * Spinner rotation applied to ivStatus while a command is being sent; it is cleared with
     * clearAnimation at the start of every update.
     */
    private RotateAnimation refreshingAnimation;
    /**
     * Frame animation shown as the icon's drawable during automatic vehicle refreshes; it must be
     * stopped explicitly because clearAnimation does not affect it.
     */
    private AnimationDrawable autoRefreshingAnimation;
    private Button btnFail;
    private ImageView ivStatus;
    private View mView;
    private TextView tvContent;
    private Context mContext;
    /**
     * May be null; every call site checks before invoking it.
     */
    private OnFailClickListener onFailClickListener;

    /**
     * Callbacks to the host screen: a tap on the fail button, or a password check that failed with
     * fewer than five errors so far.
     */
    public interface OnFailClickListener {
        void onFailClick();

        /**
         * Receives the error count taken from the status bean, which at this point is always below
         * five.
         */
        void onScyPwdError(int errorCount);
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setOnFailClickListener(OnFailClickListener onFailClickListener) {
        this.onFailClickListener = onFailClickListener;
    }

    public CustomHavalFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Loaded once and reused for every send state, with a linear interpolator so the icon
        // turns at a constant speed instead of easing in and out.
        refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.float_loading_anim);
        refreshingAnimation.setInterpolator(new LinearInterpolator());
        autoRefreshingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.auto_refresh_anim);
        // With attachToRoot true, inflate returns this view itself, so the lookups below find
        // children inside this layout.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_haval_float, this, true);
        btnFail = mView.findViewById(R.id.common_control_fail_btn);
        ivStatus = mView.findViewById(R.id.common_control_content_iv);
        tvContent = mView.findViewById(R.id.common_control_content_tv);
        btnFail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFailClickListener != null) {
                    onFailClickListener.onFailClick();
                }
            }
        });
    }

    /**
     * Chooses the data source by the flag: true reads the refresh status and message from
     * AppCache, false reads the remote-control status bean. Both branches return early on the
     * empty status and leave the banner exactly as it was.
     */
    public void updateFloatView(boolean isVehicleRefresh) {
        if (isVehicleRefresh) {
            int refreshVehicleStatus = AppCache.getInstance().getRefreshVehicleStatus();
            String refreshVehicleResultMsg = AppCache.getInstance().getRefreshVehicleResultMsg();
            //远程状态为-1时直接return
            if (refreshVehicleStatus == AppCache.REFRESH_VEHICLE_NULL) {
                return;
            }
            // Both animation kinds are stopped before the new state is drawn, so a spinner or
            // frame animation from an earlier call cannot keep running over a result icon.
            ivStatus.clearAnimation();
            autoRefreshingAnimation.stop();
            if (refreshVehicleStatus == AppCache.REFRESH_VEHICLE_SUCCESS) {
                ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_success_and));
                btnFail.setVisibility(GONE);
            } else if (refreshVehicleStatus == AppCache.REFRESH_VEHICLE_RUNNING || refreshVehicleStatus == AppCache.REFRESH_VEHICLE_FAIL || refreshVehicleStatus == AppCache.REFRESH_VEHICLE_TIME_OUT) {
                ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                btnFail.setVisibility(VISIBLE);

            } else {
                // Any other refresh status is treated as still in progress. Automatic refreshes
                // show the frame animation, and manual ones show the sending icon with the
                // spinner.
                btnFail.setVisibility(GONE);
                if (AppCache.getInstance().isAutoRefreshVehicleStatus()) {
                    ivStatus.setImageDrawable(autoRefreshingAnimation);
                    autoRefreshingAnimation.start();
                    // Changes only the message passed below. updateRefreshVehicleText reads that
                    // message only for the failed status, so this status still gets the default
                    // text there.
                    refreshVehicleResultMsg = "读取中...";
                } else {
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_sending_and));
                    ivStatus.startAnimation(refreshingAnimation);
                }

            }
            updateRefreshVehicleText(refreshVehicleStatus, refreshVehicleResultMsg);
        } else {
            RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
            // The bean must not be null here, because getStatus is called without a check.
            int status = controlStatusBean.getStatus();
            //远程状态为-1时直接return
            if (status == -1) {
                return;
            }
            // Only the rotation is cleared on this path; autoRefreshingAnimation is left as it is.
            ivStatus.clearAnimation();
            // Each case sets the icon, the button and the text together, so adding a status means
            // setting all three. An unknown status falls to default, which leaves the icon and
            // text unchanged but with the spinner already stopped.
            switch (status) {
                case 101://指令开始下发
                    btnFail.setVisibility(GONE);
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_sending_and));
                    ivStatus.startAnimation(refreshingAnimation);
                    updateStartText(controlStatusBean.getCmdCode());
                    break;
                case 1://下发已失败
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                    btnFail.setVisibility(VISIBLE);
                    updateFailText(controlStatusBean.getCmdCode(), controlStatusBean.getResultMsg());
                    break;
                // An already-applied command is still shown with the fail icon and the button. Its
                // text comes from updateAlreadyText, which prefers the server's message.
                case 2://指令已生效，无需下发
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                    btnFail.setVisibility(VISIBLE);
                    updateAlreadyText(controlStatusBean.getCmdCode(), controlStatusBean.getResultMsg());
                    break;
                case 0://下发成功
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_success_and));
                    btnFail.setVisibility(GONE);
                    updateSuccessText(controlStatusBean.getCmdCode());
                    break;
                case 3://指令发送失败,有指令正在执行
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                    btnFail.setVisibility(VISIBLE);
                    updateRunText();
                    break;
                case 102://等待超时
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                    btnFail.setVisibility(VISIBLE);
                    updateTimeOutText(controlStatusBean.getCmdCode());
                    break;
                case 4://空调开启失败
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                    btnFail.setVisibility(VISIBLE);
                    updateAirFailText(controlStatusBean.getCmdCode());
                    break;
                case 5://校验密码错误
                    // At five or more errors the banner shows the error itself. Below five the
                    // view draws nothing and passes the count to the listener.
                    if (controlStatusBean.getErrorCount() >= 5) {
                        ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                        btnFail.setVisibility(VISIBLE);
                        updateScypwdErrorText(controlStatusBean.getErrorCount());
                    } else {
                        // The shared bean's status is reset before the listener is called. The
                        // icon and text stay as they were, apart from the stopped spinner.
                        AppCache.getInstance().getControlStatusBean().setStatus(RemoteControlStatusBean.REMOTE_CONTROL_NULL);
                        if (onFailClickListener != null) {
                            onFailClickListener.onScyPwdError(controlStatusBean.getErrorCount());
                        }
                    }
                    break;
                case 6://最后一次输入密码提示
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                    btnFail.setVisibility(VISIBLE);
                    tvContent.setText(getResources().getString(R.string.common_scy_pwd_error_last));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Only reached from the status-5 branches, so the count is always five or more. Exactly five
     * shows the last-attempt resource string. Above five the text states the remaining tries,
     * limited to zero: a count of 7 gives max(0, 5 - 7) = 0.
     */
    private void updateScypwdErrorText(int errorcount) {
        String conStr;
        if (errorcount == 5) {
            conStr = getResources().getString(R.string.common_scy_pwd_error_last);
        } else {
            conStr = "密码错误,您还可以尝试" + String.valueOf(Math.max(0, 5 - errorcount)) + "次";
        }
        tvContent.setText(conStr);
    }

    /**
     * Maps the command code to a failure message for status 4. The close-air code gets a combined
     * message saying the air conditioning closed but the engine did not. Unknown codes get a
     * general remote-control failure text.
     */
    private void updateAirFailText(int cmdCode) {
        String conStr;
        if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE) {//请求开引擎
            conStr = "开引擎失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE) {//请求关引擎
            conStr = "关引擎失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR) {//请求开空调
            conStr = "开空调失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR) {//请求关空调
            conStr = "关空调成功,关引擎失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {//闭锁下发指令
            conStr = "闭锁失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {//解锁下发指令
            conStr = "解锁失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {//鸣笛闪灯下发指令
            conStr = "鸣笛闪灯失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_WINDOW) {//关窗
            conStr = "关窗失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK) {//后背门发送失败
            conStr = "后背门解锁失败";
        } else {
            conStr = "远程控制失败";
        }
        tvContent.setText(conStr);
    }

    /**
     * 指令已生效,无需下发    状态开
     *
     * @param cmdCode
     */
    private void updateAlreadyText(int cmdCode, String resultMsg) {
        // A non-empty server message replaces the built-in text. With an empty or null message the
        // command code chooses the text below.
        if (!StringUtils.isEmpty(resultMsg)) {
            tvContent.setText(resultMsg);
            return;
        }
        // Most codes get an "already in that state" message. The light code shows a failure
        // message, and unknown codes get the general failure text.
        String conStr;
        if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE) {//请求开引擎
            conStr = "引擎已开启";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE) {//请求关引擎
            conStr = "引擎已关闭";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR) {//请求开空调
            conStr = "空调已开启";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR) {//请求关空调
            conStr = "空调已关闭";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {//闭锁下发指令
            conStr = "车辆已闭锁";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {//解锁下发指令
            conStr = "车辆已解锁";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {//鸣笛闪灯下发指令
            conStr = "鸣笛闪灯失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_WINDOW) {//关窗
            conStr = "车辆已关窗";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK) {//后背门发送失败
            conStr = "后背门已处于解锁状态";//解锁状态
        } else {
            conStr = "远程控制失败";
        }
        tvContent.setText(conStr);
    }

    /**
     * 等待超时     状态关
     *
     * @param cmdCode
     */
    private void updateTimeOutText(int cmdCode) {
        String conStr;
        if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE) {//请求开引擎
            conStr = "开引擎指令执行超时";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE) {//请求关引擎
            conStr = "关闭引擎指令执行超时";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR) {//请求开空调
            conStr = "开空调指令执行超时";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR) {//请求关空调
            conStr = "关空调指令执行超时";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {//闭锁下发指令
            conStr = "闭锁指令执行超时";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {//解锁下发指令
            conStr = "解锁指令执行超时";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {//鸣笛闪灯下发指令
            conStr = "鸣笛闪灯指令执行超时";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_WINDOW) {//关窗
            conStr = "关窗指令执行超时";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK) {//后背门发送失败
            conStr = "解锁后背门指令执行超时";
        } else {
            conStr = "指令执行超时";
        }
        tvContent.setText(conStr);
    }

    /**
     * 下发失败     状态关
     *
     * @param cmdCode
     */
    private void updateFailText(int cmdCode, String resultMsg) {
        // A server message is shown first, as in updateAlreadyText. Otherwise the fallback texts
        // match updateAirFailText except for the close-air code, which has its own plain failure
        // message here.
        if (!StringUtils.isEmpty(resultMsg)) {
            tvContent.setText(resultMsg);
            return;
        }
        String conStr;
        if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE) {//请求开引擎
            conStr = "开引擎失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE) {//请求关引擎
            conStr = "关引擎失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR) {//请求开空调
            conStr = "开空调失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR) {//请求关空调
            conStr = "关空调失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {//闭锁下发指令
            conStr = "闭锁失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {//解锁下发指令
            conStr = "解锁失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {//鸣笛闪灯下发指令
            conStr = "鸣笛闪灯失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_WINDOW) {//关窗
            conStr = "关窗失败";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK) {//后背门发送失败
            conStr = "后背门解锁失败";
        } else {
            conStr = "远程控制失败";
        }
        tvContent.setText(conStr);
    }

    /**
     * 开始下发指令
     *
     * @param cmdCode
     */
    private void updateStartText(int cmdCode) {
        // Reads the BLE flag from the cached bean again instead of taking it as a parameter, so it
        // has to run while that bean is still the one being shown.
        String conStr;
        boolean ble = AppCache.getInstance().getControlStatusBean().isBle();
        // In BLE mode only the trunk, lock, unlock and light codes get their own message, asking
        // the user to check the vehicle. Every other code gets a general one.
        if (ble) {
            if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK) {//请求开后背门
                conStr = "指令已下发，请30秒内开启后背门";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {//闭锁下发指令
                conStr = "闭锁指令已下发，请查看实际车况";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {//解锁下发指令
                conStr = "解锁指令已下发，请查看实际车况";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {//鸣笛闪灯下发指令
                conStr = "鸣笛闪灯指令已下发，请查看实际车况";
            } else {
                conStr = "指令已下发，请查看车辆实况";
            }
            tvContent.setText(conStr);
        } else {
            // Without BLE each known command gets its own "sending" message. The trunk code gets
            // the same 30-second prompt as in BLE mode.
            if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE) {//请求开引擎
                conStr = "正在发送开引擎指令";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE) {//请求关引擎
                conStr = "正在发送关引擎指令";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR) {//请求开空调
                conStr = "正在发送开空调指令";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR) {//请求关空调
                conStr = "正在发送关空调指令";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {//闭锁下发指令
                conStr = "正在发送闭锁指令";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {//解锁下发指令
                conStr = "正在发送解锁指令";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {//鸣笛闪灯下发指令
                conStr = "正在发送鸣笛闪灯指令";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_WINDOW) {//关窗
                conStr = "正在发送关窗指令";
            } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK) {//请求开后背门
                conStr = "指令已下发，请30秒内开启后背门";
            } else {
                conStr = "正在执行远程控制";
            }
            tvContent.setText(conStr);
        }

    }

    /**
     * 有指令正在执行
     */
    private void updateRunText() {
        // Uses the same fixed message as the running status in updateRefreshVehicleText.
        String conStr;
        conStr = "指令发送失败,有指令正在执行";
        tvContent.setText(conStr);
    }

    /**
     * 成功
     *
     * @param cmdCode
     */
    private void updateSuccessText(int cmdCode) {
        // The trunk code shows a prompt to open the trunk within 30 seconds rather than a success
        // message. Unknown codes get a general success text.
        String conStr;
        if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE) {//请求开引擎
            conStr = "开引擎成功";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE) {//请求关引擎
            conStr = "关引擎成功";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR) {//请求开空调
            conStr = "开空调成功";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR) {//请求关空调
            conStr = "关空调成功";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {//闭锁下发指令
            conStr = "闭锁成功";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {//解锁下发指令
            conStr = "解锁成功";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {//鸣笛闪灯下发指令
            conStr = "鸣笛闪灯成功";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_WINDOW) {//关窗
            conStr = "关窗成功";
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK) {//请求开后背门
            conStr = "指令已下发，请30秒内开启后背门";
        } else {
            conStr = "远程控制成功";
        }
        tvContent.setText(conStr);
    }

    /**
     * Starts with the "sending refresh command" text, so any status not matched below, such as the
     * in-progress states from updateFloatView, shows that default.
     */
    private void updateRefreshVehicleText(int refreshVehicleStatus, String resultMsg) {
        String conStr = "正在发送刷新车况指令";
        if (refreshVehicleStatus == AppCache.REFRESH_VEHICLE_SUCCESS) {//控车成功
            conStr = "刷新车况成功";
        } else if (refreshVehicleStatus == AppCache.REFRESH_VEHICLE_FAIL) {//控车失败
            // Only the failed status uses the server message; for example, a failure with an empty
            // message falls back to the fixed refresh-failed text.
            if (!StringUtils.isEmpty(resultMsg)) {
                tvContent.setText(resultMsg);
                return;
            }
            conStr = "刷新车况失败";

        } else if (refreshVehicleStatus == AppCache.REFRESH_VEHICLE_RUNNING) {//指令下发失败
            conStr = "指令发送失败,有指令正在执行";
        } else if (refreshVehicleStatus == AppCache.REFRESH_VEHICLE_TIME_OUT) {//超时
            conStr = "刷新车况指令执行超时";
        }
        tvContent.setText(conStr);
    }

    /**
     * Same flow as the command branch of updateFloatView, but it reads AppCache's charge-setting
     * bean and uses fixed charge texts. It has no case for statuses 2 or 4, so those leave the
     * banner unchanged apart from the stopped spinner.
     */
    public void updateChargeSetting() {
        RemoteControlStatusBean chargeSettingBean = AppCache.getInstance().getChargeSettingBean();
        int status = chargeSettingBean.getStatus();
        //远程状态为-1时直接return
        if (status == -1) {
            return;
        }
        // Only the rotation is cleared here, as in the command branch.
        ivStatus.clearAnimation();
        switch (status) {
            case 101://指令开始下发
                btnFail.setVisibility(GONE);
                ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_sending_and));
                ivStatus.startAnimation(refreshingAnimation);
                tvContent.setText("正在发送充电设置指令");
                break;
            case 1://下发已失败
                ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                btnFail.setVisibility(VISIBLE);
                // Shows the server message directly with no fallback text, so an empty message
                // leaves the label blank.
                tvContent.setText(chargeSettingBean.getResultMsg());
                break;
            case 0://下发成功
                ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_success_and));
                btnFail.setVisibility(GONE);
                tvContent.setText("充电设置成功");
                break;
            case 3://指令发送失败,有指令正在执行
                ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                btnFail.setVisibility(VISIBLE);
                tvContent.setText("指令发送失败,有指令正在执行");
                break;
            case 102://等待超时
                ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                btnFail.setVisibility(VISIBLE);
                tvContent.setText("充电设置指令超时");
                break;
            case 5://校验密码错误
                // Same rule as the command path: five or more errors are shown here, and fewer
                // reset the charge bean's status and go to the listener.
                if (chargeSettingBean.getErrorCount() >= 5) {
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                    btnFail.setVisibility(VISIBLE);
                    updateScypwdErrorText(chargeSettingBean.getErrorCount());
                } else {
                    // Resets the charge bean, not the control-status bean, so the two flows keep
                    // separate state in AppCache.
                    AppCache.getInstance().getChargeSettingBean().setStatus(RemoteControlStatusBean.REMOTE_CONTROL_NULL);
                    if (onFailClickListener != null) {
                        onFailClickListener.onScyPwdError(chargeSettingBean.getErrorCount());
                    }
                }
                break;
            case 6://最后一次输入密码提示
                ivStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.point_top_fail_and));
                btnFail.setVisibility(VISIBLE);
                tvContent.setText(getResources().getString(R.string.common_scy_pwd_error_last));
                break;
            default:
                break;
        }
    }
}
