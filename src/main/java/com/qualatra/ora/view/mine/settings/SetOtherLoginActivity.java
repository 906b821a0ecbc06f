/*
 * Lets the user link or unlink WeChat, QQ and Weibo accounts to the current account through the
 * UMShareAPI SDK and three presenters. On start it requests the existing links; GetBindSuccess
 * sets the per-platform flags and resh paints the status labels. A click on a row records the
 * platform in type. It then either asks to unlink, when that platform's flag is set, or starts
 * platform authorization, whose result authListener turns into a bind request. Presenter callbacks
 * update the flags and call resh again, and type must be set by a click before any dialog or
 * authorization callback reads it.
 */
package com.qualatra.ora.view.mine.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.listener.otherlogin.IBindOtherAccountView;
import com.qualatra.ora.listener.otherlogin.IGetBindView;
import com.qualatra.ora.listener.otherlogin.IUnBindOtherAccountView;
import com.qualatra.ora.model.otherlogin.bindotheraccount.BindOtherAccountRequest;
import com.qualatra.ora.model.otherlogin.bindotheraccount.BindOtherAccountResponse;
import com.qualatra.ora.model.otherlogin.getbind.GetBindResponse;
import com.qualatra.ora.presenter.otherlogin.BindOtherAccountPresenter;
import com.qualatra.ora.presenter.otherlogin.GetBindPresenter;
import com.qualatra.ora.presenter.otherlogin.UnBindOtherAccountPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Acts as the view for all three presenters, each built with this activity as both context and
 * callback target, so their results come back through the interface methods below.
 */
public class SetOtherLoginActivity extends BaseActivity implements IUnBindOtherAccountView,IBindOtherAccountView,IGetBindView{

    /**
     * Type codes passed to the presenters; the type argument of the success callbacks is compared
     * against these to pick the flag to change.
     */
    public static final int TYPE_OtherLogin = 40;
    public static final int TYPE_OtherLogin_QQ = 41;
    public static final int TYPE_OtherLogin_WEiXIN = 42;
    public static final int TYPE_OtherLogin_SINA = 43;



    View paddingView;
    CustomTitleView customTitle;
    TextView tvWeixin;
    TextView tvWeixinStatus;
    RelativeLayout rlWeixin;
    TextView tvQQ;
    TextView tvQQStatus;
    RelativeLayout rlQQ;
    TextView tvSinaWeibo;
    TextView tvSinaWeiboStatus;
    RelativeLayout rlSinaWeibo;
    private UnBindOtherAccountPresenter unBindOtherAccountPresenter;
    private BindOtherAccountPresenter bindOtherAccountPresenter;
    private GetBindPresenter getBindPresenter;
    /**
     * Link state per platform, filled by GetBindSuccess and changed by the bind and unbind
     * callbacks; resh draws the labels from these alone.
     */
    private boolean isBindQQ = false;
    private boolean isBindWEiXIN = false;
    private boolean isBindSINA = false;


    /**
     * Last platform clicked, as one of the TYPE_OtherLogin_* codes, and 0 until the first click;
     * the unlink dialog, the conflict dialog and onComplete all read it, so a click must set it
     * first.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView touches customTitle and the row layouts, so those fields must already be bound
        // when it runs.
        initView();
    }

    private void initView() {
        unBindOtherAccountPresenter = new UnBindOtherAccountPresenter(this,this);
        bindOtherAccountPresenter = new BindOtherAccountPresenter(this,this);
        getBindPresenter = new GetBindPresenter(this,this);
        // Fires the request for existing links; the result arrives later in GetBindSuccess, so the
        // labels are first drawn only when it returns.
        getBindPresenter.GetBind();
        customTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The WeChat and QQ rows are hidden when the matching client app is not installed; the
        // Weibo row keeps its layout visibility.
        if (!UMShareAPI.get(mContext).isInstall(SetOtherLoginActivity.this, SHARE_MEDIA.WEIXIN)) {
            rlWeixin.setVisibility(View.GONE);
        }else{
            rlWeixin.setVisibility(View.VISIBLE);
        }

        if (!UMShareAPI.get(mContext).isInstall(SetOtherLoginActivity.this, SHARE_MEDIA.QQ)) {
            rlQQ.setVisibility(View.GONE);
        }else {
            rlQQ.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reached from the click listeners set in the view binding, and a platform's row and its
     * status label share one case. Example: tapping the QQ row while isBindQQ is true sets type to
     * 41 and opens the unlink prompt; when false, it starts QQ authorization, whose result goes to
     * authListener.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_weixin_status:
            case R.id.rl_weixin:
                type = TYPE_OtherLogin_WEiXIN;
                if (isBindWEiXIN) {
                    showBindWaringDlg();
                } else {
                    UMShareAPI.get(mContext).getPlatformInfo(SetOtherLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.tv_QQ_status:
            case R.id.rl_QQ:
                type = TYPE_OtherLogin_QQ;
                //如果是之前关联的QQ,去掉关联
                if (isBindQQ) {
                    showBindWaringDlg();
                } else {
                    UMShareAPI.get(mContext).getPlatformInfo(SetOtherLoginActivity.this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.tv_SinaWeibo_status:
            case R.id.rl_SinaWeibo:
                type = TYPE_OtherLogin_SINA;
                if (isBindSINA) {
                    showBindWaringDlg();
                } else {
                    UMShareAPI.get(mContext).getPlatformInfo(SetOtherLoginActivity.this, SHARE_MEDIA.SINA, authListener);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Confirmation before unlinking that back presses and outside taps cannot close. The right
     * button sends the unlink request for the platform in type with that platform's app id; the
     * left button runs no code here.
     */
    private void showBindWaringDlg() {
        CommonDialog dialog = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                switch (type) {
                    case TYPE_OtherLogin_QQ:
                        unBindOtherAccountPresenter.unBindOtherAccount(TYPE_OtherLogin_QQ,AppContext.UMENG_APPID_QQ);
                        break;
                    case TYPE_OtherLogin_WEiXIN:
                        unBindOtherAccountPresenter.unBindOtherAccount(TYPE_OtherLogin_WEiXIN,AppContext.UMENG_APPID_WEIXIN);
                        break;
                    case TYPE_OtherLogin_SINA:
                        unBindOtherAccountPresenter.unBindOtherAccount(TYPE_OtherLogin_SINA,AppContext.UMENG_APPID_SinaWeibo);
                        break;
                    default:
                        break;

                }
                return;
            }
        });
        dialog.setContentStr("是否解除关联?");
        dialog.setDialogBtnStr("取消", "解除关联");
        dialog.settingLayout(R.dimen.dimen_common_280, R.dimen.dimen_common_153);

    }

    /**
     * Acknowledgement after a successful unlink; neither button runs any code of its own.
     */
    private void showUnBindSuccessDlg() {
        CommonDialog dialog = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                return;
            }
        });
        dialog.setContentStr("解除关联成功！");
        dialog.setDialogBtnStr(null, "知道了");
        dialog.settingLayout(R.dimen.dimen_common_280, R.dimen.dimen_common_153);
    }

    /**
     * Reached on bind error 40002; the message names the platform in type, and the right button
     * asks bindOtherAccountPresenter to force the binding.
     */
    private void showErrDlg() {
        CommonDialog dialog = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                bindOtherAccountPresenter.forceBindOtherAccount();
                return;
            }
        });
        switch (type) {
            case TYPE_OtherLogin_QQ:
                dialog.setContentStr("该QQ账号已与其他手机号关联，是否解除之前关联并对现有手机号进行关联");
                break;
            case TYPE_OtherLogin_WEiXIN:
                dialog.setContentStr("该微信号已与其他手机号关联，是否解除之前关联并对现有手机号进行关联");
                break;
            case TYPE_OtherLogin_SINA:
                dialog.setContentStr("该微博账号已与其他手机号关联，是否解除之前关联并对现有手机号进行关联");
                break;
            default:
                break;
        }
        dialog.setDialogBtnStr("取消", "确认并关联");
        dialog.settingLayout(R.dimen.dimen_common_280, R.dimen.dimen_common_153);
    }


    /**
     * Receives the outcome of getPlatformInfo for the clicked platform; a successful result
     * becomes one bind request.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            switch (share_media){
                case QQ:

                    break;
                case WEIXIN:

                    break;
                case SINA:

                    break;
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Keys differ across platforms, so several values have fallbacks below; an absent key
            // yields null.
            String uid = data.get("uid");
            String name = data.get("name");
            String gender = data.get("gender");
            String genderCode  = "NONE";
            // Maps the gender text to the request's codes; any other value, including null, gives
            // NONE.
            if("男".equals(gender)){
                genderCode = "MALE";
            }else if("女".equals(gender)){
                genderCode = "FEMALE";
            }else{
                genderCode = "NONE";
            }
            String iconurl = data.get("iconurl");
            String openid = data.get("openid");//没有openid时取uid
            if(openid == null){
                openid = data.get("uid");
            }
            String accessToken = data.get("access_token");
            if(accessToken == null){
                accessToken = data.get("accessToken");
            }
            String refreshToken = data.get("refresh_token");


            // Example: data without openid, with uid "u1", no access_token but accessToken "t1",
            // gives openId "u1", access token "t1" and unionId "u1"; with no token at all, the
            // openid is sent as the access token.
            BindOtherAccountRequest bindOtherAccountRequest = new BindOtherAccountRequest();
            switch (platform){
                case QQ:
                    bindOtherAccountRequest.setAppId(AppContext.UMENG_APPID_QQ);
                    break;
                case WEIXIN:
                    bindOtherAccountRequest.setAppId(AppContext.UMENG_APPID_WEIXIN);
                    break;
                case SINA:
                    bindOtherAccountRequest.setAppId(AppContext.UMENG_APPID_SinaWeibo);
                    break;
            }
            if(StringUtils.isEmpty(accessToken)){//没有accessToken时用openid代替
                bindOtherAccountRequest.setAccessToken(openid);
            }else{
                bindOtherAccountRequest.setAccessToken(accessToken);
            }
            bindOtherAccountRequest.setOpenId(openid);
            bindOtherAccountRequest.setRefreshToken(refreshToken);
            if(!StringUtils.isEmpty(uid)){
                bindOtherAccountRequest.setUnionId(uid);
            }else{
                bindOtherAccountRequest.setUnionId(openid);//没有uid时用openid代替
            }
            bindOtherAccountRequest.setAvatar(iconurl);
            bindOtherAccountRequest.setName(name);
            bindOtherAccountRequest.setNick(name);
            bindOtherAccountRequest.setGender(genderCode);
            // The bind type comes from the last click, not from platform, which only chose the app
            // id above.
            bindOtherAccountPresenter.bindOtherAccount(type,bindOtherAccountRequest);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            switch (platform){
                default:
                    // The single default case shows the error message for every platform.
                    Toast.makeText(mContext,"失败："+t.getMessage(),Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            switch (platform){
                default:
                    Toast.makeText(mContext,"取消了",Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results to the SDK so a platform's authorization screen can report back
        // to authListener.
        super.onActivityResult(requestCode, resultCode, data);
        /**如果需要在平台页面回调，使用*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the platform as linked and redraws; an unknown type only triggers the redraw.
     */
    @Override
    public void BindOtherAccountSuccess(int type) {
        switch (type){
            case TYPE_OtherLogin_QQ:
                isBindQQ = true;
                break;
            case TYPE_OtherLogin_WEiXIN:
                isBindWEiXIN = true;
                break;
            case TYPE_OtherLogin_SINA:
                isBindSINA = true;
                break;
            default:
                break;
        }
        resh();
    }

    @Override
    public void BindOtherAccountErr(int type, BindOtherAccountResponse response) {
        // Only error code 40002 opens the dialog that offers to force the link; other errors show
        // nothing from this method.
        if(response.getErrorCode() == 40002){
            showErrDlg();
        }
    }

    /**
     * Shows the acknowledgement, clears the matching flag and redraws the labels.
     */
    @Override
    public void UnBindOtherAccountSuccess(int type) {
        switch (type){
            case TYPE_OtherLogin_QQ:
                showUnBindSuccessDlg();

                isBindQQ = false;
                break;
            case TYPE_OtherLogin_WEiXIN:
                showUnBindSuccessDlg();

                isBindWEiXIN = false;
                break;
            case TYPE_OtherLogin_SINA:
                showUnBindSuccessDlg();
                isBindSINA = false;
                break;
            default:
                break;
        }
        resh();
    }

    /**
     * A null response leaves flags and labels as they are. An entry counts only when both its
     * platform name and its app id match this app's value; e.g. platform "qq" with another app id
     * leaves isBindQQ false. Flags are only ever set true here, never cleared.
     */
    @Override
    public void GetBindSuccess(GetBindResponse response) {
        if(response == null){
            return;
        }
        if(response.getList() !=null && response.getList().size()>0){
            for (GetBindResponse.ListBean listBean:response.getList()){
                if(listBean.getPlatform().equals("wechat") && listBean.getAppId().equals(AppContext.UMENG_APPID_WEIXIN)){
                    isBindWEiXIN = true;
                }else if(listBean.getPlatform().equals("weibo") && listBean.getAppId().equals(AppContext.UMENG_APPID_SinaWeibo)){
                    isBindSINA = true;
                }else if(listBean.getPlatform().equals("qq") && listBean.getAppId().equals(AppContext.UMENG_APPID_QQ)){
                    isBindQQ = true;
                }
            }
        }
        resh();
    }
    /**
     * Redraws all three status labels from the flags, with different text and color for linked and
     * unlinked; every success callback ends here.
     */
    private void resh(){
        if (isBindQQ) {
            tvQQStatus.setText("已关联");
            tvQQStatus.setTextColor(Color.parseColor("#AEAEAE"));
        } else {
            tvQQStatus.setText("未关联");
            tvQQStatus.setTextColor(Color.parseColor("#4FB050"));
        }
        if (isBindWEiXIN) {
            tvWeixinStatus.setText("已关联");
            tvWeixinStatus.setTextColor(Color.parseColor("#AEAEAE"));
        } else {
            tvWeixinStatus.setText("未关联");
            tvWeixinStatus.setTextColor(Color.parseColor("#4FB050"));
        }
        if (isBindSINA) {
            tvSinaWeiboStatus.setText("已关联");
            tvSinaWeiboStatus.setTextColor(Color.parseColor("#AEAEAE"));
        } else {
            tvSinaWeiboStatus.setText("未关联");
            tvSinaWeiboStatus.setTextColor(Color.parseColor("#4FB050"));
        }
    }

    /**
     * Layout resource for this screen, as BaseActivity requires.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_set_other_login;
    }
}
