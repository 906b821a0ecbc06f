/*
 * Runs the phone-number step of registration, and in a second mode the step for recovering a login
 * phone number, using PostSmsPresenter to send the SMS code. The "type" extra picks the mode. Type
 * 0 shows the agreement checkbox and sends code 1, while any other value hides the agreement row
 * and sends code 2. isCheck, the text watcher and the checkbox handler together decide whether the
 * register button looks and acts enabled. On success the SMS verification screen opens for a
 * result, and a REGISTER_RESULT_CODE coming back is passed to this screen's caller before it
 * closes, so a chain of these screens unwinds together.
 */
package com.qualatra.ora.view.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.common.IPostSmsView;
import com.qualatra.ora.presenter.common.PostSmsPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CustomerPhoneDialog;
import com.qualatra.ora.view.dialog.GeneCustomDlg;
import com.qualatra.ora.view.mine.FAQActivity;
import com.qualatra.ora.view.widget.CustomEditText;

public class RegisterActivity extends BaseActivity implements IPostSmsView {

    ImageButton     ibActivityRegisterBack;
    CustomEditText etActivityRegisterPhoneNumber;
    Button          btnRegister;
    ImageView ivActivityRegisterCheck;
    TextView  tvActivityRegisterXy;
    LinearLayout lnlActivityRegisterXy;
    RelativeLayout rllRegister;
    private PostSmsPresenter postSmsPresenter;
    /**
     * Starts true, so in mode 0 the agreement counts as accepted until the user taps the checkbox.
     */
    private boolean isCheck = true;
    private int type;
    /**
     * Request code for every screen this activity starts for a result, including another
     * RegisterActivity.
     */
    public static final int REGISTER_REQUEST_CODE = 123;
    /**
     * The result that makes onActivityResult pass the same code to this screen's own caller and
     * then finish.
     */
    public static final int REGISTER_RESULT_CODE  = 456;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        btnRegister.setClickable(false);

        type = getIntent().getIntExtra("type", 0);
        // The checkbox is drawn only in mode 0. Because isCheck is still true when onCreate runs,
        // the first branch is the one taken.
        if (type == 0) {
            if (isCheck) {
                ivActivityRegisterCheck.setImageResource(R.drawable.login_2_right);
            } else {
                ivActivityRegisterCheck.setImageResource(R.drawable.login_2);
            }
        } else {
            etActivityRegisterPhoneNumber.setHint("请填写登录时使用的手机号");
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            lnlActivityRegisterXy.setVisibility(View.INVISIBLE);
        }

        postSmsPresenter = new PostSmsPresenter(this, this);

        etActivityRegisterPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: typing "1" with the box checked enables the button, while clearing the
                // field or typing with the box unchecked disables it. The 11-character rule is
                // checked later, in onClick.
                if (s != null && s.length() > 0 && isCheck) {
                    btnRegister.setClickable(true);
                    btnRegister.setBackgroundResource(R.drawable.button_selector);
                } else {
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.drawable.button_not_selector);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点击其他区域隐藏软键盘
        rllRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) RegisterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

    }

    @Override
    public String getPhoneNumber() {
        return etActivityRegisterPhoneNumber.getText().toString();
    }

    @Override
    public void postSmsSuccess() {
        // Both branches open the same screen with the number, and only the other mode adds
        // "isForget".
        if (type == 0) {
            Intent intent = new Intent(RegisterActivity.this, RegisterSmsVerActivity.class);
            intent.putExtra("phoneNumber", etActivityRegisterPhoneNumber.getText().toString());
            startActivityForResult(intent, REGISTER_REQUEST_CODE);
        } else {
            Intent intent = new Intent(RegisterActivity.this, RegisterSmsVerActivity.class);
            intent.putExtra("phoneNumber", etActivityRegisterPhoneNumber.getText().toString());
            intent.putExtra("isForget", true);
            startActivityForResult(intent, REGISTER_REQUEST_CODE);
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_register_back:
                finish();
                break;
            case R.id.btn_register:
                // Only the character count matters here: ten characters shows the toast, eleven
                // continues.
                if (etActivityRegisterPhoneNumber.getText().length() != 11) {
                    ToastUtil.showToast(mContext, "请输入11位有效手机号");
                } else {
                    if (type == 0) {
                        // In mode 0 with the box unchecked, the click does nothing.
                        if (isCheck) {
                            postSmsPresenter.PostSms(1);
                        }
                    } else {
                        postSmsPresenter.PostSms(2);
                    }
                }
                break;
            case R.id.iv_activity_register_check:
                if (isCheck) {
                    isCheck = false;
                    ivActivityRegisterCheck.setImageResource(R.drawable.login_2);
                    // Unchecking only changes the background and leaves the button clickable. The
                    // isCheck test in the register case is what keeps a request from going out.
                    btnRegister.setBackgroundResource(R.drawable.button_not_selector);
                } else {
                    isCheck = true;
                    ivActivityRegisterCheck.setImageResource(R.drawable.login_2_right);
                    // Rechecking re-enables the button only if the field already has text, which
                    // matches the text watcher's rule.
                    if (!StringUtils.isEmpty(etActivityRegisterPhoneNumber.getText().toString())) {
                        btnRegister.setClickable(true);
                        btnRegister.setBackgroundResource(R.drawable.button_selector);
                    }
                }
                break;
            case R.id.tv_activity_register_xy:
                // Tapping the agreement text opens FAQActivity with type 1.
                Intent intent = new Intent(RegisterActivity.this, FAQActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: RegisterSmsVerActivity returns 456 for request 123, so this screen returns 456
        // on its own launch intent and closes. Any other pairing leaves it open.
        if (requestCode == REGISTER_REQUEST_CODE && resultCode == REGISTER_RESULT_CODE) {
            setResult(REGISTER_RESULT_CODE, getIntent());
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

    @Override
    public void showCustomerDialog(String customerCallPhone) {
        CustomerPhoneDialog customerPhoneDialog = new CustomerPhoneDialog(mContext, R.style.ActionSheetDialogStyle, customerCallPhone);
        customerPhoneDialog.setCanceledOnTouchOutside(false);
        customerPhoneDialog.setCancelable(false);
        customerPhoneDialog.setOnCustomerPhoneListener(new CustomerPhoneDialog.OnCustomerPhoneListener() {
            @Override
            public void onCustomerPhone(String tel) {
                // Without CALL_PHONE granted, starting this ACTION_CALL would throw a
                // SecurityException, so the check below drops the tap without a permission prompt.
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
                //没有拨号权限时不拨打
                if (ActivityCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(phoneIntent);
            }
        });
        customerPhoneDialog.show();
    }

    @Override
    public void showAlreadyRegisterDlg(String content) {
        GeneCustomDlg customDlg = new GeneCustomDlg(mContext, R.style.ActionSheetDialogStyle, content);
        customDlg.setCanceledOnTouchOutside(false);
        customDlg.setCancelable(false);
        customDlg.setOnDlgClickListener(new GeneCustomDlg.OnDlgClickListener() {
            @Override
            public void onLeftClick() {
                // Opens a second RegisterActivity in mode 1 with the same request code. When that
                // one finishes with REGISTER_RESULT_CODE, onActivityResult here passes the code on
                // and closes this screen too.
                Intent intent = new Intent(RegisterActivity.this, RegisterActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REGISTER_REQUEST_CODE);

            }

            @Override
            public void onRightClick() {
                // Closes this screen without setting a result.
                RegisterActivity.this.finish();
            }
        });
        customDlg.show();
    }
}
