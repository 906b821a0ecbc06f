/*
 * Collects static helpers for the map views: converting longitude/latitude to and from integer
 * points scaled by 100000, turning drawables and views into bitmaps, loading and anchoring
 * drawables, measuring text with Paint, wrapping or ellipsizing text to a pixel width, and
 * formatting distances and decimals. StringFormat measures every width through getSizeWithFont, so
 * text measurement decides where lines break. The only shared state is the DecimalFormat used by
 * decimalFormatE6.
 */
package com.qualatra.nimapsdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qualatra.nimapsdk.bean.NIWGS84;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

public class NIMapUtil {

    /**
     * US symbols make the decimal separator a period, so Double.valueOf can parse the output on
     * any device locale; the pattern keeps at most six fraction digits.
     */
    private static DecimalFormat deFormat = new DecimalFormat(".######", DecimalFormatSymbols.getInstance(Locale.US));
    public static final int MAP_DEFAULT_ZOOL_LEVEL = 11;

    /**
     * Equatorial earth radius in kilometres.
     */
    public final static double EARTH_RADIUS = 6378.137;

    /**
     * Scales degrees by 100000 and truncates toward zero, e.g. longitude 116.447174 gives x =
     * 11644717, losing anything below 1e-5 degree; null in gives null out.
     */
    public static Point wgs2Point(NIWGS84  niwgs){
        if(niwgs!=null){
            int x = (int) (niwgs.getLongitude() * 100000);
            int y = (int) (niwgs.getLatitude() * 100000);

            return new Point(x, y);
        }

        return null;
    }

    /**
     * Divides in floating point, so 11644717 comes back as 116.44717, not the value originally
     * passed to wgs2Point.
     */
    public static NIWGS84 point2wgs(Point point){
        if(point!=null){
            Double lon = point.x / 100000.0;
            Double lat = point.y / 100000.0;
            NIWGS84 wgs = new NIWGS84(lon, lat);
            return wgs;
        }

        return null;
    }


    /**
     * The intrinsic size must be positive or createBitmap throws; non-opaque drawables get
     * ARGB_8888 to keep alpha, opaque ones the smaller RGB_565.
     */
    public static Bitmap drawableToBitmap(Drawable drawable){
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width,height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before, which may be empty.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * The getSizeWithFont here returns null for null or empty text, whereas the outer one returns
     * an empty Rect.
     */
    static class  Tool {
        public static Drawable getAssetsDrawable(Context context, String name) {
            if (context != null) {
                Resources res = context.getResources();
                // getIdentifier returns 0 when no drawable of that name exists in the app package.
                int id = res.getIdentifier(name, "drawable", context.getPackageName());

                Bitmap bmp = BitmapFactory.decodeResource(res, id);
                Drawable drawable = new BitmapDrawable(res,bmp);

                return drawable;
            }

            return null;
        }

        public static Drawable getAssetsDrawable(Context context, int id) {
            if (context != null) {
                Resources res = context.getResources();

                Drawable drawable = res.getDrawable(id);

                return drawable;
            }

            return null;
        }

        public static Bitmap getAssetsBitmap(Context context, int id) {
            if (context != null) {
                Resources res = context.getResources();

                return BitmapFactory.decodeResource(res, id);
            }

            return null;
        }

        public static Drawable boundCenterBottom(Drawable drawable){
            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // Makes the bottom centre the origin, e.g. a 40x60 icon gets bounds (-20, -60, 20,
                // 0), so the point it is drawn at sits under its bottom edge, centred.
                drawable.setBounds(-width / 2 , -height, width / 2 , 0);
            }

            return drawable;
        }

        public static Drawable boundCenter(Drawable drawable){
            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // Centres the drawable on its origin; integer division drops a pixel for odd
                // sizes, e.g. width 41 gives -20 to 20.
                drawable.setBounds(-width / 2 , -height / 2, width / 2 , height / 2);
            }

            return drawable;
        }

        public static Rect getSizeWithFont(String strTxt,float fontSize) {
            Rect rect = null;

            if(strTxt != null && !strTxt.equals(""))
            {

                Paint paint = new Paint();
                paint.setTextSize(fontSize);
                rect= new Rect();
                paint.getTextBounds(strTxt,0,strTxt.length(), rect);
            }

            return rect;
        }

        public static Rect getScreenRect() {
            return null;
        }
    }
    public static Bitmap getBitmapFromView(View view) {
        // Dropping the old cache and measuring with UNSPECIFIED specs lets the view take its
        // natural size even when it is not attached; layout then applies that size before the
        // cache is drawn.
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache(true);
        // The copy stays valid after the view's cache is destroyed or rebuilt; null when no cache
        // could be built.
        Bitmap bitmap = cache != null ? cache.copy(cache.getConfig(), false) : null;

        return bitmap;
    }

    /**
     * Multi-line mode splits str into lines no wider than width pixels at text size size and also
     * breaks at each newline; single-line mode returns one string, cut and given a trailing "..."
     * when it is wider than width. str must not be null in either mode.
     */
    public static String[] StringFormat(String str, int width, int size,boolean isSingleLine) {
        String[] strAttr;
        if (!isSingleLine) {
            Vector txt = new Vector();
            int current = 0;
            int gCount, getByte;
            String gLine;
            String resource = str;
            while (true) {
                gCount = 0;
                getByte = 0;
                boolean isEnter = false;
                gLine = new String();
                // Adds characters while the line still fits; the first character is always taken
                // because getByte is 0, so a glyph wider than width still advances and the outer
                // loop cannot stall.
                for (int i = current; i < resource.length(); i++) {
                    if (resource.charAt(i) == '\n') {
                        gCount++;
                        isEnter = true;
                        // current moves past the newline here and getByte is added below, so the
                        // newline itself never appears in the output.
                        current++;
                        break;
                    }
                    if(getByte > 0 && getSizeWithFont(gLine + resource.charAt(i),size).width()>width){
                        break;
                    }
                    gLine += resource.charAt(i);
                    getByte += 1;
                    gCount++;
                }
                gLine = resource.substring(current, current + getByte);
                current += getByte;
                if (isEnter) {
                    // With a newline, current is already one past it, so the line is current -
                    // gCount to current - 1; e.g. "ab\ncd" gives gCount 3 and current 3, so
                    // substring(0, 2) = "ab".
                    txt.addElement(resource.substring(current - gCount, current - 1));
                } else {
                    txt.addElement(gLine);
                }

                // Text ending in a newline stops here without an empty last line; an empty str
                // still yields one empty line, because the loop body runs once.
                if (resource.length() <= current) {
                    break;
                }
            }
            strAttr = new String[txt.size()];
            txt.copyInto(strAttr);
        } else {
            strAttr = new String[1];
            float fontSize = (float)size;
            int w =getSizeWithFont(str,fontSize).width();
            // Only a positive width narrower than the whole text causes shortening; width 0 or
            // less returns str unchanged.
            if (width > 0 && width < w) {
                char[] tempc=str.toCharArray();
                String strTemp = "";
                for (int i = 0; i < tempc.length; i++) {

                    strTemp += tempc[i];
                    if(getSizeWithFont(strTemp,fontSize).width()>width){
                        // shorten the text until it fits with a trailing ellipsis
                        int len = strTemp.length();
                        // Starting at m = 2 drops the overflowing character plus one more, then
                        // keeps dropping until the text plus "..." measures strictly under width;
                        // if no length fits, strTemp stays the overflowing prefix with no
                        // ellipsis.
                        for(int m=2;m<len;m++){
                            String shortened = strTemp.substring(0,strTemp.length()-m)+"...";
                            if(getSizeWithFont(shortened, fontSize).width()<width){
                                strTemp = shortened;
                                break;
                            }
                        }
                        break;
                    }
                }
                strAttr[0] = strTemp;
            } else {
                strAttr[0] = str;
            }
        }
        return strAttr;
    }

    public static Rect getSizeWithFont(String strTxt, float fontSize) {
        Rect rect = new Rect();

        // Null or empty text leaves the Rect at zero size, so callers can call width() without a
        // null check.
        if(strTxt != null && !strTxt.equals("")) {
            Paint paint = new Paint();
            paint.setTextSize(fontSize);
            paint.getTextBounds(strTxt, 0, strTxt.length(), rect);
        }

        return rect;
    }

    /**
     * From 1000 m up, rounds to one decimal kilometre, e.g. 1549 gives round(15.49) = 15, printed
     * as 1.5Km; below that, truncates to whole metres, e.g. 999.9 gives 999m. Zero, negative and
     * NaN all give 0m.
     */
    public static String calculateKm(double meter) {
        String content;
        if(meter>0){
            Double boxedMeter = meter;
            if(boxedMeter>=1000){
                double km = Math.round(boxedMeter / 1000 * 10);
                content = km/10+"Km";
            }else{
                content = boxedMeter.intValue()+"m";
            }
        }else{
            content = "0m";
        }
        return content;
    }

    /**
     * Formats with DecimalFormat's default half-even rounding to six fraction digits and parses
     * back, e.g. 39.9066871 becomes 39.906687.
     */
    public static double decimalFormatE6(double d) {
        return Double.valueOf(deFormat.format(d));
    }

    /**
     * Degrees to radians, e.g. 180 gives pi.
     */
    public static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
