/*
 * Drives the personal-data screen. It fills the view with the nickname, phone number and emergency
 * contact from MineDataModel, and it launches the camera or the gallery to get a new avatar. It
 * then turns the returned image into a round bitmap that it hands to the view for upload.
 * startCamera stores the camera's output Uri in photoUri, and on API 24 and later also the file
 * path in photoPath; onActivityResult reads both back, so a camera result can only be decoded
 * after startCamera has run on the same instance. Both image sources pass through
 * readPictureDegree, then rotateBitmapByDegree, which itself ends in createCircleBmp, before
 * reaching iMineView.sendUploadUserIcon.
 */
package com.qualatra.ora.presenter.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.qualatra.ora.base.tools.PermissionUtils;
import com.qualatra.ora.listener.mine.IMineView;
import com.qualatra.ora.model.mine.IMineDataGetData;
import com.qualatra.ora.model.mine.MineDataModel;
import com.qualatra.ora.view.mine.user.QRCodeInfoActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MineDataPresenter {

    private IMineDataGetData iMineDataGetData;
    private IMineView iMineView;

    private Context mContext;

    /**
     * The only type value getMediaFileUri and get24MediaFileUri accept; any other value makes them
     * return null.
     */
    private final int TYPE_TAKE_PHOTO = 1;

    private static PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);

    /**
     * Request code for the camera intent, compared in onActivityResult, so it must stay different
     * from CODE_SELECT_IMAGE.
     */
    private final int CODE_TAKE_PHOTO = 1;

    public final int CODE_SELECT_IMAGE = 2;

    /**
     * Written by startCamera and read in onActivityResult: a content Uri from API 24, a file Uri
     * below that.
     */
    private Uri photoUri;

    /**
     * Plain filesystem path of the camera target, set only by get24MediaFileUri, because the path
     * part of a FileProvider content Uri cannot be handed to ExifInterface.
     */
    private String photoPath;

    public MineDataPresenter(IMineView iMineView, Context context)
    {
        mContext = context;
        this.iMineView = iMineView;
        // The model is built from the same context; setData and jumpToCarOrCodeView read all user
        // fields through it.
        iMineDataGetData = new MineDataModel(context);
    }

    /**
     * Passes the three model values straight to the view with no checks, so whatever the model
     * returns, null included, is shown as is.
     */
    public void setData() {
        iMineView.setNickName(iMineDataGetData.getHavalName());
        iMineView.setPhoneNumber(iMineDataGetData.getPhoneNumber());
        iMineView.setEmergency(iMineDataGetData.getEmergencyName());
    }

    public void initPermission() {

        // The camera opens at once only when checkPermissionArray reports the camera permission
        // granted; 16 is passed to it along with the permission list.
        if(PermissionUtils.checkPermissionArray(mContext,new String[]{ Manifest.permission.CAMERA},16))
        {
            startCamera();
        }

    }

    public void startCamera() {


        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 加载路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            photoUri = get24MediaFileUri(TYPE_TAKE_PHOTO);
        } else {
            photoUri = getMediaFileUri(TYPE_TAKE_PHOTO);
        }
        // EXTRA_OUTPUT tells the camera app to write the full-size image to photoUri, which is why
        // onActivityResult reads the photo from photoUri when the result intent is null.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        iMineView.jumpTo(intentCamera,CODE_TAKE_PHOTO);

    }
    public void startSelectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Below KitKat GET_CONTENT is used; from KitKat OPEN_DOCUMENT, whose results can be
        // document Uris that onActivityResult resolves through DocumentsContract.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }

        iMineView.jumpTo(intent,CODE_SELECT_IMAGE);
    }

    public Uri getMediaFileUri(int type) {

        // 获得保存文件的目录
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "相册名字");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // 创建一个文件名称
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        // 创建一个文件
        if (type == TYPE_TAKE_PHOTO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        // 返回文件Uri
        return Uri.fromFile(mediaFile);
    }

    /**
     * Same folder and naming as getMediaFileUri, but the file is wrapped by FileProvider, and its
     * raw path is kept in photoPath for the EXIF read after capture.
     */
    public Uri get24MediaFileUri(int type) {
        // 获得保存文件的目录
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "相册名字");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // 创建一个显示时间戳
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = simpleDateFormat.format(new Date());
        File mediaFile;
        if (type == TYPE_TAKE_PHOTO) {
            // 创建一个文件
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        //通过FileProvider创建一个content类型的Uri
        photoPath = mediaFile.getPath();
        // The authority is the package name plus ".provider"; a FileProvider with exactly that
        // authority must be declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(mContext,
                mContext.getPackageName() + ".provider",
                mediaFile);
        return photoURI;
    }

    /**
     * For the camera code a null intent means the image went to photoUri, while a non-null one may
     * carry a thumbnail in the "data" extra. The gallery code needs data.getData() to find the
     * chosen picture.
     */
    public void onActivityResult(int requestCode,Intent data){
        //保存照相后图片--无data

        if (requestCode == CODE_TAKE_PHOTO) {
            // 相机未返回data时，从photoUri读取拍摄的照片
            if (data == null) {

                Bitmap bitmap = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24+ photoUri is a content Uri, so the image is read through the
                    // ContentResolver stream rather than decodeFile.
                    InputStream in = null;
                    try {
                        in = mContext.getContentResolver().openInputStream(photoUri);
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(photoUri.getPath());
                }

                int readPictureDegree = readPictureDegree(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? photoPath : photoUri.getPath());

                Bitmap bitmap2 = rotateBitmapByDegree(bitmap, readPictureDegree);


                iMineView.sendUploadUserIcon(bitmap2);

            }else {
                //保存照相后图片data不为空
                if (data.hasExtra("data")) {
                    // This extra bitmap is sent as received, with no rotation and no circular
                    // crop.
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");

                    iMineView.sendUploadUserIcon(bitmap);
                }

            }

        }
        // The camera branch is finished here; from now on a null intent ends the method, since the
        // gallery branch needs data.getData().
        if(data == null)
            {return;}

        //选择相册中图片
            if (requestCode == CODE_SELECT_IMAGE) {
                Uri uri = data.getData();
                if (uri != null) {
                    String filePath = "";
                    // A document id such as "image:42" is split on ':' and "42" is looked up as
                    // _ID among MediaStore images to get the DATA file path.
                    if (Build.VERSION.SDK_INT >= 19
                            && DocumentsContract.isDocumentUri(mContext, uri)
                            && DocumentsContract.getDocumentId(uri).startsWith("image:")) {
                        String docId = DocumentsContract.getDocumentId(uri);
                        String[] split = docId.split(":");
                        String[] imgFilePathColumn = { MediaStore.Images.Media.DATA };
                        String imgSelection = MediaStore.Images.Media._ID + "=?";
                        String[] imgSelectionArgs = { split[1] };
                        Cursor imgCursor = mContext.getContentResolver()
                                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        imgFilePathColumn, imgSelection, imgSelectionArgs, null);
                        if (imgCursor.moveToNext()) {
                            int imgColumnIndex = imgCursor.getColumnIndex(imgFilePathColumn[0]);
                            filePath = imgCursor.getString(imgColumnIndex);
                        }
                        imgCursor.close();

                    } else {

                        // Any other Uri is queried directly for its DATA column; a null cursor or
                        // no row leaves filePath empty.
                        String[] imgFilePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor imgCursor = mContext.getContentResolver().query(uri,
                                imgFilePathColumn, null, null, null);
                        if (imgCursor != null && imgCursor.moveToNext()) {
                            int columnIndex = imgCursor.getColumnIndex(imgFilePathColumn[0]);
                            filePath = imgCursor.getString(columnIndex);
                        }
                        if (imgCursor != null) {
                            imgCursor.close();
                        }
                    }

                    // With no path found, filePath stays "" and decodeFile returns null, so the
                    // method returns without calling the view.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        return;
                    }


                    int readPictureDegree = readPictureDegree(filePath);

                    Bitmap bitmap2 = rotateBitmapByDegree(bitmap, readPictureDegree);

                    iMineView.sendUploadUserIcon(bitmap2);
                }

            }

    }

    /**
     * Opens QRCodeInfoActivity with the phone number and nickname read fresh from the model,
     * started through mContext rather than through the view.
     */
    public void jumpToCarOrCodeView(){
        Intent intent = new Intent(mContext,QRCodeInfoActivity.class);
        intent.putExtra("phoneNumber",iMineDataGetData.getPhoneNumber());
        intent.putExtra("nickName",iMineDataGetData.getHavalName());
        mContext.startActivity(intent);
    }


    /**
     * Maps EXIF orientation to clockwise degrees (ROTATE_90 to 90, ROTATE_180 to 180, ROTATE_270
     * to 270). Every other value gives 0, including flips and a missing tag, which defaults to
     * ORIENTATION_NORMAL; an IOException also gives 0.
     */
    public static int readPictureDegree(String path) {
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将图片按照某个角度进行旋转
     *
     * @param bm
     *            需要旋转的图片
     * @param degree
     *            旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // postRotate(0) leaves an identity matrix, so a degree of 0 still yields a copy or the
        // same bitmap plus the round crop.
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // An OutOfMemoryError during rotation is swallowed, and the unrotated source is used
        // instead.
        if (returnBm == null) {
            returnBm = bm;
        }
        // The source is recycled only when a different bitmap came back; createBitmap can return
        // the source itself, and the OOM fallback reuses it, so recycling then would destroy the
        // bitmap being returned.
        if (bm != returnBm) {
            bm.recycle();
        }
        // Every result is cropped round, so callers always receive a circular bitmap even when no
        // rotation was needed.
        return createCircleBmp(returnBm);

    }

    /**
     * The output is a min(w,h) square. A 400x300 image gives 300x300 with a circle centred at
     * (150,150), radius 150, using integer halves. Since the source is drawn at (0,0), the left
     * 300 columns are kept, not the centre.
     */
    public static Bitmap createCircleBmp(Bitmap bmp) {
        //1.取宽高中较小的一边作为圆形图片的边长
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int size = w > h ? h : w;        //min

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        //2.定义一个bitmap,用于存放裁剪好的图片
        Bitmap output = Bitmap.createBitmap(size, size, bmp.getConfig());
        //3.把上面的bitmap放到Canvas中
        Canvas canvas = new Canvas(output);
        //4.画出一个圆
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        // The mode is set after the circle is drawn, so the circle paints normally and only the
        // bitmap draw is masked. SRC_IN keeps bitmap pixels only where the circle already is.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //5.设置抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(bmp, 0, 0, paint);
        return output;
    }

}
