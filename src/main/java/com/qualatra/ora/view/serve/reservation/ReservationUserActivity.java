/*
 * Edits one reservation contact value: either the reservation person's name (预约人) or the phone
 * number (手机号). The mode depends on whether the launching intent's extras contain a "userName"
 * key. onCreate reads the extras, shows only the matching input field, pre-fills it and asks for
 * the soft keyboard after a short delay. The finish button is wired by
 * ReservationUserActivity_ViewBinding to onViewClicked, which validates the text and writes it
 * back into the same intent, with result code 0 for a name or 1 for a phone, before finishing. The
 * isUserNameView flag set in onCreate decides every later branch, including which field's keyboard
 * onDestroy hides.
 */
package com.qualatra.ora.view.serve.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * 预约人或手机号 - activity_reservation_userorphone_alayout
 */

public class ReservationUserActivity extends BaseActivity
{
    /**
     * These view fields are filled by ButterKnife.bind through ReservationUserActivity_ViewBinding
     * and are null until then; each view must exist in the layout or binding throws.
     */
    CustomTitleView customTitleReservationUserOrPhone;
    CustomEditText etActivityReservationUserOrPhoneName;
    CustomEditText etActivityReservationUserOrPhoneTel;
    Button btnActivityModifyNameFinish;
    RelativeLayout rllModifyReservationUserOrPhone;

    private Bundle bundle;
    /**
     * True for name mode and false for phone mode; it is set once in onCreate and read again by
     * onViewClicked and onDestroy.
     */
    private Boolean isUserNameView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binding has to happen before any view field below is touched, since the title listener
        // and field setup all use them.
        ButterKnife.bind(this);

        customTitleReservationUserOrPhone.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Name mode is chosen by key presence alone, so a "userName" key mapped to null still
        // opens name mode; without that key the screen edits the "userPhone" extra.
        bundle = this.getIntent().getExtras();
        if (bundle.containsKey("userName"))
        {
            isUserNameView = true;
            customTitleReservationUserOrPhone.setTitleText("预约人");
        }
        else
        {
            isUserNameView = false;
            customTitleReservationUserOrPhone.setTitleText("手机号");
        }

        if (isUserNameView)
        {
            etActivityReservationUserOrPhoneName.setVisibility(View.VISIBLE);
            etActivityReservationUserOrPhoneTel.setVisibility(View.GONE);
            etActivityReservationUserOrPhoneName.setText(bundle.getString("userName"));
            ClickUtil.setBtnClickable(etActivityReservationUserOrPhoneName, btnActivityModifyNameFinish);
            CommonUtils.setEdittextSelection(etActivityReservationUserOrPhoneName);
            // The keyboard request is posted 200 ms later rather than made directly, so it arrives
            // after the activity window has been laid out and the field can take input.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    InputMethodManager inputManager = (InputMethodManager) etActivityReservationUserOrPhoneName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etActivityReservationUserOrPhoneName, 0);
                }
            }, 200);
        }
        else
        {
            etActivityReservationUserOrPhoneName.setVisibility(View.GONE);
            etActivityReservationUserOrPhoneTel.setVisibility(View.VISIBLE);
            etActivityReservationUserOrPhoneTel.setText(bundle.getString("userPhone"));
            ClickUtil.setBtnClickable(etActivityReservationUserOrPhoneTel, btnActivityModifyNameFinish);
            CommonUtils.setEdittextSelection(etActivityReservationUserOrPhoneTel);
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    InputMethodManager inputManager = (InputMethodManager) etActivityReservationUserOrPhoneTel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etActivityReservationUserOrPhoneTel, 0);
                }
            }, 200);
        }

        // Tapping the background layout hides the keyboard using the tapped view's window token,
        // which belongs to the same activity window as the input field.
        rllModifyReservationUserOrPhone.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }


    /**
     * Reached from the finish button's debounced listener in the binding class, and further
     * guarded here by ClickUtil.isFastDoubleClick.
     */
    public void onViewClicked()
    {
        if (ClickUtil.isFastDoubleClick())
        {
            return;
        }

        // The result goes into the intent that started this screen, so any other extras the caller
        // put there come back with it unchanged.
        Intent intent = getIntent();
        if (isUserNameView)
        {
            // An empty name shows "请输入预约人" (enter the reservation person) and keeps the screen
            // open without setting a result.
            if (StringUtils.isEmpty(etActivityReservationUserOrPhoneName.getText().toString()))
            {
                ToastUtil.showToast(this, "请输入预约人");
                return;
            }

            intent.putExtra("userName", etActivityReservationUserOrPhoneName.getText().toString());
            // Result code 0 marks a name result and 1 a phone result, so the caller can tell which
            // extra to read.
            setResult(0, intent);
        }
        else
        {
            if (StringUtils.isEmpty(etActivityReservationUserOrPhoneTel.getText().toString()))
            {
                ToastUtil.showToast(this, "请输入预约手机号");
                return;
            }

            // Only length is checked here: a 7-character entry shows "请输入11位预约手机号" (enter an
            // 11-digit number) and the screen stays open, while 11 or more characters pass.
            if(etActivityReservationUserOrPhoneTel.getText().length()<11)
            {
                ToastUtil.showToast(this, "请输入11位预约手机号");
                return;
            }

            intent.putExtra("userPhone", etActivityReservationUserOrPhoneTel.getText().toString());
            setResult(1, intent);
        }

        finish();
    }


    protected void onResume()
    {
        super.onResume();
    }


    protected void onPause()
    {
        super.onPause();
    }


    protected void onDestroy()
    {
        // The keyboard is hidden for whichever field was shown, chosen by the same isUserNameView
        // flag that onCreate set.
        super.onDestroy();

        if (isUserNameView)
        {
            showKeyboard(false, etActivityReservationUserOrPhoneName);
        }
        else
        {
            showKeyboard(false, etActivityReservationUserOrPhoneTel);
        }
    }


    /**
     * 是否显示键盘
     */
    private void showKeyboard(boolean isShow, EditText et)
    {
        // isShow true toggles the keyboard, and false hides it for the given field's window;
        // onDestroy is the only caller and always passes false.
        InputMethodManager inputManager = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow)
        {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        else
        {
            inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }


    @Override
    public int getContentViewId()
    {
        // Supplies the layout whose views the binding class looks up by id.
        return R.layout.activity_reservation_userorphone_alayout;
    }
}
