/*
 * Shows the user manual PDF (使用说明书) for a chosen vehicle type, with download, progress and open
 * actions; SSOVehicleDescPresenter holds the data and download logic. onCreate binds the views,
 * builds the presenter and calls initData. The public methods switch between the result and
 * no-data areas, set the type label and download button, and draw download progress. Picking a
 * type opens VehicleTypeActivity, and onActivityResult passes the returned name to the presenter.
 * showExsitDialog reads the visibility of the result and progress areas to decide whether leaving
 * needs confirmation. showPromptDialog reuses a single dialog whose buttons and actions depend on
 * a flag.
 */
package com.qualatra.ora.view.serve.vehicledesc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.bean.wuyouaide.SSOVehicleDescBean;
import com.qualatra.ora.presenter.vehicledesc.SSOVehicleDescPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.serve.vehicletype.VehicleTypeActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * 车辆使用说明书 - activity_serve_vehicledesc_layout
 */

public class VehicleDescActivity extends BaseActivity
{
    /**
     * All view fields are filled by ButterKnife.bind through VehicleDescActivity_ViewBinding and
     * stay null until onCreate binds them.
     */
    CustomTitleView customTitleVehicledesc;
    TextView tvFragmentServeVehicledescVehicletype;
    TextView tvFragmentServeVehicledescVehicletypeChangebtn;
    LinearLayout serveVehicledescNodataLly;
    Button btnFragmentServeVehicledescDownload;
    TextView tvFragmentServeVehicledescPdfname;
    RelativeLayout serveVehicledescResultLly;
    TextView tvFragmentServeVehicledescDownloading;
    ProgressBar pbFragmentServeVehicledescDownloading;
    ImageView ivFragmentServeVehicledescDownloading;
    RelativeLayout rlyFragmentServeVehicledescDownloading;
    LinearLayout llyFragmentServeVehicledescVehicletype;

    private SSOVehicleDescPresenter vehicleDescPresenter;
    /**
     * Request code for the vehicle type picker; onClick passes the literal 0, which equals this
     * value, so results reach the matching case in onActivityResult.
     */
    private final int REQUEST_VEHICLE_TYPE = 0;

    /**
     * Created on the first prompt and reused after that, which is why showPromptDialog resets
     * cancelability, listener, text and buttons on every call.
     */
    private CommonDialog commonCustomDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        customTitleVehicledesc.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The title's back button runs the same exit check as the hardware back and home
                // keys in onKeyDown.
                showExsitDialog("退出后，将会清空下载中内容");
            }
        });

        // The presenter is given this activity and must exist before onResume, which calls into
        // it.
        vehicleDescPresenter = new SSOVehicleDescPresenter(this);
        vehicleDescPresenter.initData();
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, so the current vehicle type and its data stay as they were.
        if (Activity.RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                case REQUEST_VEHICLE_TYPE:
                    if (null != data)
                    {
                        String carTypeName = data.getStringExtra("carTypeName");
                        vehicleDescPresenter.onVehicleTypeItemClick(carTypeName);
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 设置车型view
     */
    public void setVehicleTypeView(boolean isEnable)
    {
        if (isEnable)
        {
            llyFragmentServeVehicledescVehicletype.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the selector's space, so the layout does not shift
            // while it is hidden during a download.
            llyFragmentServeVehicledescVehicletype.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 设置车型名字
     */
    public void setVehicleType(String VehicleTypeName)
    {
        tvFragmentServeVehicledescVehicletype.setText(VehicleTypeName);
    }


    /**
     * 改变结果界面显示,true显示result界面，false显示noData界面
     */
    public void setResultViewVisible(boolean isVisiable)
    {
        if (isVisiable)
        {
            serveVehicledescResultLly.setVisibility(View.VISIBLE);
            serveVehicledescNodataLly.setVisibility(View.GONE);
        }
        else
        {
            serveVehicledescResultLly.setVisibility(View.GONE);
            serveVehicledescNodataLly.setVisibility(View.VISIBLE);
            // The no-data state also resets the type label to the choose-a-type prompt string.
            setVehicleType(getResources().getString(R.string.common_prompt_vehicletype_choice));
        }
    }


    /**
     * 点击退出-显示提示弹窗
     */
    public void showExsitDialog(String mContent)
    {
        // The app closes at once unless both the result area and the progress area are visible;
        // only that case, a download in progress, opens the flag 0 confirmation.
        if (serveVehicledescResultLly.getVisibility() != View.VISIBLE)
        {
            finish();
            return;
        }

        if(rlyFragmentServeVehicledescDownloading.getVisibility() != View.VISIBLE)
        {
            finish();
            return;
        }

        showPromptDialog(mContent, 0);
    }


    /**
     * 显示弹窗
     */
    public void showPromptDialog(String mContent, final int flag)
    {
        // The flag picks the dialog mode: 0 confirms leaving during a download; 1 offers retry
        // (重试) and switches to the no-data view first; 2 offers two ways to open the PDF; 3 is a
        // notice with only an acknowledge button (知道了).
        if (flag == 1)
        {
            setResultViewVisible(false);
        }

        if (commonCustomDialog == null)
        {
            commonCustomDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }

        // Only the PDF-open choice can be dismissed by back or an outside touch; the other modes
        // require a button press.
        if (flag == 2)
        {
            commonCustomDialog.setCanceledOnTouchOutside(true);
            commonCustomDialog.setCancelable(true);
        }
        else
        {
            commonCustomDialog.setCanceledOnTouchOutside(false);
            commonCustomDialog.setCancelable(false);
        }
        commonCustomDialog.show();
        // The listener is replaced on every call and captures this call's flag, so the reused
        // dialog always acts on the latest mode.
        commonCustomDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener()
        {

            @Override
            public void onLeftClick()
            {
                // For flag 2 the left button opens the PDF with option 1 (直接打开, open directly);
                // for other flags it calls nothing on the presenter.
                if (flag == 2)
                {
                    vehicleDescPresenter.openPdfFile(1);
                }
            }


            @Override
            public void onRightClick()
            {
                // Flag 0 cancels the download, flag 1 fetches the manual info again, flag 2 opens
                // the PDF with option 2 (导入应用打开, open in another app), and flag 3 calls nothing.
                if (flag == 0)// 下载点击退出
                {
                    vehicleDescPresenter.onCancelDownload();
                }
                else if (flag == 1)
                {
                    vehicleDescPresenter.reGetVehicleDescInfo();
                }
                else if (flag == 2)  //pdf
                {
                    vehicleDescPresenter.openPdfFile(2);
                }
            }
        });

        commonCustomDialog.setContentStr(mContent);
        if (flag == 0)
        {
            commonCustomDialog.setDialogBtnStr("取消", "退出");
        }
        else if (flag == 1)
        {
            commonCustomDialog.setDialogBtnStr("取消", "重试");
        }
        else if (flag == 2)
        {
            commonCustomDialog.setDialogBtnStr("直接打开", "导入应用打开");
        }
        else if (flag == 3)
        {
            commonCustomDialog.setDialogBtnStr("", "知道了");
        }

        commonCustomDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }


    /**
     * 初始化页面数据
     */
    public void initViewData(SSOVehicleDescBean data, Boolean isDownLoaded)
    {
        setResultViewVisible(true);
        // Shows the vehicle type name, a line break, then 使用说明书 (user manual).
        tvFragmentServeVehicledescPdfname.setText(data.getCarTypeName() + "\n使用说明书");
        setPdfBtnStatus(isDownLoaded);
    }


    /**
     * 设置pdf下载按钮及进度显示
     */
    public void setPdfBtnStatus(Boolean status)
    {
        // The progress area is hidden first so the button is visible again, then labelled 查看
        // (view) when the file is downloaded or 下载 (download) otherwise.
        showDownlodingPbView(false);
        if (status)
        {
            btnFragmentServeVehicledescDownload.setText("查看");
        }
        else
        {
            btnFragmentServeVehicledescDownload.setText("下载");
        }
    }


    /**
     * 下载中进度显示
     */
    private void showDownlodingPbView(boolean isShow)
    {
        if (isShow)
        {
            rlyFragmentServeVehicledescDownloading.setVisibility(View.VISIBLE);
            btnFragmentServeVehicledescDownload.setVisibility(View.INVISIBLE);
        }
        else
        {
            rlyFragmentServeVehicledescDownloading.setVisibility(View.INVISIBLE);
            btnFragmentServeVehicledescDownload.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置小圈位置
     */
    public void setPos()
    {
        ViewGroup.MarginLayoutParams lpImage = (ViewGroup.MarginLayoutParams) ivFragmentServeVehicledescDownloading.getLayoutParams();
        int progress = pbFragmentServeVehicledescDownloading.getProgress();
        int width = pbFragmentServeVehicledescDownloading.getWidth();
        // Example: a 300-pixel bar at 40% gives 300 * 40 / 100 = 120, so the marker sits 120 px
        // from the left; multiplying before dividing keeps small percentages from rounding to
        // zero. Before layout the width is 0 and the marker stays at the left edge.
        int pos = width * progress / 100;
        lpImage.leftMargin = pos;
        ivFragmentServeVehicledescDownloading.setLayoutParams(lpImage);
    }


    /**
     * 下载出错
     */
    public void showErrorDownload()
    {
        // Restores the state before a download: download label, button enabled and type selector
        // visible again.
        showDownlodingPbView(false);
        btnFragmentServeVehicledescDownload.setText("下载");
        btnFragmentServeVehicledescDownload.setEnabled(true);
        setVehicleTypeView(true);
    }


    /**
     * 更新下载进度，progress=100时展示查看
     */
    public void refreshProgress(int progress)
    {
        // Only exactly 100 counts as complete; any other value, including 0, shows the progress
        // area, disables the button and moves the marker.
        if (progress == 100)
        {
            showDownlodingPbView(false);
            btnFragmentServeVehicledescDownload.setText("查看");
            btnFragmentServeVehicledescDownload.setEnabled(true);
            setVehicleTypeView(true);
        }
        else
        {
            showDownlodingPbView(true);
            // Disabling the button stops a second download from starting while progress is shown,
            // and the type selector stays as set elsewhere until completion re-shows it.
            btnFragmentServeVehicledescDownload.setEnabled(false);
            tvFragmentServeVehicledescDownloading.setText(progress + "%");
            pbFragmentServeVehicledescDownloading.setProgress(progress);
            setPos();
        }
    }


    public void onClick(View v)
    {
        if (ClickUtil.isFastDoubleClick())
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.lly_fragment_serve_vehicledesc_vehicletype:
                // Passes "3" and the current label text to VehicleTypeActivity; request code 0
                // matches REQUEST_VEHICLE_TYPE, so the picked name returns through
                // onActivityResult.
                startActivityForResult(VehicleTypeActivity.newIntent(this,"3",tvFragmentServeVehicledescVehicletype.getText().toString()), 0);
                break;
            case R.id.btn_fragment_serve_vehicledesc_download:
                vehicleDescPresenter.onPdfDownload();
                break;
            default:
                break;
        }

    }


    protected void onResume()
    {
        super.onResume();

        // The presenter's onResume is skipped whenever the button label contains 下载中
        // (downloading).
        if (!btnFragmentServeVehicledescDownload.getText().toString().contains("下载中"))
        {
            vehicleDescPresenter.onResume();
        }
    }


    protected void onPause()
    {
        super.onPause();
    }


    protected void onDestroy()
    {
        // A dialog still showing is dismissed before the activity is destroyed, so its window does
        // not outlive the activity.
        if (commonCustomDialog != null && commonCustomDialog.isShowing())
        {
            commonCustomDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and home take the same exit check as the title's back button, and super.onKeyDown
        // is not called for either key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
        {
            showExsitDialog("退出后，将会清空下载中内容");
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public int getContentViewId()
    {
        return R.layout.activity_serve_vehicledesc_layout;
    }
}
