/*
 * Shows the details of one shared vehicle and lets the user release, edit or delete the share.
 * onCreate reads a serialized ShareBean from the launching intent under the key "shareBean" and
 * passes it, possibly null, to ShareCarInfoDetailPresenter.initData. The public show… and set…
 * methods each write one field or toggle one row's visibility, so the screen can be filled piece
 * by piece. Clicks go through onClick: release and delete go to the presenter, and edit opens
 * ShareCarInfoActivity. showPromptDialog asks for confirmation before calling back into the
 * presenter, both back paths go to combindIntent, and an edit result code of 11 goes to
 * onUpdateViewBack.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.model.mine.sharemanager.ShareBean;
import com.qualatra.ora.presenter.mine.ShareCarInfoDetailPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * 分享车辆详情
 */

public class ShareCarInfoDetailActivity extends BaseActivity {

    /**
     * 主标题
     */
    CustomTitleView customTitle;

    /**
     * 解除按钮
     */
    Button btnShareCarRelieve;

    /**
     * 编辑按钮
     */
    Button btnShareCarModify;

    /**
     * 删除按钮
     */
    Button btnShareCarDelete;

    /**
     * 车辆 车牌号 状态
     */
    TextView tvShareCarDetailStatus;

    /**
     * 车辆 车牌号
     */
    TextView tvShareCarDetailContent;

    /**
     * 车辆 车牌号2
     */
    TextView tvShareCarDetailContent2;

    /**
     * 分享车辆 服务类型 行
     */
    LinearLayout llShareCarDetailServicetype;

    /**
     * 分享车辆 服务类型
     */
    TextView tvShareCarDetailServicetype;

    /**
     * 分享车辆 有效期
     */
    TextView tvShareCarDetailValiditedtime;

    /**
     * 分享车辆 分享时间
     */
    TextView tvShareCarDetailSharetime;

    /**
     * 分享车辆 修改分享时间 行
     */
    LinearLayout llShareCarDetailModifytime;

    /**
     * 分享车辆 修改分享时间
     */
    TextView tvShareCarDetailModifytime;

    /**
     * 分享车辆 解除分享时间
     */
    TextView tvShareCarDetailReleivetime;

    /**
     * 分享车辆 解除分享时间 行
     */
    LinearLayout llShareCarDetailReleivetime;

    /**
     * 车辆 蓝牙开关状态行
     */
    LinearLayout llShareCarDetailBleswich;

    /**
     * 车辆 蓝牙开关状态
     */
    TextView tvShareCarDetailBleswich;

    /**
     * 车辆 状态图标
     */
    ImageView tvShareCarDetailImgCar;

    /**
     * 获取车辆验证码
     */
    TextView tvShareCarDetailGetblutoothkey;    // 获取车辆验证码

    /**
     * 获取车辆验证码 布局
     */
    LinearLayout llShareCarDetailGetblutoothkey;

    /**
     * Created in onCreate right after shareBean is read; every click, dialog confirmation and back
     * action calls into it, so none of those paths may run before onCreate.
     */
    private ShareCarInfoDetailPresenter shareCarInfoDetailPresenter;
    /**
     * Built on the first showPromptDialog call and reused afterwards; each later call replaces its
     * listener, text and button labels.
     */
    private CommonDialog commonDialog;
    /**
     * Stays null when the intent has no "shareBean" extra; that same value goes to the presenter
     * and to the edit screen.
     */
    private ShareBean shareBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every bound view field and attaches the three button listeners; any show… method
        // called before this line would find its fields null.
        ButterKnife.bind(this);

        // Reading only when the extra exists leaves shareBean null instead of casting an absent
        // value.
        if (getIntent().hasExtra("shareBean")) {
            shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
        }

        shareCarInfoDetailPresenter = new ShareCarInfoDetailPresenter(this);
        // Views are already bound here, so any view method invoked during initData finds its
        // fields set.
        shareCarInfoDetailPresenter.initData(shareBean);

        // The title's left button does the same thing as the hardware back key in onKeyDown.
        customTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCarInfoDetailPresenter.combindIntent();
            }
        });

    }

    /**
     * 显示状态
     *
     * @param status 状态
     */
    public void showShareStatusView(String status) {

        tvShareCarDetailStatus.setText(status);

        // Only the exact text "已分享" selects the normal car image; any other status, including
        // null, selects the expired image.
        if ("已分享".equals(status)) {
            tvShareCarDetailImgCar.setBackground(getResources().getDrawable(R.drawable.account_share_img_car_nor));
        } else {
            tvShareCarDetailImgCar.setBackground(getResources().getDrawable(R.drawable.account_share_img_car_expired));
        }
    }

    /**
     * 显示车辆
     *
     * @param deliverysNo 车牌号
     */
    public void showShareContentView(String deliverysNo, String deliverysNo2) {
        tvShareCarDetailContent.setText(deliverysNo);

        // With deliverysNo2 empty as judged by StringUtils.isEmpty, the second plate line is
        // removed from the layout and its old text is left unchanged.
        if (StringUtils.isEmpty(deliverysNo2)) {
            tvShareCarDetailContent2.setVisibility(View.GONE);
        } else {
            tvShareCarDetailContent2.setVisibility(View.VISIBLE);
            tvShareCarDetailContent2.setText(deliverysNo2);
        }
    }

    /**
     * 显示车牌号
     *
     * @param deliverysNoSpanString SpannableString
     */
    public void showShareContentView(SpannableString deliverysNoSpanString, SpannableString deliverysNoSpanString2) {
        tvShareCarDetailContent.setText(deliverysNoSpanString);

        // Unlike the String overload, only null hides the second line here; an empty
        // SpannableString still shows an empty, visible line.
        if (deliverysNoSpanString2 == null) {
            tvShareCarDetailContent2.setVisibility(View.GONE);
        } else {
            tvShareCarDetailContent2.setVisibility(View.VISIBLE);
            tvShareCarDetailContent2.setText(deliverysNoSpanString2);
        }
    }

    /**
     * 显示分享服务类型
     *
     * @param serviceType 服务类型
     */
    public void showShareServiceTypeView(String serviceType) {
        // The whole service-type row is hidden, not just its text, so no empty label is left on
        // screen.
        if (StringUtils.isEmpty(serviceType)) {
            llShareCarDetailServicetype.setVisibility(View.GONE);
        } else {
            llShareCarDetailServicetype.setVisibility(View.VISIBLE);
            tvShareCarDetailServicetype.setText(serviceType);
        }
    }

    /**
     * 有效时间
     */
    public void showValiditedTimeView(String startTime, String endTime) {
        // Start "A" and end "B" display as "A 至 B"; a null argument is concatenated as the text
        // "null".
        tvShareCarDetailValiditedtime.setText(startTime + " 至 " + endTime);
    }

    /**
     * 显示分享时间
     *
     * @param shareTime 分享时间
     */
    public void showShareTime(String shareTime) {
        tvShareCarDetailSharetime.setText(shareTime);
    }

    /**
     * 修改分享时间
     *
     * @param shareTime 修改时间
     */
    public void showUpdateShareTime(String shareTime) {
        tvShareCarDetailModifytime.setText(shareTime);
    }

    /**
     * 设置修改分享时间行显示或隐藏
     *
     * @param visibility
     */
    public void setUpdateShareTimeVisible(int visibility) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE, passed straight to the row.
        llShareCarDetailModifytime.setVisibility(visibility);
    }

    /**
     * 显示 解除分享时间
     *
     * @param replieveTime 解除分享时间
     */
    public void showShareRelieveTimeView(String replieveTime) {
        // An empty release time hides the row; otherwise the row is shown and filled.
        if (StringUtils.isEmpty(replieveTime)) {
            llShareCarDetailReleivetime.setVisibility(View.GONE);
        } else {
            llShareCarDetailReleivetime.setVisibility(View.VISIBLE);
            tvShareCarDetailReleivetime.setText(replieveTime);
        }
    }

    /**
     * 有蓝牙车连接
     *
     * @param isBle 是否有蓝牙车的权限
     */
    public void isBleVehicle(boolean isBle) {
        // INVISIBLE keeps the row's space in the layout, unlike the GONE used by the other rows,
        // so the rows below do not shift.
        if (isBle) { //是蓝牙车连接进入
            llShareCarDetailBleswich.setVisibility(View.VISIBLE);
        } else {  //非蓝牙车连接进入
            llShareCarDetailBleswich.setVisibility(View.INVISIBLE);
        }
    }

    //显示权限
    public void showBleswichStatus(String status) {
        // Forces the text visible on every call, regardless of any earlier hidden state.
        tvShareCarDetailBleswich.setVisibility(View.VISIBLE);
        tvShareCarDetailBleswich.setText(status);
    }

    //是否显示获取车辆验证码
    public void isShowGetBleKey(boolean isBle) {
        // GONE removes the verification-code row and its space entirely when false.
        if (isBle) {
            llShareCarDetailGetblutoothkey.setVisibility(View.VISIBLE);
        } else {
            llShareCarDetailGetblutoothkey.setVisibility(View.GONE);
        }
    }

    //显示车辆验证码
    public void showGetBleKeyTime(String status) {
        // Sets the text visible each time, like showBleswichStatus.
        tvShareCarDetailGetblutoothkey.setVisibility(View.VISIBLE);
        tvShareCarDetailGetblutoothkey.setText(status);
    }

    /**
     * 设置删除按钮显示或隐藏
     *
     * @param visibility
     */
    public void setBtnDeletVisibility(int visibility) {
        // Expects one of the View visibility constants.
        btnShareCarDelete.setVisibility(visibility);
    }

    /**
     * 设置解除按钮显示或隐藏
     *
     * @param visibility
     */
    public void setBtnRelieveVisibility(int visibility) {
        btnShareCarRelieve.setVisibility(visibility);
    }

    /**
     * 设置修改按钮显示或隐藏
     *
     * @param visibility
     */
    public void setBtnModifyVisibility(int visibility) {
        btnShareCarModify.setVisibility(visibility);
    }

    public void onClick(View view) {
        // A rapid repeat click is dropped here, on top of the debouncing listener the binding
        // attaches.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // Only the three button ids wired to this method are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_share_car_relieve:    //解除
                shareCarInfoDetailPresenter.onRelieveShare();
                break;
            case R.id.btn_share_car_modify: //编辑
                // Sends the same shareBean reference, possibly null, under the same key it was
                // received with; request code 0 is not checked when the result returns.
                Intent intent = new Intent(this, ShareCarInfoActivity.class);
                intent.putExtra("shareBean", shareBean);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_share_car_delete:    //删除
                shareCarInfoDetailPresenter.onDeleteShare();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_share_car_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Type 1 confirms a release and type 2 a delete; any other type shows the dialog with the new
     * content but keeps the previous button labels, and its right button does nothing.
     */
    public void showPromptDialog(String content, final int type) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(ShareCarInfoDetailActivity.this, R.style.ActionSheetDialogStyle);
        }

        // Neither outside touches nor the back key cancel the dialog, so only its buttons respond.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);

        commonDialog.show();
        // Set on every call so the right button acts on the type of the latest prompt, not of the
        // first one.
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {
                if (1 == type) {
                    shareCarInfoDetailPresenter.relieveShareRequest();  // 解除
                } else if (2 == type) {
                    shareCarInfoDetailPresenter.deletShareRequest();  // 确认删除
                }
            }

            @Override
            public void onLeftClick() {

            }
        });

        commonDialog.setContentStr(content);

        if (1 == type) {
            commonDialog.setDialogBtnStr("取消", "解除");
        } else if (2 == type) {
            commonDialog.setDialogBtnStr("取消", "确定");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to combindIntent, and super.onKeyDown is not called for it, so the
        // default back handling is skipped here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            shareCarInfoDetailPresenter.combindIntent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 11 refreshes the screen from the returned intent; any other code,
        // including a cancelled edit, leaves the view as it was.
        if (11 == resultCode) {
            shareCarInfoDetailPresenter.onUpdateViewBack(data);
        }
    }

}
