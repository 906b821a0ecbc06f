/*
 * Three helpers. getUserCodeText and createQRCode work in sequence for QRCodeInfoActivity: the
 * first builds the code text, and the second renders that text as a bitmap. getPath turns a
 * document, content or file Uri into a file system path, reading the media DATA column through
 * getDataColumn.
 */
package com.qualatra.ora.view.mine.user;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * QR code helpers: the personal code text that ShareCarInfoActivity reads back, its picture, and
 * the file path behind a gallery Uri.
 */
public class QRCodeUtils {

    /**
     * The text of a personal code, "account:<base64>;nickName:<base64>", as the scan side splits it.
     */
    public static String getUserCodeText(String phoneNumber, String nickName) {
        // Each value is the Base64 of its UTF-8 bytes, so ';' or ':' inside a name cannot break
        // the format. For example, nickname "abc" gives nickName:YWJj, and a null value leaves its
        // field empty.
        return "account:" + toBase64(phoneNumber) + ";nickName:" + toBase64(nickName);
    }

    private static String toBase64(String str) {
        if (str == null) {
            return "";
        }
        // NO_WRAP keeps the output on one line. Default Base64 flags would insert line breaks into
        // longer values.
        return Base64.encodeToString(str.getBytes(Charset.forName("utf-8")), Base64.NO_WRAP);
    }

    /**
     * Draws the text as a black on white QR code of size x size pixels, or null if it can't be
     * encoded.
     */
    public static Bitmap createQRCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // MARGIN 1 narrows the quiet zone to one module, instead of the library's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Fills the pixels row by row: cell (x, y) lands at y*size+x. For example,
                    // with size 270 the cell (5, 2) is index 545. This matches the stride of size
                    // passed to setPixels.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure, such as text too long for a QR code, gives null, so callers
            // must allow for it.
            return null;
        }
    }

    /**
     * Resolves a picked image's Uri (document, content or file) to a file path, or null.
     */
    public static String getPath(Context context, Uri uri) {
        // The document id is split on ':'. split[0] is the prefix that the branches below test,
        // and split[1] is the value after it.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is resolved. Any other volume falls through to the null
                // at the end.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // Media documents are always looked up as images, by the id after the colon,
                // whatever type the prefix names.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri is queried directly for the DATA column.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row. It returns null when there is no cursor or no row,
     * or when the query or the column lookup throws. The cursor is closed in every case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
