/*
 * Runs the profile screen, showing nickname, avatar, vehicle brand and an emergency-contact badge
 * from the local user, SSO user and vehicle tables. When AppConfig has no token it shows a
 * logged-out state instead. onCreate fills in the name and vehicle; each onResume redraws through
 * updataData and, when logged in, starts getAppSSOLoginInfo. A successful response copies SSO and
 * TSP profile fields into the two tables, reloads AppConfig and AppCache, then redraws. Clicks
 * open detail screens; data, vehicle information and settings send logged-out users to login
 * instead.
 */
package com.qualatra.ora.view.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.ImageUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.TSPVehicleInfoBean;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.event.service.UploadIconEvent;
import com.qualatra.ora.model.getssologin.GetLoginSSOBean;
import com.qualatra.ora.model.getssologin.GetLoginTSPBean;
import com.qualatra.ora.model.getssologin.GetSSOLoginListener;
import com.qualatra.ora.model.getssologin.GetSSOLoginModel;
import com.qualatra.ora.model.getssologin.GetSSOLoginRequest;
import com.qualatra.ora.model.getssologin.GetSSOLoginResponse;
import com.qualatra.ora.presenter.mine.MineDataPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.RescuePhoneDialog;
import com.qualatra.ora.view.mine.settings.SettingActivity;
import com.qualatra.ora.view.mine.user.MineDataActivity;
import com.qualatra.ora.view.mine.vehicle.CarInformationActivity;
import com.qualatra.ora.view.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MineActivity extends BaseActivity {

    RelativeLayout rllFragmentMineCarInformation;

    RelativeLayout rllFragmentMineSetting;

    RelativeLayout rllFragmentMineHelp;

    RelativeLayout rllFragmentMineAboutHaval;

    RelativeLayout rllFragmentMineFeedback;

    TextView tvMineFragmentName;

    TextView tvMineFragmentVehicle;

    ImageView ivAvatarEdit;

    /**
     * Shows the remote avatar; after updataData exactly one of this view and ivAvatar is visible.
     */
    CircleImageView ivUserIcon;


    /**
     * Holds the local fallback avatar, and is also where EventNotifyUploadIcon draws the uploaded
     * bitmap.
     */
    ImageView ivAvatar;

    /**
     * This badge and ivMineNoEmergency are visible only for a logged-in user whose emergency name
     * is empty.
     */
    ImageView ivAvatarNoEmergency;

    ImageView ivMineNoEmergency;

    ImageButton ibActivityMineBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A null token means logged out; every login check in this class uses this same test.
        if (AppConfig.getInstance().getTokenId() != null) {
            UserTableMgr uTableMgr = new UserTableMgr(this);
            // onCreate takes the nickname from the TSP user table, while updataData prefers the
            // SSO nickname, so the label can change when onResume runs.
            UserBo uVo = uTableMgr.getUser(AppConfig.getInstance().getUserId());
            if ((uVo.getNickName() != null) && (!StringUtils.isEmpty(uVo.getNickName()))){
                tvMineFragmentName.setText(uVo.getNickName());
            }else {
                tvMineFragmentName.setText("欧拉小子");
            }

            VehicleMgr vMgr = new VehicleMgr(this);
            VehicleBo vBo = vMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
            tvMineFragmentVehicle.setVisibility(View.VISIBLE);
            // The brand name appears only if the car style is non-empty. A row with a brand but no
            // style still gets the fallback text.
            if ((vBo != null) && (!StringUtils.isEmpty(vBo.getCarStyle()))){
                tvMineFragmentVehicle.setText(vBo.getBrandName());
            }else {
                tvMineFragmentVehicle.setText("欧拉品牌");
            }
        } else {
            tvMineFragmentName.setText("未登录");
            tvMineFragmentVehicle.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the whole header from the local tables. In each branch, every one of the eight
     * header views gets an explicit text or visibility, so the method can run both on resume and
     * again after the SSO response.
     */
    public void updataData() {
        if (AppConfig.getInstance().getTokenId() != null) {
            SSOUserTableMgr ssoUTableMgr = new SSOUserTableMgr(this);
            SSOUserBo ssoUBo = ssoUTableMgr.getSSOUser(AppConfig.getInstance().getSSOuserId());

            if ((ssoUBo != null) && !StringUtils.isEmpty(ssoUBo.getSSOnickName())){
                tvMineFragmentName.setText(ssoUBo.getSSOnickName());
            }else {
                tvMineFragmentName.setText("欧拉小子");
            }

            // ivAvatar is hidden first, then shown again below when there is no remote image URL.
            ivAvatar.setVisibility(View.INVISIBLE);
            ivAvatarEdit.setVisibility(View.VISIBLE);

            if((ssoUBo != null) && (!StringUtils.isEmpty(ssoUBo.getSSOheadImg()))){
                ivUserIcon.setVisibility(View.VISIBLE);
                // Loading through the application context keeps the request independent of this
                // activity; dontAnimate turns off the load animation.
                Glide.with(getApplicationContext())
                        .load(ssoUBo.getSSOheadImg())
                        .dontAnimate()
                        .into(ivUserIcon);
                ivAvatar.setVisibility(View.GONE);
            }else {
                ivUserIcon.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.VISIBLE);
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.my_image_and));
            }

            UserTableMgr uTableMgr = new UserTableMgr(this);
            UserBo uBo = uTableMgr.getUser(AppConfig.getInstance().getUserId());
            if (StringUtils.isEmpty(uBo.getEmergencyName())) {
                ivAvatarNoEmergency.setVisibility(View.VISIBLE);
                ivMineNoEmergency.setVisibility(View.VISIBLE);
            } else {
                ivAvatarNoEmergency.setVisibility(View.GONE);
                ivMineNoEmergency.setVisibility(View.GONE);
            }

            VehicleMgr vMgr = new VehicleMgr(this);
            VehicleBo vBo = vMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
            tvMineFragmentVehicle.setVisibility(View.VISIBLE);
            if ((vBo != null) && (!StringUtils.isEmpty(vBo.getCarStyle()))){
                tvMineFragmentVehicle.setText(vBo.getBrandName());
            }else {
                tvMineFragmentVehicle.setText("欧拉品牌");
            }
        } else {
            tvMineFragmentName.setText("未登录");
            ivAvatarEdit.setVisibility(View.GONE);
            ivUserIcon.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            ivAvatar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.my_image_and));

            ivAvatarNoEmergency.setVisibility(View.GONE);
            tvMineFragmentVehicle.setVisibility(View.GONE);
            ivMineNoEmergency.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume(){
        super.onResume();

        if (AppConfig.getInstance().getTokenId() != null) {
            getAppSSOLoginInfo();
        }
        // Draws right away from the tables as they are; if the SSO response succeeds, its listener
        // saves new values and calls updataData again.
        updataData();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_mine_back:
                finish();
                break;
            //基本信息
            case R.id.lnl_mine_fragment_data:
            case R.id.rll_fragment_mine_data:
                // Data, vehicle information and settings share this login check; help, about and
                // feedback open even without a token.
                if (AppConfig.getInstance().getTokenId() == null) {
                    ClickUtil.goToLoginActivity(this);
                } else {
                    startActivity(new Intent(this, MineDataActivity.class));
                }
                break;
            case R.id.rll_fragment_mine_car_information:
                if (AppConfig.getInstance().getTokenId() == null) {
                    ClickUtil.goToLoginActivity(this);
                } else {
                    startActivity(new Intent(this, CarInformationActivity.class));
                }
                break;
            case R.id.rll_fragment_mine_setting:
                if (AppConfig.getInstance().getTokenId() == null) {
                    ClickUtil.goToLoginActivity(this);
                } else {
                    startActivity(new Intent(this, SettingActivity.class));
                }
                break;
            case R.id.rll_fragment_mine_help:
                showHelpDialog();
                break;
            case R.id.rll_fragment_mine_about_haval:
                startActivity(new Intent(this, AboutHavalActivity.class));
                break;
            case R.id.rll_fragment_mine_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }

    //点击拨打救援电话
    private void showHelpDialog() {
        RescuePhoneDialog dialog = new RescuePhoneDialog(this, R.style.ActionSheetDialogStyle, 1);
        // With both flags false, neither an outside touch nor the back key closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnRescuePhoneListener(new RescuePhoneDialog.OnRescuePhoneListener() {
            @Override
            public void onRescuePhone() {
                // The analytics event is logged before the permission check, so it counts attempts
                // even when no call is placed.
                MobclickAgent.onEvent(MineActivity.this, "callService");
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                // Without CALL_PHONE permission the listener returns and no call is made; nothing
                // is requested or shown.
                if (ActivityCompat.checkSelfPermission(MineActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });
        dialog.show();
    }

    //头像上传
    public void EventNotifyUploadIcon(UploadIconEvent event) {
        // A failure shows a toast. On success, the icon bytes stored in the user table are
        // decoded, cropped to a circle and drawn into ivAvatar; if no bytes are stored, nothing
        // changes.
        if (event == null) {
            return;
        }
        if (!event.isSuccess()) {
            ToastUtil.showToast(mContext, "上传头像失败");
        } else {
            UserTableMgr userMgr = new UserTableMgr(mContext);
            byte[] buf = userMgr.getUserIconData();
            if (buf != null) {
                Bitmap bitmap = ImageUtils.Bytes2Bimap(buf);
                ivAvatar.setImageBitmap(MineDataPresenter.createCircleBmp(bitmap));
            }
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (event == null) {
            return;
        }
        int action = event.getEventType();
        switch (action) {
            // Only event type 273 is handled here, cast to UploadIconEvent.
            case 273:
                EventNotifyUploadIcon((UploadIconEvent) event);
                break;
            default:
                break;
        }
        // Every event, whether handled above or not, is then passed on to BaseActivity's handler.
        super.onEventMainThread(event);
    }


    /**
     * 获取欧拉APP需要的SSO登录后数据
     */
    public void getAppSSOLoginInfo() {
        GetSSOLoginRequest request = new GetSSOLoginRequest();

        GetSSOLoginModel ssoLoginInfoModel = new GetSSOLoginModel(mContext);
        GetSSOLoginListener getSSOLoginListener = new GetSSOLoginListener() {
            @Override
            public void onGetSSOLoginListener(GetSSOLoginResponse response) {
                if (response == null) {
                    return;
                }
                int errorCode = response.getErrorCode();
                // Only errorCode 0 changes anything; a null response or any other code leaves the
                // tables and views as they are.
                if (errorCode == 0) {
                    GetLoginSSOBean sso = response.getObject().getSSO();

                    SSOUserTableMgr ssoUserTableMgr = new SSOUserTableMgr(mContext);
                    // The current SSO and user rows are updated in place and saved below, rather
                    // than replaced with new rows.
                    SSOUserBo ssouserBo = ssoUserTableMgr.getCurrentSSOUser();
                    ssouserBo.setSSOsessionId(sso.getPtToken());    //ptToken  <----->  SSOsessionId
                    ssouserBo.setSSOuserId(sso.getSuserId());         //suserId  <----->  SSOuserId
                    ssouserBo.setSSOsessionIdExpireTime(sso.getPtExpireTime()+"");      //ptExpireTime  <----->  SSOsessionIdExpireTime
                    // Both the session expiry and the refresh expiry come from ptExpireTime,
                    // turned into a string by concatenating it with "".
                    ssouserBo.setSSOsessionIdRefreshExpireTime(sso.getPtExpireTime()+"");   //ptExpireTime  <----->  SSOsessionIdRefreshExpireTime
                    ssouserBo.setSSOnickName(sso.getNick());    //nick  <----->  SSOnickName
                    ssouserBo.setSSOheadImg(sso.getAvatar());     //avatar  <----->  SSOheadImg
                    ssouserBo.setSSOUserBirthday(sso.getBirth());//birth  <----->  SSOUserBirthday
                    // Maps MALE and FEMALE to the two sex labels; any other value, including null,
                    // stores an empty string.
                    if ("MALE".equals(sso.getGender())){        //性别
                        ssouserBo.setSSOUserSex("男");
                    }else if ("FEMALE".equals(sso.getGender())){
                        ssouserBo.setSSOUserSex("女");
                    }else {
                        ssouserBo.setSSOUserSex("");
                    }

                    GetLoginTSPBean tsp = response.getObject().getTSP();

                    UserTableMgr userTableMgr = new UserTableMgr(mContext);
                    UserBo userBo = userTableMgr.getCurrentUser();

                    userBo.setUserId(tsp.getUserId());     //userId  <----->  TSPuserId
                    // The TSP user id is written to both the user row and the SSO row, which links
                    // the two tables.
                    ssouserBo.setTSPuserId(tsp.getUserId());

                    userBo.setSessionId(userBo.getSessionId());
                    userBo.setNickName(tsp.getNickName());  //nickName  <----->  TSPnickName
                    userBo.setEmergencyName(tsp.getEmergencyName());//emergencyName  <----->  TSPemergencyName
                    userBo.setEmergencyPhone(tsp.getEmergencyPhone());//emergencyPhone  <----->  TSPemergencyPhone
                    userBo.setName(tsp.getName());
                    userBo.setIconId(tsp.getIconId());  //iconId  <----->  TSPiconId
                    userBo.setCardNo(tsp.getIdCardNo());  //idCardNo  <----->  TSPidCardNo
                    userBo.setIdNoConflict(tsp.getIdNoConflict()); //idNoConflict  <----->  TSPidNoConflict
                    userBo.setIdNoConflictMsg(tsp.getIdNoConflictMsg());   //idNoConflictMsg  <----->  TSPidNoConflictMsg

                    // Order matters: both rows are saved, then AppConfig and AppCache are
                    // reloaded, and then updataData redraws, reading the tables by AppConfig's
                    // ids.
                    userTableMgr.saveUser(userBo);
                    ssoUserTableMgr.saveSSOUser(ssouserBo);
                    AppConfig.getInstance().Init(mContext);            //更新一下

                    AppCache.getInstance().UpdateUserInfo(mContext);//更新属性
                    updataData();
                }
            }
        };

        ssoLoginInfoModel.getSSOLoginInfo(request, getSSOLoginListener);
    }

    /**
     * Returns true when any non-null entry's vin equals the given one; an empty vin or a null list
     * gives false. For example, vin "A1" against [null, an entry with vin "A1"] gives true.
     */
    private boolean findVehicleFromLinshi(String vin, List<TSPVehicleInfoBean> rList){
        if(StringUtils.isEmpty(vin) || rList == null){
            return false;
        }
        for (TSPVehicleInfoBean tBean : rList){
            if(tBean == null){
                continue;
            }
            if(vin.equals(tBean.getVin())){
                return true;
            }
        }
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }
}
