/*
 * Lets the user name a phone number to share a key with, by typing it or by picking a contact, and
 * then passes it on to the presenter. onCreate binds the views, hands the "bLEShareSMS" extra to
 * the presenter and watches the phone field. Picking a contact first needs READ_CONTACTS; the pick
 * comes back through onActivityResult and fills the phone and remark fields. showSimPromptDialog
 * is public so that other code can show the invite-to-register prompt.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.PermissionUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.presenter.mine.CarBLEKeyShareAccoutPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.MaxLengthEditText;

/**
 * 蓝牙钥匙分享
 */
public class CarBLEKeyShareAccoutActivity extends BaseActivity {
    ImageButton btnActivityModifyCarBlekeyShareAccoutBack;
    MaxLengthEditText etActivityModifyCarBlekeyShareAccoutPhone;
    RelativeLayout rllActivityModifyCarBlekeyShareAccoutGetobject;
    Button btnActivityModifyCarBlekeyShareAccoutNext;
    MaxLengthEditText etActivityModifyCarBlekeyShareAccoutRemark;
    LinearLayout llyActivityModifyCarBlekeyShareAccoutRemark;
    /**
     * Replaced by a new dialog on every showSimPromptDialog call.
     */
    private CommonDialog commonDialog;
    /**
     * Created once in onCreate; every navigation step and the SMS send go through it.
     */
    private CarBLEKeyShareAccoutPresenter carBLEKeyShareAccoutPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey_share_accout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind builds CarBLEKeyShareAccoutActivity_ViewBinding, which fills the view
        // fields and routes back, get-contact and next clicks to onClick. It must come before
        // initView, which uses the phone field.
        ButterKnife.bind(this);

        carBLEKeyShareAccoutPresenter = new CarBLEKeyShareAccoutPresenter(this, this);
        // The extra is the code text that CarBLEKeyShareSMSActivity puts under "bLEShareSMS". It
        // is null if the activity was started without that extra.
        carBLEKeyShareAccoutPresenter.initData(getIntent().getStringExtra("bLEShareSMS"));

        initView();
    }

    private void initView() {
        // Next is only enabled or disabled on a text change, so its state before the first edit
        // comes from the layout.
        etActivityModifyCarBlekeyShareAccoutPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables Next once the phone text is 11 characters or longer, and disables it
                // while it is shorter.
                if (s.length() >= 11) {
                    btnActivityModifyCarBlekeyShareAccoutNext.setEnabled(true);
                } else {
                    btnActivityModifyCarBlekeyShareAccoutNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_blekey_share_accout_back:
                finish();
                break;
            case R.id.rll_activity_modify_car_blekey_share_accout_getobject:
                initPermission();
                break;
            case R.id.btn_activity_modify_car_blekey_share_accout_next:
                // The presenter gets the remark first and the phone second. Both are read as the
                // fields' current text.
                carBLEKeyShareAccoutPresenter.jumpToShareImpowerView(etActivityModifyCarBlekeyShareAccoutRemark.getText().toString(), etActivityModifyCarBlekeyShareAccoutPhone.getText().toString());
                break;
        }
    }

    private void initPermission() {
        // Request code 16 here must match the case handled in onRequestPermissionsResult.
        boolean hasPermission = PermissionUtils.checkPermissionArray(this, new String[]{
                Manifest.permission.READ_CONTACTS
        }, 16);
        // When the permission is already held, the contact screen opens at once. Otherwise the
        // flow continues in onRequestPermissionsResult.
        if (hasPermission) {
            carBLEKeyShareAccoutPresenter.jumpToShareContactsView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // A grant opens the contact screen. A refusal sets the inherited permissionDenied
                // flag and shows a toast asking the user to enable the contacts permission in
                // settings.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    carBLEKeyShareAccoutPresenter.jumpToShareContactsView();
                } else {
                    permissionDenied = true;
                    ToastUtil.showToast(this, "请手动到设置界面去设置读写联系人权限，否则获取联系人功能不可用");
                }
                break;
            default:
                // Other request codes go to BaseActivity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 对话框提示
     *
     * @param BLERegisterType 1.仅提示邀请注册 2.可发送短信邀请
     */
    public void showSimPromptDialog(final int BLERegisterType) {
        // The dialog is shown before its texts are set. A type other than 1 or 2 leaves the
        // content and button texts as the dialog sets them by default.
        commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override     //发送短信
            public void onRightClick() {
                // Sends to whatever the phone field holds when the button is pressed, not to the
                // number that triggered the prompt.
                carBLEKeyShareAccoutPresenter.sendSmsWithBody(etActivityModifyCarBlekeyShareAccoutPhone.getText().toString());
            }

            @Override
            public void onLeftClick() {
            }
        });
        commonDialog.show();
        switch (BLERegisterType) {
            case 1:
                commonDialog.setContentStr("对方还没有注册欧拉互联，先去邀请他注册吧");
                commonDialog.setDialogBtnStr("确定", null);
                break;
            case 2:
                commonDialog.setContentStr("对方还没有注册欧拉互联，发送短信邀请他吧");
                commonDialog.setDialogBtnStr("取消", "发送");
                break;
        }
        commonDialog.setTitleStr("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode. Result 1 means a contact came back with
        // "phone" and "name" extras, and any other result is ignored.
        switch (resultCode) {
            case 1:
                String perPhoneNumber = data.getStringExtra("phone");//此处获得联系人号码
                // Setting the text fires the watcher, so a picked number of 11 or more characters
                // also enables Next.
                etActivityModifyCarBlekeyShareAccoutPhone.setText(perPhoneNumber);

                String perPhoneName = data.getStringExtra("name");//此处获得联系人姓名
                // With a name, the remark row is filled and shown. With an empty name it is
                // cleared and hidden, so an earlier pick's name does not linger.
                if (!StringUtils.isEmpty(perPhoneName)) {
                    etActivityModifyCarBlekeyShareAccoutRemark.setText(perPhoneName);
                    llyActivityModifyCarBlekeyShareAccoutRemark.setVisibility(View.VISIBLE);
                } else {
                    etActivityModifyCarBlekeyShareAccoutRemark.setText("");
                    llyActivityModifyCarBlekeyShareAccoutRemark.setVisibility(View.GONE);
                }
                break;
        }
    }
}
