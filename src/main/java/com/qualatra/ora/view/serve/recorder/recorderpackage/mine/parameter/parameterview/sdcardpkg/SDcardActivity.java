/*
 * Shows the dashcam's storage capacity and lets the user format the storage. On create, if the
 * shared DashcamApi reports a connection, it requests storage info and fills the total and free
 * capacity labels. The clear button opens a confirm dialog, and confirming runs clearSD, which
 * shows SDProgressDialog, sends the format command and, on success, reloads the capacity through
 * getSDCard. Success handlers and the format failure handler move to the UI thread with
 * runOnUiThread before touching views. Queries use the network progress dialog, while formatting
 * uses its own SDProgressDialog.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.sdcardpkg;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.DashcamApi;
import com.hikvision.dashcamsdkpre.FormatStorageDeviceDTO;
import com.hikvision.dashcamsdkpre.GetStorageInfoBO;
import com.hikvision.dashcamsdkpre.GetStorageInfoDTO;
import com.hikvision.dashcamsdkpre.api.ControlApi;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.recorder.RecorderDialogBuilder;
import com.qualatra.ora.view.widget.CustomTitleView;

public class SDcardActivity extends BaseActivity  {
    View paddingView;
    CustomTitleView customTitleVehicledesc;
    TextView idSdcardAllCapacity;
    TextView idSdcardResidualCapacity;
    TextView idSdcardState;
    TextView idSdcardLife;
    Button idSdcardClearBt;
    SDProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView uses customTitleVehicledesc, so that field must already be assigned when this
        // runs, or a NullPointerException follows.
        initView();

        // With no connection, no request is sent and the capacity labels are left unchanged.
        if (mDashcamApi.isConnected()) {
            getSDCard();
        }
    }


    //获取sd卡 并显示在页面

    private DashcamApi mDashcamApi = DashcamApi.getInstance();

    private void getSDCard() {
        showNetProgressDialog();
        GetStorageInfoDTO dto = new GetStorageInfoDTO();
        dto.setDriver(1);
        GettingApi.getStorageInfo(dto, new DashcamResponseListener<GetStorageInfoBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetStorageInfoBO getStorageInfoBO) {

               // The response listener may run off the main thread, so the labels are updated
               // inside runOnUiThread.
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       final int totalSpace = getStorageInfoBO.getTotalSpace();
                       final int freeSpace = getStorageInfoBO.getFreeSpace();

                       // Values are shown as reported with an MB suffix and no unit conversion;
                       // for example, a totalSpace of 30436 displays as 30436MB.
                       idSdcardAllCapacity.setText(totalSpace + "MB");
                       idSdcardResidualCapacity.setText(freeSpace + "MB");

                       hideNetProgressDialog();
                   }
               });

            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                // On failure only the network dialog is hidden, and the labels keep whatever they
                // showed before.
                hideNetProgressDialog();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sdcard;
    }


    private void initView() {
        customTitleVehicledesc.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left action closes this screen.
                SDcardActivity.this.finish();
            }
        });
    }


    /**
     * Called by the binding's clear-button listener; it only asks for confirmation and does not
     * format anything itself.
     */
    public void onViewClicked() {
        String title = "确认格式化SD卡吗?";
        String message = "格式化后,将失去所有储存内容,不可恢复,请慎重考虑!";
        recoverySetting(title, message);
    }

    /**
     * 显示确认窗口
     */
    private void recoverySetting(String title, String message) {

        RecorderDialogBuilder recorderDialogBuilder = new RecorderDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelText("取消")
                .sureText("确定")
                .setCancelable(false);

        // Cancel performs no action, so no format request is sent.
        recorderDialogBuilder.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        recorderDialogBuilder.setSureOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Formatting starts only from the confirm button.
                clearSD();
            }
        });

        recorderDialogBuilder.build().show();
    }

    private void showSDProgressDialog() {
        // Created once and reused, so every later format shows the same dialog instance.
        if (progressDialog == null) {
            progressDialog = new SDProgressDialog(this, R.style.NetProgressDialogStyle);
        }
        // Skips showing while the activity is finishing, since a dialog cannot attach to a closing
        // window; init still resets the content in either case.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
        progressDialog.init();
    }

    //延迟隐藏sd卡提示框
    private void hideSDProgressDialog() {
        // This Handler uses the calling thread's looper. Both callers run inside runOnUiThread, so
        // the dismiss runs on the UI thread 500 ms later, and the null and isShowing checks are
        // made at that later moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, 500);
    }


    //格式化sd卡
    private void clearSD() {
        //显示提示框
        showSDProgressDialog();

        FormatStorageDeviceDTO dto = new FormatStorageDeviceDTO();
        dto.setDriver(1);
        ControlApi.formatStorageDevice(dto, new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(final BaseBO baseBO) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SDcardActivity.this, "格式化成功", Toast.LENGTH_SHORT).show();
                        // The format dialog closes 500 ms later, while getSDCard starts
                        // immediately to reload total and free capacity from the camera.
                        hideSDProgressDialog();//隐藏
                        getSDCard();
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure triggers no refresh, so the capacity labels keep their earlier
                        // values.
                        Toast.makeText(SDcardActivity.this, "格式化失败", Toast.LENGTH_SHORT).show();
                        hideSDProgressDialog();//隐藏
                    }
                });
            }
        });
    }

}
