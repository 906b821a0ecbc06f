/*
 * First step of setting or recovering the security password. The user enters ID digits, and
 * SecurityPwdIdVerificationPresenter checks them together with the current vehicle's VIN. On
 * success SecurityPwdEnterActivity opens for a result. Intent extras pick the title (type) and the
 * hint wording (ownerShip). When the password screen returns result code 2, this screen passes the
 * same code to its own caller and closes, so the whole flow ends together.
 */
package com.qualatra.ora.view.mine.setsecuritypwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.listener.login.IdVerificationView;
import com.qualatra.ora.presenter.setsecuritypwd.SecurityPwdIdVerificationPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;

public class SecurityPwdIdVerificationActivity extends BaseActivity implements IdVerificationView {
    @BindView(R.id.et_id_verification)
    CustomEditText etIdVerification;
    @BindView(R.id.btn_id_verification_next)
    Button btnIdVerificationNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;
    private int type;
    private SecurityPwdIdVerificationPresenter idVerificationPresenter;
    private boolean isScy = false;
    @BindView(R.id.rll_id_verification)
    RelativeLayout rllIdVerification;
    @BindView(R.id.ib_activity_id_verification_back)
    ImageButton ibActivityIdVerificationBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The button starts out not clickable until input arrives.
        btnIdVerificationNext.setClickable(false);
        // type 1 means set; any other value, including the default 0 when the extra is absent,
        // shows the forgot title.
        type = getIntent().getIntExtra("type", 0);
        if (1 == type) {
            tvTitle.setText("设置安防密码");
        } else {
            tvTitle.setText("忘记安防密码");
        }
        // "0" selects the wording for the owner; any other value uses the wording that refers to
        // the owner in the third person.
        if(getIntent().getStringExtra("ownerShip").equals("0")){//车主
            tvTopHint.setText("请输入购车时提供的身份证号/组织机构代码证等验证身份");
            etIdVerification.setHint("请输入购车时填写的证件号后六位");
        }else {
            tvTopHint.setText("请输入车主购车时提供的身份证号/组织机构代码证等验证身份");
            etIdVerification.setHint("请输入车主购车时填写的证件号后六位");
        }
        isScy = getIntent().getBooleanExtra("scy",false);
        idVerificationPresenter = new SecurityPwdIdVerificationPresenter(this, this);
        ClickUtil.setBtnClickable(etIdVerification, btnIdVerificationNext);
        // Tapping the background hides the soft keyboard.
        rllIdVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void idVerificationSuccess() {
        Intent intent = new Intent(this, SecurityPwdEnterActivity.class);
        // Request code 1 pairs with the check in onActivityResult below.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            setResult(2, getIntent());
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_security_pwd_id_verification;
    }

    @OnClick({R.id.btn_id_verification_next, R.id.ib_activity_id_verification_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_id_verification_back:
                finish();
                break;
            case R.id.btn_id_verification_next:
                // Empty input is ignored without a message. Otherwise the presenter is called with
                // "2" and the current user's vehicle VIN, and getId exposes the typed text.
                if (!StringUtils.isEmpty(etIdVerification.getText().toString())) {
                    idVerificationPresenter.verificationId("2", AppCache.getInstance().getCurUserInfo().getVehicleVin());
                }
                break;
        }
    }

    @Override
    public String getId() {
        // Returns the field text as typed, without trimming.
        return etIdVerification.getText().toString();

    }
}
