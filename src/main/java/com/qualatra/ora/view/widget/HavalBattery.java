/*
 * Draws a battery filled to a level from 0 to 1. A black outline bitmap is drawn first, then a
 * coloured cylinder bitmap picked by level band, then one row of a background bitmap is stretched
 * from a fixed top down to the level line to cover the empty part. While charging, a repeating
 * ValueAnimator sweeps the drawn level from 0 up to the set level. Bitmaps are decoded in init and
 * swapped only when the band changes. setChargingState builds its animation from the current
 * level, so setBatteryLevel should come first.
 */
package com.qualatra.ora.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.ora.R;

public class HavalBattery extends View {

    private final static String TAG = "HavalBattery";
    private Bitmap mBlackBitmap;
    private Bitmap mChargingTopBitmap;
    private Bitmap mChargingBgProgress;
    private ValueAnimator mChargingAnimator;
    private Paint mPaint;

    private int mWidth;
    private int mHeight;
    private int[] colors;

    /**
     * 0 is red, 1 is yellow, 2 is green. init starts at 2 to match the green bitmap it decodes.
     */
    private int mBatteryLevelType;
    /**
     * The value last passed to setBatteryLevel.
     */
    private float mBatteryLevel;
    /**
     * The level actually drawn. It equals mBatteryLevel when not charging and follows the animator
     * while charging.
     */
    private float mTempBatteryLevel;
    private boolean mCharging = false;

    // 充电电池图片基础高度配置
    private static final int HEIGHT_TOTAL = 630;
    /**
     * Vertical sizes are in design units out of HEIGHT_TOTAL, and each drawn y is mHeight times
     * units divided by 630.
     */
    private static final float HEIGHT_TOP = 109F;
    private static final float HEIGHT_BOTTOM = 73F;
    private static final int HEIGHT_CYLINDER = 630;
    private static final float HAFT_HEIGHT_TOP_FACTOR = 56F;
    private static final float HAFT_HEIGHT_BOTTOM_FACTOR = 44F;
    /**
     * Span of 480 units that the empty-cover grows through as the level goes from 1 to 0.
     */
    private static final int HEIGHT_TOTAL_LEVEL = HEIGHT_TOTAL - 150;

    public HavalBattery(Context context) {
        super(context);
        init(context);
    }

    public HavalBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HavalBattery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HavalBattery(Context context, AttributeSet attrs,
                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setBatteryLevel(float batteryLevel) {
        if (batteryLevel < 0 || batteryLevel > 1) {
            throw new IllegalArgumentException("batteryLevel should between 0 and 1!");
        }

        // 电量低于0.27为红色，0.27到0.8之间为黄色，0.8及以上为绿色
        int batteryLevelType = 0;
        if (inScope(batteryLevel, 0.27F, 0.8F)) {
            batteryLevelType = 1;
        } else if (batteryLevel >= 0.8F) {
            batteryLevelType = 2;
        }

        // The old bitmap is recycled and a new one decoded only on a band change, so repeated
        // calls within one band reuse the bitmap.
        if (mBatteryLevelType != batteryLevelType) {
            mBatteryLevelType = batteryLevelType;
            if (mChargingTopBitmap != null && !mChargingTopBitmap.isRecycled()) {
                mChargingTopBitmap.recycle();
                mChargingTopBitmap = null;
            }
            if (mBatteryLevelType == 0) {
                mChargingTopBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.charging_red_progress, null);
                colors =new int[] { Color.parseColor("#580000"), Color.parseColor("#6C0000"), Color.parseColor("#A10000"), Color.parseColor("#9D0303")};
            } else if (mBatteryLevelType == 1) {
                mChargingTopBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.charging_yellow_progress, null);
                colors = new int[]{Color.parseColor("#B46A02"), Color.parseColor("#DCAA39"), Color.parseColor("#FAD860"), Color.parseColor("#D8A109")};
            } else {
                mChargingTopBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.charging_green_progress, null);
                colors = new int[]{Color.parseColor("#2F5500"), Color.parseColor("#61AD00"), Color.parseColor("#8Bf900"), Color.parseColor("#75CF00")};
            }
        }

        mBatteryLevel = batteryLevel;
        // The new level shows at once. A running charge animation keeps the range it was built
        // with until setChargingState is called again.
        mTempBatteryLevel = mBatteryLevel;
        invalidate();
    }

    public void setChargingState(boolean isCharging) {
        mCharging = isCharging;
        if (mCharging) {
            // 开启充电动画
            if (mChargingAnimator != null) {
                // The previous animator is stopped so that two never drive the level at once.
                mChargingAnimator.removeAllUpdateListeners();
                mChargingAnimator.cancel();
            }
            mChargingAnimator = ValueAnimator.ofFloat(0, mBatteryLevel);
            // The duration is 6000 ms per full battery with a 2000 ms floor. At 0.5 it is 3000 ms,
            // and at 0.2 it is 1200 ms, raised to 2000.
            long duration = (long) (mBatteryLevel * 6000);

            duration = duration < 2000 ? 2000 : duration;
            mChargingAnimator.setDuration(duration);
            mChargingAnimator.setRepeatMode(ValueAnimator.RESTART);
            mChargingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mChargingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mCharging) {
                        mTempBatteryLevel = (float) animation.getAnimatedValue();
                        invalidate();
                    } else {
                        mTempBatteryLevel = mBatteryLevel;
                        invalidate();
                    }
                }
            });
            mChargingAnimator.start();
        } else {
            if (mChargingAnimator != null) {
                mChargingAnimator.removeAllUpdateListeners();
                // Listeners are removed before end() so the final animated value cannot overwrite
                // the restored level.
                mChargingAnimator.end();
                mChargingAnimator = null;
            }
            mTempBatteryLevel = mBatteryLevel;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先构造整个电池的黑边bitmap
        RectF desRectF = new RectF(0, mHeight * HAFT_HEIGHT_TOP_FACTOR / HEIGHT_TOTAL, mWidth, mHeight * (HEIGHT_TOTAL + HAFT_HEIGHT_TOP_FACTOR) / HEIGHT_TOTAL);
        canvas.drawBitmap(mBlackBitmap, null, desRectF, mPaint);
        // 绘制圆柱体的电池
        drawElectricity(canvas);
    }

    private void drawElectricity(Canvas canvas) {
        // 设置绘制的电量圆柱体区域
        int beginY = 36;
        int endY = mChargingTopBitmap.getHeight();
        // The source crop skips the left 24 px and top 36 px of the cylinder bitmap.
        Rect srcRect = new Rect(24, beginY, mChargingTopBitmap.getWidth(), endY);
        RectF desRect = new RectF(0, mHeight * HAFT_HEIGHT_TOP_FACTOR / HEIGHT_TOTAL, mWidth, mHeight * (HEIGHT_TOTAL + HAFT_HEIGHT_TOP_FACTOR) / HEIGHT_TOTAL);
        canvas.drawBitmap(mChargingTopBitmap, srcRect, desRect, mPaint);

        //动态设置进度，遮盖从顶部到当前电量位置的空白部分
        srcRect = new Rect(24, 0, mChargingBgProgress.getWidth(), 1);
        // The top is fixed at 141/630 of the height, and the bottom moves down as the level drops.
        // At mHeight 630 and level 0.25 the bottom is 141 + 0.75 × 480 = 501, and at level 1 the
        // cover has zero height.
        desRect = new RectF(0, mHeight * 141F / HEIGHT_TOTAL, mWidth, mHeight * (141F + (1 - mTempBatteryLevel) * HEIGHT_TOTAL_LEVEL) / HEIGHT_TOTAL);
        canvas.drawBitmap(mChargingBgProgress, srcRect, desRect, mPaint);
    }

    private void init(Context context) {
        // Decoded once per view.
        mBlackBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_charging_low_and, null);
        mChargingTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.charging_green_progress, null);
        mBatteryLevelType = 2;
        mChargingBgProgress = BitmapFactory.decodeResource(context.getResources(), R.drawable.charging_bg_progress, null);
        colors =new int[] {Color.parseColor("#580000"), Color.parseColor("#6C0000"), Color.parseColor("#A10000"), Color.parseColor("#9D0303")};
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean inScope(float batteryLevel, float start, float end) {
        // Half-open range, so 0.8 falls in the green band and 0.27 in yellow.
        return batteryLevel >= start && batteryLevel < end;
    }
}
