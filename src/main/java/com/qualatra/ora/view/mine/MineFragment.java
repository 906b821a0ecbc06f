/*
 * Shows the signed-in user's profile summary on a tab screen and routes taps on its rows to other
 * screens. It reads the nickname, avatar bytes, emergency contact, and vehicle from local database
 * managers, keyed by the user id and VIN in AppConfig. A non-null token id counts as signed in.
 * onViewCreated fills the name and vehicle lines, and updataData, called from every onResume,
 * refreshes the whole header. Clicks come through the view binding into onClick. Some rows send a
 * signed-out user to login, while others open directly. A successful avatar upload event redraws
 * the round icon from the database.
 */
package com.qualatra.ora.view.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.ImageUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.UploadIconEvent;
import com.qualatra.ora.presenter.mine.MineDataPresenter;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.dialog.RescuePhoneDialog;
import com.qualatra.ora.view.mine.settings.SettingActivity;
import com.qualatra.ora.view.mine.user.MineDataActivity;
import com.qualatra.ora.view.mine.vehicle.CarInformationActivity;
import com.qualatra.ora.view.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    /**
     * These view fields are package-private because MineFragment_ViewBinding assigns them
     * directly. They hold views only between onCreateView and onDestroyView.
     */
    TextView tvMineFragmentName;
    TextView tvMineFragmentVehicle;
    RelativeLayout rllFragmentMineCarInformation;
    RelativeLayout rllFragmentMineSetting;
    RelativeLayout rllFragmentMineFeedback;
    RelativeLayout rllFragmentMineAboutHaval;
    RelativeLayout rllFragmentMineHelp;
    ImageView ivAvatar;
    ImageView ivAvatarNoEmergency;
    ImageView ivAvatarEdit;
    CircleImageView ivUserIcon;
    ImageView ivMineNoEmergency;
    /**
     * Becomes true once the view is inflated and bound; lazyLoad checks it.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
         // The returned unbinder is stored so onDestroyView can release the bindings.
         unbinder = ButterKnife.bind(this, view);
        //延时加载
        isPrepared = true;
        // isPrepared is set before this call, so only the isVisible flag decides whether lazyLoad
        // returns early.
        lazyLoad();
        return view;
    }

    /**
     * 懒加在
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || isVisible) {
            return;
        }
    }


    /* 根据当前登录用户 */
    public void updataData() {
        // Signed in: fill every header element from the stored user and vehicle. Signed out: reset
        // the header to the logged-out layout in the else branch.
        if (AppConfig.getInstance().getTokenId() != null) {
            UserTableMgr userTableMgr = new UserTableMgr(getActivity());
            UserBo userBo = userTableMgr.getUser(AppConfig.getInstance().getUserId());
            // An empty nickname falls back to a fixed default name string.
            if (!StringUtils.isEmpty(userBo.getNickName())) {
                tvMineFragmentName.setText(userBo.getNickName());
            } else {
                tvMineFragmentName.setText("欧拉小子");
            }
            ivAvatar.setVisibility(View.VISIBLE);
            ivAvatarEdit.setVisibility(View.VISIBLE);
            //头像不为空
            byte[] icon = userTableMgr.getUserIconData();
            // With stored icon bytes, the bitmap is cropped to a circle and shown, and ivAvatar
            // switches to the personal_quan drawable behind it. Without bytes, the round icon is
            // hidden and ivAvatar shows the my_image_and placeholder.
            if (icon != null) {
                ivUserIcon.setVisibility(View.VISIBLE);
                Bitmap bitmap = ImageUtils.Bytes2Bimap(icon);
                ivUserIcon.setImageBitmap(MineDataPresenter.createCircleBmp(bitmap));
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.personal_quan));
            } else {
                ivUserIcon.setVisibility(View.GONE);
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.my_image_and));
            }
            // Both no-emergency markers appear only while the user has no emergency contact name,
            // and both hide once one is stored.
            if (StringUtils.isEmpty(userBo.getEmergencyName())) {
                ivAvatarNoEmergency.setVisibility(View.VISIBLE);
                ivMineNoEmergency.setVisibility(View.VISIBLE);
            } else {
                ivAvatarNoEmergency.setVisibility(View.GONE);
                ivMineNoEmergency.setVisibility(View.GONE);
            }

            VehicleMgr vehicleMgr = new VehicleMgr(getActivity());
            // The vehicle is looked up by user id together with the current VIN from AppConfig.
            VehicleBo vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
            tvMineFragmentVehicle.setVisibility(View.VISIBLE);
            // The brand name is shown only when the car style is non-empty. An empty style shows a
            // fixed default label instead.
            if (!StringUtils.isEmpty(vehicleBo.getCarStyle())) {
                tvMineFragmentVehicle.setText(vehicleBo.getBrandName());
            } else {
                tvMineFragmentVehicle.setText("欧拉品牌");
            }
        } else {
            // Signed-out state: a fixed label replaces the name, the edit and round icons are
            // hidden, the placeholder avatar shows, and both emergency markers and the vehicle
            // line are hidden.
            tvMineFragmentName.setText("未登录");
            ivAvatarEdit.setVisibility(View.GONE);
            ivUserIcon.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.my_image_and));
            ivAvatarNoEmergency.setVisibility(View.GONE);
            tvMineFragmentVehicle.setVisibility(View.GONE);
            ivMineNoEmergency.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This fills only the name and vehicle lines. onResume runs after this and calls
        // updataData, which sets the avatar and emergency markers as well.
        super.onViewCreated(view, savedInstanceState);

        // 登录了
        if (AppConfig.getInstance().getTokenId() != null) {
            UserTableMgr userTableMgr = new UserTableMgr(getActivity());
            UserBo userBo = userTableMgr.getUser(AppConfig.getInstance().getUserId());
            if (userBo.getNickName() != null && !StringUtils.isEmpty(userBo.getNickName())) {
                tvMineFragmentName.setText(userBo.getNickName());
            } else {
                tvMineFragmentName.setText("欧拉小子");
            }

            VehicleMgr vehicleMgr = new VehicleMgr(getActivity());
            VehicleBo vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
            tvMineFragmentVehicle.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(vehicleBo.getCarStyle())) {
                tvMineFragmentVehicle.setText(vehicleBo.getBrandName());
            } else {
                tvMineFragmentVehicle.setText("欧拉品牌");
            }


        } else {
            // 未登录
            tvMineFragmentName.setText("未登录");
            tvMineFragmentVehicle.setVisibility(View.GONE);
        }
    }

    // 每次进入主页面，都要从本地数据库读取最新的数据进行显示。
    @Override
    public void onResume() {
        super.onResume();
        // Reading again on every resume means changes saved to the local database while another
        // screen was on top show up when the user comes back.
        updataData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound view fields, so nothing may touch them after this until onCreateView
        // binds again.
        unbinder.unbind();
    }

    public void onClick(View view) {
        // Every bound click view arrives here, and the case is picked by resource id. Car
        // information, profile data, and settings need a token and otherwise open the login
        // screen. Feedback, about, and help open without signing in.
        switch (view.getId()) {
            case R.id.rll_fragment_mine_car_information://汽车信息
                // 判断登录
                if (AppConfig.getInstance().getTokenId() == null) {
                    ClickUtil.goToLoginActivity(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), CarInformationActivity.class);
                    getActivity().startActivity(intent);
                }


                break;
            // Two ids share one case, so tapping either the data row or the data block opens the
            // same profile screen.
            case R.id.rll_fragment_mine_data://我的资料
            case R.id.lnl_mine_fragment_data:
                // 判断登录
                if (AppConfig.getInstance().getTokenId() == null) {
                    ClickUtil.goToLoginActivity(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), MineDataActivity.class);
                    getActivity().startActivity(intent);
                }


                break;
            case R.id.rll_fragment_mine_setting://设置
                if (AppConfig.getInstance().getTokenId() == null) {
                    ClickUtil.goToLoginActivity(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.rll_fragment_mine_feedback://意见反馈
                Intent intentOpinionActivity = new Intent(getActivity(), OpinionActivity.class);
                getActivity().startActivity(intentOpinionActivity);
                break;
            case R.id.rll_fragment_mine_about_haval://关于欧拉
                Intent intentAboutHavalActivity = new Intent(getActivity(), AboutHavalActivity.class);
                getActivity().startActivity(intentAboutHavalActivity);
                break;
            case R.id.rll_fragment_mine_help://救援电话
                showHelpDialog();
                break;

        }
    }

    /**
     * 打救援电话对话框
     */
    private void showHelpDialog() {
        // The final argument 1 is passed through to RescuePhoneDialog unchanged.
        RescuePhoneDialog rescuePhoneDialog = new RescuePhoneDialog(getActivity(), R.style.ActionSheetDialogStyle, 1);
        // With both flags off, neither an outside touch nor the back key closes the dialog; only
        // its own controls dismiss it.
        rescuePhoneDialog.setCanceledOnTouchOutside(false);
        rescuePhoneDialog.setCancelable(false);
        rescuePhoneDialog.setOnRescuePhoneListener(new RescuePhoneDialog.OnRescuePhoneListener() {
            @Override
            public void onRescuePhone() {
                // The analytics event is recorded before the permission check, so it is counted
                // even when no call is placed.
                MobclickAgent.onEvent(getContext(), "callService");
                // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without that
                // permission the tap does nothing.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Uses the fragment's startActivity, so the call is started from this fragment's
                // host.
                startActivity(intent);
            }
        });
        rescuePhoneDialog.show();
    }


    // 图片上传回调
    public void EventNotifyUploadIcon(UploadIconEvent event) {
        // A null event is ignored. A failed upload only shows a toast and leaves the current
        // avatar on screen.
        if (event == null) return;
        if (!event.isSuccess()) {
            ToastUtil.showToast(mContext, "上传头像失败");
        } else {
            UserTableMgr userTableMgr = new UserTableMgr(mContext);
            // On success the icon is read back from the database rather than taken from the event.
            // If no bytes are stored, the views are left as they were.
            byte[] icon = userTableMgr.getUserIconData();
            if (icon != null) {
                Bitmap bitmap = ImageUtils.Bytes2Bimap(icon);
                ivUserIcon.setVisibility(View.VISIBLE);
                ivUserIcon.setImageBitmap(MineDataPresenter.createCircleBmp(bitmap));
                // Switching ivAvatar to personal_quan matches the icon-present state that
                // updataData sets.
                ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.personal_quan));
            }
        }

    }

}
