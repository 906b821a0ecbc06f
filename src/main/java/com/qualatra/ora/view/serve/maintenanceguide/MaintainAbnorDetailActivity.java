/*
 * Shows the web page for one maintenance abnormal item inside a ProgressWebView. onCreate binds
 * the title and the web view, makes the title's left button close the screen, and builds the page
 * address from the server host, getLinkPort and the "addingmode" intent extra. It then turns on
 * JavaScript and zoom and loads the address, keeping any links that are followed inside the same
 * view.
 */
package com.qualatra.ora.view.serve.maintenanceguide;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.ProgressWebView;

public class MaintainAbnorDetailActivity extends BaseActivity {

    CustomTitleView maintenanceGuideAbnorDetailTitle;
    ProgressWebView ivMaintenanceGuideAbnorDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        maintenanceGuideAbnorDetailTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivMaintenanceGuideAbnorDetail = findViewById(R.id.iv_maintenance_guide_abnor_detail_);
        String addingmode = getIntent().getStringExtra("addingmode");
        String url = "http://" + JsonBaseRequest.getLinkURL() + ":" + getLinkPort() + "/t/maintence/explorePage.xhtml?id=" + addingmode;
        //支持javascript
        WebSettings settings = ivMaintenanceGuideAbnorDetail.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setUseWideViewPort(true); // 使用宽视口

        ivMaintenanceGuideAbnorDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        ivMaintenanceGuideAbnorDetail.loadUrl(url);
    }

    @Override
    public int getContentViewId() {
        return R.layout.serve_maintenanceguide_abnor_detail_alayout;
    }


    public static int getLinkPort(){
        // A NET_CUR value of 21 selects port 8101, and any other value selects 8081. The method is
        // static, so it can be called without an activity instance.
        if(AppContext.NET_CUR != 21) {
            return 8081;
        }
        return 8101;
    }
}
