/*
 * Handles the PDF manual for VehicleDescActivity. A PDF counts as present only when the file
 * exists and a preference keyed by its full path holds "true"; otherwise onPdfDownload clears the
 * old directory and downloads the file again, with progress shown in the activity. Paths come from
 * getDownTitle and the version number, and getFilePath stores the latest path in filePath, which
 * openPdfFile reads. Download callbacks post UI work and the completion flag through a Handler,
 * and onCancelDownload sets a flag that silences failure reports caused by the stop.
 */
package com.qualatra.ora.presenter.vehicledesc;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;

import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.wuyouaide.VehicleDescBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.model.wuyouaide.vehicledesc.DownloadModel;
import com.qualatra.ora.model.wuyouaide.vehicledesc.ProgressResponseBody;
import com.qualatra.ora.model.wuyouaide.vehicledesc.VehicleDescListener;
import com.qualatra.ora.model.wuyouaide.vehicledesc.VehicleDescModel;
import com.qualatra.ora.model.wuyouaide.vehicledesc.VehicleDescRequest;
import com.qualatra.ora.model.wuyouaide.vehicledesc.VehicleDescResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.vehicledesc.VehicleDescActivity;
import com.qualatra.ora.view.serve.vehicledesc.VehicleDescPdfActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class VehicleDescPresenter implements VehicleDescListener {
    //获取车型说明信息的网络服务对象
    private VehicleDescModel vehicleDescModel;
    //下载使用服务类
    private DownloadModel downloadModel;
    private VehicleDescActivity vehicleDescActivity;
    private VehicleMgr vehicleMgr;

    //当前车辆业务类
    private VehicleBo vehicleBo;
    //当前车型说明信息
    private VehicleDescBean curVehicleDesc;
    //当前车型
    private String curVehicleType;
    //Pdf存储地址
    private String filePath;

    /**
     * Bound to the creating thread's looper; download progress and failure UI are posted through
     * it.
     */
    private Handler handler = new Handler();
    //是否停止下载
    private boolean isAutoStopDownload = false;
    //下载文件偏好
    private PreferenceHelper mPreferenceHelper;

    //获取车型说明信息的网络请求对象
    private VehicleDescRequest vehicleDescRequest;

    public VehicleDescPresenter(VehicleDescActivity vehicleDescActivity) {
        this.vehicleDescActivity = vehicleDescActivity;
        vehicleDescModel = new VehicleDescModel(vehicleDescActivity);
        downloadModel = new DownloadModel(vehicleDescActivity);
        vehicleMgr = new VehicleMgr(vehicleDescActivity);
        // Keys in this store are absolute PDF paths; values are "true" once a download completes
        // and "false" otherwise.
        mPreferenceHelper = new PreferenceHelper(vehicleDescActivity, "vehicledescpdfDownload");
    }

    /**
     * 重新获取车型信息
     */
    public void reGetVehicleDescInfo(){
        // Does nothing until a request has been stored in vehicleDescRequest.
        if(vehicleDescRequest != null){
            vehicleDescModel.getVehicleDescInfo(vehicleDescRequest, this);
        }
    }

    /**
     * 判断PDF文件是否已经下载到本地
     */
    private boolean hasDownLoad(){
        boolean isHasDown = false;
        // A file on disk without the "true" flag counts as missing. curVehicleDesc must be
        // non-null because getFilePath reads its fields, and each call also updates filePath.
        if (FileUtils.isExitFile(getFilePath(curVehicleDesc)) && "true".equals(mPreferenceHelper.getValue(getFilePath(curVehicleDesc)))){
            isHasDown = true;
        }
        if (!isHasDown){
            // Writes "false" so the flag never stays "true" for a file that is gone.
            mPreferenceHelper.putValue(getFilePath(curVehicleDesc), "false");
        }
        return isHasDown;
    }

    /**
     * 获取车型信息出错
     * @param errorMessage 错误信息，为空时显示默认提示
     */
    private void onGetVehicleDescInfoResponseError(String errorMessage){
        // null and "" both fall back to the default message.
        if (StringUtils.isEmpty(errorMessage)){
            errorMessage = "获取车型说明失败";
        }

        vehicleDescActivity.showPromptDialog(errorMessage, 1);
    }

    /**
     * 关闭网络进度对话框
     */
    private void dismissDialog(NetProgressDialog netdialog){
        if (netdialog != null) netdialog.dismiss();
    }

    /**
     * 打开pdf文件
     * @param openType 1:在应用内打开，其他在应用外打开
     */
    public void openPdfFile(int openType){
        // Mode 1 opens the in-app viewer with the type and path as extras; other values rely on an
        // external PDF app, and a missing one only yields a toast.
        if (openType == 1){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("vehicleType", curVehicleType);
            bundle.putString("pdfPath", filePath);
            intent.putExtras(bundle);
            intent.setClass(vehicleDescActivity, VehicleDescPdfActivity.class);
            vehicleDescActivity.startActivity(intent);
        }else {
            Intent intent = getPdfFileIntent(filePath);
            try {
                vehicleDescActivity.startActivity(intent);
            }catch (Exception e){
                ToastUtil.showToast(vehicleDescActivity, "请先安装pdf阅读器再打开");
                e.printStackTrace();
            }
        }


    }

    /**
     * PDF下载
     */
    public void onPdfDownload(){
        // A finished copy triggers the mode 2 prompt; otherwise a new download starts. An
        // analytics event is sent in both cases.
        if (hasDownLoad()) {//存在直接打开
            onUmengEnvent("openInstructions");
            vehicleDescActivity.showPromptDialog("推荐导入手机安装的阅读应用打开，以获得更好的阅读体验！", 2);
        } else {//到服务器下载
            onUmengEnvent("downloadInstructions");
            toDownLoadPdf(curVehicleDesc);
        }
    }

    /**
     * 友盟统计
     * @param eventId 事件ID
     */
    private void onUmengEnvent(String eventId){
        MobclickAgent.onEvent(vehicleDescActivity, eventId);
    }


    /**
     * 获取PDF文件的后缀名
     */
    private String getPdfPostfix(VehicleDescBean vehicleDescBean){
        // Name example: down title "Guide" and version "1.0" give "Guide1.0.pdf"; no version gives
        // "Guide.pdf".
        String pdfPostfix = "";
        if (vehicleDescBean != null && !StringUtils.isEmpty(vehicleDescBean.getDownTitle())){
            pdfPostfix = vehicleDescBean.getDownTitle();
        }

        String ver = vehicleDescBean.getVersionNo();
        if (!StringUtils.isEmpty(ver)){
            pdfPostfix += ver + ".pdf";
        }else {
            pdfPostfix += ".pdf";
        }

        return pdfPostfix;
    }

    /**
     * 设置启动安装pdf程序意图
     */
    public Intent getPdfFileIntent(String pdfFilePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Uri uri = Uri.fromFile(new File(pdfFilePath));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }


    /**
     * 获取PDF下载文件地址
     */
    private String getFilePath(VehicleDescBean vehicleDescBean){
        // Layout is external storage, havalpdf, the down title, then the file name. The parent
        // levels are created one at a time because createFilePath calls mkdir, which makes a
        // single level.
        String getFilePathString = Environment.getExternalStorageDirectory() + File.separator + "havalpdf";
        createFilePath(getFilePathString);
        getFilePathString += File.separator + toFileName(vehicleDescBean.getDownTitle());
        createFilePath(getFilePathString);
        getFilePathString += File.separator + toFileName(getPdfPostfix(vehicleDescBean));
        filePath = getFilePathString;
        return getFilePathString;
    }

    /**
     * 将名称转换为单级文件名，去除路径分隔符
     */
    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        // Replacing both slash kinds keeps a name to one path level, e.g. "a/b" becomes "a_b"; "."
        // and ".." become "_" and "__".
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (".".equals(fileName) || "..".equals(fileName)) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    /**
     * 创建目录
     * @param createPath 目录路径
     */
    public static void createFilePath(String createPath){
        File pathFile = new File(createPath);
        if (!pathFile.exists()){
            pathFile.mkdir();
        }
    }

    /**
     * 到服务上下载pdf文件
     */
    private void toDownLoadPdf(VehicleDescBean vehicleDescBean){
        // Mounted storage and network are both required; otherwise a toast is shown and no file is
        // touched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (CommonUtils.isNetworkConnected(vehicleDescActivity)){
                //删除之前的缓存文件
                String oldCachePath = Environment.getExternalStorageDirectory() + File.separator + "havalpdf" + File.separator + toFileName(vehicleDescBean.getDownTitle());
                // Removes the files directly inside havalpdf/<down title> and then the folder
                // itself. getFilePath below recreates it, so the order matters.
                File oldCacheFile = new File(oldCachePath);
                if (oldCacheFile.exists()){
                    File[] oldFiles = oldCacheFile.listFiles();
                    if (oldFiles != null){
                        for (File oldFile : oldFiles){
                            oldFile.delete();
                        }
                    }
                    oldCacheFile.delete();
                }

                File saveFile = new File(getFilePath(vehicleDescBean));
                downloadFile(vehicleDescBean.getPdfHref(), 0, saveFile);

            }else {
                ToastUtil.showToast(vehicleDescActivity, "网络异常");
            }
        }else {
            ToastUtil.showToast(vehicleDescActivity, "SD卡不可用");
        }
    }

    /**
     * 下载文件
     */
    public void downloadFile(String url, long size, final File file){
        // Puts the activity into its progress state at 0 before the request.
        vehicleDescActivity.setVehicleTypeView(false);
        vehicleDescActivity.refreshProgress(0);
        downloadModel.download(url, size, file, new ProgressResponseBody.ProgressListener() {
            // Set from onPreExecute; while it is 0, progress stays at 0 until the done flag
            // arrives.
            public long contentLength = 0;

            @Override
            public void onPreExecute(long contentLength) {
                this.contentLength = contentLength;
            }

            @Override
            public void update(final long totalBytes, boolean done, boolean isDownloading) {
                // The partial file is deleted right away; the failure toast is posted and skipped
                // if the user cancelled.
                if (!done && !isDownloading){
                    //两个标志均未置位，视为下载失败
                    FileUtils.deleteFile(getFilePath(curVehicleDesc));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAutoStopDownload){
                                ToastUtil.showToast(vehicleDescActivity, "下载失败，请重试");
                                vehicleDescActivity.showErrorDownload();
                            }
                        }
                    });
                }else {
                    // Multiplying before dividing avoids losing precision: 300 of 1200 bytes gives
                    // 25. Without a content length only the finished download counts as 100.
                    final int curProgress = done ? 100 : (contentLength > 0 ? (int)(totalBytes * 100 / contentLength) : 0);
                    // Marking the path "true" only at 100 is what hasDownLoad relies on to reject
                    // an unfinished file.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            vehicleDescActivity.refreshProgress(curProgress);
                            if (curProgress == 100){
                                mPreferenceHelper.putValue(getFilePath(curVehicleDesc), "true");
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(HttpException error) {
                // HTTP errors clear the file and report immediately, without checking the cancel
                // flag.
                FileUtils.deleteFile(getFilePath(curVehicleDesc));
                ToastUtil.showToast(vehicleDescActivity, "下载失败，请重试");
                vehicleDescActivity.showErrorDownload();
            }
        });
    }

    /**
     * 取消下载
     */
    public void onCancelDownload(){
        // The flag is raised before stopDownload so failure reports from stopping stay silent,
        // then the activity closes.
        isAutoStopDownload = true;
        downloadModel.stopDownload();
        vehicleDescActivity.finish();
    }

    /**
     * Activity的Resume
     */
    public void onResume(){
        if (curVehicleDesc != null){
            // The file may have been removed while paused, so the button state is recomputed;
            // hasDownLoad also resets the flag.
            vehicleDescActivity.setPdfBtnStatus(hasDownLoad());
        }
    }

    /**
     * 选中车型列表项
     * @param vehicleType 选中的车型
     */
    public void onVehicleTypeItemClick(String vehicleType){
        // Only updates the displayed type; no request is sent here.
        vehicleDescActivity.setVehicleType(vehicleType);

    }
    @Override
    public void onGetVehicleDescInfoResponse(VehicleDescResponse vehicleDescResponse, NetProgressDialog netdialog) {

    }

}
