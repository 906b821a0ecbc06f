/*
 * Drives the vehicle manual screen of VehicleDescActivity. It looks up the user's vehicle and
 * fetches the description list, either from AppCache or over the network through
 * SSOVehicleDescModel, whose reply comes back through onGetVehicleDescInfoResponse. Only the first
 * entry of that list is shown. A PDF counts as downloaded only when the file exists and a
 * preference keyed by its full path holds "true"; the download listener writes that flag when
 * progress reaches 100. getFilePath both builds the storage path and stores it in filePath, which
 * openPdfFile later reads, so a path must have been computed before a PDF is opened.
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
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.wuyouaide.SSOVehicleDescBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.vehicledesc.DownloadModel;
import com.qualatra.ora.model.wuyouaide.vehicledesc.ProgressResponseBody;
import com.qualatra.ora.model.wuyouaide.vehicledesc.SSOVehicleDescListener;
import com.qualatra.ora.model.wuyouaide.vehicledesc.SSOVehicleDescModel;
import com.qualatra.ora.model.wuyouaide.vehicledesc.SSOVehicleDescRequest;
import com.qualatra.ora.model.wuyouaide.vehicledesc.SSOVehicleDescResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.vehicledesc.VehicleDescActivity;
import com.qualatra.ora.view.serve.vehicledesc.VehicleDescPdfActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 无忧爱德业务处理类
 */
public class SSOVehicleDescPresenter implements SSOVehicleDescListener {
    private VehicleMgr vehicleMgr;
    private VehicleDescActivity vehicleDescActivity;
    //获取无忧爱德信息的网络服务对象
    private SSOVehicleDescModel vehicleDescModel;
    //下载使用服务类
    private DownloadModel downloadModel;
    //当前车辆业务类
    private VehicleBo vehicleBo;
    //当前无忧爱德信息
    private SSOVehicleDescBean curVehicleDesc;
    //当前车型
    private String curVehicleType;
    //Pdf存储地址
    private String filePath;

    /**
     * Bound to the looper of the thread that builds the presenter; download callbacks post their
     * UI and preference updates through it.
     */
    private Handler handler = new Handler();
    //是否停止下载
    private boolean isAutoStopDownload = false;
    //下载文件偏好
    private PreferenceHelper mPreferenceHelper;

    //获取无忧爱德信息的网络请求对象
    private SSOVehicleDescRequest vehicleDescRequest;

    public SSOVehicleDescPresenter(VehicleDescActivity vehicleDescActivity) {
        this.vehicleDescActivity = vehicleDescActivity;
        vehicleDescModel = new SSOVehicleDescModel(vehicleDescActivity);
        downloadModel = new DownloadModel(vehicleDescActivity);
        vehicleMgr = new VehicleMgr(vehicleDescActivity);
        // Preference store whose keys are full PDF paths and whose values are the strings "true"
        // or "false".
        mPreferenceHelper = new PreferenceHelper(vehicleDescActivity, "vehicledescpdfDownload");
    }

    /**
     * 初始化数据
     */
    public void initData(){
        // The vehicle is looked up by the current user id and VIN; without a stored vehicle or
        // without a token the result view is hidden and no request is sent.
        vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        if (vehicleBo != null){
            if (!StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
                sendVehicleDescInfo(vehicleBo.getBrandName(), vehicleBo.getCarStyle());
            } else {
                vehicleDescActivity.setResultViewVisible(false);
            }
        } else {
            vehicleDescActivity.setResultViewVisible(false);
        }
    }

    /**
     * 重新获取车型信息
     */
    public void reGetVehicleDescInfo(){
        if(vehicleDescRequest != null){
            vehicleDescModel.getVehicleDescInfo(vehicleDescRequest, this);
        }
    }

    /**
     * 获取车辆说明列表信息
     * @param curVehicleType 车型
     * @param carStyle 车款，为空时不作为请求条件
     */
    private void sendVehicleDescInfo(String curVehicleType, String carStyle){
        // A cache hit skips the network entirely. The key here is the requested type, while
        // onGetVehicleDescInfoResponse stores lists under the type name of the first returned
        // item, so the two match only when the server returns the same name.
        curVehicleDesc = AppCache.getInstance().getvehicleDescBeanCash(curVehicleType);
        if (curVehicleDesc != null){ //有缓存数据
            this.curVehicleType = curVehicleType;
            vehicleDescActivity.setVehicleType(this.curVehicleType);
            initViewData(curVehicleDesc);
        }else { //没有缓存数据
            // The request is kept in a field so reGetVehicleDescInfo can resend the same query.
            vehicleDescRequest = new SSOVehicleDescRequest();
            vehicleDescRequest.setCarType(curVehicleType);
            if (!StringUtils.isEmpty(carStyle)){
                vehicleDescRequest.setCatStyle(carStyle);
            }

            vehicleDescModel.getVehicleDescInfo(vehicleDescRequest, this);
        }
    }

    /**
     * 判断PDF文件是否已经下载到本地
     */
    private boolean hasDownLoad(){
        boolean isHasDown = false;
        // Both checks must pass: a file on disk without the "true" flag, such as a partly written
        // one, counts as not downloaded. Each getFilePath call reads curVehicleDesc, so it must be
        // set first, and each call also refreshes filePath.
        if (FileUtils.isExitFile(getFilePath(curVehicleDesc)) && "true".equals(mPreferenceHelper.getValue(getFilePath(curVehicleDesc)))){
            isHasDown = true;
        }
        if (!isHasDown){
            // Resets the flag so that a deleted file leaves "false" behind rather than a stale
            // "true".
            mPreferenceHelper.putValue(getFilePath(curVehicleDesc), "false");
        }
        return isHasDown;
    }

    /**
     * 获取车型信息出错
     * @param errorMessage 错误信息，为空时显示默认提示
     */
    private void onGetVehicleDescInfoResponseError(String errorMessage){
        // Both null and empty messages fall back to the default text, so callers may pass "" to
        // get it.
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
     * 获取车型文档信息
     */
    private void onGetVehicleDescInfoResponse(SSOVehicleDescResponse response) {
        SSOVehicleDescBean vehicleDescBean;
        // Only the first list item is displayed, but the whole list is cached; an empty list hides
        // the result view and caches nothing.
        if (response.getList().size() > 0) {
            vehicleDescBean = response.getList().get(0);
            curVehicleType = vehicleDescBean.getCarTypeName();
            vehicleDescActivity.setVehicleType(curVehicleType);
            initViewData(response.getList().get(0));
            AppCache.getInstance().setVehicleDescBeanCash(curVehicleType, response.getList());
        }else {
            vehicleDescActivity.setResultViewVisible(false);
        }
    }


    /**
     * 初始化控件值
     */
    private void initViewData(SSOVehicleDescBean vehicleDescBean){
        curVehicleDesc = vehicleDescBean;
        // A description without a PDF link is treated like no data and only shows a prompt.
        // Otherwise hasDownLoad, which also sets filePath, decides the button state passed to the
        // activity.
        if (curVehicleDesc != null && !StringUtils.isEmpty(curVehicleDesc.getPdfHref())){
            vehicleDescActivity.initViewData(curVehicleDesc, hasDownLoad());
        }else {
            vehicleDescActivity.showPromptDialog("没有车辆信息", 1);
        }
    }

    /**
     * 打开pdf文件
     * @param openType 1:在应用内打开，其他在应用外打开
     */
    public void openPdfFile(int openType){
        // Mode 1 hands vehicleType and the last computed filePath to VehicleDescPdfActivity as
        // extras; any other value asks another app to view the file.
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
                // startActivity throws ActivityNotFoundException when no installed app handles a
                // PDF view intent, and the catch turns that into a toast.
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
        // Both branches record an analytics event first; a complete local copy leads to the mode 2
        // prompt, and anything else starts a fresh download.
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
    private String getPdfPostfix(SSOVehicleDescBean vehicleDescBean){
        // Builds the file name from title and version: title "Manual" with version "V2" gives
        // "ManualV2.pdf", without a version "Manual.pdf", and an empty title with "V2" gives
        // "V2.pdf".
        String pdfPostfix = "";
        if (vehicleDescBean != null && !StringUtils.isEmpty(vehicleDescBean.getTitle())){
            pdfPostfix = vehicleDescBean.getTitle();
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
    private String getFilePath(SSOVehicleDescBean vehicleDescBean){
        // The path is external storage, then havalpdf, then the title, then the built file name,
        // e.g. havalpdf/Manual/ManualV2.pdf. Each directory is created before the next level is
        // appended, because createFilePath makes one level only.
        String getFilePathString = Environment.getExternalStorageDirectory() + File.separator + "havalpdf";
        createFilePath(getFilePathString);
        getFilePathString += File.separator + toFileName(vehicleDescBean.getTitle());
        createFilePath(getFilePathString);
        getFilePathString += File.separator + toFileName(getPdfPostfix(vehicleDescBean));
        // Every call overwrites filePath, which openPdfFile reads.
        filePath = getFilePathString;
        return getFilePathString;
    }

    /**
     * 将名称转换为单级文件名，去除路径分隔符
     */
    private static String toFileName(String name) {
        // A null name stays null, which the string concatenation in getFilePath then writes as the
        // text null.
        if (name == null) {
            return null;
        }
        // Separators become underscores so a title cannot add path levels: "A/B\C" becomes
        // "A_B_C", and a bare "." or ".." becomes "_" or "__".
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
        // File.mkdir creates a single directory and returns false without creating it if the
        // parent is missing, so callers create parents first.
        if (!pathFile.exists()){
            pathFile.mkdir();
        }
    }

    /**
     * 到服务器上下载pdf文件
     */
    private void toDownLoadPdf(SSOVehicleDescBean vehicleDescBean){
        // Requires mounted external storage and a network connection; otherwise only a toast is
        // shown and nothing is deleted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (CommonUtils.isNetworkConnected(vehicleDescActivity)){
                //删除之前的缓存文件
                String oldCachePath = Environment.getExternalStorageDirectory() + File.separator + "havalpdf" + File.separator + toFileName(vehicleDescBean.getTitle());
                // This removes havalpdf/<title>, the directory level above the PDF file, with the
                // files in it.
                File oldCacheFile = new File(oldCachePath);
                // Only the direct children are deleted before the directory itself, and the
                // directory delete succeeds only if it ends up empty.
                if (oldCacheFile.exists()){
                    File[] oldFiles = oldCacheFile.listFiles();
                    if (oldFiles != null){
                        for (File oldFile : oldFiles){
                            oldFile.delete();
                        }
                    }
                    oldCacheFile.delete();
                }

                // This must follow the deletion: getFilePath recreates the directories just
                // removed and returns the target path.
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
        // The activity is switched to its progress state at 0 before the request starts; the
        // listener below reports further progress.
        vehicleDescActivity.setVehicleTypeView(false);
        vehicleDescActivity.refreshProgress(0);
        downloadModel.download(url, size, file, new ProgressResponseBody.ProgressListener() {
            // Total size reported by onPreExecute; it stays 0 if that callback never supplies one,
            // which keeps the percentage at 0 until done.
            public long contentLength = 0;

            @Override
            public void onPreExecute(long contentLength) {
                this.contentLength = contentLength;
            }

            @Override
            public void update(final long totalBytes, boolean done, boolean isDownloading) {
                // The partial file is deleted at once, but the toast and error view run later on
                // the handler, where they are suppressed once onCancelDownload has set
                // isAutoStopDownload.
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
                    // Multiplying before dividing keeps integer precision: 512000 of 2048000 bytes
                    // gives 25. This uses contentLength from onPreExecute when the server sends one.
                    final int curProgress = done ? 100 : (contentLength > 0 ? (int)(totalBytes * 100 / contentLength) : 0);
                    // The "true" flag is written only at 100, which is what lets hasDownLoad tell
                    // a finished file from a partial one.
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
                // An HTTP error removes the partial file and shows the failure straight away; this
                // path does not consult isAutoStopDownload.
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
        // The flag is set before stopping so that failure reports caused by the stop show no
        // error; the activity is then closed.
        isAutoStopDownload = true;
        downloadModel.stopDownload();
        vehicleDescActivity.finish();
    }

    /**
     * Activity的Resume
     */
    public void onResume(){
        if (curVehicleDesc != null){
            // Rechecks on resume, since the file may have been removed while the activity was
            // paused; hasDownLoad then also resets its flag to "false".
            vehicleDescActivity.setPdfBtnStatus(hasDownLoad());
        }
    }

    /**
     * 选中车型列表项
     * @param vehicleType 选中的车型
     */
    public void onVehicleTypeItemClick(String vehicleType){
        vehicleDescActivity.setVehicleType(vehicleType);
        // An empty car style is left out of the request, so a picked type is queried by type
        // alone.
        sendVehicleDescInfo(vehicleType, "");
    }

    /**
     * 车型说明获取响应
     */
    @Override
    public void onGetVehicleDescInfoResponse(SSOVehicleDescResponse vehicleDescResponse, NetProgressDialog netdialog) {
        // A non-null response with errcode 0 is displayed and cached before the dialog is closed;
        // any other response falls through to the error branches below.
        if ((vehicleDescResponse != null) && (vehicleDescResponse.getErrcode() == 0)) {// 需要处理自己业务
            if (vehicleDescResponse.getErrcode() == 0) {
                onGetVehicleDescInfoResponse(vehicleDescResponse);
                dismissDialog(netdialog);
            }else {
                onGetVehicleDescInfoResponseError(vehicleDescResponse.getErrmsg());
                dismissDialog(netdialog);
            }
        } else {
            // An invalid token posts ForceQuitEvent on the default EventBus and leaves the
            // progress dialog as it is.
            if (vehicleDescResponse != null && vehicleDescResponse.getErrcode() == ResultConstant.NAVINFO_TOKENID_INVALID) {//tokenID过期统一处理
                ForceQuitEvent event =  new ForceQuitEvent();
                EventBus.getDefault().post(event);
            } else if(vehicleDescResponse !=null && vehicleDescResponse.getErrcode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
                onGetVehicleDescInfoResponseError("");
                netdialog.dismiss();
            }else {
                // Any other code shows the server's errmsg, or the default text when the response
                // is null or the message is empty.
                onGetVehicleDescInfoResponseError(vehicleDescResponse != null ? vehicleDescResponse.getErrmsg() : "");
                dismissDialog(netdialog);
            }
        }
    }
}
