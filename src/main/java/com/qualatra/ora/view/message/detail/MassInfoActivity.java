/*
 * Shows a broadcast message from the "mass" bundle: title, time and content. When the bundle
 * carries a url, a tappable label is appended to the content. Tapping it opens ActiveActivity with
 * that url if yearsummary is set; otherwise the url goes to the system through a VIEW intent.
 * Events received through EventBus are passed to the base activity.
 */
package com.qualatra.ora.view.message.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.main.ActiveActivity;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

public class MassInfoActivity extends BaseActivity {

    private Unbinder unbinder;

    TextView tvTime;
    TextView tvTitle;
    TextView tvContent;
    CustomTitleView customTitleView;

    /**
     * Read with a default, so a missing url key takes the plain-content branch.
     */
    private String strUrl;
    private String yearsummary;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mass_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before initView and initData, which both use the bound views.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MassInfoActivity.this.finish();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("mass");
        if (bundle != null) {
            tvTitle.setText(bundle.getString("title"));
            tvTime.setText(bundle.getString("time"));
            strUrl = bundle.getString("url", "");
            yearsummary = bundle.getString("yearsummary");
            if (StringUtils.isEmpty(strUrl)) {
                tvContent.setText(bundle.getString("content"));
            } else {
                String strContent = bundle.getString("content");
                // The span covers the six-character label after the newline. For content "Hi",
                // start is 2, the newline is at 2 and the span is [3, 9). Content must be non-null
                // here, since its length is taken.
                int start = strContent.length();
                String strNewContent = strContent + "\n" + "点击查看详情";
                SpannableString spString = new SpannableString(strNewContent);
                spString.setSpan(new Clickable(clickListener),
                        start + 1, start + 7,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spString);
                // Without LinkMovementMethod, the TextView would not deliver taps to the
                // ClickableSpan.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A non-empty yearsummary logs an analytics event, then opens ActiveActivity with the
            // url, type "1" and a fixed title.
            if (!StringUtils.isEmpty(yearsummary)) {
                MobclickAgent.onEvent(mContext,"showYearReport2");
                Intent intent = new Intent(MassInfoActivity.this, ActiveActivity.class);
                intent.putExtra("url", strUrl);
                intent.putExtra("type", "1");
                intent.putExtra("title", "我的2017年爱车之旅");
                startActivity(intent);
            } else {
                // With no app able to handle the URI, startActivity throws
                // ActivityNotFoundException, and a toast is shown instead.
                try {
                    Intent action = new Intent();
                    action.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(strUrl);
                    action.setData(uri);
                    startActivity(action);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(mContext, "不能打开活动网站");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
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
     * Subscribed for EventBus delivery and forwards each event to the BaseActivity handler.
     */
    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        event.getEventType();
    }

    /**
     * Forwards span taps to the given listener, and draws the link text in bg_green with an
     * underline in place of the default link style.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.bg_green));
            ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

}
