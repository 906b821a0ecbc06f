/*
 * Lets the user edit a name passed in the "detailName" extra and sends it back to the caller.
 * onCreate binds the views, fills and positions the text field, ties the save button's clickable
 * state to the field, and opens the keyboard after a short delay. Save writes the edited text into
 * the launching intent and returns result code 200. Back finishes with no result set, and tapping
 * the layout only hides the keyboard. The unbinder created in onCreate is released in onDestroy.
 */
package com.qualatra.ora.view.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 *@Comments:设置车辆名称界面
 */
public class EditorNameActivity extends BaseActivity {
    private Unbinder unbinder;
    private InputMethodManager inputMethodManager;
    private String detailName;

    @BindView(R.id.rll_editor_name)
    RelativeLayout rllEditorName;
    @BindView(R.id.cet_activity_editor_name)
    CustomEditText customEditText;
    @BindView(R.id.btn_activity_editor_name_finish)
    Button butSaveName;
    @BindView(R.id.btn_activity_editor_name_back)
    ImageButton butBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields stay null until this bind, so it must come before
        // customEditText is used below.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        detailName = intent.getStringExtra("detailName");
        customEditText.setText(detailName);
        CommonUtils.setEdittextSelection(customEditText);//设置光标的位置
        ClickUtil.setBtnClickable(customEditText,butSaveName);//保存按钮是否可点击
        //自动弹出软键盘
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//输入法管理器
        // The keyboard request is deferred by 200 ms so that it runs after the screen has been
        // laid out, not during onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                inputMethodManager.showSoftInput(customEditText,0);
            }
        }, 200);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_editor_name;
    }

    @OnClick({R.id.btn_activity_editor_name_back,R.id.rll_editor_name,R.id.btn_activity_editor_name_finish})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_activity_editor_name_back:
                //返回
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
            case R.id.rll_editor_name:
                //收起软键盘
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.btn_activity_editor_name_finish:
                //保存名称
                Intent intent = getIntent();
                intent.putExtra("detailName", customEditText.getText().toString());
                // 200 is a custom code, not RESULT_OK (-1), so the caller has to check for 200 to
                // accept the name.
                setResult(200, intent);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
               finish();
                break;
            default:break;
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
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view references taken in onCreate.
        unbinder.unbind();
    }

}
