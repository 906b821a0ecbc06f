/*
 * Draws a battery gauge: a vertical gradient bar whose height follows percent, with the container
 * bitmap drawn over it. onMeasure sizes the view to the bitmap, capping its height at six sevenths
 * of the available height, and derives the insets that place the bar inside the frame. setProgress
 * sets a level whose colour depends on thresholds. startCharge makes each onDraw schedule a
 * Handler tick that raises progress by one and loops it back once it reaches the value given to
 * setChargingSoc. Each draw reports percent to an optional listener.
 */
package com.qualatra.ora.view.serve.charge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.ora.R;

/**
 * 充电状态自定义View
 */
public class ChargingView extends View {

    /**
     * The bitmap actually drawn: battSource itself until the first measure, then a scaled copy
     * made in onMeasure.
     */
    private Bitmap batt;
    private Bitmap battSource;
    private Paint paint;

    /**
     * Selects the always-green gradient and lets onDraw keep the tick loop going.
     */
    private boolean isCharging = false;
    /**
     * Upper bound for the charging animation. It is kept as text and parsed on every tick; null or
     * non-numeric text counts as 0.
     */
    private String battSoc;
    private int battWidth;
    private int battHeight;
    /**
     * Insets in pixels, recomputed on each measure so the bar stays inside the frame of the scaled
     * bitmap.
     */
    private int bottomHeight;
    private int topHeight;
    private int leftWidth;
    private int fillHeight;

    /**
     * Fill fraction, equal to progress divided by 100; 1.0 fills the full fillHeight.
     */
    private float percent;
    private int progress;
    /**
     * The value progress jumps back to when a tick reaches the parsed SoC.
     */
    private int remainProgress;

    private Context mContext;

    public ChargingView(Context context) {
        super(context);
        init(context);
    }

    public ChargingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChargingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Shared by all three constructors, so every path has a paint and a decoded bitmap before the
     * first measure.
     */
    private void init(Context context) {
        mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        battSource = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wey_charge_container);
        batt = battSource;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        battWidth = battSource.getWidth();
        // Example: a spec size of 700 gives sHeight 600. A 500-pixel-tall bitmap keeps battHeight
        // 500, while a 900-pixel one is cut to 600. The width is always the bitmap's own width.
        int sHeight = MeasureSpec.getSize(heightMeasureSpec)*6/7;                            // 高自适应
        battHeight = battSource.getHeight() < sHeight ? battSource.getHeight() : sHeight;
        // The bitmap field is replaced by a scaled copy of the original, so each measure pass
        // starts from the original bitmap.
        batt = scaleImage(battSource, battWidth, battHeight);
        setMeasuredDimension(battWidth, battHeight);
        // Integer fractions of the frame: with battHeight 500 and battWidth 71 this gives
        // bottomHeight 73, topHeight 11, leftWidth 4 and fillHeight 416.
        bottomHeight = 73*battHeight/500;
        topHeight = 11*battHeight/500;
        leftWidth = 4*battWidth/71;
        fillHeight = 104*battHeight/125;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar grows upward from bottomHeight above the bottom edge. With fillHeight 416,
        // percent 0.5 and battHeight 500, h is 208 and the rect spans y 219 to 427, inset
        // leftWidth on each side.
        int h = (int)(fillHeight*percent);
        Rect rect = new Rect(leftWidth, battHeight-bottomHeight-h, battWidth-leftWidth, battHeight-bottomHeight);
        updatePaint(bottomHeight, h);
        canvas.drawRect(rect, paint);
        // Drawn after the bar so the container frame covers its edges.
        canvas.drawBitmap(batt, 0, 0, paint);
        if (onViewChargingListener != null) {
            onViewChargingListener.onViewCharging(percent);
        }
        // While charging, each frame replaces any queued message 100 with one due after 20 ms, so a
        // single tick chain runs, and the handler advances progress by one, about 50 steps a
        // second. stopCharge only stops new posts; one already queued still runs.
        if (isCharging) {
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 20);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so ticks
     * run on that thread and can call invalidate directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                progress++;
                percent = (float)(progress*1.0/100);
                invalidate();
                int soc = 0;
                try {
                    // A null or non-numeric battSoc leaves soc at 0, so every tick then resets
                    // progress to remainProgress.
                    soc = Integer.valueOf(battSoc);
                }catch (NumberFormatException e) {}
                // The reset comes after percent and invalidate, so the capped level is still drawn
                // once. With soc 60 and remainProgress 0, the bar climbs to 60 percent and the
                // next tick starts again at 1 percent.
                if (progress >= soc) {
                    progress = remainProgress;
                }
            }
        }
    };

    /**
     * Builds a vertical gradient from marginBottom up to h pixels above it, running dark, bright,
     * dark and mirrored beyond that span. The solid colour is set too, but the shader takes over
     * the bar's colour.
     */
    private void updatePaint(int marginBottom, int h) {
        LinearGradient shader;
        int[] colors;
        if (isCharging) {
            paint.setColor(Color.parseColor("#246542"));
            colors = new int[]{Color.parseColor("#003619"), Color.parseColor("#00cd60"), Color.parseColor("#003619")};
            shader = new LinearGradient(battWidth/2, battHeight-marginBottom, battWidth/2, battHeight-marginBottom-h, colors, null, Shader.TileMode.MIRROR);
            paint.setShader(shader);
        }else {
            // When not charging, the level picks the colours: 0.85 is green, 0.45 orange and 0.25
            // red, and 0.80 and 0.30 fall into the higher band.
            if (percent >= 0.80) {
                paint.setColor(Color.parseColor("#246542"));
                colors = new int[]{Color.parseColor("#003619"), Color.parseColor("#00cd60"), Color.parseColor("#003619")};
            } else if (percent >= 0.30) {
                paint.setColor(Color.parseColor("#e78e00"));
                colors = new int[]{Color.parseColor("#331f00"), Color.parseColor("#ff9c00"), Color.parseColor("#331f00")};
            } else {
                paint.setColor(Color.parseColor("#aa0100"));
                colors = new int[]{Color.parseColor("#2c0000"), Color.parseColor("#ca0000"), Color.parseColor("#2c0000")};
            }
            shader = new LinearGradient(battWidth/2, battHeight-marginBottom, battWidth/2, battHeight-marginBottom-h, colors, null, Shader.TileMode.MIRROR);
            paint.setShader(shader);
        }
    }

    /**
     * The invalidate leads to onDraw, which posts the first tick; no tick exists until that draw
     * happens.
     */
    public void startCharge() {
        isCharging = true;
        invalidate();
    }

    public void stopCharge() {
        isCharging = false;
        invalidate();
    }

    /**
     * Sets both counters, so a later startCharge animates from this level. For example, 75 gives
     * percent 0.75, and values above 100 make the bar taller than fillHeight.
     */
    public void setProgress(int value) {
        progress = value;
        percent = (float)(value*1.0/100);
        invalidate();
    }

    /**
     * Only the tick handler reads this, so it takes effect from the next tick without a redraw.
     */
    public void setChargingSoc(String value) {
        battSoc = value;
    }

    /**
     * Scales with a matrix and filtering, and returns null for a null source. onMeasure passes the
     * source width, so only the height changes: 71 by 600 to 71 by 500 uses scales 1.0 and about
     * 0.833.
     */
    private Bitmap scaleImage(Bitmap source, int newWidth, int newHeight) {
        if (source == null) {
            return null;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        float matrixWidth = (float) newWidth / sourceWidth;
        float matrixHeight = (float) newHeight / sourceHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(matrixWidth, matrixHeight);
        return  Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
    }

    interface OnViewChargingListener {
        void onViewCharging(float percent);
    }

    /**
     * Optional; when null, onDraw skips the callback.
     */
    private OnViewChargingListener onViewChargingListener;

    public void setOnViewChargingListener(OnViewChargingListener onViewChargingListener) {
        this.onViewChargingListener = onViewChargingListener;
    }
}
