/*
 * Shows the status page for one of two vehicle service tiers, chosen by the int "type" extra,
 * using the current vehicle from AppCache. onCreate binds the views and reads the tier, then
 * initView fills the title, status, remaining-days panel, time limit and content text. The same
 * initView runs again when event 272 arrives, so it first resets the renew widgets to hidden. The
 * renew link opens login when no token is stored and a shop page in ActiveActivity otherwise.
 * onResume and onPause report page start and end under a tier-specific name.
 */
package com.qualatra.ora.view.mine.vehicle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.ActiveActivity;

public class CarTServiceInfoActivity extends BaseActivity {

    TextView tvTitle;
    @BindView(R.id.tv_activity_modify_car_tservice_content)
    TextView tvActivityModifyCarTserviceContent;
    @BindView(R.id.tv_activity_modify_car_tservice_timelimit)
    TextView tvActivityModifyCarTserviceTimelimit;
    @BindView(R.id.btn_activity_modify_car_tservice_back)
    ImageButton btnActivityModifyCarTserviceBack;
    @BindView(R.id.tv_activity_modify_car_tservice_store)
    TextView tvActivityModifyCarTserviceStore;
    @BindView(R.id.tv_activity_modify_car_tservice_status)
    TextView tvActivityModifyCarTserviceStatus;
    @BindView(R.id.lnl_free_days)
    LinearLayout lnlFreeDays;
    @BindView(R.id.iv_free_days)
    ImageView ivFreeDays;
    @BindView(R.id.tv_free_days)
    TextView tvFreeDays;
    @BindView(R.id.tv_xp1)
    TextView tvxp1;
    @BindView(R.id.tv_xp2)
    TextView tvxp2;
    /**
     * Tier from the intent, 0 when the extra is absent; it is read once in onCreate and used by
     * initView, onResume and onPause.
     */
    private int type;
    /**
     * Parsed timestamp of 2099/12/31; an end date that parses to exactly this value is shown as
     * lifetime service instead of a date range.
     */
    private long endDate = TimeUtils.getStringToDate("2099/12/31", "yyyy/MM/dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);  //0尊享服务 1基础服务
        initView();
    }

    private void initView() {
        // Without a current vehicle, nothing is filled and the page keeps its layout defaults.
        VehicleBo vechicle = AppCache.getInstance().getCurVehicleInfo();
        if (vechicle == null) {
            return;
        }
        // These are hidden up front so that each run of initView, including the refresh on event
        // 272, starts with the renew link and both tips hidden; only the expired branches show
        // them again.
        tvActivityModifyCarTserviceStore.setVisibility(View.GONE);
        tvxp1.setVisibility(View.GONE);
        tvxp2.setVisibility(View.GONE);

        if (type == 0) {
            tvTitle.setText("尊享服务");
            // Premium status codes: "6" renewing, "4" expired, "2" active, and anything else not
            // active.
            if ("6".equals(vechicle.gettServiceStatus())) {
                tvActivityModifyCarTserviceStatus.setText("续费中");
                lnlFreeDays.setVisibility(View.GONE);
            } else if("4".equals(vechicle.gettServiceStatus())){
                tvActivityModifyCarTserviceStatus.setText("已过期");
                tvActivityModifyCarTserviceStore.setVisibility(View.VISIBLE);
                tvxp1.setVisibility(View.VISIBLE);
                tvxp2.setVisibility(View.VISIBLE);
                lnlFreeDays.setVisibility(View.GONE);
            }else if("2".equals(vechicle.gettServiceStatus())){
                tvActivityModifyCarTserviceStatus.setText("已生效");
                // The remaining-days panel appears only for a count of 30 or less: "12" shows it,
                // "45" hides it, and empty or non-numeric text hides it.
                String free = vechicle.gettRemainDays();
                if (StringUtils.isEmpty(free)) {
                    lnlFreeDays.setVisibility(View.GONE);
                }else {
                    try {
                        int days = Integer.parseInt(free);
                        if (days > 30) {
                            lnlFreeDays.setVisibility(View.GONE);
                        }else {
                            lnlFreeDays.setVisibility(View.VISIBLE);
                        }
                    }catch (NumberFormatException e){
                        lnlFreeDays.setVisibility(View.GONE);
                    }
                }
                // The day text is set whenever a value is present, even if the panel above was
                // hidden.
                if (!StringUtils.isEmpty(vechicle.gettRemainDays())) {
                    tvFreeDays.setText("服务剩余" + vechicle.gettRemainDays() + "天");
                }
                ivFreeDays.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.my_15_zunxiang));
            } else {
                tvActivityModifyCarTserviceStatus.setText("未生效");
                lnlFreeDays.setVisibility(View.GONE);
            }

            // A null end date skips parsing and falls to the range branch, which prints the raw
            // start and end strings.
            if (vechicle.gettServiceEnd() != null && TimeUtils.getStringToDate(vechicle.gettServiceEnd(), "yyyy/MM/dd")==endDate){
                tvActivityModifyCarTserviceTimelimit.setText("服务时限：终身服务");
            }else {
                tvActivityModifyCarTserviceTimelimit.setText("服务时限：" + vechicle.gettServiceStart() + " 一 " + vechicle.gettServiceEnd());
            }

            // For this signal type the heading is followed by a newline, so span offsets 6 to 10
            // (end exclusive) colour the four characters after it, the rescue-service phrase, red;
            // other types get plain text with one more service listed.
            if ("CH141E".equals(vechicle.getCanSignalType())) {
                String serviceContent = "服务内容：\n救援服务(一键道路救援)、安防监控、远程诊断、手机远程控制、专属人工座席";
                SpannableStringBuilder builder = new SpannableStringBuilder(serviceContent);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                builder.setSpan(redSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvActivityModifyCarTserviceContent.setText(builder);
            } else {
                tvActivityModifyCarTserviceContent.setText("服务内容：救援服务(一键道路救援)、安防监控、远程诊断、手机远程控制、专属人工座席、行车管家");
            }

        } else {
            tvTitle.setText("基础服务");
            // Basic-tier codes differ from premium: "2" expired, "6" renewing, "0" not active, and
            // any other value, including null, counts as active.
            if ("2".equals(vechicle.geteCallServiceStatus())) {
                tvActivityModifyCarTserviceStatus.setText("已过期");
                tvActivityModifyCarTserviceStore.setVisibility(View.VISIBLE);
                tvxp1.setVisibility(View.VISIBLE);
                tvxp2.setVisibility(View.VISIBLE);
                lnlFreeDays.setVisibility(View.GONE);
            }else if("6".equals(vechicle.geteCallServiceStatus())){
                tvActivityModifyCarTserviceStatus.setText("续费中");
                lnlFreeDays.setVisibility(View.GONE);
            } else if ("0".equals(vechicle.geteCallServiceStatus())) {
                tvActivityModifyCarTserviceStatus.setText("未生效");
                lnlFreeDays.setVisibility(View.GONE);
            } else {
                tvActivityModifyCarTserviceStatus.setText("已生效");
                // Applies the same 30-day rule as the premium branch to the basic-tier remaining
                // days.
                String free = vechicle.geteCallRemainDays();
                if (StringUtils.isEmpty(free)) {
                    lnlFreeDays.setVisibility(View.GONE);
                }else {
                    try {
                        int days = Integer.parseInt(free);
                        if (days > 30) {
                            lnlFreeDays.setVisibility(View.GONE);
                        }else {
                            lnlFreeDays.setVisibility(View.VISIBLE);
                        }
                    }catch (NumberFormatException e){
                        lnlFreeDays.setVisibility(View.GONE);
                    }
                }
                if (!StringUtils.isEmpty(vechicle.geteCallRemainDays())) {
                    tvFreeDays.setText("服务剩余" + vechicle.geteCallRemainDays() + "天");
                }
                ivFreeDays.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.my_16_jichu));
            }

            if (vechicle.geteCallServiceEnd() != null && TimeUtils.getStringToDate(vechicle.geteCallServiceEnd(), "yyyy/MM/dd")==endDate){
                tvActivityModifyCarTserviceTimelimit.setText("服务时限：终身服务");
            }else {
                tvActivityModifyCarTserviceTimelimit.setText("服务时限：" + vechicle.geteCallServiceStart() + " 一 " + vechicle.geteCallServiceEnd());
            }
            // The span again covers indices 6 to 9, here the list number, its separator and the
            // first two characters of the first item.
            String serviceContent = "服务内容：\n1、蓝牙钥匙服务\n2、救援服务(365*24实时紧急救援协助、白金10分钟专业救援指导)";
            SpannableStringBuilder builder = new SpannableStringBuilder(serviceContent);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvActivityModifyCarTserviceContent.setText(builder);
        }
        // Runs last, so an ownership value of "1" hides the renew link and tips even when an
        // expired branch has just shown them.
        if (vechicle!=null&&"1".equals(vechicle.getOwnership())) {
            tvActivityModifyCarTserviceStore.setVisibility(View.GONE);
            tvxp1.setVisibility(View.GONE);
            tvxp2.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes the page; the renew link logs the clickRenewButton analytics event before
     * leaving for login or the shop.
     */
    @OnClick({R.id.tv_activity_modify_car_tservice_store, R.id.btn_activity_modify_car_tservice_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_tservice_back:
                finish();
                break;
            case R.id.tv_activity_modify_car_tservice_store:
                onUmengEvent("clickRenewButton");
                jumpShop();
                break;
            default:
                break;
        }
    }

    private void jumpShop(){
        // With no stored token the shop is not opened, and LoginActivity is started instead.
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
            Intent intent=new Intent(CarTServiceInfoActivity.this,LoginActivity.class);
            startActivity(intent);
        }else {
            String vin=AppConfig.getInstance().getVin();
            String serId=AppConfig.getInstance().getTokenId();
            String phone= AppCache.getInstance().getCurAccount();
            String key="YOUR_SIGN_KEY";

            //加密 MD5token+customerPhone+实时时间戳+key
            String signStr= SecurityUtils.md5(serId+phone+ String.valueOf(System.currentTimeMillis())+key);
            String ssOuserId = AppConfig.getInstance().getSSOuserId();
            // The shop URL carries the SSO user id as token, the account phone as mobile, and
            // os=android; ActiveActivity receives it together with a shop title and the isShop
            // flag.
            String shopUrl = JsonBaseRequest.getRenewNetUrl() +"?token="+ssOuserId+"&mobile="+phone+"&os="+"android";

            Intent intent=new Intent(CarTServiceInfoActivity.this, ActiveActivity.class);
            intent.putExtra("url",shopUrl);
            intent.putExtra("title","商城");
            intent.putExtra("isShop",true);
            startActivity(intent);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_tservice;
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        // Event type 272 rebuilds the page from the cached vehicle; all other events get only the
        // base handling.
        switch (event.getEventType()) {
            case 272:
                initView();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // These page names must match the ones in onPause so that the analytics start and end
        // calls pair up per tier.
        if (type == 0) {
            onUmengPageAgent(true,"尊享服务状态页面");
        }else{
            onUmengPageAgent(true,"基础服务状态页面");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (type == 0) {
            onUmengPageAgent(false,"尊享服务状态页面");
        }else{
            onUmengPageAgent(false,"基础服务状态页面");
        }
    }




}
