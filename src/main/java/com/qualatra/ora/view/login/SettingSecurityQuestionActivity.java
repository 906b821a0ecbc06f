/*
 * Lets a signed-in user pick three security questions, type an answer to each, and hand the result
 * to SecurityQuestionPresenter before moving on to the next setup screen that is still pending.
 * Question texts come from the bundled SecQuestion.xml at creation and can be replaced by the
 * getSecurityQuestion callback. Both paths split the first twelve entries into three fixed groups
 * of four, one group per slot, and keep the full list so a chosen text can be mapped back to its
 * id. The pickers, the text watchers and the clickable-state routine share the six question and
 * answer strings, and the next button is enabled only when all six are non-empty. Skip, the back
 * button, the system back action and a successful save all leave through handleBack, while
 * onKeyDown answers the back key with a log-out prompt.
 */
package com.qualatra.ora.view.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.SaxSecurityQuestionHandler;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.TSPSecurityQuestionBean;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.listener.login.IGetSecurityQuestionView;
import com.qualatra.ora.listener.login.ISecurityQuestionView;
import com.qualatra.ora.presenter.login.SecurityQuestionPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.HintQuitLoginDialog;
import com.qualatra.ora.view.serve.elecfence.wieget.WheelDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Serves both as the view that receives question lists and as the view that supplies answers, and
 * the presenter is given this activity twice in onCreate.
 */
public class SettingSecurityQuestionActivity extends BaseActivity implements IGetSecurityQuestionView, ISecurityQuestionView {

    /**
     * View references are assigned by SettingSecurityQuestionActivity_ViewBinding when
     * ButterKnife.bind runs, so they are null until onCreate binds them.
     */
    ImageButton ibActivitySettingSecurityQuestionBack;
    EditText etSecurityQuestionFirst;
    EditText etSecurityQuestionSecond;
    EditText etSecurityQuestionThird;
    Button btnSecurityQuestionNext;
    TextView tvSettingQuestionSkip;
    TextView tvActivitySettingQuestionOne;
    TextView tvActivitySettingQuestionTwo;
    TextView tvActivitySettingQuestionThree;
    RelativeLayout rllSettingSecurityQuestion;
    private SecurityQuestionPresenter securityQuestionPresenter;
    /**
     * Picker options for slots one to three. Each array stays null until at least twelve questions
     * are loaded, and after that holds exactly four texts taken from consecutive positions of
     * questionList.
     */
    private String[] listOne;
    private String[] listTwo;
    private String[] listThree;
    /**
     * Full loaded list, kept so getQuestionId can turn a chosen text back into its id.
     */
    private List<TSPSecurityQuestionBean> questionList;
    /**
     * Stays null when AppCache has no current user at creation.
     */
    private String account;
    /**
     * Chosen question texts and typed answers start empty, which keeps the next button disabled
     * until every slot is filled.
     */
    private String questionOne = "";
    private String questionTwo = "";
    private String questionThree = "";
    private String answerOne = "";
    private String answerTwo = "";
    private String answerThree = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_security_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setBtnClickable, which touches the next button. This first call
        // paints the button disabled because all six strings are still empty.
        ButterKnife.bind(this);
        setBtnClickable();
        UserBo userBo = AppCache.getInstance().getCurUserInfo();
        if (userBo != null) {
            account = userBo.getAccount();
        }
        securityQuestionPresenter = new SecurityQuestionPresenter(this, this);
        // Loads the local questions before any picker can be tapped. Without a list of at least
        // twelve entries, the picker taps in onClick do nothing.
        getQuestionFromXml();
        etSecurityQuestionFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2,
                                      int arg3) {
                // Each watcher copies its field into the matching answer string on every edit and
                // re-evaluates the button, so clearing a field disables the button again.
                answerOne = text.toString();
                setBtnClickable();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        etSecurityQuestionSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2,
                                      int arg3) {
                answerTwo = text.toString();
                setBtnClickable();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        etSecurityQuestionThird.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2,
                                      int arg3) {

                answerThree = text.toString();
                setBtnClickable();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Tapping the background hides the soft keyboard, using the tapped view's window token.
        rllSettingSecurityQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    /**
     * Receives taps from the six views wired in the binding class and dispatches on the view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_setting_security_question_back:
                handleBack();
                break;
            case R.id.btn_security_question_next:
                // Answers are re-read from the fields rather than taken from the watcher copies,
                // so the values checked and later sent are the current text.
                answerOne = etSecurityQuestionFirst.getText().toString();
                answerTwo = etSecurityQuestionSecond.getText().toString();
                answerThree = etSecurityQuestionThird.getText().toString();

                // Questions are checked before answers. With a slot unchosen, the user sees the
                // choose-a-question toast even if answers are missing too.
                if (!StringUtils.isEmpty(questionOne) && !StringUtils.isEmpty(questionTwo) && !StringUtils.isEmpty(questionThree)) {
                    if (!StringUtils.isEmpty(answerOne) && !StringUtils.isEmpty(answerTwo) && !StringUtils.isEmpty(answerThree)) {
                        // Only the account goes to the presenter here. The question beans are
                        // exposed separately through getSecurityQuestionAnswer.
                        securityQuestionPresenter.getAnswer(account);
                    } else {
                        ToastUtil.showToast(mContext, "请输入安保问题答案");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请选择问题");
                }


                break;
            case R.id.tv_setting_question_skip:
                handleBack();
                break;

            case R.id.tv_activity_setting_question_one:
                // A slot's picker opens only when its option array exists and has more than one
                // entry. Loaded arrays always hold four, so this check fails only before a
                // successful load.
                if (listOne != null && listOne.length > 1) {
                    showQuestionList(tvActivitySettingQuestionOne, listOne, 1);
                }
                break;

            case R.id.tv_activity_setting_question_two:
                if (listTwo != null && listTwo.length > 1) {
                    showQuestionList(tvActivitySettingQuestionTwo, listTwo, 2);
                }
                break;

            case R.id.tv_activity_setting_question_three:
                if (listThree != null && listThree.length > 1) {
                    showQuestionList(tvActivitySettingQuestionThree, listThree, 3);
                }
                break;


        }
    }

    /**
     * Scans the whole list and keeps the id of the last entry whose content equals the given text,
     * so a duplicated text resolves to its later id. Returns null when nothing matches, and needs
     * questionList to be set, which happens only after a load of at least twelve entries.
     */
    private String getQuestionId(String question) {
        String questionId = null;
        for (int i = 0; i < questionList.size(); i++) {
            if (question.equals(questionList.get(i).getContent())) {
                questionId = questionList.get(i).getQuestionId();
            }
        }
        return questionId;

    }

    /**
     * Packages the three chosen questions with their answers and ids, tagging each with its slot
     * number as type "1", "2" or "3" in list order. The local list shadows the questionList field,
     * so the loaded questions are left untouched.
     */
    @Override
    public List<TSPSecurityQuestionBean> getSecurityQuestionAnswer() {
        TSPSecurityQuestionBean answerOneBean = new TSPSecurityQuestionBean();
        TSPSecurityQuestionBean answerTwoBean = new TSPSecurityQuestionBean();
        TSPSecurityQuestionBean answerThreeBean = new TSPSecurityQuestionBean();

        answerOneBean.setContent(questionOne);
        answerOneBean.setAnswer(answerOne);
        answerOneBean.setQuestionId(getQuestionId(questionOne));
        answerOneBean.setType("1");

        answerTwoBean.setContent(questionTwo);
        answerTwoBean.setAnswer(answerTwo);
        answerTwoBean.setQuestionId(getQuestionId(questionTwo));
        answerTwoBean.setType("2");

        answerThreeBean.setContent(questionThree);
        answerThreeBean.setAnswer(answerThree);
        answerThreeBean.setQuestionId(getQuestionId(questionThree));
        answerThreeBean.setType("3");

        List<TSPSecurityQuestionBean> questionList = new ArrayList<>();
        questionList.add(answerOneBean);
        questionList.add(answerTwoBean);
        questionList.add(answerThreeBean);
        return questionList;
    }

    /**
     * After the presenter reports success, the screen leaves the same way as skip.
     */
    @Override
    public void securityQuestionSuccess() {

        handleBack();

    }

    /**
     * Takes a question list from the presenter and rebuilds the three slot arrays the same way
     * getQuestionFromXml does. A null list, or one with fewer than twelve entries, leaves the
     * earlier arrays in place. For example, a list of fifteen gives slot one entries 0 to 3, slot
     * two entries 4 to 7 and slot three entries 8 to 11, while entries 12 to 14 are never offered.
     */
    @Override
    public void getSecurityQuestion(List<TSPSecurityQuestionBean> questionList) {
        if (questionList != null) {
            if (questionList.size() > 11) {
                this.questionList = new ArrayList<TSPSecurityQuestionBean>();
                this.questionList = questionList;
                listOne = new String[4];
                listOne[0] = this.questionList.get(0).getContent();
                listOne[1] = this.questionList.get(1).getContent();
                listOne[2] = this.questionList.get(2).getContent();
                listOne[3] = this.questionList.get(3).getContent();
                listTwo = new String[4];
                listTwo[0] = this.questionList.get(4).getContent();
                listTwo[1] = this.questionList.get(5).getContent();
                listTwo[2] = this.questionList.get(6).getContent();
                listTwo[3] = this.questionList.get(7).getContent();
                listThree = new String[4];
                listThree[0] = this.questionList.get(8).getContent();
                listThree[1] = this.questionList.get(9).getContent();
                listThree[2] = this.questionList.get(10).getContent();
                listThree[3] = this.questionList.get(11).getContent();
            }
        }
    }

    /**
     * Opens a wheel picker preset to the first option. A selection writes the chosen text into the
     * tapped label and into the question string for slot type 1, 2 or 3, then re-evaluates the
     * button. For instance, type 2 with index 3 sets questionTwo to listTwo[3], the content of
     * questionList entry 7. Any other type value only updates the label.
     */
    public void showQuestionList(final TextView textView, final String[] options, final int type) {

        final WheelDialog dialog = new WheelDialog(this, R.style.SettingScyQuestionDialogStyle);
        dialog.initData(options, options[0]);
        dialog.setOnWheelDialogSelectListener(new WheelDialog.OnWheelDialogSelectListener() {
            @Override
            public void onSelect(String option, int index) {

                textView.setText(options[index]);
                switch (type) {
                    case 1:
                        questionOne = options[index];
                        setBtnClickable();
                        break;
                    case 2:
                        questionTwo = options[index];
                        setBtnClickable();
                        break;
                    case 3:
                        questionThree = options[index];
                        setBtnClickable();
                        break;
                }
            }
        });
        dialog.show();

    }

    /**
     * The system back action takes the same exit route as skip.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 设置提交按钮是否可点击
     */
    public void setBtnClickable() {
        // All three questions and all three answers must be non-empty by StringUtils.isEmpty. The
        // button's clickability and its background drawable are switched together, so its look
        // matches its state.
        if (!StringUtils.isEmpty(answerOne) && !StringUtils.isEmpty(answerTwo) && !StringUtils.isEmpty(answerThree)
                && !StringUtils.isEmpty(questionOne) && !StringUtils.isEmpty(questionTwo) && !StringUtils.isEmpty(questionThree)) {
            btnSecurityQuestionNext.setClickable(true);
            btnSecurityQuestionNext.setBackgroundResource(R.drawable.button_selector);
        } else {
            btnSecurityQuestionNext.setClickable(false);
            btnSecurityQuestionNext.setBackgroundResource(R.drawable.button_not_selector);
        }
    }

    /**
     * Routes to the next unfinished setup step. A missing nickname goes to SettingNameActivity.
     * Otherwise, a missing car number goes to RegisterCarNumberActivity, but only when the current
     * vehicle exists and its ownership is "0". Both launches pass type 2, and this activity
     * finishes in every case, even when nothing is launched.
     */
    private void handleBack() {
        //先判断是否设置过昵称、车牌，再跳转
        if (!AppCache.getInstance().isHasNickName()) {
            Intent intent = new Intent(SettingSecurityQuestionActivity.this, SettingNameActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (!AppCache.getInstance().isHasCarNumber()) {
            VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
            if (vehicleBo != null && "0".equals(vehicleBo.getOwnership())) {
                Intent intent = new Intent(SettingSecurityQuestionActivity.this, RegisterCarNumberActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        }
        SettingSecurityQuestionActivity.this.finish();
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
     * Parses the bundled SecQuestion.xml with a SAX reader whose handler appends parsed questions
     * to list. Any failure is printed and swallowed, leaving list with whatever was added before
     * the error. The asset stream is closed in the finally block whether or not parsing succeeded.
     */
    private void getQuestionFromXml() {
        SaxSecurityQuestionHandler parser;
        ArrayList<TSPSecurityQuestionBean> list = new ArrayList<>();
        // 获取解析工厂
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // 从工厂获取解析器
        SAXParser saxParser;
        InputStream in = null;
        try {
            saxParser = factory.newSAXParser();
            XMLReader reader;
            reader = saxParser.getXMLReader();
            AssetManager manager = getAssets();
            in = manager.open("SecQuestion.xml");
            InputSource source = new InputSource(in);
            // 设置内容处理器
            parser = new SaxSecurityQuestionHandler(list);
            reader.setContentHandler(parser);
            // 解析流
            reader.parse(source);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // Uses the same split as getSecurityQuestion: at least twelve parsed entries are needed
        // and entries past index 11 are ignored. With fewer, the slot arrays stay null and the
        // pickers never open.
        if (list != null) {
            if (list.size() > 11) {
                questionList = new ArrayList<TSPSecurityQuestionBean>();
                questionList = list;
                listOne = new String[4];
                listOne[0] = questionList.get(0).getContent();
                listOne[1] = questionList.get(1).getContent();
                listOne[2] = questionList.get(2).getContent();
                listOne[3] = questionList.get(3).getContent();
                listTwo = new String[4];
                listTwo[0] = questionList.get(4).getContent();
                listTwo[1] = questionList.get(5).getContent();
                listTwo[2] = questionList.get(6).getContent();
                listTwo[3] = questionList.get(7).getContent();
                listThree = new String[4];
                listThree[0] = questionList.get(8).getContent();
                listThree[1] = questionList.get(9).getContent();
                listThree[2] = questionList.get(10).getContent();
                listThree[3] = questionList.get(11).getContent();
            }
        }

    }

    /**
     * The back key is answered with a log-out prompt that cannot be dismissed by an outside touch
     * or by cancelling. For that key the method returns false without reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HintQuitLoginDialog dialog = new HintQuitLoginDialog(mContext, R.style.ActionSheetDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnForceQuitClickListener(new HintQuitLoginDialog.OnHintQuitLoginListener() {
                @Override
                public void onQuitLogin() {
                    logout();
                }
            });
            dialog.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the service held by the base class when it is present, then opens LoginActivity and
     * finishes this screen.
     */
    private void logout() {
        if (havalService != null) {
            havalService.notifyStop(false);
        }
        Intent intent = new Intent(SettingSecurityQuestionActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

}
