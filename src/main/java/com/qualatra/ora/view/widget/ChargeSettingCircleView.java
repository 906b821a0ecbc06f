/*
 * Draws a filled circle centred in the view, using a colour taken from XML attributes or set
 * through setCircleColor. The radius is half the measured width, and onMeasure reports the same
 * value for both dimensions. Changing the colour invalidates the view so it is redrawn.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.ora.R;

public class ChargeSettingCircleView extends View {

    private static final int DEFAULT_BORDER_COLOR = 0;
    private static final int DEFAULT_BORDER_WIDTH = 0;

    private int mColor = DEFAULT_BORDER_COLOR;
    private int mWidth = DEFAULT_BORDER_WIDTH;

    public ChargeSettingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This constructor reads no attributes, so the colour stays at the default until
     * setCircleColor is called.
     */
    public ChargeSettingCircleView(Context context) {
        super(context);
    }

    public ChargeSettingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ChargeSettingCircleView, defStyle, 0);
        // Styleable entries are read by index: width at 1, colour at 0, each falling back to 0
        // when the attribute is absent.
        mWidth = ta.getDimensionPixelSize(1, DEFAULT_BORDER_WIDTH);
        mColor = ta.getColor(0, DEFAULT_BORDER_COLOR);
        ta.recycle();
    }

    public void setCircleColor(int color){
        mColor = color;
        // invalidate schedules onDraw, so the new colour shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int y = getHeight()/2;
        int x =  getWidth()/2;
        // For a width of 100 px the centre lies at (50, 50) of a square view and the radius is 50,
        // so the circle touches every edge.
        int radius = getMeasuredWidth()/2;

        Paint paint = new Paint();
        paint.setAntiAlias(false);// 设置画笔的锯齿效果//不设置边框
        paint.setColor(mColor);// 设置颜色//画笔颜色 填充
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以宽度为准，保持正方形
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
