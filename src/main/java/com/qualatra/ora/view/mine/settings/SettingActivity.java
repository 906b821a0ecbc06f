/*
 * Runs the settings screen for the current vehicle account. It shows or hides rows based on the
 * cached vehicle info, sends row taps to other screens, and turns fingerprint vehicle control on
 * or off. onCreate binds the views and then calls initView, which sets the FingerprintManager that
 * the click handler and updateSecurityPasswordData read later. Turning fingerprint control on goes
 * through several steps: the switch tap, then FingerPrintDialog, then callback.onFingerSuccess,
 * then ScyPwdPopupWindow, then a server check of the hashed security password through
 * AutScyPwdModel. Only a success from that check persists the flag through VehicleSettingMgr and
 * refreshes AppCache. onResume redraws the switch and the row visibility from AppCache, so changes
 * made on other screens show up.
 */
package com.qualatra.ora.view.mine.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.model.mine.autscypwd.AutScyPwdListener;
import com.qualatra.ora.model.mine.autscypwd.AutScyPwdModel;
import com.qualatra.ora.model.mine.autscypwd.AutScyPwdRequest;
import com.qualatra.ora.model.mine.autscypwd.AutScyPwdResponse;
import com.qualatra.ora.presenter.mine.FeedbackPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.HintCloseFingerDialog;
import com.qualatra.ora.view.dialog.HintNoFingerDialog;
import com.qualatra.ora.view.dialog.HintSecurityPwdDialog;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.dialog.RenewIngDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.login.SendValidationCodeActivity;
import com.qualatra.ora.view.mine.AboutHavalActivity;
import com.qualatra.ora.view.mine.FAQActivity;
import com.qualatra.ora.view.mine.setsecuritypwd.SettingSecurityPwdSmsActivity;
import com.qualatra.ora.view.serve.charge.ChargeSettingActivity;
import com.qualatra.ora.view.widget.scypwd.FingerPrintDialog;
import com.qualatra.ora.view.widget.scypwd.ScyPwdPopupWindow;

/**
 * Fields used here but not declared in this class, such as mContext and the service stopped in
 * logout, come from the base class chain.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.ib_activity_security_setting_back)
    ImageButton ibActivitySecuritySettingBack;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.rl_activity_security_setting_security_password)
    RelativeLayout rlActivitySecuritySettingSecurityPassword;
    @BindView(R.id.tv_activity_security_setting_logout)
    TextView tvActivitySecuritySettingLogout;
    @BindView(R.id.rl_activity_security_setting_login_password)
    RelativeLayout rlActivitySecuritySettingLoginPassword;
    @BindView(R.id.rl_activity_security_setting_security)
    RelativeLayout rlActivitySecuritySettingSecurity;
    @BindView(R.id.rl_activity_security_setting_charge)
    RelativeLayout rlActivitySecuritySettingCharge;
    @BindView(R.id.rl_activity_security_setting_engine)
    RelativeLayout rlActivitySecuritySettingEngine;
    @BindView(R.id.rl_activity_security_setting_air)
    RelativeLayout rlActivitySecuritySettingAir;
    @BindView(R.id.rl_activity_security_setting_about)
    RelativeLayout rlActivitySecuritySettingAbout;
    @BindView(R.id.tv_activity_security_setting_version)
    TextView tvActivitySecuritySettingVersion;


    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.line_1)
    TextView tvLine1;
    @BindView(R.id.line_2)
    TextView tvLine2;
    @BindView(R.id.tv_line_control_setting)
    TextView tvLineControlSetting;
    /**
     * The fingerprint row's visibility is set both in initView and in updateSecurityPasswordData.
     * The later call decides the final state.
     */
    @BindView(R.id.rl_finger)
    RelativeLayout rllFinger;
    /**
     * The logout sheet, its inflated layout and its two buttons are built again each time
     * initDialog runs. These fields only hold the latest instance.
     */
    private Dialog dialog;
    private View inflate;
    private Button getLogoffBtn;
    private Button cancelBtn;
    /**
     * Assigned only in initView on API 23 and above, so it stays null on older devices. The switch
     * handler reaches it only inside its SDK 23 guard, and updateSecurityPasswordData checks it
     * for null.
     */
    private FingerprintManager manager;
    /**
     * Created lazily on the first successful fingerprint and reused afterwards. Its listeners are
     * replaced on every success.
     */
    private ScyPwdPopupWindow scyPwdPopupWindow;
    /**
     * Created lazily on the first switch tap that passes all checks, then reused with the same
     * callback.
     */
    private FingerPrintDialog fingerPrintDialog;
    /**
     * A fingerprint success does not turn the feature on by itself. It only opens the security
     * password popup, and the flag is stored only after the server accepts that password.
     */
    private FingerPrintDialog.FingerPrintInputCallback callback = new FingerPrintDialog.FingerPrintInputCallback() {
        @Override
        public void onFingerSuccess() {
            if (scyPwdPopupWindow == null) {
                scyPwdPopupWindow = new ScyPwdPopupWindow(SettingActivity.this);
            }
            scyPwdPopupWindow.setIsFromControl(false);
            scyPwdPopupWindow.setOnPasswordIsTrueListener(new ScyPwdPopupWindow.OnPasswordTrueListener() {
                @Override
                public void onPasswordFinish(String pwd) {
                    // The typed password is hashed with MD5 before it goes into the request. The
                    // raw text is never placed in the request.
                    String scyPwdEncrypt = SecurityUtils.md5(pwd);
                    final AutScyPwdRequest request = new AutScyPwdRequest();
                    request.setVin(AppConfig.getInstance().getVin());
                    request.setScyPwd(scyPwdEncrypt);
                    // This reads ownership from the cached vehicle without a null check, so it
                    // expects a current vehicle to be set. An empty ownership is sent as user type
                    // "0"; any other value is sent as it is.
                    VehicleBo curVehicleInfo = AppCache.getInstance().getCurVehicleInfo();
                    String ownership = curVehicleInfo.getOwnership();
                    request.setUserType(StringUtils.isEmpty(ownership) ? "0" : ownership);
                    final AutScyPwdModel model = new AutScyPwdModel(mContext);
                    model.autScyPwd(request, new AutScyPwdListener() {
                        @Override
                        public void onAutScyPwd(AutScyPwdResponse response, NetProgressDialog dialog) {
                            if (response == null) {
                                showNetDialog(dialog, false, "指纹校验失败");
                                return;
                            }
                            // When the server reports an error count of 5, the code becomes -52
                            // whatever it was. For example, code -51 with count 5 shows the
                            // limit-reached message instead of "0 attempts left".
                            int errorCode = response.getErrorCode();
                            int errorCount = response.getErrorCount();
                            if (errorCount == 5) {
                                errorCode = -52;
                            }
                            // On success the switch image is updated, the flag is persisted, and
                            // the cache is refreshed, so isFpControl reads true in the next
                            // onResume.
                            if (errorCode == 0) {
                                ivSwitch.setImageResource(R.drawable.key_float_open_and);
                                VehicleSettingMgr mgr = new VehicleSettingMgr(mContext);
                                mgr.updateVehicleSettingFPControl(true);
                                AppCache.getInstance().UpdateVehicleSetting(mContext);
                                showNetDialog(dialog, true, "指纹密码开启成功");
                            } else if (errorCode == -51) {
                                // Remaining attempts are max(0, 5 - errorCount). A count of 3
                                // shows 2; the clamp turns a count above 5, such as 7, into 0
                                // instead of a negative number.
                                showNetDialog(dialog, false, "安防密码错误，您还可以尝试" + Math.max(0, 5 - errorCount) + "次");
                            } else if (errorCode == -52) {
                                showNetDialog(dialog, false, "安防密码错误次数已达上限，请重置安防密码或明日再试");
                            } else {
                                showNetDialog(dialog, false, "指纹校验失败");
                            }
                        }
                    });
                }

                @Override
                public void onCancelClick() {
                    // Cancelling the password popup puts the dimmed window back to full opacity.
                    setBackgroundAlpha(1f);
                }
            });
            scyPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            // The popup is shown at the bottom of the window that holds the switch, and the screen
            // is then dimmed to half opacity. Both cancel and dismiss restore it to 1.
            scyPwdPopupWindow.showAtLocation((View) findViewById(R.id.iv_switch), Gravity.BOTTOM, 0, 0);
            setBackgroundAlpha(0.5f);
            // The fingerprint dialog is closed once the password popup is up, so only the password
            // input stays on screen.
            fingerPrintDialog.dismiss();
            // The back key on the fingerprint dialog resets the window alpha. Returning false lets
            // the dialog's normal back handling still run.
            fingerPrintDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        backgroundAlpha(1f);
                    }
                    return false;
                }
            });
        }

        @Override
        public void onFingerFailed() {
        }

        @Override
        public void onFingerError(boolean isMaxError) {

            // The dialog is closed on any fingerprint error; the isMaxError flag is not read here.
            fingerPrintDialog.dismiss();

        }

        @Override
        public void onCancelClick() {
            // Cancelling only shows a toast; this callback does not dismiss the dialog.
            ToastUtil.showToast(mContext, "已取消验证Touch ID");
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_security;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before initView, because initView and updateSecurityPasswordData touch
        // the bound views.
        ButterKnife.bind(this);
        initView();
    }


    /**
     * One handler serves every clickable row. rl_other_login has no bound field but is still wired
     * for clicks by its id.
     */
    @OnClick({R.id.ib_activity_security_setting_back, R.id.iv_switch, R.id.tv_activity_security_setting_logout,
            R.id.rl_activity_security_setting_security_password, R.id.rl_activity_security_setting_security, R.id.rl_activity_security_setting_charge,
            R.id.rl_activity_security_setting_engine, R.id.rl_activity_security_setting_air, R.id.rl_other_login, R.id.rl_activity_security_setting_about, R.id
            .tv_protocol, R.id.rl_activity_security_setting_login_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_security_setting_logout:
                initDialog();
                break;
            case R.id.rl_activity_security_setting_security_password:
                Intent intent = new Intent(this, SettingSecurityPwdSmsActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_activity_security_setting_about:
                startActivity(new Intent(this, AboutHavalActivity.class));
                break;
            case R.id.rl_activity_security_setting_charge:
                // The charge, engine, air and security rows go through isPermit first. When it
                // fails, isPermit has already shown any dialog that applies, so the method just
                // returns without navigating.
                if(!isPermit()){
                    return;
                }
                startActivity(new Intent(mContext, ChargeSettingActivity.class));
                break;
            case R.id.rl_activity_security_setting_engine:
                if(!isPermit()){
                    return;
                }
                startActivity(new Intent(mContext, EngineSettingActivity.class));
                break;
            case R.id.rl_activity_security_setting_air:
                if(!isPermit()){
                    return;
                }
                startActivity(new Intent(mContext, AirSettingActivity.class));
                break;
            case R.id.rl_activity_security_setting_security:
                if(!isPermit()){
                    return;
                }
                // The security-time screen opens only when a security password exists; otherwise
                // the user is asked to set one first.
                if (AppCache.getInstance().isHasScyPwd()) {
                    startActivity(new Intent(this, SettingSecurityTimeActivity.class));
                } else {
                    showHintSecurityPwdDialog();
                }
                break;
            case R.id.ib_activity_security_setting_back:
                finish();
                break;
            case R.id.iv_switch:
                // The checks run in order: no security password, then already enabled, then
                // permission, then enrolled fingerprints, then the fingerprint dialog. Turning the
                // feature off needs only the confirmation dialog, not a fingerprint or password.
                if (!AppCache.getInstance().isHasScyPwd()) {//不具有安防密码
                    showHintSecurityPwdDialog();
                    return;
                }
                if (AppCache.getInstance().isFpControl()) {//之前已经开启了指纹控车
                    final HintCloseFingerDialog hintCloseFingerDialog = new HintCloseFingerDialog(mContext, R.style.ActionSheetDialogStyle);
                    hintCloseFingerDialog.setCanceledOnTouchOutside(false);
                    hintCloseFingerDialog.setCancelable(false);
                    hintCloseFingerDialog.setOnForceQuitClickListener(new HintCloseFingerDialog.OnCloseFingerListener() {
                        @Override
                        public void onCloseFingerClick() {
                            ivSwitch.setImageResource(R.drawable.key_float_close_and);
                            VehicleSettingMgr mgr = new VehicleSettingMgr(mContext);
                            mgr.updateVehicleSettingFPControl(false);
                            AppCache.getInstance().UpdateVehicleSetting(mContext);
                            ToastUtil.showToast(mContext, "指纹密码关闭成功");
                        }
                    });
                    hintCloseFingerDialog.show();
                    return;
                }
                // Without the fingerprint permission the tap does nothing and shows no message.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // FingerprintManager exists only from API 23, so on older devices the tap falls
                // through to break with no effect.
                if (Build.VERSION.SDK_INT >= 23) {
                    // With no fingerprints enrolled, the user is sent to a dialog that opens the
                    // system settings instead of being asked for a fingerprint.
                    if (!manager.hasEnrolledFingerprints()) {
                        showDialog();
                        return;
                    }
                    if (fingerPrintDialog == null) {
                        fingerPrintDialog = new FingerPrintDialog(this, R.style.ActionSheetDialogStyle);
                    }
                    fingerPrintDialog.setFingerPrintInputCallback(callback);
                    fingerPrintDialog.show();
                    // Outside taps are turned off after showing, so the dialog ends only through
                    // its own callbacks.
                    fingerPrintDialog.setCanceledOnTouchOutside(false);
                }

                break;
            case R.id.rl_activity_security_setting_login_password:
                Intent intent1 = new Intent(this, SendValidationCodeActivity.class);
                // The current account is passed as the phone number with type 2. The security
                // password row passes type 1 to a different screen.
                intent1.putExtra("phoneNumber", AppCache.getInstance().getCurAccount());
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
            case R.id.tv_protocol:  //查看服务协议
                Intent intent2 = new Intent(this, FAQActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case R.id.rl_other_login:  //第三方登录绑定界面
                startActivity(new Intent(this, com.qualatra.ora.view.mine.settings.SetOtherLoginActivity.class));
                break;
        }
    }

    /**
     * Shown whenever a feature needs a security password that the cache says is missing. It cannot
     * be cancelled, so the user must use its buttons, and the jump opens the same SMS screen with
     * type 1 as the security password row does.
     */
    private void showHintSecurityPwdDialog() {
        final HintSecurityPwdDialog hintSecurityPwdDialog = new HintSecurityPwdDialog(mContext, R.style.ActionSheetDialogStyle);
        hintSecurityPwdDialog.setCanceledOnTouchOutside(false);
        hintSecurityPwdDialog.setCancelable(false);
        hintSecurityPwdDialog.setOnHintSecurityPwdistener(new HintSecurityPwdDialog.OnHintSecurityPwdistener() {
            @Override
            public void onJumpSetSecurityPwd() {
                Intent intent = new Intent(SettingActivity.this, SettingSecurityPwdSmsActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        hintSecurityPwdDialog.show();
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get an instance of FingerprintManager
            manager = getSystemService(FingerprintManager.class);
            // The manager is kept even when the permission is missing, so
            // updateSecurityPasswordData can later check hardware through it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }else {
                if (null != manager) {
                    if (manager.isHardwareDetected()) {
                        rllFinger.setVisibility(View.VISIBLE);
                        // Any exception from the enrolment query is treated as having no
                        // fingerprints enrolled.
                        Boolean enrolledFingerprints = false;
                        try {
                            enrolledFingerprints = manager.hasEnrolledFingerprints();
                        } catch (Exception e) {
                            enrolledFingerprints = false;
                        }
                        // If no fingerprints are enrolled but the cache says fingerprint control
                        // is on, the flag is stored as off and the cache is reloaded. onResume
                        // then draws the switch as closed.
                        if (!enrolledFingerprints) {//没有录入指纹
                            if (AppCache.getInstance().isFpControl()) {//已开启指纹控车
                                VehicleSettingMgr mgr = new VehicleSettingMgr(mContext);
                                mgr.updateVehicleSettingFPControl(false);
                                AppCache.getInstance().UpdateVehicleSetting(mContext);
                            }
                        }
                    } else {
                        rllFinger.setVisibility(View.GONE);
                    }
                } else {
                    rllFinger.setVisibility(View.GONE);
                }
            }
        } else {
            rllFinger.setVisibility(View.GONE);
        }
        // This runs after the fingerprint checks and first hides the fingerprint row. The row is
        // shown again only by its own serviceType and hardware rule.
        updateSecurityPasswordData();
        // The version name is shown with a "V" prefix, so a version name of 2.1.0 appears as
        // V2.1.0.
        PackageInfo packInfo = FeedbackPresenter.getPackageInfo(this);
        String versionRelease = packInfo.versionName;
        tvActivitySecuritySettingVersion.setText("V" + versionRelease);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The service is stopped before the login screen opens. finish removes settings from the
        // back stack.
        if (havalService != null) {
            havalService.notifyStop(false);
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void initDialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        // 窗口布局
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_quit_account, null);
        getLogoffBtn = inflate.findViewById(R.id.custom_dialog_logoff);
        cancelBtn = inflate.findViewById(R.id.custom_dialog_cancel);
        getLogoffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The sheet is placed at the bottom with no vertical offset and stretched to the full
        // display width.
        dialog.setContentView(inflate);
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置窗口位置
        window.setGravity(Gravity.BOTTOM);
        // 获得屏幕
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // 获得窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        // 窗口宽度为屏幕宽度
        lp.width = d.getWidth();
        window.setAttributes(lp);
        dialog.show();
        // Outside taps do not close the sheet; only its log-off and cancel buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the switch from the cached flag each time the screen resumes. This picks up
        // changes made by initView or by other screens.
        if (AppCache.getInstance().isFpControl()) {
            ivSwitch.setImageResource(R.drawable.key_float_open_and);
        } else {
            ivSwitch.setImageResource(R.drawable.key_float_close_and);
        }
        updateSecurityPasswordData();
    }

    /**
     * 根据相应条件决定安防密码相关控件的显示与否
     */
    private void updateSecurityPasswordData() {
        // The security-related rows are hidden first and then turned on by rule, so repeated calls
        // from onResume start from the same base.
        rllFinger.setVisibility(View.GONE);
        tvLine1.setVisibility(View.GONE);
        tvLine2.setVisibility(View.GONE);
        rlActivitySecuritySettingSecurityPassword.setVisibility(View.GONE);
        rlActivitySecuritySettingSecurity.setVisibility(View.GONE);
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        // With no current vehicle, the control-setting rows are hidden as well. The security rows
        // are already hidden above.
        if (null == vehicleBo) {
            tvLineControlSetting.setVisibility(View.GONE);
            rlActivitySecuritySettingAir.setVisibility(View.GONE);
            rlActivitySecuritySettingEngine.setVisibility(View.GONE);
            rlActivitySecuritySettingCharge.setVisibility(View.GONE);
            return;
        }
        int vehicleType = vehicleBo.getVehicleType();
        String serviceType = vehicleBo.getServiceType();
        // Control rows appear only for vehicle types 1 and 2 when serviceType is not "0". A null
        // serviceType also counts as not "0" in this test.
        if (vehicleType == 1 || vehicleType == 2) {
            if (!"0".equals(serviceType)) {
                tvLineControlSetting.setVisibility(View.VISIBLE);
                rlActivitySecuritySettingAir.setVisibility(View.VISIBLE);
                //etype为0显示发动机的设置，否则显示充电的设置
                if (vehicleBo.getEtype() != 0) {
                    //车辆所有权为null或者"" 就显示车辆充电设置
                    String ownership = vehicleBo.getOwnership();
                    // A non-zero etype selects the charge row, which is hidden only when ownership
                    // is "1". For example, type 2, service "3", etype 1 and ownership "1" shows
                    // the air row but no charge row.
                    if (StringUtils.isEmpty(ownership)) {
                        rlActivitySecuritySettingCharge.setVisibility(View.VISIBLE);
                        //所有权为"1"，则充电设置不显示
                    } else if ("1".equals(ownership)) {
                        rlActivitySecuritySettingCharge.setVisibility(View.GONE);

                        //其他所有权，显示充电设置
                    } else {
                        rlActivitySecuritySettingCharge.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An etype of 0 shows the engine row instead of the charge row.
                    rlActivitySecuritySettingEngine.setVisibility(View.VISIBLE);
                }

            }
        }

        // The security password, security setting and divider rows show for any non-empty
        // serviceType whose integer value is non-zero. The fingerprint row also needs a manager
        // and detected hardware.
        if (!StringUtils.isEmpty(serviceType)) {
            if (Integer.parseInt(serviceType) != 0) {
                rlActivitySecuritySettingSecurityPassword.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.VISIBLE);
                rlActivitySecuritySettingSecurity.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.VISIBLE);
                if (manager != null && manager.isHardwareDetected()) {
                    rllFinger.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //弹出需要设置指纹信息的提示，引导用户进入手机系统设置页面，录入指纹
    protected void showDialog() {
        final HintNoFingerDialog mHintNoFingerDialog = new HintNoFingerDialog(mContext, R.style.ActionSheetDialogStyle);
        mHintNoFingerDialog.setCanceledOnTouchOutside(false);
        mHintNoFingerDialog.setCancelable(false);
        mHintNoFingerDialog.setOnForceQuitClickListener(new HintNoFingerDialog.OnHintNoFingerListener() {
            @Override
            public void onNoFingerClick() {
                // The action string opens the general system settings page, so the user must find
                // fingerprint enrolment from there.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }
        });
        mHintNoFingerDialog.show();
    }


    /**
     * 设置指纹对话框弹出时的屏幕透明度
     *
     * @param bgAlpha 透明度 0.0-1.0
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Casts mContext to Activity and changes the alpha of that whole window, where 1 is opaque
        // and 0.5 is the dimmed state used here.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    private void showNetDialog(NetProgressDialog dialog, Boolean isSuccess, String msg) {
        // A null progress dialog shows nothing. Otherwise the message goes to its success state or
        // its error state.
        if (dialog != null && isSuccess) {
            dialog.setSuccessInfo(msg);
        } else if (dialog != null) {
            dialog.setErrorInfo(msg);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Has the same effect as setBackgroundAlpha but uses this activity's window directly; the
        // fingerprint dialog's back-key listener calls it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * With no current vehicle it returns false without any dialog. For vehicle types "1" and "2",
     * any service status other than 2 shows a blocking dialog and returns false; all other types
     * pass.
     */
    private boolean isPermit() {
        VehicleBo bo = AppCache.getInstance().getCurVehicleInfo();
        if (bo == null) {
            return false;
        }
        if ("1".equals(bo.getType())
                || "2".equals(bo.getType())) {
            int mTServiceStatus = bo.getTserviceStatus();
            if (mTServiceStatus!= 2) {
                // Status 4 shows the expired dialog. Status 6, and any other status except 2 such
                // as 3, shows the renewing dialog. Both dialogs cannot be cancelled.
                if (mTServiceStatus== 6) {//续费中
                    RenewIngDialog outDialog = new RenewIngDialog(mContext,
                            R.style.ActionSheetDialogStyle);
                    outDialog.setCanceledOnTouchOutside(false);
                    outDialog.setCancelable(false);
                    outDialog.show();
                } else if (mTServiceStatus== 4) {//过期
                    RenewOutDialog outDialog = new RenewOutDialog(mContext,
                            R.style.ActionSheetDialogStyle);
                    outDialog.setCanceledOnTouchOutside(false);
                    outDialog.setCancelable(false);
                    outDialog.show();
                }else {//其他 按照续费中处理
                    RenewIngDialog outDialog = new RenewIngDialog(mContext,
                            R.style.ActionSheetDialogStyle);
                    outDialog.setCanceledOnTouchOutside(false);
                    outDialog.setCancelable(false);
                    outDialog.show();
                }
               return false;
            }
        }
        return true;
    }
}
