/*
 * Lets the user set a nickname and then decides which screen comes next. onCreate reads an account
 * and a type flag from the intent, creates a SettingNamePresenter and links the finish button's
 * clickability to the name field through ClickUtil. getName exposes the field's text through
 * IModifyNameView, and modifyNameSuccess is the callback that stores the nickname locally. The
 * skip text, onBackPressed and modifyNameSuccess share one check: with no cached car number and a
 * cached vehicle whose ownership is "0", RegisterCarNumberActivity opens with type 3 before this
 * screen finishes.
 */
package com.qualatra.ora.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.listener.mine.IModifyNameView;
import com.qualatra.ora.presenter.mine.SettingNamePresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;

public class SettingNameActivity extends BaseActivity implements IModifyNameView {

    /**
     * type 2:回退时进入安全问题设置页面
     */
    private int type = 1;
    /**
     * These view fields are filled by ButterKnife.bind through SettingNameActivity_ViewBinding and
     * are null before bind and after unbind.
     */
    ImageButton btnActivitySettingNameBack;
    TextView tvActivitySettingNameTitle;
    CustomEditText etActivitySettingName;
    Button btnActivitySettingNameFinish;
    TextView tvActivitySettingNameSkip;


    /**
     * Can end up null or empty: getStringExtra returns null when the extra is absent, and the
     * fallback below only applies when a cached current user exists.
     */
    private String account = "";

    RelativeLayout rllSettingName;
    private SettingNamePresenter settingNamePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every bound view field is null until this call, so all the view work below depends on it
        // running first.
        ButterKnife.bind(this);


        // The button starts unclickable; the ClickUtil call further down is what ties its
        // clickability to the name field.
        btnActivitySettingNameFinish.setClickable(false);
        account = getIntent().getStringExtra("account");

        // StringUtils.isEmpty covers the missing-extra case, so a screen started without "account"
        // takes the account of the cached current user instead.
        if (StringUtils.isEmpty(account)) {
            UserBo user = AppCache.getInstance().getCurUserInfo();
            if (user != null) {
                account = user.getAccount();
            }
        }
        settingNamePresenter = new SettingNamePresenter(this, this);

        ClickUtil.setBtnClickable(etActivitySettingName, btnActivitySettingNameFinish);

        // A missing extra gives 1. Only the value 2 changes behaviour, in onKeyDown and
        // handleNewBack.
        type = getIntent().getIntExtra("type", 1);

        // Tapping the background hides the soft keyboard, using the tapped view's window token;
        // flag 0 asks for no special hide behaviour.
        rllSettingName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_name;
    }

    @Override
    public String getName() {
        return etActivitySettingName.getText().toString();
    }

    @Override
    public void modifyNameSuccess() {
        UserTableMgr userTableMgr = new UserTableMgr(this);
        // Saves whatever text is in the field when the callback runs, not a value handed back by
        // the presenter.
        userTableMgr.updateUserNickName(etActivitySettingName.getText().toString());

        // Example: if isHasCarNumber is false and the cached vehicle's ownership is "0",
        // car-number registration opens with type 3 and then this screen finishes. With ownership
        // "1", or with no cached vehicle, the screen only finishes. "0".equals also tolerates a
        // null ownership.
        if (!AppCache.getInstance().isHasCarNumber()) {
            VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
            if (vehicleBo != null) {
                String ownership = vehicleBo.getOwnership();
                if ("0".equals(ownership)){
                    Intent intent = new Intent(SettingNameActivity.this, RegisterCarNumberActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            }
        }
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_setting_name_back:
                handleNewBack();
                break;
            case R.id.btn_activity_setting_name_finish:
                // Empty text sends nothing even if the button is clickable, and the presenter's
                // type is set to 1 before each modifyName call.
                if (!StringUtils.isEmpty(etActivitySettingName.getText().toString())) {
                    settingNamePresenter.setType(1);
                    settingNamePresenter.modifyName();
                }
                break;
            // Skip leaves the nickname unchanged but runs the same car-number check as a
            // successful save.
            case R.id.tv_activity_setting_name_skip:
                if (!AppCache.getInstance().isHasCarNumber()) {
                    VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
                    if (vehicleBo != null) {
                        String ownership = vehicleBo.getOwnership();
                        if ("0".equals(ownership)){
                            Intent intent = new Intent(SettingNameActivity.this, RegisterCarNumberActivity.class);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        }
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (!AppCache.getInstance().isHasCarNumber()) {
            VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
            if (vehicleBo != null) {
                String ownership = vehicleBo.getOwnership();
                if ("0".equals(ownership)){
                    Intent intent = new Intent(SettingNameActivity.this, RegisterCarNumberActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            }
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The back key is routed to handleNewBack for type 2 and to onBackPressed otherwise, without
     * calling super, so both the type-2 redirect and the car-number check apply to it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 2) {
                handleNewBack();
            } else {
                onBackPressed();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理回退事件
     */
    private void handleNewBack() {
        // type is tested here because the on-screen back button calls this method for every type;
        // with type 1 it only finishes.
        if (type == 2) {
            Intent intent = new Intent(this, SettingSecurityQuestionActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
