/*
 * Hosts the preview, album and mine fragments as three tabs in one frame layout, and watches
 * dashcam notifications while the screen is in the foreground. Each tab entity pairs a title with
 * the selected and unselected icon at the same index. The entities and the fragment list are then
 * given to the tab layout, which places the fragments in the frame. A DISCONNECT_SHUTDOWN
 * notification is re-sent on EventBus and answered with a dialog the user must confirm, which
 * disconnects and closes the screen. Two snack methods show long white-text banners in green or
 * red, and the live activity is exposed through a static field.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hikvision.dashcamsdkpre.EventNotificationBO;
import com.hikvision.dashcamsdkpre.NormalNotificationBO;
import com.hikvision.dashcamsdkpre.enums.NormalNotificationType;
import com.hikvision.dashcamsdkpre.listener.NotificationListener;
import com.jaeger.library.StatusBarUtil;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.serve.recorder.DisconnectShutdownEvent;
import com.qualatra.ora.view.serve.recorder.entity.TabEntity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.AlbumFragment;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.RecoderMineFragment;
import com.qualatra.ora.view.serve.recorder.recorderpackage.preview.NoLinkDialogActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.preview.PreviewFragment;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RecoderHomeActivity extends BaseActivity {
    /**
     * RecoderHomeActivity_ViewBinding assigns these four fields from the content view and sets
     * them to null again in unbind.
     */
    @BindView(R.id.id_id_recorder_framelayout)
    FrameLayout idIdRecorderFramelayout;
    @BindView(R.id.id_recorder_tab)
    CommonTabLayout idRecorderTab;
    /**
     * Holds the most recently created instance; it is assigned in onCreate and cleared in
     * onDestroy if it still refers to that instance.
     */
    public static RecoderHomeActivity instance;

    @BindView(R.id.id_snack_text)
    TextView idSnackText;
    @BindView(R.id.id_snack)
    RelativeLayout idSnack;
    /**
     * One instance of each fragment per activity. Their order in mFragments sets tab positions 0
     * (preview), 1 (album) and 2 (mine).
     */
    AlbumFragment albumFragment = new AlbumFragment();
    RecoderMineFragment recoderMineFragment = new RecoderMineFragment();
    PreviewFragment previewFragment = new PreviewFragment();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * These three arrays are read by the same index in the loop below, so they must match
     * mFragments in length and order. A shorter icon array would throw
     * ArrayIndexOutOfBoundsException there.
     */
    private String[] mTitles = {"预览", "相册", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.tab_i_preview_and, R.drawable.tab_i_album_and,
            R.drawable.tab_i_my_and};
    private int[] mIconSelectIds = {
            R.drawable.tab_i_perview_sel_and, R.drawable.tab_i_album_sel_and,
            R.drawable.tab_i_my_sel_and};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();

        // Each newer instance overwrites this value, and onDestroy clears it only when it still
        // points here.
        instance = this;
        mFragments.add(previewFragment);
        mFragments.add(albumFragment);
        mFragments.add(recoderMineFragment);


        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        idRecorderTab.setTabData(mTabEntities, this, R.id.id_id_recorder_framelayout, mFragments);
        idRecorderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // While the device is disconnected, selecting the preview tab (0) or the album tab
                // (1) opens NoLinkDialogActivity. The mine tab (2) opens no dialog.
                if (!mDashcamApi.isConnected()) {
                    if (position == 0) {
                        startActivity(new Intent(RecoderHomeActivity.this, NoLinkDialogActivity.class));
                    } else if (1 == position) {
                        startActivity(new Intent(RecoderHomeActivity.this, NoLinkDialogActivity.class));
                    }
                }


            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    private void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_recorderhome;
    }


    /**
     * Anchors a long snackbar to idSnack, with a minimum height of 70 dp converted to pixels and a
     * green background.
     */
    public void showGreenSnack(String text) {
        TSnackbar snackbar = TSnackbar.make(idSnack, text, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setMinimumHeight(DensityUtil.dp2px(70));
        snackbarView.setBackgroundColor(Color.parseColor("#68D969"));
        // The message TextView is found by snackbar_text inside the snackbar's own view so its
        // text can be recolored white.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Same as showGreenSnack except for the red background.
     */
    public void showRedSnack(String text) {
        TSnackbar snackbar = TSnackbar.make(idSnack, text, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setMinimumHeight(DensityUtil.dp2px(70));
        snackbarView.setBackgroundColor(Color.parseColor("#FF6A5D"));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Handle returned by addNotificationListener. onPause needs it to remove exactly the listener
     * that this resume added.
     */
    private int mNotificationNumber;
    private NotificationListener mNotificationListener = new NotificationListener() {
        @Override
        public void onNormalNotificationArrive(final NormalNotificationBO normalNotificationBO) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only DISCONNECT_SHUTDOWN is acted on. Other normal notification types are
                    // ignored, and event notifications do nothing.
                    if (normalNotificationBO.getNormalNotificationType() == NormalNotificationType.DISCONNECT_SHUTDOWN) {
                        //当前设备被其它手机连上：DISCONNECT_SHUTDOWN
                        DisconnectShutdownEvent event = new DisconnectShutdownEvent();
                        // Broadcasts the event on the default EventBus for any subscribers, then
                        // shows the blocking dialog on this screen.
                        EventBus.getDefault().post(event);
                        showShutDownDlg();
                    }
                }
            });
        }

        @Override
        public void onEventNotificationArrive(EventNotificationBO object) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Pairing this with the removal in onPause means notifications are handled only while
        // resumed, and listeners do not pile up across repeated resumes.
        mNotificationNumber = mDashcamApi.addNotificationListener(mNotificationListener);//增加全局监听
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDashcamApi.removeNotificationListener(mNotificationNumber);
    }

    @Override
    protected void onDestroy() {
        // For example, if a second instance's onCreate has already run, instance points to that
        // one, and this older instance leaves it untouched.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    private void showShutDownDlg() {
        // With both cancel options off, back presses and outside touches cannot dismiss the
        // dialog, so the user must press the right button.
        CommonDialog commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Disconnects before finishing, so leaving this screen does not keep a link that
                // another phone has taken over.
                mDashcamApi.disconnect(null);
                finish();

            }

        });
        commonDialog.setContentStr("其它手机已连接");
        // The left label is empty and onLeftClick does nothing, so the right button is the only
        // action.
        commonDialog.setDialogBtnStr("", "确定");
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);

    }
}
