/*
 * Asks the signed-in user for an ID value, verifies it through IdVerificationPresenter, and on
 * success routes to one of two password screens chosen by the "type" extra. Type 1 opens the
 * security password entry for a result; when that returns result code 2, this screen passes the
 * same code to its own caller and closes. Any other type opens ModifyPasswordActivity in forget
 * mode and forwards the "scy" flag. The generated binding class connects the views and sends
 * button clicks to onClick.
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
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.listener.login.IdVerificationView;
import com.qualatra.ora.presenter.login.IdVerificationPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.mine.settings.EnterSecurityPasswordActivity;
import com.qualatra.ora.view.mine.settings.ModifyPasswordActivity;
import com.qualatra.ora.view.widget.CustomEditText;

public class IdVerificationActivity extends BaseActivity implements IdVerificationView {

    ImageButton ibActivityIdVerificationBack;
    CustomEditText etIdVerification;
    Button btnIdVerificationNext;
    RelativeLayout rllIdVerification;
    /**
     * Comes from the "type" extra and is 0 when absent, which selects the ModifyPasswordActivity
     * branch.
     */
    private int type;
    /**
     * Only forwarded to ModifyPasswordActivity, and only when true.
     */
    private boolean isScy = false;
    private IdVerificationPresenter idVerificationPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_id_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates IdVerificationActivity_ViewBinding, which assigns the view fields read just
        // below.
        ButterKnife.bind(this);

        btnIdVerificationNext.setClickable(false);

        type = getIntent().getIntExtra("type", 0);

        isScy = getIntent().getBooleanExtra("scy",false);
        idVerificationPresenter = new IdVerificationPresenter(this, this);

        ClickUtil.setBtnClickable(etIdVerification, btnIdVerificationNext);

        //点击其他区域隐藏软键盘
        rllIdVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) IdVerificationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

    }

    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ib_activity_id_verification_back:
                finish();
                break;
            case R.id.btn_id_verification_next:
                // Empty input does nothing. The typed text is not passed here, because the view
                // exposes it through getId(); only "2" and the cached current user's account go to
                // the presenter.
                if (!StringUtils.isEmpty(etIdVerification.getText().toString())) {
                    idVerificationPresenter.verificationId("2", AppCache.getInstance().getCurUserInfo().getAccount());
                }
                break;
        }
    }

    @Override
    public String getId() {
        return etIdVerification.getText().toString();
    }

    @Override
    public void idVerificationSuccess() {
        if (type == 1) {
            Intent intent = new Intent(IdVerificationActivity.this, EnterSecurityPasswordActivity.class);
            // Request code 1 is the one matched in onActivityResult.
            startActivityForResult(intent, 1);
        } else {

            Intent intent = new Intent(IdVerificationActivity.this, ModifyPasswordActivity.class);
            intent.putExtra("type",2);
            intent.putExtra("isForget",true);
            if(isScy){
                // When the flag is false the extra is left out, so the receiver falls back to its
                // own default.
                intent.putExtra("scy",isScy);
            }
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: EnterSecurityPasswordActivity finishes with result 2, so this screen sets
        // result 2 on its launch intent and closes, unwinding the chain one more level. Any other
        // request or result leaves this screen open.
        if (requestCode == 1 && resultCode == 2) {
            setResult(2, getIntent());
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
