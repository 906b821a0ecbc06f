package com.qualatra.ora.view.message.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.evaluate.EvaluateCccBo;
import com.qualatra.ora.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.ora.database.message.MessageTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.ecall.ECallListener;
import com.qualatra.ora.model.ecall.ECallModel;
import com.qualatra.ora.model.ecall.ECallRequest;
import com.qualatra.ora.model.ecall.ECallResponse;
import com.qualatra.ora.model.evaluate.EvaluateListener;
import com.qualatra.ora.model.evaluate.EvaluateModel;
import com.qualatra.ora.model.evaluate.EvaluateRequest;
import com.qualatra.ora.model.evaluate.EvaluateResponse;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.ResizeView;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the change listener for all eleven rating bars, so a change on any bar leads into
 * updateData, which re-checks the whole visible group.
 */
public class EvaluateInfoActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    @BindView(R.id.ctv_title)
    CustomTitleView customTitleView;
    @BindView(R.id.tv_call_type)
    TextView tvCallType;
    @BindView(R.id.tv_call_time)
    TextView tvCallTime;
    @BindView(R.id.tv_call_model)
    TextView tvCallModel;
    @BindView(R.id.rll_success)
    RelativeLayout rllSuccess;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.lnl_info)
    LinearLayout lnlInfo;
    @BindView(R.id.lnl_star_i)
    LinearLayout lnlStarI;
    @BindView(R.id.lnl_star_b)
    LinearLayout lnlStarB;
    @BindView(R.id.rll_content)
    RelativeLayout rllContent;
    @BindView(R.id.et_evaluate)
    EditText etEvaluate;
    @BindView(R.id.rll_root)
    ResizeView rllRoot;
    @BindView(R.id.lnl_star_e)
    LinearLayout lnlStarE;
    
    /**
     * MSG_RESIZE travels in Message.what, while SMALLER and BIGGER travel in arg1, so BIGGER and
     * MSG_RESIZE sharing the value 1 does not clash.
     */
    public static final int MSG_RESIZE = 1, SMALLER = 2, BIGGER = 1;
    /**
     * Tallest root height reported so far. It only grows, and any reported height below it is
     * treated as SMALLER.
     */
    private int mMaxHeight = 0;
    
    private RatingBar rbIcall1, rbIcall2, rbIcall3, rbIcall4;
    private RatingBar rbBcall1, rbBcall2, rbBcall3, rbBcall4;
    private RatingBar rbEcall1, rbEcall2, rbEcall3;
    
    /**
     * The record on screen. It stays null when the intent carries no messageId, and initView then
     * stops after the back listener, so no rating listener or submit handler is attached.
     */
    private EvaluateCccBo evaluateCccBo;
    
    /**
     * Built as a field while the activity is constructed, so it uses that thread's looper and its
     * handleMessage can change views.
     */
    private InputHandler mSizeHandler = new InputHandler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and the listeners below, because all of them use the
        // bound fields.
        ButterKnife.bind(this);
        
        String messageId = getIntent().getStringExtra("messageId");
        if (!StringUtils.isEmpty(messageId)) {
            // The lookup is keyed by both the signed-in user id and the messageId from the intent.
            evaluateCccBo = new EvaluateCccTableMgr(mContext).getEvaluate(AppConfig.getInstance().getUserId(), messageId);
        }
        
        initView();
        
        //键盘弹起
        rllRoot.setOnResizeListener(new ResizeView.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // Raise the maximum first, so the first report, such as 1800, counts as BIGGER. A
                // later 1000 gives SMALLER, and a return to 1800 gives BIGGER again.
                if (mMaxHeight < h) {
                    mMaxHeight = h;
                }
                int state = h < mMaxHeight ? SMALLER : BIGGER;
                // The visibility change is not made here. InputHandler.handleMessage makes it when
                // the queued message is processed.
                Message msg = new Message();
                msg.what = MSG_RESIZE;
                msg.arg1 = state;
                mSizeHandler.sendMessage(msg);
            }
        });
        rllRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // For an evaluated record the touch is not consumed and the keyboard is left
                // alone. Otherwise any touch on the root hides the keyboard, using the focused
                // view's window token or, with nothing focused, the root's token. The touch counts
                // as consumed only when a keyboard was actually hidden.
                if ((evaluateCccBo != null) && "1".equals(evaluateCccBo.getEvaluate())) {
                    return false;
                } else {
                    View focus = EvaluateInfoActivity.this.getCurrentFocus();
                    return imm.hideSoftInputFromWindow((focus != null ? focus : v).getWindowToken(), 0);
                }
            }
        });
    }
    
    @Override
    public int getContentViewId() {
        return R.layout.activity_evaluate_info;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MessageTableMgr mgr = new MessageTableMgr(mContext);
        // Runs on every resume, including returns from other screens, and passes the fixed type 22
        // to setReadStatusByType.
        mgr.setReadStatusByType(22);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    private void initView() {
        // Submit starts disabled. Only updateData enables it, once every bar of the visible group
        // is non-zero.
        btnSubmit.setEnabled(false);
        // All eleven bars are looked up whatever the call type. Later code reads only the group
        // made visible below.
        rbBcall1 = findViewById(R.id.rb_bcall_1);
        rbBcall2 = findViewById(R.id.rb_bcall_2);
        rbBcall3 = findViewById(R.id.rb_bcall_3);
        rbBcall4 = findViewById(R.id.rb_bcall_4);
        
        rbIcall1 = findViewById(R.id.rb_icall_1);
        rbIcall2 = findViewById(R.id.rb_icall_2);
        rbIcall3 = findViewById(R.id.rb_icall_3);
        rbIcall4 = findViewById(R.id.rb_icall_4);
        
        rbEcall1 = findViewById(R.id.rb_ecall_1);
        rbEcall2 = findViewById(R.id.rb_ecall_2);
        rbEcall3 = findViewById(R.id.rb_ecall_3);
        //主标题设置点击事件
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // With no record the screen keeps its layout defaults, and only the back action works.
        if (evaluateCccBo == null) {
            return;
        }
        // The same type test, with the same "1", "2" and other cases, picks the group in
        // InputHandler, startSendEvaluate and updateData, so the four places must stay in step.
        if ("1".equals(evaluateCccBo.getCallType())) {
            lnlStarB.setVisibility(View.VISIBLE);
            lnlStarI.setVisibility(View.GONE);
            lnlStarE.setVisibility(View.GONE);
        } else if ("2".equals(evaluateCccBo.getCallType())) {
            lnlStarB.setVisibility(View.GONE);
            lnlStarI.setVisibility(View.GONE);
            lnlStarE.setVisibility(View.VISIBLE);
        } else {
            lnlStarB.setVisibility(View.GONE);
            lnlStarI.setVisibility(View.VISIBLE);
            lnlStarE.setVisibility(View.GONE);
        }
        tvCallType.setText(evaluateCccBo.getCallTypeStr());
        tvCallTime.setText(evaluateCccBo.getCallTimeStr());
        tvCallModel.setText(evaluateCccBo.getCallModelStr());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSendEvaluate();
            }
        });
        
        // Every bar, including those in hidden groups, reports to this activity. updateData reads
        // only the group that matches the call type.
        rbIcall1.setOnRatingBarChangeListener(this);
        rbIcall2.setOnRatingBarChangeListener(this);
        rbIcall3.setOnRatingBarChangeListener(this);
        rbIcall4.setOnRatingBarChangeListener(this);
        
        rbBcall1.setOnRatingBarChangeListener(this);
        rbBcall2.setOnRatingBarChangeListener(this);
        rbBcall3.setOnRatingBarChangeListener(this);
        rbBcall4.setOnRatingBarChangeListener(this);
        
        rbEcall1.setOnRatingBarChangeListener(this);
        rbEcall2.setOnRatingBarChangeListener(this);
        rbEcall3.setOnRatingBarChangeListener(this);
        
        // Evaluated records are read-only: the bars become indicators, the text field cannot be
        // edited, and submit is hidden.
        if ("1".equals(evaluateCccBo.getEvaluate())) {
            rbIcall1.setIsIndicator(true);
            rbIcall2.setIsIndicator(true);
            rbIcall3.setIsIndicator(true);
            rbIcall4.setIsIndicator(true);
            
            rbBcall1.setIsIndicator(true);
            rbBcall2.setIsIndicator(true);
            rbBcall3.setIsIndicator(true);
            rbBcall4.setIsIndicator(true);
            
            rbEcall1.setIsIndicator(true);
            rbEcall2.setIsIndicator(true);
            rbEcall3.setIsIndicator(true);
            
            // Turning off focus and long click stops both typing and the long-press text actions
            // on the saved comment.
            etEvaluate.setFocusable(false);
            etEvaluate.setLongClickable(false);
            
            etEvaluate.setText(evaluateCccBo.getContent());
            // An empty saved comment hides the field with INVISIBLE, which keeps its space in the
            // layout.
            if (StringUtils.isEmpty(evaluateCccBo.getContent())) {
                etEvaluate.setVisibility(View.INVISIBLE);
            }
            btnSubmit.setVisibility(View.INVISIBLE);
            if ("1".equals(evaluateCccBo.getCallType())) {
                try {
                    // The article string holds one rating per byte, with the first bar in the
                    // highest byte. For example, 84148994 unpacks to 5, 4, 3, 2. Each byte sets
                    // both the bar's star count and its rating. A value that fails to parse,
                    // including null, leaves the bars as laid out.
                    int mark = Integer.parseInt(evaluateCccBo.getArticle());
                    rbBcall1.setNumStars(mark >> 24 & 0x000000ff);
                    rbBcall2.setNumStars(mark >> 16 & 0x000000ff);
                    rbBcall3.setNumStars(mark >> 8 & 0x000000ff);
                    rbBcall4.setNumStars(mark & 0x000000ff);
                    
                    rbBcall1.setRating(mark >> 24 & 0x000000ff);
                    rbBcall2.setRating(mark >> 16 & 0x000000ff);
                    rbBcall3.setRating(mark >> 8 & 0x000000ff);
                    rbBcall4.setRating(mark & 0x000000ff);
                } catch (NumberFormatException e) {
                    
                }
            } else {
                if ("2".equals(evaluateCccBo.getCallType())) {
                    try {
                        // E calls use only the top three bytes. The lowest byte, which
                        // startSendEvaluate leaves at 0, is not read.
                        int mark = Integer.parseInt(evaluateCccBo.getArticle());
                        rbEcall1.setNumStars(mark >> 24 & 0x000000ff);
                        rbEcall2.setNumStars(mark >> 16 & 0x000000ff);
                        rbEcall3.setNumStars(mark >> 8 & 0x000000ff);
                        
                        rbEcall1.setRating(mark >> 24 & 0x000000ff);
                        rbEcall2.setRating(mark >> 16 & 0x000000ff);
                        rbEcall3.setRating(mark >> 8 & 0x000000ff);
                    } catch (NumberFormatException e) {
                        
                    }
                } else {
                    try {
                        int mark = Integer.parseInt(evaluateCccBo.getArticle());
                        rbIcall1.setNumStars(mark >> 24 & 0x000000ff);
                        rbIcall2.setNumStars(mark >> 16 & 0x000000ff);
                        rbIcall3.setNumStars(mark >> 8 & 0x000000ff);
                        rbIcall4.setNumStars(mark & 0x000000ff);
                        
                        rbIcall1.setRating(mark >> 24 & 0x000000ff);
                        rbIcall2.setRating(mark >> 16 & 0x000000ff);
                        rbIcall3.setRating(mark >> 8 & 0x000000ff);
                        rbIcall4.setRating(mark & 0x000000ff);
                    } catch (NumberFormatException e) {
                        
                    }
                }
                
            }
        }
    }
    
    /**
     * 开始发送评价
     */
    private void startSendEvaluate() {
        // Packs the visible group's whole-star ratings into one int, with the first bar in the
        // highest byte. For example, 5, 4, 3, 2 gives 5<<24 | 4<<16 | 3<<8 | 2 = 84148994, which
        // initView unpacks back into the same four values.
        int article = 0;
        if ("1".equals(evaluateCccBo.getCallType())) {
            // The cast to int drops any half star. Each value must fit in one byte for the
            // unpacking in initView to return it.
            int rate1 = (int) rbBcall1.getRating();
            int rate2 = (int) rbBcall2.getRating();
            int rate3 = (int) rbBcall3.getRating();
            int rate4 = (int) rbBcall4.getRating();
            article = rate1 << 24 | rate2 << 16 | rate3 << 8 | rate4;
        } else if ("2".equals(evaluateCccBo.getCallType())) {
            int rate1 = (int) rbEcall1.getRating();
            int rate2 = (int) rbEcall2.getRating();
            int rate3 = (int) rbEcall3.getRating();
            // Only three bars exist for E calls, so the lowest byte stays 0. For example, 5, 4, 3
            // packs to 84148992.
            article = rate1 << 24 | rate2 << 16 | rate3 << 8;
        } else {
            int rate1 = (int) rbIcall1.getRating();
            int rate2 = (int) rbIcall2.getRating();
            int rate3 = (int) rbIcall3.getRating();
            int rate4 = (int) rbIcall4.getRating();
            article = rate1 << 24 | rate2 << 16 | rate3 << 8 | rate4;
        }
        // The packed number and the comment are stored on the in-memory record before sending. The
        // record is written to the table only in a success callback.
        evaluateCccBo.setArticle(String.valueOf(article));
        evaluateCccBo.setContent(etEvaluate.getText().toString());
        // The server receives the ratings as decimal digits in bar order, so 5, 4, 3, 2 becomes
        // "5432", not the packed number. Each branch also reports an event, named for the call
        // type, through onUmengEvent.
        String evaluateString = "";
        if ("1".equals(evaluateCccBo.getCallType())) {
            onUmengEvent("evaluateBCall");
            evaluateString = String.valueOf((int) rbBcall1.getRating()) + String.valueOf((int) rbBcall2.getRating()) + String.valueOf((int) rbBcall3.getRating()) + String.valueOf((int) rbBcall4.getRating());
        } else {
            if ("2".equals(evaluateCccBo.getCallType())) {
                onUmengEvent("evaluateECall");
                evaluateString = String.valueOf((int) rbEcall1.getRating()) + String.valueOf((int) rbEcall2.getRating()) + String.valueOf((int) rbEcall3.getRating());
            } else {
                onUmengEvent("evaluateICall");
                evaluateString = String.valueOf((int) rbIcall1.getRating()) + String.valueOf((int) rbIcall2.getRating()) + String.valueOf((int) rbIcall3.getRating()) + String.valueOf((int) rbIcall4.getRating());
            }
            
        }
        
        // E calls go to ECallModel, using the call id as the ecall id and the digit string as the
        // sub comment. All other types go to EvaluateModel with the same data, using the call id
        // and article fields.
        if ("2".equals(evaluateCccBo.getCallType())) {
            ECallRequest ecRequest = new ECallRequest();
            ecRequest.setEcallId(evaluateCccBo.getCallId());
            ecRequest.setSubComment(evaluateString);
            ecRequest.setComment(etEvaluate.getText().toString());
            ECallModel model = new ECallModel(mContext);
            model.sendECallEvaluate(ecRequest, new ECallListener() {
                
                @Override
                public void onECallEvaluateResponse(ECallResponse ecResponse, NetProgressDialog dialog) {
                    // A null response leaves the dialog showing the error. The record stays
                    // unevaluated, so the user can submit again.
                    if (ecResponse == null) {
                        dialog.setErrorInfo("网络异常");
                        return;
                    }
                    int errorCode = ecResponse.getErrorCode();
                    String errorMsg = ecResponse.getErrorMsg();
                    // On success the form is replaced by the success panel, and the record is
                    // marked "1" and saved, so reopening this message shows it read-only.
                    if (errorCode == 0) {
                        dialog.dismiss();
                        rllSuccess.setVisibility(View.VISIBLE);
                        rllContent.setVisibility(View.GONE);
                        evaluateCccBo.setEvaluate("1");
                        EvaluateCccTableMgr evMgr = new EvaluateCccTableMgr(mContext);
                        evMgr.saveEvaluate(evaluateCccBo);
                    } else {
                        // A known unknown-error code gets the generic failure text, and a network
                        // error gets the shared network string resource.
                        if (errorCode == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
                            dialog.setErrorInfo("提交失败");
                        } else if (errorCode == ResultConstant.NET_ERROR) {
                            dialog.setErrorInfo(getResources().getString(R.string.prompt_common_net_error_string));
                        } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                            dialog.dismiss();
                            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                            EventBus.getDefault().post(forceQuitEvent);
                        } else {
                            // Any other code shows the server's message if it has one, and falls
                            // back to the generic failure text otherwise.
                            if (!StringUtils.isEmpty(errorMsg)) {
                                dialog.setErrorInfo(errorMsg);
                            } else {
                                dialog.setErrorInfo("提交失败");
                            }
                        }
                    }
                    
                }
            });
        } else {
            EvaluateRequest evRequest = new EvaluateRequest();
            evRequest.setCallId(evaluateCccBo.getCallId());
            evRequest.setArticle(evaluateString);
            evRequest.setContent(etEvaluate.getText().toString());
            EvaluateModel evModel = new EvaluateModel(mContext);
            evModel.sendEvaluateCcc(evRequest, new EvaluateListener() {
                
                @Override
                public void onEvaluateResponse(EvaluateResponse evResponse, NetProgressDialog dialog) {
                    // Handles the response the same way as the E-call branch: network error, save
                    // on success, ForceQuitEvent on an invalid token, and otherwise a dialog
                    // message.
                    if (evResponse == null) {
                        dialog.setErrorInfo("网络异常");
                        return;
                    }
                    int errorCode = evResponse.getErrorCode();
                    String errorMsg = evResponse.getErrorMsg();
                    if (errorCode == 0) {
                        dialog.dismiss();
                        rllSuccess.setVisibility(View.VISIBLE);
                        rllContent.setVisibility(View.GONE);
                        evaluateCccBo.setEvaluate("1");
                        EvaluateCccTableMgr evMgr = new EvaluateCccTableMgr(mContext);
                        evMgr.saveEvaluate(evaluateCccBo);
                    } else {
                        if (errorCode == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
                            dialog.setErrorInfo("提交失败");
                        } else if (errorCode == ResultConstant.NET_ERROR) {
                            dialog.setErrorInfo(getResources().getString(R.string.prompt_common_net_error_string));
                        } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                            dialog.dismiss();

                            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                            EventBus.getDefault().post(forceQuitEvent);
                        } else {
                            if (!StringUtils.isEmpty(errorMsg)) {
                                dialog.setErrorInfo(errorMsg);
                            } else {
                                dialog.setErrorInfo("提交失败");
                            }
                        }
                    }
                }
            });
        }
    }
    
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The bar, value and source are ignored. updateData re-reads every bar of the visible
        // group, so user changes and code changes are handled alike.
        updateData();
    }
    
    private void updateData() {
        // Reads evaluateCccBo without a null check. It can only be reached through bar listeners,
        // which initView attaches after its own null check.
        if ("1".equals(evaluateCccBo.getCallType())) {
            int bCall1 = (int) rbBcall1.getRating();
            int bCall2 = (int) rbBcall2.getRating();
            int bCall3 = (int) rbBcall3.getRating();
            int bCall4 = (int) rbBcall4.getRating();
            if ((bCall1 != 0) && (bCall2 != 0) && (bCall3 != 0) && (bCall4 != 0)) {
                btnSubmit.setEnabled(true);
                // The background is swapped along with the enabled state, so the button looks
                // disabled until all the group's bars are non-zero.
                btnSubmit.setBackgroundResource(R.drawable.button_selector);
            } else {
                btnSubmit.setEnabled(false);
                btnSubmit.setBackgroundResource(R.drawable.button_not_selector);
            }
        } else {
            if ("2".equals(evaluateCccBo.getCallType())) {
                int eCall1 = (int) rbEcall1.getRating();
                int eCall2 = (int) rbEcall2.getRating();
                int eCall3 = (int) rbEcall3.getRating();
                if ((eCall1 != 0) && (eCall2 != 0) && (eCall3 != 0)) {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackgroundResource(R.drawable.button_selector);
                } else {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackgroundResource(R.drawable.button_not_selector);
                }
            } else {
                int iCall1 = (int) rbIcall1.getRating();
                int iCall2 = (int) rbIcall2.getRating();
                int iCall3 = (int) rbIcall3.getRating();
                int iCall4 = (int) rbIcall4.getRating();
                if ((iCall1 != 0) && (iCall2 != 0) && (iCall3 != 0) && (iCall4 != 0)) {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackgroundResource(R.drawable.button_selector);
                } else {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackgroundResource(R.drawable.button_not_selector);
                }
            }
            
        }
    }

    /**
     * Applies the keyboard-driven layout changes posted by the ResizeView listener. It handles
     * only MSG_RESIZE.
     */
    class InputHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESIZE: {
                    // BIGGER restores the info block, the rating group for the call type, and
                    // submit. This undoes what the SMALLER branch hid.
                    if (msg.arg1 == BIGGER) {
                       lnlInfo.setVisibility(View.VISIBLE);
                        // With no record only the info block comes back. The early return skips
                        // the rest, including the base handleMessage call.
                        if (evaluateCccBo == null) {
                            return;
                        }
                        if ("1".equals(evaluateCccBo.getCallType())) {
                            lnlStarB.setVisibility(View.VISIBLE);
                            lnlStarI.setVisibility(View.GONE);
                            lnlStarE.setVisibility(View.GONE);
                        } else if ("2".equals(evaluateCccBo.getCallType())) {
                            lnlStarB.setVisibility(View.GONE);
                            lnlStarI.setVisibility(View.GONE);
                            lnlStarE.setVisibility(View.VISIBLE);
                        } else {
                            lnlStarB.setVisibility(View.GONE);
                            lnlStarI.setVisibility(View.VISIBLE);
                            lnlStarE.setVisibility(View.GONE);
                        }
                        
                        // Submit reappears only for records not yet evaluated, matching the hidden
                        // button initView sets for evaluated ones.
                        if ("1".equals(evaluateCccBo.getEvaluate())) {
                            btnSubmit.setVisibility(View.INVISIBLE);
                        } else {
                            btnSubmit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // While the root is shorter, the info block, all three rating groups and
                        // submit are hidden, and the comment field stays on screen.
                        lnlInfo.setVisibility(View.GONE);
                        lnlStarI.setVisibility(View.GONE);
                        lnlStarB.setVisibility(View.GONE);
                        lnlStarE.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.INVISIBLE);
                    }
                    break;
                }

            }
            super.handleMessage(msg);
        }
    }
}
