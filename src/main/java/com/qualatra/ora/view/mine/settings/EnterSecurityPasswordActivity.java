/*
 * Takes a six-digit security password from an on-screen number grid in two stages, both run by
 * this same activity. Stage 1 (type 1) collects the new password and starts a type 2 copy, passing
 * the entry as an extra. Stage 2 checks that the second entry matches and then asks the presenter
 * to save it. Digits fill six text cells in order, and a watcher on the last cell joins them into
 * the password. A successful save returns result 2 through both stages, so both screens close.
 */
package com.qualatra.ora.view.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.listener.mine.ISettingSecurityPwdView;
import com.qualatra.ora.presenter.mine.SettingSecurityPwdPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.scypwd.CustomScyPwdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EnterSecurityPasswordActivity extends BaseActivity implements ISettingSecurityPwdView {

    ImageButton ibActivityPasswordSecurityEnterBack;
    GridView enterSecurityGvKeyboard;
    TextView tvSecurityPasswordTs;


    private SettingSecurityPwdPresenter presenter;
    private CustomScyPwdView.OnScyPwdFinishListener onScyPwdFinishListener;

    /**
     * Twelve key maps in grid order, each holding its label under "name".
     */
    private ArrayList<Map<String,String> > valueList;
    private String password = "";
    private TextView[] tvList;
    /**
     * Index of the last filled cell: -1 means empty and 5 means all six cells are filled.
     */
    private int currentIndex = -1;// 用于记录当前输入密码格位置
    /**
     * First-stage password from the intent; it is null in stage 1 because no extra is passed then.
     */
    private String newPassword;
    /**
     * 1 means first entry and 2 means confirmation; it decides the prompt and what happens after
     * six digits.
     */
    private int type = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_password_security_enter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        presenter = new SettingSecurityPwdPresenter(this,this);
        // Without a "type" extra, the screen acts as stage 1.
        type = getIntent().getIntExtra("type",1);
        newPassword = getIntent().getStringExtra("password");
        if(type == 1){
            tvSecurityPasswordTs.setText("请设置一个新密码");
        }else if(type == 2){
            tvSecurityPasswordTs.setText("请再次输入新密码");
        }
        valueList = new ArrayList<>();
        tvList = new TextView[6];
        tvList[0] = findViewById(R.id.tv_security_password_one);
        tvList[1] = findViewById(R.id.tv_security_password_two);
        tvList[2] = findViewById(R.id.tv_security_password_three);
        tvList[3] = findViewById(R.id.tv_security_password_four);
        tvList[4] = findViewById(R.id.tv_security_password_five);
        tvList[5] = findViewById(R.id.tv_security_password_six);

        // The keyboard and the watcher on the sixth cell are set up after tvList is filled, since
        // both use it.
        setView();
        setOnFinishInput();
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_activity_password_security_enter_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void setView(){
        // Builds keys 1 to 12: digits 1-9 at positions 0-8, a blank at 9, "0" at 10 and the delete
        // key at 11.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf( i ));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name",  String.valueOf( 0 ));
            } else if (i == 12) {
                map.put("name", "删除");
            }
            valueList.add(map);
        }
        enterSecurityGvKeyboard.setAdapter(adapter);
        enterSecurityGvKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0-8 and 10 enter a digit, and input is only taken while fewer than six
                // cells are filled.
                if (position < 11 && position != 9){
                    if (currentIndex >= -1 && currentIndex < 5){
                        // Pre-increment moves to the next empty cell; from -1 the first digit goes
                        // into cell 0.
                        tvList[++ currentIndex].setText(valueList.get(position).get("name"));
                    }

                }else if (position == 11) {
                    // Delete works only when at least one cell is filled (currentIndex >= 0). It
                    // clears that cell and steps back one.
                    if(currentIndex - 1 >= -1){
                        tvList[ currentIndex--].setText("");
                    }
                }

                // This check runs after setText on cell 5 has already fired the watcher, so the
                // sixth digit makes password six characters long in the same tap.
                if (password != null){
                    // For example, entering 1,2,3,4,5,6 in stage 1 builds "123456" and opens stage
                    // 2 with that value, with request code 1.
                    if (type == 1 && password.length() == 6) {
                        Intent intent = new Intent(EnterSecurityPasswordActivity.this, EnterSecurityPasswordActivity.class);
                        intent.putExtra("type",2);
                        intent.putExtra("password",password);
                        startActivityForResult(intent,1);
                        // Clearing password stops later taps from repeating the launch or the
                        // save.
                        password = "";
                    }else if (type == 2 && password.length() == 6){
                        // Stage 2 saves only when this entry equals the first one; otherwise it
                        // shows a mismatch toast.
                        if(StringUtils.isSame(newPassword,password)){
                            password = "";
                            presenter.setSecurityPwd();
                        }else{
                            password = "";
                            ToastUtil.showToast(mContext,"两次密码不一致");
                        }

                    }
                }
            }
        });
    }

    public void setOnFinishInput() {

        // The watcher on the sixth cell is the only place that builds password, by joining the
        // trimmed text of all six cells.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only one character counts as complete; clearing the cell with delete gives
                // length 0 and is ignored.
                if (s.toString().length() == 1) {
                    //第六位输入后拼出完整密码
                    password = "";
                    for (int i = 0; i < 6; i++) {
                        password += tvList[i].getText().toString().trim();
                    }

                    if (onScyPwdFinishListener != null) {
                        onScyPwdFinishListener.inputFinish();
                    }
                }
            }
        });
    }

    public final class ViewHolder {
        TextView btnKey;
    }

    /**
     * Shows valueList in the grid and reuses recycled item views through the ViewHolder tag.
     */
    BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Map<String, String> item = valueList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.custom_scypwd_keyboard_item, null);
                holder = new ViewHolder();
                holder.btnKey = convertView.findViewById(R.id.btn_keys);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String keyName = item.get("name");
            holder.btnKey.setText(keyName);
            /** 设置空白键与删除键 */
            if (position == 9) {
                // The blank key uses the delete key's background and is disabled, so it does not
                // react like a digit key.
                holder.btnKey.setBackgroundResource(R.drawable.scypwd_shape_selector_key_del);
                holder.btnKey.setEnabled(false);
            }
            if (position == 11) {
                holder.btnKey.setBackgroundResource(R.drawable.scypwd_shape_selector_key_del);
            }
            return convertView;
        }
    };

    @Override
    public String getSecurityPassword() {
        // Returns the password carried in from stage 1.
        return newPassword;
    }

    @Override
    public void settingSecurityPwdSuccess() {
        // Marks the vehicle as having a security password and reloads the cached vehicle info.
        new VehicleMgr(this).updateVehicleScyPwd("1");
        AppCache.getInstance().UpdateVehicleInfo(mContext);
        // Result 2 tells the stage-1 activity to close as well.
        setResult(2,getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stage-1 instance reacts only to its own request code 1 with result 2, and passes
        // result 2 on to its caller.
        if(requestCode==1&&resultCode==2){
            setResult(2,getIntent());
            finish();
        }
    }

    @Override
    public void settingSecurityPwdFailed() {
        // After 500 ms, the failure flag is set in AppCache, the password setting screen opens,
        // and this screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(EnterSecurityPasswordActivity.this, SettingSecurityPwdActivity.class);
                AppCache.getInstance().setSettingScyPwdFailed(true);
                startActivity(intent);
                finish();
            }
        }, 500);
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
