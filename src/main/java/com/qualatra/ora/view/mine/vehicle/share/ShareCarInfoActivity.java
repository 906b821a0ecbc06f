/*
 * Lets the user share a car with another user or change an existing share by setting a recipient
 * phone number, an optional remark name and a start and end date, then hands the request to
 * ShareCarInfoPresenter, which is built around the activity itself. onCreate binds the views and
 * reads an optional serialized ShareBean: present means an existing share is being modified,
 * absent means a new one. It then passes that bean to the presenter's initData, and the public
 * show and set methods update single views. The phone can come from typing, intent extras, a
 * contact picker or a QR scan, and each route reaches updatePhoneName on the presenter. The share
 * button is clickable only while the phone, start date and end date labels are all non-empty.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.model.mine.sharemanager.ShareBean;
import com.qualatra.ora.presenter.mine.ShareCarInfoPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.mine.vehicle.share.calendar.CalendarActivity;
import com.qualatra.ora.view.widget.MarqueeTextView;
import com.qualatra.ora.view.widget.MaxLengthEditText;

import android.util.Base64;

/**
 * 分享车辆信息页面
 */
public class ShareCarInfoActivity extends BaseActivity {

    ImageButton btnActivityModifyShareCarBack;
    MarqueeTextView mtvShareCarPrompt;
    Button btnShareCarToshare;
    TextView tvShareCarCarno;
    ImageView ivShareCarSharedphoneArrow;
    MaxLengthEditText tvShareCarSharedphone;
    MaxLengthEditText etShareCarSharedname;
    LinearLayout llyShareCarSharedname;
    TextView tvShareCarServicetype;
    TextView tvShareCarValiditedtimeStarttime;
    TextView tvShareCarValiditedtimeEndtime;
    private CommonDialog commonDialog;
    private ShareCarInfoPresenter shareCarInfoPresenter;
    /**
     * Null for a new share and set from the "shareBean" extra when modifying; it picks the button
     * label and decides whether jumpToCalendar passes the current dates.
     */
    private ShareBean shareBean = null;
    /**
     * True only between onResume and onPause; jumpToCalendar ignores clicks while it is false.
     */
    private boolean isOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is used. Binding also installs click listeners, and
        // setting a click listener makes an Android view clickable again, so the call that follows
        // is what first applies the enable rule to the share button.
        ButterKnife.bind(this);
        setShareBtnClickEnable();
        if (this.getIntent().hasExtra("shareBean")) {
            shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
        }
        shareCarInfoPresenter = new ShareCarInfoPresenter(this);
        // initData receives null when this is a new share.
        shareCarInfoPresenter.initData(shareBean);
        if (shareBean != null) {
            btnShareCarToshare.setText("修改");
        } else {
            btnShareCarToshare.setText("分享");
        }
        tvShareCarSharedphone.setEnabled(true);
        tvShareCarSharedphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each phone edit shows or hides the remark row, sends the phone with the current
                // remark to the presenter and re-checks the share button. setText calls from
                // extras, the picker and the scan also pass through here.
                setShareRemarkVisible(editable.toString());
                shareCarInfoPresenter.updatePhoneName(editable.toString(), etShareCarSharedname.getText()
                        .toString());
                setShareBtnClickEnable();
            }
        });
        etShareCarSharedname.setEnabled(true);
        etShareCarSharedname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                shareCarInfoPresenter.updatePhoneName("", editable.toString());
            }
        });
        // 分享账号页带来的手机号和备注名
        if (getIntent().hasExtra("phone")) {
            tvShareCarSharedphone.setText(getIntent().getStringExtra("phone"));
            setShareName(getIntent().getStringExtra("name"));
        }
    }

    public void setModifySharePhone(String phone) {
        // Fills the phone and moves the cursor to its end, then locks both the phone and remark
        // fields and hides the picker arrow, so the recipient can't be changed on this screen.
        tvShareCarSharedphone.setText(phone);
        tvShareCarSharedphone.setSelection(phone.length());
        ivShareCarSharedphoneArrow.setVisibility(View.GONE);
        setShareRemarkVisible(phone);
        tvShareCarSharedphone.setEnabled(false);
        tvShareCarSharedphone.setFocusable(false);
        etShareCarSharedname.setEnabled(false);
        etShareCarSharedname.setFocusable(false);
        setShareBtnClickEnable();
    }

    private void setShareRemarkVisible(String remark) {
        // The row is shown only while a phone is present; callers pass the phone text here, not
        // the remark.
        if (StringUtils.isEmpty(remark)) {
            llyShareCarSharedname.setVisibility(View.GONE);
        } else {
            llyShareCarSharedname.setVisibility(View.VISIBLE);
        }
    }

    public void setShareName(String name) {
        // Remark names are capped at 10 characters, so a 12-character name keeps only its first
        // 10.
        if (name.length() > 10) {
            name = name.substring(0, 10);
        }
        etShareCarSharedname.setText(name);
    }

    public void showCarNoStr(String carNo) {
        tvShareCarCarno.setText(carNo);
    }

    public void showServiceType(String serviceType) {
        if (StringUtils.isEmpty(serviceType)) {
            tvShareCarServicetype.setVisibility(View.GONE);
        } else {
            tvShareCarServicetype.setVisibility(View.VISIBLE);
            tvShareCarServicetype.setText("权限：" + serviceType);
        }
    }

    public void setModifyShareStartTime(String startTime) {
        // Dates are shown as yyyy-MM-dd. The button check reads these labels, so each setter
        // re-runs it.
        tvShareCarValiditedtimeStarttime.setText(TimeUtils.format(startTime, "yyyy-MM-dd"));
        setShareBtnClickEnable();
    }

    public void setModifyShareStopTime(String stopTime) {
        tvShareCarValiditedtimeEndtime.setText(TimeUtils.format(stopTime, "yyyy-MM-dd"));
        setShareBtnClickEnable();
    }

    //是否可以点击分享按钮
    private void setShareBtnClickEnable() {
        String phoneNo = tvShareCarSharedphone.getText()
                .toString();
        String startTimeStr = tvShareCarValiditedtimeStarttime.getText()
                .toString();
        String stopTimeStr = tvShareCarValiditedtimeEndtime.getText()
                .toString();
        // All three labels must be non-empty. Only clickability and background change, so a
        // disabled button stays visible but ignores taps.
        if (StringUtils.isEmpty(phoneNo) || StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty
                (stopTimeStr)) {
            btnShareCarToshare.setClickable(false);
            btnShareCarToshare.setBackgroundResource(R.drawable.bg_button_not_selector);
        } else {
            btnShareCarToshare.setClickable(true);
            btnShareCarToshare.setBackgroundResource(R.drawable.bg_button_selector);
        }
    }

    public void setStartTimeEnable(boolean enabled) {
        tvShareCarValiditedtimeStarttime.setEnabled(enabled);
    }

    public void onClick(View view) {
        // Taps that ClickUtil reports as a fast double click are dropped before dispatch.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_activity_modify_share_car_back:
                this.finish();
                break;
            case R.id.btn_share_car_toshare:
                shareCarInfoPresenter.doShareRequest();
                break;
            case R.id.iv_share_car_sharedphone_arrow:
                showPopView(ivShareCarSharedphoneArrow);
                break;
            // Both date labels open the same calendar, which returns both dates together.
            case R.id.tv_share_car_validitedtime_starttime:
            case R.id.tv_share_car_validitedtime_endtime:
                jumpToCalendar();
                break;
        }
    }

    /**
     * 跳转到日历界面
     */
    private void jumpToCalendar() {
        // Clicks that arrive while the activity is not resumed are ignored, so no calendar is
        // started from a paused screen.
        if (!isOnResume) {
            return;
        }
        Intent intent = new Intent(this, CalendarActivity.class);
        // Current dates are passed only when modifying; a new share opens the calendar with no
        // preset dates.
        if (shareBean != null) {
            intent.putExtra("startTime", tvShareCarValiditedtimeStarttime.getText()
                    .toString());
            intent.putExtra("endTime", tvShareCarValiditedtimeEndtime.getText()
                    .toString());
        }
        // Request code 0 is shared with the contact picker. onActivityResult tells them apart by
        // result code: 1 means a contact and 12 means calendar dates.
        startActivityForResult(intent, 0);
    }

    /**
     * 显示popupWindow
     *
     * @param view
     */
    private void showPopView(View view) {

        //加载弹出框的布局
        View popView = getLayoutInflater().inflate(R.layout.view_sharecar_popupwindow, null);
        final LinearLayout contactsLayout = popView.findViewById(R.id.lly_sharecar_pop_contacts);
        final LinearLayout scanLayout = popView.findViewById(R.id.lly_sharecar_pop_scan);
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popView.measure(0, 0);
        int[] location = new int[2];
        // The background drawable together with the outside-touchable flag lets a touch outside
        // the popup dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        view.getLocationOnScreen(location);
        popWindow.showAsDropDown(view, 0, 20);//这里是把popwindow放在某个控件正下方的代码
        contactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareCarInfoActivity.this, ShareContactsActivity.class);
                // Handled in onActivityResult as a picked contact only when the result code is 1.
                ShareCarInfoActivity.this.startActivityForResult(intent, 0);
                popWindow.dismiss();
            }
        });
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareCarInfoActivity.this, ShareScanActivity.class);
                // Request code 1 is handled as a scan result whatever the result code is.
                ShareCarInfoActivity.this.startActivityForResult(intent, 1);
                popWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked first, so a calendar result, which also uses request code 0 but returns result
        // code 12, falls through to the last branch.
        if (requestCode == 0 && resultCode == 1 && data != null) {
            //处理联系人
            String phone = data.getStringExtra("phone")
                    .replaceAll(" ", "");
            // Spaces have already been stripped, so a number written in space-separated groups
            // arrives as one unbroken digit string.
            tvShareCarSharedphone.setText(phone);
            tvShareCarSharedphone.setSelection(phone.length());
            setShareRemarkVisible(phone);
            String name = data.getStringExtra("name");
            // Names longer than 9 characters are cut to 10 here; setShareName applies the same
            // 10-character cap again.
            if (name.length() > 9) {
                name = name.substring(0, 10);
            }
            setShareName(name);
            shareCarInfoPresenter.updatePhoneName(phone, name);
        } else if (requestCode == 1 && data != null) {
            //处理扫描结果
            String scanResult = data.getStringExtra("scanresult");
            // The scan text is read as ';'-separated key:value fields, for example account:<Base64
            // phone>;nickName:<Base64 name>. The first field must carry the account and the
            // second, optional, field the nickname.
            String[] resultArr = scanResult.split(";");
            if (resultArr != null && resultArr.length > 0) {
                String name = "";
                String phone = null;
                if (resultArr[0].contains("account")) {
                    // split(":") breaks at every colon, so only the text between the first and any
                    // second colon is decoded.
                    String[] accountArr = resultArr[0].split(":");
                    if (accountArr.length > 1) {
                        phone = getFromBase64(accountArr[1]);
                    }
                }
                // No account value, or one that does not decode: not a personal code, told as the scan screen tells it.
                if (phone == null) {
                    showPromptDialog("照片中未识别到\n欧拉互联用户二维码", 3);
                    return;
                }
                // A missing or undecodable nickname leaves the name empty instead of rejecting the
                // scan.
                if (resultArr.length > 1 && resultArr[1].contains("nickName")) {
                    String[] nameArr = resultArr[1].split(":");
                    if (nameArr.length > 1) {
                        name = getFromBase64(nameArr[1]);
                        if (name == null) {
                            name = "";
                        }
                        if (name.length() > 9) {
                            name = name.substring(0, 10);
                        }
                    }
                }
                // Setting the text also fires the phone watcher, which calls updatePhoneName with
                // the current remark. The explicit call below then sends the scanned name.
                tvShareCarSharedphone.setText(phone);
                tvShareCarSharedphone.setSelection(phone.length());
                setShareRemarkVisible(phone);
                setShareName(name);
                shareCarInfoPresenter.updatePhoneName(phone, name);
            }
        } else if (resultCode == 12 && data != null && data.hasExtra("startTime")) {
            // Calendar result: both labels are replaced, and the presenter gets the start date
            // (true) and the end date (false) before the button is re-checked.
            tvShareCarValiditedtimeStarttime.setText(data
                    .getStringExtra("startTime"));
            tvShareCarValiditedtimeEndtime.setText(data
                    .getStringExtra("endTime"));
            shareCarInfoPresenter.setValiditedTime(data.getStringExtra("startTime"), true);
            shareCarInfoPresenter.setValiditedTime(data.getStringExtra("endTime"), false);
            setShareBtnClickEnable();
        }
    }

    /**
     * 将base64格式的字符串 转码为 String字符串
     *
     * @param bs64
     * @return
     */
    public static String getFromBase64(String bs64) {
        // Returns null for null input and for input that fails to decode. Base64's
        // IllegalArgumentException and any charset error are caught; any other input is decoded
        // and read as UTF-8.
        String result = null;
        if (bs64 != null) {
            try {
                byte[] bytes = Base64.decode(bs64, Base64.DEFAULT);
                result = new String(bytes, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
    }

    /**
     * @param content
     * @param type 提示类型，为 2 时右键发送短信
     */
    public void showPromptDialog(String content, final int type) {

        // One dialog is created lazily and reused. Each call replaces its click listener, so the
        // right button acts for the type of the latest call.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                if (type == 2) {
                    shareCarInfoPresenter.sendSms();
                }
            }
        });
        commonDialog.setContentStr(content);
        // Types 1, 3 and 4 show only a right-hand button, and type 2 shows cancel and send; any
        // other type keeps the labels from the previous call.
        if (type == 1 || type == 3 || type == 4) {
            commonDialog.setDialogBtnStr("", "知道了");
        } else if (type == 2) {
            commonDialog.setDialogBtnStr("取消", "发送");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so calendar clicks are refused until the next onResume.
        isOnResume = false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_share_car;
    }
}
