/*
 * Scans a QR code either live from the camera or from a photo picked in the gallery, and returns
 * it to the caller when it contains "account:". The camera preview runs from onStart to onStop and
 * recognition from onResume to onPause, with recognition started only once the CAMERA permission
 * is held. Both paths end in doScanQRCodeResult, which either finishes with RESULT_OK and the text
 * under "scanresult" or shows a failure dialog.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.PermissionUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.mine.user.QRCodeUtils;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class ShareScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.share_scan_custom_title) CustomTitleView shareScanCustomTitle;
    @BindView(R.id.share_scan_viewfinderView) ZXingView shareScanViewfinderView;
    @BindView(R.id.tv_tips) TextView tvTips;

    /**
     * Set from the picked image in onActivityResult and read by the background decode task.
     */
    private String photo_path;  //图片的path
    /**
     * Request code of the gallery chooser; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CODE = 234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 设置左侧返回按钮
        shareScanCustomTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置右侧相册按钮
        shareScanCustomTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo();
            }
        });
        // Live decode results arrive through onScanQRCodeSuccess, and camera failures through
        // onScanQRCodeOpenCameraError.
        shareScanViewfinderView.setDelegate(this);
        SpannableStringBuilder builder = new SpannableStringBuilder("将欧拉互联用户二维码放入框内即可自动扫描");
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#4FB050"));
        // Colors the characters at indices 1 through 6 of the tip green, since the end index 7 is
        // exclusive.
        builder.setSpan(greenSpan, 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(builder);
    }

    /**
     * 从相册选择图片
     */
    private void photo() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(innerIntent, "选择二维码图片"), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 16 is the request code passed to checkPermissionArray in onResume; a denial asks the
            // user to enable the camera in settings, and a grant starts recognition.
            case 16:
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("请开启摄像头权限");
                    // Not cancelable, so the only way out is the button that opens the app's
                    // settings page and finishes this screen.
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getAppDetailSettingIntent();
                        }
                    });
                    builder.create().show();
                } else {
                    shareScanViewfinderView.startSpot();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 跳转到权限设置界面
     */
    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the public app details action is used with a package: Uri; older releases
        // open the settings app's details class directly.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
        // The screen is closed so it does not stay behind the settings page.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 打开后置摄像头开始预览，但是并未开始识别
        shareScanViewfinderView.startCamera();
        //显示扫描框
        shareScanViewfinderView.showScanRect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有摄像头权限时开始识别
        if (PermissionUtils.checkPermissionArray(this, new String[]{Manifest.permission.CAMERA}, 16)) {
            // When this check fails, recognition is started instead from
            // onRequestPermissionsResult once the request with code 16 is granted.
            shareScanViewfinderView.startSpot();
        }
    }

    @Override
    protected void onStop() {
        // 关闭摄像头预览，并且隐藏扫描框
        shareScanViewfinderView.stopCamera();
        super.onStop();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_share_scan;
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources before the activity is torn down.
        shareScanViewfinderView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止识别
        shareScanViewfinderView.stopSpot();
    }

    /**
     * Shown when a decoded text is empty or lacks "account:"; both click handlers below do
     * nothing.
     */
    private void showScanFailDialog() {
        CommonDialog mDialog = new CommonDialog(ShareScanActivity.this, R.style.ActionSheetDialogStyle);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {
            }
            @Override
            public void onLeftClick() {
            }
        });
        // Only the right button gets a label; the left one is passed an empty string.
        mDialog.setDialogBtnStr("", "确定");
        mDialog.setContentStr("照片中未识别到\n欧拉互联用户二维码");
        // Width and height come from dimension resources and are applied after show().
        mDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan frame is shown again for every result, including a cancelled pick.
        shareScanViewfinderView.showScanRect();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // The DATA column gives the file path. If it is null, or the query gives no cursor (a
            // file Uri), QRCodeUtils.getPath resolves the Uri instead. If the cursor has no row,
            // photo_path keeps its earlier value.
            Uri uri = data.getData();
            String[] proj =  {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                photo_path = cursor.getString(columnIndex);

                if(photo_path == null){
                    photo_path = QRCodeUtils.getPath(getApplicationContext(),data.getData());
                }
            } else if (cursor == null) {
                photo_path = QRCodeUtils.getPath(getApplicationContext(),data.getData());
            }
            if (cursor != null) {
                cursor.close();
            }
            //异步解析
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return QRCodeDecoder.syncDecodeQRCode(photo_path);
                }
                @Override
                protected void onPostExecute(String result) {
                    doScanQRCodeResult(result);
                }
            };
            task.execute();
        }
    }

    private void doScanQRCodeResult(String result) {
        if (StringUtils.isEmpty(result)) {
            showScanFailDialog();
            return;
        }
        // The match is a plain substring test, so "account:" may appear anywhere in the text, and
        // the whole text, not just the part after it, is returned.
        if(result.contains("account:")){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("scanresult", result);
            intent.putExtras(bundle);
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        } else{
            showScanFailDialog();
        }
    }

    /**
     * If every character fits ISO-8859-1, its bytes are reread as GB2312; otherwise the string is
     * returned unchanged. An UnsupportedEncodingException leaves the result as an empty string.
     */
    private String recode(String str) {
        String formart = "";
        try {
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(str);
            if (ISO) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
            } else {
                formart = str;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Vibrates for every live decode, before the text is checked, so a rejected code still
        // vibrates.
        vibrate();
        doScanQRCodeResult(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Shown when the camera cannot be opened, which the message attributes to a missing camera
        // permission.
        ToastUtil.showToast(this, "请开启摄像头权限");
    }

    /**
     * 震动一下手机
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

}
