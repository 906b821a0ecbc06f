/*
 * Shows a help-center web page in a WebView and lets that page upload an image from the camera or
 * the album. setUpViews configures the WebView, then initView loads a URL that carries user, app
 * and device details as query parameters. When the page asks for a file, MyWebChromeClient stores
 * the WebView callback in one of two fields and opens an action sheet. The chosen source comes
 * back through onActivityResult, goes through a crop step, and the cropped image's Uri is handed
 * to the stored callback. A cancel, a refused camera permission or a failed crop path completes
 * the callback with null instead.
 */
package com.qualatra.ora.view.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.OpinionUtils;
import com.qualatra.ora.base.tools.PermissionUtils;
import com.qualatra.ora.base.tools.PhotoUtil;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomActionSheetDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.io.File;

public class OpinionActivity extends BaseActivity {
    @BindView(R.id.custom_title)
    CustomTitleView customTitleView;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Pending callback from onShowFileChooser. It must be completed once, with Uris or null, and
     * then cleared, or the page cannot open another chooser.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;   //5.0及以上
    /**
     * Pending callback from the openFileChooser overloads; it follows the same one-shot rule as
     * uploadMessageAboveL.
     */
    private ValueCallback<Uri> uploadMessage;           //5.0以下

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow first steps back through page history, the same as onKeyDown, and
                // closes the screen only when there is no history.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        customTitleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button closes the screen at once, whatever the history.
                finish();
            }
        });
        // setUpViews must run first, because initView calls loadUrl on mWebView, which stays null
        // until setUpViews assigns it.
        setUpViews();
        initView();
    }

    private void initView() {
        customTitleView.setTitleText("帮助中心");
        // The gateway base plus the page route, with the token, user, app and device values
        // appended by plain concatenation, exactly as OpinionUtils returns them.
        String urlString = JsonBaseRequest.getGWHttpNetUrl() + "dist/index.html#/?token=" + OpinionUtils.getMd5() + "&name=" + OpinionUtils.getName() + "&phone=" + OpinionUtils.getPhone()
                + "&app=" + OpinionUtils.getAppName() + "&accountID=" + OpinionUtils.getTarget() + "&appVersion=" + OpinionUtils.getAppVersion()
                + "&phoneModel=" + OpinionUtils.getPhoneModel() + "&systemType=" + OpinionUtils.getSystemType() + "&systemNumber=" + OpinionUtils.getSystemNumber()
                + "&network=" + OpinionUtils.getNetWork(this);
        mWebView.loadUrl(urlString);
    }

    private void setUpViews() {
        mProgressBar = findViewById(R.id.progress_bar);
        // A max of 100 matches the 0 to 100 values that onProgressChanged receives.
        mProgressBar.setMax(100);
        mWebView = findViewById(R.id.webview);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true); // 打开js
        settings.setSupportZoom(true);  // 是否允许缩放,
        settings.setBuiltInZoomControls(true);   // 是否显示缩放按钮, 默认false
        settings.setUseWideViewPort(true);  // 设置此属性，可任意比例缩放
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存，没有缓存时从网络拉取
        settings.setDomStorageEnabled(true); // 开启dom

        mWebView.setWebViewClient(new WebViewClient() {
            @Override    //调用系统打电话
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in instead of loading in the
                // WebView; returning true marks the URL as handled.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                view.loadUrl(url);  // 在这里进行了跳转
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Progress updates and file-chooser requests from the page go through this client.
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Offers camera, album or cancel for a pending page upload. Each path ends either in an
     * activity result handled by onPhoutoGraphResult or in cancelFilePathCallback.
     */
    private void showMineAvatarDialog(){
        CustomActionSheetDialog dialog = new CustomActionSheetDialog(this).builder();
        dialog.addSheetItem("拍照", CustomActionSheetDialog.SheetItemColor.Blue,
                new CustomActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        onUmengEvent("useCamera4Avatar");
                        String[] permissionArray = new String[]{Manifest.permission.CAMERA};
                        // Request code 16 ties the permission prompt to the case 16 branch of
                        // onRequestPermissionsResult, which opens the camera once permission is
                        // granted. When the permission is already held, the camera opens here
                        // directly.
                        boolean hasPermission = PermissionUtils.checkPermissionArray(mContext,
                                permissionArray, 16);
                        if (hasPermission) {
                            PhotoUtil.photograph(OpinionActivity.this);
                        }

                    }
                });
        dialog.addSheetItem("从手机相册选择", CustomActionSheetDialog.SheetItemColor.Blue,
                new CustomActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        onUmengEvent("useAlbum4Avatar");
                        PhotoUtil.selectPictureFromAlbum(OpinionActivity.this);
                    }
                });
        // The sheet's own cancel is hidden in favour of the item below, whose click also releases
        // the pending callback with null.
        dialog.setHideCancel();
        dialog.addSheetItem("取消", CustomActionSheetDialog.SheetItemColor.Blue,
                new CustomActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cancelFilePathCallback();
                    }
                });

        // Not cancelable, so the pending callback is meant to be settled through one of the three
        // items.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            case 16:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    PhotoUtil.photograph(this);// 打开相机
                } else {
                    // permissionDenied is inherited from BaseActivity; the page callback gets null
                    // because no photo will follow.
                    permissionDenied = true;
                    ToastUtil.showToast(this, "请手动到设置界面去设置照相机权限，否则照相功能不能使用");
                    cancelFilePathCallback();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is a cancel, so the page callback is released here; onPhoutoGraphResult
        // then returns early for the same code.
        if (resultCode == 0){
            // 选择被取消的时候
            cancelFilePathCallback();
        }

        onPhoutoGraphResult(requestCode, resultCode, data);
    }

    /**
     * Cropped-image path, set when cropping starts for request 1 or 2 and read back when the crop
     * returns as request 3.
     */
    private String path;

    /**
     * Two steps: a camera return (1) or an album return (2) starts a 150 by 150 crop into a fresh
     * path. The crop return (3) then delivers that path's Uri to whichever callback is pending.
     */
    private void onPhoutoGraphResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 0) {
            return;
        }
        if (requestCode == 1) {// 拍照返回，照片保存在文件中
            File file;
            // "mounted" is the value of Environment.MEDIA_MOUNTED. The photo is looked for on
            // external storage when it is mounted, and in the app's files directory otherwise.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                file = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                if (!file.exists()) {
                    file = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                }

            } else {
                file = new File(getFilesDir() + PhotoUtil.imageName);
                if (!file.exists()) {
                    file = new File(getFilesDir() + PhotoUtil.imageName);
                }
            }
            path = PhotoUtil.getPath(this);

            // An empty path means there is no crop target, so the upload is dropped and the page
            // gets null.
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast(this, "随机生成的用于存放剪辑后的图片的地址失败");
                cancelFilePathCallback();
                return;
            }
            Uri cropUri = PhotoUtil.getUri(this, path);
            //将源文件图片进行截取
            PhotoUtil.startPhotoZoom(this, Uri.fromFile(file), 150, 150, cropUri);
        }
        // 有可能点击舍弃
        if (data == null) {
            return;
        }
        // Reached only with non-null data. The camera branch sits above the null check, so a
        // camera return without data still starts cropping.
        if (requestCode == 2) {// 从相册选择返回，图片通过data返回
            path = PhotoUtil.getPath(this);
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast(this, "随机生成的用于存放剪辑后的图片的地址失败");
                cancelFilePathCallback();
                return;
            }
            Uri cropUri = PhotoUtil.getUri(this, path);
            PhotoUtil.startPhotoZoom(this, data.getData(), 150, 150, cropUri);
        }
        if (requestCode == 3) {// 从剪切图片返回的数据
            // Rebuilt from path, the same file that the crop was told to write to.
            Uri uri = PhotoUtil.getUri(this, path);

            // The array callback is tried first. Each callback is cleared after use, so a later
            // result cannot answer it twice.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                uploadMessageAboveL = null;
            }else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        }
    }

    /**
     * Tells the page that no file was chosen and clears the callback; when neither callback is set
     * it does nothing, so a repeated call has no effect.
     */
    private void cancelFilePathCallback(){
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, for example when the next
            // page starts loading.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        }

        // For Android  >= 4.1
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Each openFileChooser overload stores the single-Uri callback and opens the same
            // sheet.
            uploadMessage = valueCallback;
            showMineAvatarDialog();
        }

        // For Android < 3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            showMineAvatarDialog();
        }

        // For Android  >= 3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            showMineAvatarDialog();
        }

        //For Android >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            showMineAvatarDialog();
            // true tells the WebView that this activity will complete filePathCallback itself.
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back steps back in page history when it can and consumes the key; otherwise the
        // default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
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
        return R.layout.activity_opinion;
    }
}
