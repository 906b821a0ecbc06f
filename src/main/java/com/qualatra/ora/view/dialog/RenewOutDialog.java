/*
 * Tells the user that the current vehicle's premium service has expired. When ownership is not
 * "1", it also offers a renew button that opens the in-app shop page. onCreate reads the cached
 * vehicle to choose the text and to decide whether the renew button and its divider show. onClick
 * closes the dialog on either button, and the renew path first logs an analytics event and calls
 * jumpShop. jumpShop sends the user to LoginActivity when there is no token id, and otherwise
 * builds the shop URL from config and cache values and opens it.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.ActiveActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 提示对话框 服务过期
 * 
 *
 */
public class RenewOutDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tvClose;// 关闭
    private TextView tvRenew;// 去续费
    private TextView tvRenewContent;// 服务过期文本
    private View bottomLineView;// 底分割部分

    public RenewOutDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_renew_out);
        tvClose = findViewById(R.id.tv_close);
        tvRenew = findViewById(R.id.tv_renew);
        tvRenewContent = findViewById(R.id.dialog_renew_out_content_tv);
        bottomLineView = findViewById(R.id.tv_line);
        final VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();

        // With ownership "1" the close button reads as an acknowledgement, and the renew button
        // and divider are GONE, leaving one button. A null vehicle or any other ownership shows
        // both buttons.
        if (vehicleBo != null && "1".equals(vehicleBo.getOwnership())) {
            tvRenewContent.setText("该车尊享服务已过期，车主续费后才可继续使用");
            tvClose.setText("知道了");
            bottomLineView.setVisibility(View.GONE);
            tvRenew.setVisibility(View.GONE);
        } else {
            tvRenewContent.setText("您的尊享服务已过期，请到欧拉商城续费");
            tvClose.setText("稍后处理");
            bottomLineView.setVisibility(View.VISIBLE);
            tvRenew.setVisibility(View.VISIBLE);
        }

        tvClose.setOnClickListener(this);
        tvRenew.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_renew:
                // The event is logged before jumpShop, so the click is counted whether it leads to
                // login or to the shop.
                MobclickAgent.onEvent(context, "clickRenewButton");
                jumpShop();
                dismiss();
                break;
        }
    }

    private void jumpShop() {
        // An empty token id routes to LoginActivity instead of the shop, and onClick dismisses the
        // dialog after either route.
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            String vincode = AppConfig.getInstance().getVin();
            String mTocken = AppConfig.getInstance().getTokenId();
            String phone = AppCache.getInstance().getCurAccount();
			String time = String.valueOf(System.currentTimeMillis());
			String mModelType = "YOUR_H5_CHECK_KEY";//和H5约定的密钥
            String flag = mTocken + phone + time + mModelType;
            String mUrlParameter = SecurityUtils.md5(flag);
            String idResult = AppConfig.getInstance().getSSOuserId();
            // The query string passes the SSO user id under token, the cached account under
            // mobile, and os=android.
            String shopUrl = JsonBaseRequest.getRenewNetUrl() + "?token=" + idResult + "&mobile=" + phone + "&os=android";

            // The shop page opens in ActiveActivity, which receives the URL, a title and an isShop
            // flag as extras.
            Intent intent = new Intent(context, ActiveActivity.class);
            intent.putExtra("url", shopUrl);
            intent.putExtra("title", "商城");
            intent.putExtra("isShop", true);
            context.startActivity(intent);
        }
    }
}
