/*
 * Collects a feedback text and a contact phone, and enables the submit button only while the text
 * is non-empty and the phone is exactly 11 characters long. Submitting is handed to
 * FeedbackPresenter, which is created with this activity as its IFeedbackView. Through that
 * interface, setPhoneNum lets the presenter prefill the phone field, getFeedbackContent exposes
 * the text, and feedbackSuccess closes the screen after half a second. Tapping the root layout
 * hides the keyboard.
 */
package com.qualatra.ora.view.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.listener.mine.IFeedbackView;
import com.qualatra.ora.presenter.mine.FeedbackPresenter;
import com.qualatra.ora.view.base.BaseActivity;

public class FeedbackActivity extends BaseActivity implements IFeedbackView {

    EditText etActivityFeedback;
    TextView tvActivityFeedbackNumber;

    EditText etActivityFeedbackPhone;
    Button btnActivityFeedbackFinish;

    private FeedbackPresenter feedbackPresenter;

    /**
     * 根布局
     */
    RelativeLayout rllRoot;

    ImageButton ibActivityFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Submit starts disabled; in this class only the two text watchers below make it clickable
        // again.
        btnActivityFeedbackFinish.setClickable(false);

        rllRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the root layout dismisses the soft keyboard, using the window token of
                // the tapped view.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // The presenter is created before the watchers are added and before any click can happen,
        // because onClick and the view callbacks rely on it.
        feedbackPresenter = new FeedbackPresenter(this, this);
        feedbackPresenter.initData();

        etActivityFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 255, so 12 typed characters give "12/255".
                tvActivityFeedbackNumber.setText(s.length() + "/255");

                String phone = etActivityFeedbackPhone.getText().toString();

                // Enabled only if the content is non-empty and the phone is exactly 11 characters.
                // A 10-character phone, for example, leaves the button unclickable with the
                // not-selected background.
                if(s.length() <= 0 || StringUtils.isEmpty(phone) || phone.length() != 11){
                    btnActivityFeedbackFinish.setClickable(false);
                    btnActivityFeedbackFinish.setBackgroundResource(R.drawable.button_not_selector);
                    return;
                }
                btnActivityFeedbackFinish.setClickable(true);
                btnActivityFeedbackFinish.setBackgroundResource(R.drawable.button_selector);

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etActivityFeedbackPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This mirrors the content watcher: here s is the phone and the content is read
                // from the other field, so editing either field checks the button again.
                String content = etActivityFeedback.getText().toString();
                if(s.length() != 11 || StringUtils.isEmpty(content) || content.length() <= 0){
                    btnActivityFeedbackFinish.setClickable(false);
                    btnActivityFeedbackFinish.setBackgroundResource(R.drawable.button_not_selector);
                    return;
                }
                btnActivityFeedbackFinish.setClickable(true);
                btnActivityFeedbackFinish.setBackgroundResource(R.drawable.button_selector);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_activity_feedback_finish:
                String phone = etActivityFeedbackPhone.getText().toString();
                String content = etActivityFeedback.getText().toString();

                // Only empty fields are rejected here; the 11-character phone rule is carried by
                // the clickable state the watchers set.
                if(StringUtils.isEmpty(content)){
                    return;
                }
                if(StringUtils.isEmpty(phone)){
                    return;
                }
                onUmengEvent("feedBack");
                // Only the phone is passed in; the presenter can read the text through
                // getFeedbackContent.
                feedbackPresenter.postFeedback(phone);
                break;
            case R.id.ib_activity_feedback:
                finish();
                break;
        }
    }

    @Override
    public String getFeedbackContent() {
        return etActivityFeedback.getText().toString();
    }

    @Override
    public void feedbackSuccess() {
        // Closes 500 ms after success. new Handler() binds to the calling thread's Looper, so this
        // must be called on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        etActivityFeedbackPhone.setText(phoneNum);
    }

    @Override
    public void onBackPressed() {
        finish();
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
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }
}
