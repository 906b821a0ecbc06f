/*
 * Lets the user edit one value of an electronic fence, either its name or its radius, and hands
 * the edited text back to the screen that started it. initView reads the "title", "type" and
 * "value" extras, shows only the matching edit field, fills and focuses it, and asks for the soft
 * keyboard shortly after. For the radius field it also attaches a watcher that pulls typed numbers
 * into the range 1 to 500. onClick on the confirm button puts the text into the launching intent
 * as "editor_values", sets RESULT_OK and finishes.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * 电子围栏名称或者电子围栏半径设置类
 */
public class ElecfenceNameAndRadiusSettingActivity extends BaseActivity {

    /**
     * These views are filled in by ElecfenceNameAndRadiusSettingActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, so they cannot be private and are null until then.
     */
    TextView titleContentTv;
    ImageButton titleBackIb;
    TextView promptTv;
    CustomEditText editornameEt;
    CustomEditText editorradiusEt;
    Button appointBtn;

    /**
     * Only the exact string "2" selects radius mode; any other value, including null when the
     * extra is absent, falls through to name mode.
     */
    private String type;        //是编辑电子围栏名称：1  还是编辑电子围栏半径：2
    private String values;      //传递过来的值，如电子围栏名字、电子围栏半径

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_elecfence_name_or_radius;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView, which dereferences every bound view; calling
        // initView first would hit null fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (this.getIntent().hasExtra("title")){
            titleContentTv.setText(getIntent().getStringExtra("title"));             //设置标题
        }
        if (this.getIntent().hasExtra("type")){
            type = getIntent().getStringExtra("type");                  //1 标识edittext输入类型为String
        }
        if (this.getIntent().hasExtra("value")){
            values = getIntent().getStringExtra("value");                 //电子围栏名称、电子围栏半径初始的值
        }

        // Radius mode hides the name field so that onClick reads the same field the user actually
        // sees.
        if ("2".equals(type)){  //设置电子围栏半径
            editorradiusEt.setVisibility(View.VISIBLE);
            editornameEt.setVisibility(View.GONE);
            editorradiusEt.setText(values);
            editorradiusEt.setFocusable(true);
            editorradiusEt.setFocusableInTouchMode(true);
            editorradiusEt.requestFocus();
            ClickUtil.setBtnClickable(editorradiusEt,appointBtn);       //按钮的可点击性处理
            CommonUtils.setEdittextSelection(editorradiusEt);
            // The keyboard request is posted to a handler on the current (main) thread and runs
            // 200 ms later, after onCreate has returned, not while the view is still being set up.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager)editorradiusEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editorradiusEt, 0);
                }
            }, 200);
            // The watcher rewrites the field from inside onTextChanged, and each setText fires
            // onTextChanged again with the new text; that text is then in range, so the second
            // pass changes nothing. Example: typing "750" parses to 750, which is above 500, so
            // the text becomes "500" and a toast is shown; "0" or "-5" becomes "1" with the same
            // toast.
            editorradiusEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(start >= 0){
                        try{
                            int radius = Integer.parseInt(s.toString());
                            if(radius > 500){
                                s = String.valueOf(500);
                                editorradiusEt.setText(s);
                                ToastUtil.showToast(ElecfenceNameAndRadiusSettingActivity.this,"半径超出范围1-500km");
                                CommonUtils.setEdittextSelection(editorradiusEt);
                            }else if (radius < 1 && radius > 0 ){
                                s = String.valueOf(1);
                                editorradiusEt.setText(s);
                            }else if(radius <= 0){
                                s = String.valueOf(1);
                                editorradiusEt.setText(s);
                                ToastUtil.showToast(ElecfenceNameAndRadiusSettingActivity.this,"半径超出范围1-500km");
                                CommonUtils.setEdittextSelection(editorradiusEt);
                            }
                        }catch (NumberFormatException e){
                            if(s.toString().matches("\\d+")){   //纯数字但超出int范围
                                s = String.valueOf(500);
                                editorradiusEt.setText(s);
                                ToastUtil.showToast(ElecfenceNameAndRadiusSettingActivity.this,"半径超出范围1-500km");
                                CommonUtils.setEdittextSelection(editorradiusEt);
                            }
                        }
                        // s may already hold a clamped value from above; otherwise, text that
                        // StringUtils.isNumeric rejects loses its last character, which is the one
                        // just typed when typing at the end.
                        if(s.length() > 0){ //提交验证判断是否是数字
                            if(!StringUtils.isNumeric(s.toString())){
                                editorradiusEt.setText(s.toString().substring(0,s.length()-1));
                                CommonUtils.setEdittextSelection(editorradiusEt);
                            }
                        }
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }else{  //设置电子围栏名称
            // Name mode attaches no watcher, so the name is returned exactly as typed, within
            // whatever limits the layout places on the field.
            editorradiusEt.setVisibility(View.GONE);
            editornameEt.setVisibility(View.VISIBLE);
            editornameEt.setText(values);
            editornameEt.setFocusable(true);
            editornameEt.setFocusableInTouchMode(true);
            editornameEt.requestFocus();
            ClickUtil.setBtnClickable(editornameEt,appointBtn);  //按钮的可点击性处理
            CommonUtils.setEdittextSelection(editornameEt);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager)editornameEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editornameEt, 0);
                }
            }, 200);
        }
    }

    /**
     * Both clickable views reach this method through the debounced listeners set in the binding
     * class.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_elecfence_name_or_radius_title_back:
                // Finishing without setResult makes the caller receive RESULT_CANCELED, so a back
                // press leaves the stored value unchanged on the caller's side.
                finish();
                break;
            case R.id.btn_elecfence_name_or_radius_appoint:     //设置电子围栏名称或者设置电子围栏半径
                    // Reusing getIntent() as the result means the caller also receives back the
                    // "title", "type" and "value" extras it sent, alongside "editor_values".
                    Intent intent = this.getIntent();
                     if ("2".equals(type)){
                         intent.putExtra("editor_values", editorradiusEt.getText().toString());
                     } else {
                         intent.putExtra("editor_values", editornameEt.getText().toString());
                     }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                break;
        }
    }
}
