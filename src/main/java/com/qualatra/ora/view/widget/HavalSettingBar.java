/*
 * Draws a semicircular gauge inside a square view. A green 180° arc covers the upper half of a
 * circle, and over it a second arc in the wheel colour (white by default) starts at the left and
 * sweeps the number of degrees given to DrawHavalSettingBar. onMeasure makes the view square and
 * insets the arc bounds so the strokes are not clipped.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.ora.R;

public class HavalSettingBar extends View {
    /**
     * Arc bounds are set in onMeasure and stay empty until the first measure.
     */
    private RectF mColorWheelRectangle = new RectF();
    private Paint mColorWheelPaint;
    private Paint mDefaultWheelPaint;
    private float mColorWheelRectEnd;
    private float circleStrokeWidth;
    private float mSweepAngle;
    /**
     * The sweep onDraw actually uses. It is 0 until DrawHavalSettingBar sets it, so at first only
     * the green arc shows.
     */
    private float mSweepAnglePer;
    private float pressExtraStrokeWidth;
    /**
     * Read from resources during field initialisation, before init copies it into the foreground
     * paint.
     */
    private int mWheelColor = getResources().getColor(R.color.white);

    /**
     * Adds anti-aliasing and bitmap filtering to everything drawn on the canvas.
     */
    private PaintFlagsDrawFilter mFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public HavalSettingBar(Context context) {
        super(context);
        init(null, 0);
    }

    public HavalSettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HavalSettingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // The stroke width plus the extra width together decide how far the arc bounds sit inside
        // the view's edges.
        circleStrokeWidth = dip2px(getContext(), 7);
        pressExtraStrokeWidth = dip2px(getContext(), 2);
        mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColorWheelPaint.setColor(mWheelColor);
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setFilterBitmap(true);
        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);


        mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDefaultWheelPaint.setColor(Color.rgb(25, 158, 27));
        mDefaultWheelPaint.setStyle(Paint.Style.STROKE);
        mDefaultWheelPaint.setFilterBitmap(true);
        mDefaultWheelPaint.setStrokeWidth(circleStrokeWidth);
        mSweepAngle = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mFilter);
        mColorWheelPaint.setAntiAlias(true);
        mDefaultWheelPaint.setAntiAlias(true);
        // On Android's canvas, -180° points to 9 o'clock and positive sweeps run clockwise. So a
        // 180° sweep covers the top half, and a 90° foreground sweep ends at 12 o'clock.
        canvas.drawArc(mColorWheelRectangle, -180, 180,
                false, mDefaultWheelPaint);
        canvas.drawArc(mColorWheelRectangle, -180, mSweepAnglePer,
                false, mColorWheelPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.setDrawFilter(mFilter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        // Uses the smaller side, so a 400 × 300 space yields a 300 × 300 view.
        int d = Math.min(widthSize, heightSize);
        setMeasuredDimension(d, d);
        // This value serves as the right and bottom edge of the arc bounds.
        // Example: d=300 at density 2 gives an inset of 14+4=18, so the rect runs from 18 to 282.
        mColorWheelRectEnd = d - circleStrokeWidth - pressExtraStrokeWidth;
        mColorWheelRectangle.set(0 + circleStrokeWidth + pressExtraStrokeWidth, 0 + circleStrokeWidth + pressExtraStrokeWidth,
                mColorWheelRectEnd, mColorWheelRectEnd);
    }


    /**
     * 绘制外部的圈
     *
     * @param sweepAngle
     */
    public void DrawHavalSettingBar(float sweepAngle) {
        // Takes degrees. Values above 180 draw past the end of the green arc.
        mSweepAnglePer = sweepAngle;
        invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        this.mSweepAngle = sweepAngle;
    }

    /**
     * 设置外圈的颜色
     *
     * @param color
     */
    public void setWheelColor(int color) {
        // Does not invalidate, so the new colour shows only on the next redraw.
        mColorWheelPaint.setColor(color);
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 7dp
        // at density 1.5 is 10.5, which becomes 11.
        return (int) (dipValue * scale + 0.5f);
    }
}
