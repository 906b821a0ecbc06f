/*
 * A RelativeLayout that inflates its own reminder layout and, on a tap, runs a chain of checks
 * before it opens a guide dialog. Without a token the tap opens LoginActivity. With no cached
 * current vehicle it posts ShowNoCarEvent(0) on the default EventBus. For vehicle type 3 it shows
 * a notice dialog. Only a tap that passes all three checks logs an analytics event and shows
 * GuideDialogFragment. setFragmentManager must be called before that last step.
 */
package com.qualatra.ora.view.haval;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.haval.ShowNoCarEvent;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.GuideDialogFragment;
import com.qualatra.ora.view.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆综述的提示
 */

public class CarReminderView extends RelativeLayout {

    /**
     * The construction context, used to start the login screen, build the notice dialog and log
     * the analytics event.
     */
    private Context mContext;

    private RelativeLayout rlCarReminder;

    /**
     * Stays null until setFragmentManager is called; showReminderDlg passes it straight to show.
     */
    private FragmentManager fragmentManager;

    public CarReminderView(Context context) {
        this(context, null);
    }

    public CarReminderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarReminderView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        this.mContext = context;
        // With attachToRoot true, the layout's children are added to this view and the returned
        // root is this view itself, so initView searches this view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_car_reminder, this, true);
        initView(rootView);

    }

    private void initView(View v) {
        rlCarReminder = v.findViewById(R.id.rl_car_reminder);
        rlCarReminder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked first: without a token the login screen opens and the vehicle check does
                // not run.
                if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    return;
                }

                VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
                if(vehicleBo == null) {
                    ShowNoCarEvent event = new ShowNoCarEvent(0);
                    EventBus.getDefault().post(event);
                    return;
                }

                //车辆类型
                if(vehicleBo.getVehicleType() == 3){
                    // For vehicle type 3, this dialog cannot be dismissed by the back key or an
                    // outside touch. It shows a notice that this vehicle does not support the
                    // feature, and its button handlers do nothing.
                    CommonDialog dialog = new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                        }
                    });
                    dialog.show();
                    // The text and button labels are set after show. The left label is empty and
                    // the right one is a confirm label.
                    dialog.setContentStr("\n温馨提示：\n\n当前车辆不支持该功能，详情请查看该车车型配置表\n");
                    dialog.setDialogBtnStr("", "确定");
                    return;
                }
                // The analytics event is logged only for taps that pass every check above.
                MobclickAgent.onEvent(mContext, "guideControl");
                showReminderDlg();
            }
        });
    }

    private void showReminderDlg() {
        GuideDialogFragment dlg = new GuideDialogFragment();
        dlg.setCancelable(false);
        // The guide dialog receives an empty Bundle as its arguments.
        Bundle bundle = new Bundle();
        dlg.setArguments(bundle);
        dlg.show(fragmentManager,"Guide");
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
