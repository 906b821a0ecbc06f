/*
 * Shows an evaluation screen for one maintain record. It reads the record's keys and display text
 * from the launching Intent, lets the user give four star ratings plus free text, and sends them
 * through MaintainEvaluateModel. The four rating bars share one listener, which enables submit
 * only when every bar is non-zero. All star-related UI and submission run only when siteCode is
 * non-empty. A successful response sets isSucess and mCode and swaps the form for a success panel.
 * After that, the back key or the title's back button returns the record keys with RESULT_OK to
 * the caller.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainEvaluateListener;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainEvaluateModel;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainEvaluateRequest;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainEvaluateResponse;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.MaxLengthEditText;

import org.greenrobot.eventbus.EventBus;

public class MaintainRecordEvaluateInfoActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener{

    private int curArticle = 0;
    private String siteCode, wtsNo, fc;
    private String createService, consumeType, vtype;
    /**
     * Stays -1 until a submission succeeds, then becomes 0. It is sent back to the caller as the
     * "result" extra.
     */
    private int mCode = -1;
    /**
     * Set only by a successful response. It decides whether handleBackNotify sets a result at all.
     */
    private boolean isSucess = false;
    private RelativeLayout evaluteRll;

    /**
     * The view fields below are assigned by MaintainRecordEvaluateInfoActivity_ViewBinding. They
     * must be bound before initView runs, or initView dereferences null.
     */
    Button btnSubmit;
    MaxLengthEditText etEvaluate;
    TextView tvEvaluate;
    TextView tvCallType;
    TextView tvCallTime;
    LinearLayout lnlStarMaintain;
    RatingBar rbMaintain1;
    RatingBar rbMaintain2;
    RatingBar rbMaintain3;
    RatingBar rbMaintain4;
    RelativeLayout rllContent;
    RelativeLayout rllSuccess;
    LinearLayout lnlInfo;
    CustomTitleView customTitleView;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Any extra may be absent and then stays null. A null or empty siteCode switches off the
        // rating panel, validation and submission.
        Intent intent = getIntent();
        siteCode = intent.getStringExtra("siteCode");
        wtsNo = intent.getStringExtra("wtsNo");
        fc = intent.getStringExtra("fc");
        consumeType = intent.getStringExtra("consumeType");
        vtype = intent.getStringExtra("vtype");
        createService = intent.getStringExtra("createService");
        initView();
        evaluteRll = findViewById(R.id.rll_evaluate);
        // Runs on every layout pass, so the panels are shown or hidden again each time the visible
        // window frame changes.
        evaluteRll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                evaluteRll.getWindowVisibleDisplayFrame(r);
                // Height of the root view that lies below the visible frame. For example, a 1920
                // px root with a visible bottom of 1100 gives 820, which hides both panels, while
                // a difference of 0 shows them again.
                int heightDiff = evaluteRll.getRootView().getHeight() - r.bottom;
                if (heightDiff > 200) { // if more than 200 pixels, its probably a keyboard...
                    lnlInfo.setVisibility(View.GONE);
                    lnlStarMaintain.setVisibility(View.GONE);
                } else {
                    lnlInfo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(siteCode)) {
                        // The star panel comes back only when siteCode is set, matching initView,
                        // so records without it never show ratings.
                        lnlStarMaintain.setVisibility(View.VISIBLE);
                    }
                }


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
     * Without a success nothing is set, so the caller gets the platform default RESULT_CANCELED
     * with no data.
     */
    private void handleBackNotify() {
        if (isSucess) {
            Intent intent = new Intent();
            intent.putExtra("siteCode", siteCode);
            intent.putExtra("wtsNo", wtsNo);
            intent.putExtra("fc", fc);
            intent.putExtra("result", mCode);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the result is set before finish(). Letting it fall through
        // would skip handleBackNotify.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackNotify();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // The title's left button mirrors the back key: it sets any result, then closes.
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackNotify();
                finish();
            }
        });
        // Lets this text view scroll its own content when the text is longer than the view.
        tvEvaluate.setMovementMethod(new ScrollingMovementMethod());

        rbMaintain1.setOnRatingBarChangeListener(this);
        rbMaintain2.setOnRatingBarChangeListener(this);
        rbMaintain3.setOnRatingBarChangeListener(this);
        rbMaintain4.setOnRatingBarChangeListener(this);

        // Starts disabled. Only updateData enables it, and updateData acts only on rating changes
        // with a non-empty siteCode.
        btnSubmit.setEnabled(false);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSendEvaluate();
            }
        });

        // Time, type and hint are filled only for records with a siteCode; otherwise those views
        // keep their layout defaults.
        if (!StringUtils.isEmpty(siteCode)) {
            lnlStarMaintain.setVisibility(View.VISIBLE);
            tvCallTime.setText(getTimeStr());
            tvCallType.setText(consumeType);
            etEvaluate.setHint("还有其他想说的(会匿名提交)");
        }

    }

    /**
     * Builds a request from the four ratings, the free text and the Intent extras, then hands it
     * to the model. The reply is handled in the listener on the UI state. Nothing is sent when
     * siteCode is empty.
     */
    private void startSendEvaluate() {
        curArticle = 0;
        if (!StringUtils.isEmpty(siteCode)) {
            curArticle = ((int)rbMaintain1.getRating() << 24)
                    | ((int)rbMaintain2.getRating() << 16)
                    | ((int)rbMaintain3.getRating() << 8)
                    | ((int)rbMaintain4.getRating());
            // Ratings are truncated to ints, so 4.5 becomes 4. Ratings of 5, 4, 3 and 2 give the
            // score string "5,4,3,2".
            String curResult = String.valueOf((int)rbMaintain1.getRating()) + ","
                    + String.valueOf((int)rbMaintain2.getRating()) + ","
                    + String.valueOf((int)rbMaintain3.getRating()) + ","
                    + String.valueOf((int)rbMaintain4.getRating());

            // With no cached user the click does nothing: no request is sent and no dialog
            // appears.
            UserBo userBo = AppCache.getInstance().getCurUserInfo();
            if (userBo == null) {
                return;
            }
            MaintainEvaluateRequest request = new MaintainEvaluateRequest();
            request.setPhone(userBo.getAccount());
            request.setEvaluateScore(curResult);
            request.setEvaluateContent(etEvaluate.getText().toString());
            request.setServiceType(consumeType);
            request.setVtype(vtype);
            request.setSiteCode(siteCode);
            request.setWtsNo(wtsNo);
            request.setFc(fc);

            MaintainEvaluateModel model = new MaintainEvaluateModel(mContext);
            // The listener receives the progress dialog. Each branch either dismisses it or leaves
            // it open showing an error message.
            model.sendEvaluateMaintain(request, new MaintainEvaluateListener() {
                @Override
                public void onEvaluateResponse(MaintainEvaluateResponse result, NetProgressDialog dialog) {
                    // A null response is treated as a network failure.
                    if (result == null) {
                        dialog.setErrorInfo("网络异常");
                    } else {
                        int errorCode = result.getErrorCode();
                        String errorMsg = result.getErrorMsg();
                        // Zero means success. The flag and code are recorded for handleBackNotify,
                        // and the form is replaced by the success panel so the submit button is no
                        // longer visible.
                        if (errorCode == 0) {
                            isSucess = true;
                            dialog.dismiss();
                            mCode = 0;
                            rllSuccess.setVisibility(View.VISIBLE);
                            rllContent.setVisibility(View.GONE);
                        } else if (errorCode == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
                            dialog.setErrorInfo("评价失败");
                        } else if (errorCode == ResultConstant.NET_ERROR) {
                            dialog.setErrorInfo(getResources().getString(R.string.prompt_common_net_error_string));
                        } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                            dialog.dismiss();
                            ForceQuitEvent event = new ForceQuitEvent();
                            EventBus.getDefault().post(event);
                        } else {
                            // Any other code shows the server's message, or a fixed failure text
                            // when that message is empty.
                            if (!StringUtils.isEmpty(errorMsg)) {
                                dialog.setErrorInfo(errorMsg);
                            } else {
                                dialog.setErrorInfo("评价失败");
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Shared by all four bars. Its arguments are ignored, and every bar is read again in
     * updateData.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        updateData();
    }

    private void updateData() {
        if (!StringUtils.isEmpty(siteCode)) {
            int item1 = (int)rbMaintain1.getRating();
            int item2 = (int)rbMaintain2.getRating();
            int item3 = (int)rbMaintain3.getRating();
            int item4 = (int)rbMaintain4.getRating();

            // A bar at 0, or below 1 after truncation, keeps submit disabled, so all four must be
            // rated.
            if (item1 != 0 && item2 != 0 && item3 != 0 && item4 != 0) {
                setSubmitBtnStatus(true);
            } else {
                setSubmitBtnStatus(false);
            }
        }
    }

    /**
     * Keeps the enabled state and the background drawable in step, so a disabled button never
     * shows the active style.
     */
    public void setSubmitBtnStatus(Boolean bl){
        btnSubmit.setEnabled(bl);
        if (bl) {
            btnSubmit.setBackgroundResource(R.drawable.button_selector);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.button_not_selector);
        }
    }

    /**
     * Returns the createService extra unchanged; initView shows it as the call time.
     */
    public String getTimeStr(){
        return createService;
    }

    @Override
    public int getContentViewId() {
        return R.layout.maintain_record_evaluate_info;
    }
}
