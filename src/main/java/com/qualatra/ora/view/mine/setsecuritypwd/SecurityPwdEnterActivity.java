/*
 * Collects a new six-digit security password twice and submits it through
 * SettingSecurityPwdPresenter. Two text watchers keep the OK button enabled only while both fields
 * hold text, and a press runs checkNewPassWord before the presenter is called. On success the
 * vehicle's security-password value is stored locally, the cached vehicle info is refreshed, and
 * result code 2 is returned, so the verification screen that started this one closes as well.
 */
package com.qualatra.ora.view.mine.setsecuritypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.listener.mine.ISettingSecurityPwdView;
import com.qualatra.ora.presenter.mine.SettingSecurityPwdPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;
import com.qualatra.ora.view.widget.scypwd.CustomScyPwdView;

import java.util.ArrayList;
import java.util.Map;

public class SecurityPwdEnterActivity extends BaseActivity implements ISettingSecurityPwdView {
  @BindView(R.id.et_new_pass_word)
  CustomEditText etNewPassWord;
  @BindView(R.id.et_confirm_pass_word)
  CustomEditText etConfirmPassWord;
  @BindView(R.id.btn_ok)
  Button btnOk;
  private SettingSecurityPwdPresenter presenter;

  private CustomScyPwdView.OnScyPwdFinishListener onScyPwdFinishListener;
  private ArrayList<Map<String, String>> valueList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    presenter = new SettingSecurityPwdPresenter(this,this);
    etNewPassWord.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Enabled only when this field is non-empty and the other one already is; clearing either
        // field disables the button. The confirm watcher below mirrors this rule.
        if (charSequence != null && charSequence.length() > 0 && !StringUtils.isEmpty(etConfirmPassWord.getText().toString())) {
          btnOk.setClickable(true);
          btnOk.setBackgroundResource(R.drawable.button_selector);

        } else {
          btnOk.setClickable(false);
          btnOk.setBackgroundResource(R.drawable.button_not_selector);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    etConfirmPassWord.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence != null && charSequence.length() > 0 && !StringUtils.isEmpty(etNewPassWord.getText().toString())) {
          btnOk.setClickable(true);
          btnOk.setBackgroundResource(R.drawable.button_selector);
        } else {
          btnOk.setClickable(false);
          btnOk.setBackgroundResource(R.drawable.button_not_selector);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }
  @Override
  public void settingSecurityPwdSuccess() {
    VehicleMgr vehicleMgr = new VehicleMgr(this);
    // "1" is written as the vehicle's security-password value before the cached vehicle info is
    // updated.
    vehicleMgr.updateVehicleScyPwd("1");
    AppCache.getInstance().UpdateVehicleInfo(mContext);
    // Result code 2 is what SecurityPwdIdVerificationActivity waits for on request 1 before it
    // finishes too.
    setResult(2, getIntent());
    finish();
  }
  @Override
  public void settingSecurityPwdFailed() {

  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes a result code 2 from a child started with request code 1 up the same chain.
    if (requestCode == 1 && resultCode == 2) {
      setResult(2, getIntent());
      finish();
    }
  }

  @Override
  public int getContentViewId() {
    return R.layout.activity_security_pwd_enter;
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ib_back:
        finish();
        break;
      case R.id.btn_ok:
        // The presenter is reached only after the check passes, so both fields hold six matching
        // characters.
        if (checkNewPassWord()) {
          presenter.setSecurityPwd();
        }
        break;
    }
  }

  /**
   * Returns true only when both fields are non-empty, each is exactly 6 characters long, and they
   * are equal. For example, "123456" and "123465" pass the length checks but fail the equality
   * check and show a toast. An empty field returns false without any message.
   */
  private boolean checkNewPassWord() {

    if (!StringUtils.isEmpty(etConfirmPassWord.getText().toString())
        && !StringUtils.isEmpty(etNewPassWord.getText().toString())) {

      String conPassWord = etConfirmPassWord.getText().toString();
      String newPassWord = etNewPassWord.getText().toString();

      if (newPassWord.length() != 6) {
        ToastUtil.showToast(mContext, "密码必须是6位");
        return false;
      }
      if (conPassWord.length() != 6) {
        ToastUtil.showToast(mContext, "密码必须是6位");
        return false;
      }

      if (newPassWord.equals(conPassWord)) {
        return true;
      } else {
        ToastUtil.showToast(mContext, "两次密码不一致");
        return false;
      }
    }
    return false;
  }

  @Override
  public void onBackPressed() {

    // Closing here sets no result, so the caller's check for result code 2 fails and the caller
    // stays open.
    finish();
  }

  @Override
  public String getSecurityPassword() {
    // Returns the confirm field; once checkNewPassWord has passed, it equals the new-password
    // field.
    return etConfirmPassWord.getText().toString();
  }
}
