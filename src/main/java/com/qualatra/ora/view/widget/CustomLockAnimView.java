/*
 * Plays a one-shot lock or unlock ring animation. startLockAnim starts a 1.2 s CountDownTimer
 * whose 10 ms ticks grow mProgress, and onDraw paints an arc of that many degrees from the top of
 * the view. setDrawType should run first, because isLock and mSecondColor decide both the arc
 * colour and the background chosen when the timer finishes. When it finishes, the progress resets,
 * a lock or unlock drawable becomes the background, and one second later a posted Runnable hides
 * the view, unless startLockAnim removes it first.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.qualatra.nilogfile.LogUtils;
import com.qualatra.ora.R;

/**
 * 锁车 解锁动画的绘制
 * 360度（圆环），每 10 毫秒增加 3 度
 */

public class CustomLockAnimView extends View {
    /**
     * 第一种颜色
     */
    private int mFirstColor = 0xFF00FF00;
    /**
     * 第二种颜色
     */
    private int mSecondColor = 0xFFFF0000;

    private boolean isNext = false;
    /**
     * 圆环宽度
     */
    private int mCircleWidth = 20;

    private Paint mPaint;


    /**
     * 红色，锁车；绿色,解锁
     */
    private boolean isLock;

    /**
     * 进度（圆弧扫过的角度）
     */
    private long mProgress;

    private Context mContext;

    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the view.
     */
    private Handler handler;
    /**
     * Runs one second after onFinish to hide the finished ring.
     */
    private Runnable updateUiRunnable = new Runnable() {
        @Override
        public void run() {
            //更新界面
            CustomLockAnimView.this.setVisibility(INVISIBLE);
            CustomLockAnimView.this.clearAnimation();
        }
    };

    /**
     * 总时间：1.2s
     * 刷新时间：0.01s
     * 0.01s 进度3
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1200, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mProgress <= 360) {
                // The angle comes from the time left rather than a tick count, so a late tick
                // still lands on the right angle: 1190 ms left gives 360 - 119*3 = 3, 600 ms gives
                // 180, and under 10 ms gives the full 360.
                mProgress = 360 - (millisUntilFinished / 10) * 3;
                //更新progress
                postInvalidate();
            }
        }

        /**
         * 结束时刷新界面
         */
        @Override
        public void onFinish() {
            // Reset so the next drawn frame starts from an empty ring.
            mProgress = 0;
            if (isLock) {
                // setBackground needs API 16, so older devices keep their previous background.
                if (Build.VERSION.SDK_INT >= 16) {
                    CustomLockAnimView.this.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_key_close_and));
                }
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    CustomLockAnimView.this.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_key_open_and));
                }
            }
            // Keep the final state on screen for one second before hiding.
            handler.postDelayed(updateUiRunnable, 1000);
        }
    };


    /**
     * 设置状态
     */
    public void setDrawType(boolean isLock) {
        this.isLock = isLock;
        if (isLock) {
            // Overrides any colour set in XML, and this is the colour onDraw uses for the arc.
            mSecondColor = Color.rgb(255, 0, 89);
        } else {
            mSecondColor = Color.rgb(8, 198, 0);
        }
    }

    /**
     * 必须要的构造函数
     */
    public CustomLockAnimView(Context context) {
        this(context, null);

    }

    /**
     * 不使用 Theme 风格
     */
    public CustomLockAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }


    public CustomLockAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        mContext = context;
        //获取 Theme 风格属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomLockAnimView,
                defStyleAttr, 0);
        // 获取自定义属性的 个数
        int count = typedArray.getIndexCount();
        LogUtils.iInfo("test", "自定义属性的个数：" + count);
        for (int i = 0; i < count; i++) {
            // 依次获取属性
            int type = typedArray.getIndex(i);
            LogUtils.iInfo("test", "自定义的属性为:" + type);
            switch (type) {
                // Cases follow the attribute order of the CustomLockAnimView styleable.
                // COMPLEX_UNIT_PX leaves 20 unchanged, so the default width is 20 px.
                case 0:
                    // 获取圆环宽度，如果没有设置 ，默认 20 像素（TypedValue.COMPLEX_UNIT_PX）
                    mCircleWidth = typedArray.getDimensionPixelSize(type,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20F, getResources().getDisplayMetrics()));
                    break;
                case 1:
                    mFirstColor = typedArray.getColor(type, Color.RED);
                    break;
                case 2:
                    mSecondColor = typedArray.getColor(type, Color.RED);
                    break;
            }
        }
        typedArray.recycle();
        mPaint = new Paint();
    }


    public void startLockAnim() {
        /**
         * 总时间：1.2s
         * 刷新时间：0.01s
         */
        handler.removeCallbacks(updateUiRunnable);
        // Drop a hide still pending from the previous run, so it can't make the view invisible
        // mid-animation.
        countDownTimer.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        /*
         * 获取圆心的x坐标
         */
        int centre = getWidth() / 2;
        // Inset by half the stroke so the ring stays inside the view: width 200 and stroke 20 give
        // centre 100 and radius 90, so the stroke spans 80 to 100 from the centre. The width is
        // used for both axes, so the view is expected to be square.
        int radius = centre - mCircleWidth / 2;
        mPaint.setStrokeWidth(mCircleWidth); // 设置圆环的宽度

        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        /** 四个参数：左、上、右、下边界*/
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        if (!isNext) {
            mPaint.setColor(mFirstColor); // 设置圆环的颜色
            // The second call wins, so the arc is painted in mSecondColor.
            mPaint.setColor(mSecondColor); // 设置圆环的颜色
            /**
             * 参数：第二个是 从 -90 度开始，第三个是 扫过的角度；第四个是 是否连接圆心；第五个是 画笔
             */
            canvas.drawArc(oval, -90, mProgress, false, mPaint); // 根据进度画圆弧
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // 不做处理
    }
}
