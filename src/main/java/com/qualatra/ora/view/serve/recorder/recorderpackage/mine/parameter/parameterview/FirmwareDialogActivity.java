/*
 * Downloads the file at the URL in the videoUrl intent extra into a recoder folder on external
 * storage, shows the percent done, and adds the result to the MediaStore video table when it
 * completes. onCreate stops outside touches from closing the screen, and initView starts the
 * download at once. The back key is swallowed, which leaves cancellation to onViewClicked: it
 * cancels the request by its tag and deletes the partial file. The static helpers build MediaStore
 * rows and check that files exist, and DeleteFolder with deleteDirectory removes a file or a whole
 * directory tree.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class FirmwareDialogActivity extends BaseActivity {

    LinearLayout idFiemwareDialogTitle;
    RelativeLayout idFirmwareCancelText;
    TextView idFirmProgressText;
    ProgressBar idFiemwareDialogProgress;
    String videoUrl;
    /**
     * Download folder. createFilePath makes only this last level with mkdir, so the external
     * storage root must already exist.
     */
    final String filePath1 = Environment.getExternalStorageDirectory()+File.separator+"recoder";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        initView();
    }

    private void initView() {

        videoUrl = getIntent().getStringExtra("videoUrl");
        down(videoUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the back key from finishing the activity
        // during the download; other keys behave normally.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_firmwaredialog;
    }

    public void onViewClicked() {
        // Cancelling with this activity as tag stops the request that down() tagged the same way.
        // The partial file under filePath1 is then deleted, and the toast appears only if that
        // delete succeeds.
        OkHttpUtils.getInstance().cancelTag(this);
        if(DeleteFolder(filePath1+"/"+getName(videoUrl))){
            ToastUtil.showToast(this,"取消下载");
        }
        finish();
    }

    /**
     * 创建文件路径
     */
    public static void createFilePath(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    private long getData() {
        return System.currentTimeMillis();
    }

    private void down(final String downloadUrl) {
        // The name has to match the one onViewClicked rebuilds from videoUrl, which it does
        // because both use getName.
        String name = getName(downloadUrl);

        createFilePath(filePath1);
        // Tagged with this so onViewClicked can cancel it; FileCallBack writes the body to
        // filePath1/name and reports progress along the way.
        OkHttpUtils.get().url(downloadUrl).tag(this).build()
                .execute(new FileCallBack(filePath1, name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(File file, int id) {
                        ToastUtil.showToast(FirmwareDialogActivity.this, "下载完成");
                        ContentResolver contentResolver = getContentResolver();
                        ContentValues videoContentValues = getVideoContentValues(FirmwareDialogActivity.this, file, getData());
                        contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);
                        finish();
                    }

                    @Override
                    public void inProgress(final float progress, long total, int id) {
                        // progress is a 0..1 fraction: 0.374f becomes 37, which refreshProgress
                        // shows as 37% and sets on the bar.
                        refreshProgress((int)(progress*100));
                    }
                });
    }

    /**
     * 生成ContentValues对象
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        // All three time columns get the same value. The MIME type is fixed to video/3gpp whatever
        // the file's extension.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gpp");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    public void refreshProgress(final int progress) {
        idFirmProgressText.setText(progress+"%");
        idFiemwareDialogProgress.setProgress(progress);
    }

    /**
     * Returns the URL from its first "ch" onward, and only the first match counts: for
     * a/b/ch01.bin the index is 4, giving ch01.bin.
     */
    private String getName(String url){
        int index = url.indexOf("ch");
        return url.substring(index);
    }

    /**
     * Builds a video row for an existing file and inserts it. A non-positive existTime becomes the
     * current time. Duration is added only when positive, and width and height only when positive
     * and only on API levels above JELLY_BEAN. The MIME type follows the file's extension, and
     * nothing is inserted if the file is missing.
     */
    public static void insertVideoToMediaStore(Context context, String filePath, long existTime, int width, int height, long duration) {

        if (!checkFile(filePath)) {
            return;
        }
        existTime = getTimeWrap(existTime);

        ContentValues values = initCommonContentValues(filePath, existTime);
        values.put(MediaStore.Video.Media.DATE_TAKEN, existTime);
        if (duration > 0) {
            values.put(MediaStore.Video.Media.DURATION, duration);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (width > 0) {
                values.put(MediaStore.Video.Media.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Video.Media.HEIGHT, height);
            }
        }
        values.put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(filePath));
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
    private static ContentValues initCommonContentValues(String filePath, long existTime) {
        ContentValues values = new ContentValues();
        File file = new File(filePath);
        long finalExistTime = getTimeWrap(existTime);
        // The Images and Video column constants share the MediaColumns names, so these keys fill
        // the same columns of the video row.
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, finalExistTime);
        values.put(MediaStore.Video.Media.DATE_ADDED, finalExistTime);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        return values;
    }
    private static boolean checkFile(String filePath) {
        boolean exists = fileIsExists(filePath);
        if (!exists) {
            Log.e("ORA", "文件不存在 path = " + filePath);
        }
        return exists;
    }
    /**
     * 0 or -5 become System.currentTimeMillis(); 1500 is returned as is.
     */
    private static long getTimeWrap(long existTime) {
        if (existTime <= 0) {
            existTime = System.currentTimeMillis();
        }
        return existTime;
    }
    /**
     * 通过视频url获取媒体类型
     */
    private static String getVideoMimeType(String vedioPath) {
        String mingType;
        String videoPath = vedioPath.toLowerCase();
        // Matched on the end of the lowercased path, so VIDEO.MP4 gives video/mp4; anything that
        // does not end in 3gp also falls back to video/mp4.
        if (videoPath.endsWith("mp4") || videoPath.endsWith("mpeg4")) {
            mingType = "video/mp4";
        } else if (videoPath.endsWith("3gp")) {
            mingType = "video/3gp";
        } else {
            mingType = "video/mp4";
        }
        return mingType;
    }

    public static boolean fileIsExists(String strFile) {
        // Any exception from building the File or calling exists() counts as missing, so true
        // comes back only when exists() answered true.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /** 删除文件或目录
     * @param   filePath  被删除文件或目录的路径
     * @return 删除成功返回true，否则返回false
     */
    public boolean DeleteFolder(String filePath) {
        // Returns false for a missing path, so onViewClicked skips its toast when nothing was
        // downloaded yet.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                // 为文件时调用删除文件方法
                return file.delete();
            } else {
                // 为目录时调用删除目录方法
                return deleteDirectory(filePath);
            }
        }
    }

    /** 删除目录（文件夹）以及目录下的文件
     * @param filePath  被删除目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String filePath) {
        // flag starts false, so a path that is missing or not a directory returns false. It is set
        // to true before the loop, so an empty directory still gets deleted.
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = files[i].delete();
                if (!flag) break;
            } else {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前空目录
        return dirFile.delete();
    }
}
