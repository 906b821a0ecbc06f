/*
 * Screen where the user enters an ID number to check identity for the phone number passed in the
 * "phoneNumber" extra. After a successful check it opens the set-new-password screen in
 * forgotten-password mode. If that screen reports result 456, this screen passes the same result
 * back to its own caller and closes. The presenter gets this view and the activity as context, and
 * the view interface exposes the typed number through getId.
 */
package com.qualatra.ora.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.listener.login.IdVerificationView;
import com.qualatra.ora.presenter.login.IdVerificationPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;

public class RegisterIdVerificationActivity extends BaseActivity implements IdVerificationView{
    private IdVerificationPresenter idVerificationPresenter;
    private String phoneNumber;

    ImageButton ibActivityRegisterIdVerificationBack;
    CustomEditText etActivityRegisterIdVerificationNumber;
    Button btnRegisterIdVerificationNext;
    RelativeLayout rllRegisterIdVer;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_id_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, because binding looks views up in the window and needs
        // the content view from getContentViewId.
        ButterKnife.bind(this);
        // Starts disabled. ClickUtil is then given the edit text and the button so it can switch
        // the button on from the input.
        btnRegisterIdVerificationNext.setClickable(false);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        idVerificationPresenter = new IdVerificationPresenter(this,this);
        ClickUtil.setBtnClickable(etActivityRegisterIdVerificationNumber,btnRegisterIdVerificationNext);
        // Tapping the background layout hides the soft keyboard, using the tapped view's window
        // token.
        rllRegisterIdVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_register_id_verification_back:
                finish();
                break;
            case R.id.btn_register_id_verification_next:
                // An empty field sends no request, so a stray tap while the button is clickable
                // does nothing.
                if (!StringUtils.isEmpty(etActivityRegisterIdVerificationNumber.getText().toString())){
                    // "2":忘记密码
                    idVerificationPresenter.verificationId("2",phoneNumber);
                }
                break;
            default:
        }
    }
    @Override
    public String getId() {
        // Returns the current text as typed, which can be an empty string.
        return etActivityRegisterIdVerificationNumber.getText().toString();
    }

    @Override
    public void idVerificationSuccess() {
        Intent intent = new Intent(RegisterIdVerificationActivity.this, RegisterSetNewPwdActivity.class);
        intent.putExtra("phoneNumber",phoneNumber);
        // The isForget flag tells the next screen that this flow resets a forgotten password.
        intent.putExtra("isForget",true);
        // Request code 123 is matched in onActivityResult below.
        startActivityForResult(intent,123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to 123 paired with 456; a cancel or any other result leaves this screen
        // open.
        if (requestCode == 123 && resultCode == 456){
            // Hands back the intent this activity was started with, so the caller gets its own
            // extras back as the result data.
            setResult(456,getIntent());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
