/*
 * Lets the user edit an emergency contact's name and phone number, prefilled from the launching
 * intent's "name" and "phone" extras, and submits them through EmergencyModel. Text watchers on
 * both fields re-run setBtnClickable on every change, so the save button is styled and clickable
 * only while both fields are non-empty and the phone differs from the current account's; the phone
 * watcher also toggles a warning hint. saveEmergency repeats the length and account checks before
 * sending. On error code 0 it writes the contact to UserTableMgr, refreshes AppCache, returns the
 * name to the caller and finishes.
 */
package com.qualatra.ora.view.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.emergency.set.EmergencyListener;
import com.qualatra.ora.model.mine.emergency.set.EmergencyModel;
import com.qualatra.ora.model.mine.emergency.set.EmergencyRequest;
import com.qualatra.ora.model.mine.emergency.set.EmergencyResponse;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.widget.EmergencyPhoneEditText;

import org.greenrobot.eventbus.EventBus;

public class ModifyEmergencyActivity extends BaseActivity{

    /**
     * These view fields are assigned by ModifyEmergencyActivity_ViewBinding when ButterKnife.bind
     * runs, so they are null before that call in onCreate.
     */
    ImageButton ibBack;
    Button btnSave;
    EmergencyPhoneEditText etEmergencyName;
    EmergencyPhoneEditText etEmergencyPhone;
    RelativeLayout rllModifyEmergency;
    TextView tvActivityModifyEmergencyHint;
    /**
     * Created on the first warning and reused by every later one.
     */
    private CommonDialog commonDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_emergency;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and the setText calls, because both dereference the
        // bound views.
        ButterKnife.bind(this);
        initView();
        etEmergencyName.setText(getIntent().getStringExtra("name"));
        CommonUtils.setEdittextSelection(etEmergencyName);
        etEmergencyPhone.setText(getIntent().getStringExtra("phone"));
        // Runs after initView, whose setOnClickListener makes the save button clickable again, so
        // the prefilled values decide the final starting state.
        setBtnClickable();
    }

    private void initView() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEmergency();
            }
        });
        etEmergencyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check looks only at the character just before the cursor, which is the one
                // most recently typed or pasted last.
                int selectEndIndex = etEmergencyName.getSelectionStart();
                // With the cursor at position 0, nothing is checked.
                if (selectEndIndex > 0) {
                    char selectChar = editable.charAt(selectEndIndex - 1);
                    if (isEmojiCharacter(selectChar)) {
                        // Deleting fires this watcher again with the cursor one place back, so a
                        // run of matching characters before the cursor is removed one per pass
                        // until a normal character or position 0 is reached.
                        etEmergencyName.getText().delete(selectEndIndex-1, selectEndIndex);
                    }
        	    }
            }
        });
        etEmergencyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint shows whenever the typed phone equals the current account.
                showWarningText(s.toString());
                setBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Tapping the background layout hides the soft keyboard.
        rllModifyEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Example: with name "A" and a phone equal to the account, the third condition fails, so the
     * button turns unclickable with the not-selected background. An empty name or empty phone has
     * the same result.
     */
    public void setBtnClickable() {
    	String strEmergencyName = etEmergencyName.getText().toString();
    	String strEmergencyPhone = etEmergencyPhone.getText().toString();
        if (!StringUtils.isEmpty(strEmergencyName) &&
        		!StringUtils.isEmpty(strEmergencyPhone) &&
        		!strEmergencyPhone.equals(AppCache.getInstance().getCurUserInfo().getAccount())) {
            btnSave.setClickable(true);
            btnSave.setBackgroundResource(R.drawable.button_selector);
        }  else {
            btnSave.setClickable(false);
            btnSave.setBackgroundResource(R.drawable.button_not_selector);
        }
    }
    
    /**
     * The length check rejects only fewer than 11 characters, so longer input goes on to the
     * account comparison. Example: 10 digits shows a toast and returns, and a phone equal to the
     * account opens the warning dialog instead of sending.
     */
    private void saveEmergency() {
    	String emergencyPhone = etEmergencyPhone.getText().toString();
    	if(emergencyPhone.length() < 11){
    		ToastUtil.showToast(mContext,"请输入11位有效手机号");
    		return;
    	}else if(emergencyPhone.equals(AppCache.getInstance().getCurUserInfo().getAccount())){
    		showWarningDialog();
    		return;
    	}else{
            // The analytics event is recorded before the request is built, so it counts attempts
            // rather than successes.
            this.onUmengEvent("setEmergency");
	    	EmergencyRequest request = new EmergencyRequest();
	    	request.setName(etEmergencyName.getText().toString());
	    	request.setPhone(emergencyPhone);
	    	EmergencyModel model = new EmergencyModel(mContext);
	    	// The model hands back the response together with its progress dialog, and each branch
	    	// below ends that dialog with a success text, an error text or a dismiss. A null
	    	// response is reported as a network error.
	    	model.setEmergency(request, new EmergencyListener() {
				@Override
				public void onSetEmergency(EmergencyResponse response, NetProgressDialog netProgressDialog) {
					if (response != null) {
						int errorCode = response.getErrorCode();
						String errorMsg = response.getErrorMsg();
						if(errorCode == 0){
							netProgressDialog.setSuccessInfo("紧急联系人设置成功");
							UserTableMgr tableMgr = new UserTableMgr(mContext);
							// Name and phone are read again from the fields when the callback
							// runs, not taken from the request object.
							tableMgr.updateEmergency(etEmergencyName.getText().toString(), etEmergencyPhone.getText().toString());
							AppCache.getInstance().UpdateUserInfo(mContext);
							Intent intent = getIntent();
							intent.putExtra("emergency", etEmergencyName.getText().toString());
							// The caller receives the contact name in the "emergency" extra with
							// result code 11224, on the same intent that launched this activity.
							setResult(11224, intent);
							finish();
						}else if(errorCode == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR){
							netProgressDialog.setErrorInfo("紧急联系人设置失败");
						} else if (errorCode == ResultConstant.NET_ERROR) {
							netProgressDialog.setErrorInfo(getResources().getString(R.string.prompt_common_net_error_string));
						} else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
	 						// An invalid token shows no message: the dialog is dismissed and a
	 						// ForceQuitEvent is posted on the default EventBus.
	 						netProgressDialog.dismiss();
	 						//通知强制退出
							ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
							EventBus.getDefault().post(forceQuitEvent);	
						} else {
							// Any other error code shows the server message when present,
							// otherwise the generic failure text.
							if (!StringUtils.isEmpty(errorMsg)) {
								netProgressDialog.setErrorInfo(errorMsg);
							} else {
								netProgressDialog.setErrorInfo("紧急联系人设置失败");
							}
						}
					} else {
						netProgressDialog.setErrorInfo("网络异常");
					}
				}
	    	});
    	}
    }

    /**
     * Back and outside touches are disabled, so the left button is the only way to close the
     * dialog. The right button is given an empty label and does nothing. Listener, text and size
     * are applied after show().
     */
    public void showWarningDialog() {
        if (commonDialog == null) {
                commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            
            @Override
            public void onRightClick() {
                
            }
            
            @Override
            public void onLeftClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.setContentStr("紧急联系人手机号必须与当前账号不同");
        commonDialog.setDialogBtnStr("关闭", "");
        commonDialog.settingLayout(R.dimen.dimen_common_300,R.dimen.dimen_common_130);
    }
    
    /**
     * Only the matching branch sets the warning drawable; the other branch just hides the hint.
     */
    private void showWarningText(String strEmergencyPhone) {
    	if (strEmergencyPhone.equals(AppCache.getInstance().getCurUserInfo().getAccount())) {
			tvActivityModifyEmergencyHint.setVisibility(View.VISIBLE);
			etEmergencyPhone.setWarningDrawable();
		} else {
			tvActivityModifyEmergencyHint.setVisibility(View.GONE);
		}
    }

	/*是否为emoji字符*/
	private static boolean isEmojiCharacter(char codePoint) {  
        // A Java char never exceeds 0xFFFF, so the flagged values are control characters other
        // than tab, LF and CR, the surrogate halves 0xD800–0xDFFF that encode characters outside
        // the BMP, and 0xFFFE and 0xFFFF. Example: a high surrogate such as 0xD83D falls in no
        // range, so this returns true.
        return !((codePoint == 0x0) ||  
                (codePoint == 0x9) ||  
                (codePoint == 0xA) ||  
                (codePoint == 0xD) ||  
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||  
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||  
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));  
    }  
}
