/*
 * Starts the camera, gallery-picker and crop activities for a result, prepares files for their
 * output, and decodes an image file at reduced size. Each launch casts the context to Activity, so
 * callers must pass an Activity; its onActivityResult receives request code 1, 2 or 3. getPath and
 * getUri supply the output target that startPhotoZoom writes to, and convertToBitmap can read such
 * a file back.
 */
package com.qualatra.ora.base.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照、相册选图与裁剪。返回的requestCode：1 拍照，2 相册，3 裁剪
 */
public class PhotoUtil {

	/**
	 * onActivityResult tells the three flows apart by these request codes.
	 */
	private static final int REQUEST_PHOTOGRAPH = 1;
	private static final int REQUEST_ALBUM = 2;
	private static final int REQUEST_CROP = 3;

	/** 拍照文件名，存于外部存储根目录（无外部存储时存于应用files目录） */
	public static String imageName = "/ora_photo.jpg";

	public static void photograph(Context context) {
		File file;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			file = new File(Environment.getExternalStorageDirectory() + imageName);
		} else {
			file = new File(context.getFilesDir() + imageName);
		}
		Uri uri;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		// The camera writes the full-size picture to this Uri instead of returning it in the
		// result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		((Activity) context).startActivityForResult(intent, REQUEST_PHOTOGRAPH);
	}

	public static void selectPictureFromAlbum(Context context) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * 生成存放裁剪结果的文件路径，失败返回空串
	 */
	public static String getPath(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		// An empty string means the directory could not be created; check for it before passing
		// the path to getUri.
		if (!dir.exists() && !dir.mkdirs()) {
			return "";
		}
		// The UUID gives each crop target its own name, in the form crop_ followed by 32 hex
		// characters and .jpg.
		return new File(dir, "crop_" + UUIDGenerator.getUUID() + ".jpg").getAbsolutePath();
	}

	public static Uri getUri(Context context, String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * 裁剪图片
	 * @param uri 源图片
	 * @param outputX 输出宽
	 * @param outputY 输出高
	 * @param cropUri 裁剪结果保存位置
	 */
	public static void startPhotoZoom(Context context, Uri uri, int outputX, int outputY, Uri cropUri) {
		// Requests a crop with a fixed 1:1 aspect ratio, scaled to outputX by outputY and saved as
		// JPEG to cropUri; return-data false keeps the bitmap out of the result Intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Lets the crop activity read a content Uri, such as the FileProvider Uri from photograph.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		((Activity) context).startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 按目标尺寸缩小解码图片文件，文件无法解码时返回null
	 */
	public static Bitmap convertToBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		// The sample size keeps doubling while the halved image still covers the target in both
		// dimensions. For a 4000x3000 file and an 800x600 target: 2000x1500 fits, so 2; 1000x750
		// fits, so 4; 500x375 does not, so the image decodes at 1000x750. If the file cannot be
		// read, outWidth is -1, the loop never runs, and the second decode returns null.
		while (options.outWidth / (scale * 2) >= width && options.outHeight / (scale * 2) >= height) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}
}
