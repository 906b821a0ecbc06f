/*
 * Lets the user drag the fourth child, a CustomHavalTabView, up and down between two stops with
 * ViewDragHelper: an expanded stop 80dp above the layout's bottom and a collapsed stop 21dp above
 * it. While dragging, clampViewPositionVertical records the raw top in margin and updates the
 * expanded flag in AppCache. On release, the panel settles at whichever stop is nearer and
 * controlExpand is called. A tap that moves less than 10 px inside a thin strip at the panel's
 * edge slides it to the other stop. computeScroll advances each settle or slide animation one
 * frame at a time.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.DisplayUtil;

/**
 * 该类用来监听HavalTabView
 */
public class HavalRelativeLayout extends RelativeLayout {

    /**
     * Created in the constructor. It receives events from onInterceptTouchEvent and onTouchEvent,
     * and its animations are advanced in computeScroll.
     */
    private ViewDragHelper viewDragHelper;
    /**
     * Read from child index 3 in onFinishInflate and null before that. It is the only view
     * tryCaptureView accepts.
     */
    private CustomHavalTabView customHavalTabView;
    /**
     * Y positions of the down and up events seen in dispatchTouchEvent, compared to tell a tap
     * from a drag.
     */
    private float y_start, y_end;
    private Context mContext;
    /**
     * Optional companion view set by setView and shifted by the same dx and dy as the panel. While
     * it is null, nothing moves along with the panel.
     */
    private View view;
    /**
     * margin is the unclamped top from the last clamp call, so it can lie outside the two stops.
     * Example: with a 1000 px layout where 80dp and 21dp come to 160 and 42 px, maxTop is 840 and
     * maxBottom is 958.
     */
    private int margin, maxTop, maxBottom;
    private TextView tvViewOne;//点击选中的view
    private TextView tvViewTwo;//点击选中的view
    private TextView tvViewThree;//点击选中的view
    private TextView tvViewFour;//点击选中的view
    /**
     * 0 turns executeAnim off; 3 or 4 decides how many extra TextViews setView keeps.
     */
    private int tvSize;//view的数量


    public HavalRelativeLayout(Context context) {
        this(context, null);
    }

    public HavalRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HavalRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        viewDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View view, int i) {
                // Drags that start on any other child are never captured and reach that child as
                // usual.
                if (view == customHavalTabView) {
                    return true;
                }
                return false;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                if (child == customHavalTabView) {
                    // The raw value is stored before clamping, because onViewReleased compares it
                    // with the midpoint.
                    margin = top;
                    //最上部可拖动弹性值
                    maxTop = getHeight() - DisplayUtil.dip2px(context, 80);
                    //最下部可拖动弹性值
                    maxBottom = getHeight() - DisplayUtil.dip2px(context, 21);

                    // A top within 10 px of the bottom stop marks the panel collapsed, and within
                    // 10 px of the top stop marks it expanded. In between, the flag is left as it
                    // was.
                    if (top > (getHeight() - DisplayUtil.dip2px(context, 21)) - 10 && child == customHavalTabView) {
                        AppCache.getInstance().setHavalTabViewExpand(false);
                        setCustomHavalTabViewGetFocus();
                    } else if (top < getHeight() - DisplayUtil.dip2px(context, 80) + 10 && child == customHavalTabView) {
                        AppCache.getInstance().setHavalTabViewExpand(true);
                        setCustomHavalTabViewGetFocus();
                    }

                    final int topBound = getHeight() - DisplayUtil.dip2px(context, 80);
                    final int bottomBound = getHeight() - DisplayUtil.dip2px(context, 21);
                    // With stops at 840 and 958, a proposed top of 800 becomes 840, 1000 becomes
                    // 958, and 900 stays 900.
                    final int newTop = Math.min(Math.max(top, topBound),
                            bottomBound);
                    return newTop;
                } else {
                    return 0;
                }
            }

            /**
             * viewDragHelper的关联Layout的拖拽区域的高度。
             * @param child 只有拖动View的时候才有效
             * @return 拖动区域的高度
             */
            @Override
            public int getViewVerticalDragRange(View child) {
                // A nonzero range lets ViewDragHelper accept vertical drags once they pass its
                // touch slop.
                return getMeasuredHeight() - DisplayUtil.dip2px(context, 80);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The left edge is pinned at 0, so the panel moves only vertically.
                return 0;
            }


            /**
             * 当前显示TV跟随拖拽移动
             * @param changedView 当前被拖拽到的View
             * @param top        新的顶部边界
             * @param dy         y坐标变化量
             */
            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (view != null) {
                    // Grows linearly from 1 at the top stop by about 0.1667 for every 74dp of
                    // travel. Example: ignoring rounding, top 914 with stop 840 and 74dp = 148 px
                    // gives 1 + 0.5 × 0.1667 ≈ 1.083.
                    float v = (1f * top - (getHeight() - DisplayUtil.dip2px(context, 80))) / (DisplayUtil.dip2px(context, 74.0f)) * 0.16666663f + 1f;
                    float v1;
                    if (tvSize == 4) {
                        v1 = 1f;
                    } else {
                        v1 = v;//当item数量为4的时候大小应为1，数量不为4的时候为放大
                    }
                    // layout() moves the companion view directly, with no layout pass, so it stays
                    // aligned with the panel on every drag step.
                    view.layout(view.getLeft() + dx, view.getTop() + dy, view.getRight() + dx, view.getBottom() + dy);//当前显示TV跟着移动
                    executeAnim(v1, view);//重绘动画
                }

            }

            /**
             * 当拖动停止以后，被拖动的View的加速度，一般用于执行动画
             *
             */
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // These exact-equality checks only hit when the raw margin sits exactly on a stop.
                if (margin == getHeight() - DisplayUtil.dip2px(context, 21)) {
                    AppCache.getInstance().setHavalTabViewExpand(false);
                    setCustomHavalTabViewGetFocus();
                }
                if (margin == getHeight() - DisplayUtil.dip2px(context, 80)) {
                    AppCache.getInstance().setHavalTabViewExpand(true);
                    setCustomHavalTabViewGetFocus();
                }
                // Uses integer midpoint arithmetic: (958 - 840) / 2 + 840 = 899. So margin 920
                // settles collapsed at 958, and margin 880 settles expanded at 840.
                if (margin > (maxBottom - maxTop) / 2 + maxTop) {
                    viewDragHelper.settleCapturedViewAt(0, getHeight() - DisplayUtil.dip2px(context, 21));
                    AppCache.getInstance().setHavalTabViewExpand(false);
                    setCustomHavalTabViewGetFocus();
                } else {
                    viewDragHelper.settleCapturedViewAt(0, getHeight() - DisplayUtil.dip2px(context, 80));
                    AppCache.getInstance().setHavalTabViewExpand(true);
                    setCustomHavalTabViewGetFocus();
                }
                // Called after the AppCache flag has been set for the chosen stop.
                customHavalTabView.controlExpand();
                // Triggers a redraw, whose computeScroll starts driving the settle animation.
                invalidate();
            }

        });

    }

    /**
     * 对外方法，view:被拖动view;TextView:点击选中的view;tvSize:title的数量
     *
     * @param view
     * @param TextView1
     * @param TextView2
     * @param TextView3
     * @param TextView4
     * @param tvSize
     */
    public void setView(View view, View TextView1, View TextView2, View TextView3, View TextView4, int tvSize) {
        // The casts throw ClassCastException if the arguments are not TextViews. With tvSize 1 or
        // 2, only the first two are kept, and with 0 none are kept.
        this.view = view;
        this.tvSize = tvSize;
        if (tvSize != 0) {
            tvViewOne = (TextView) TextView1;
            tvViewTwo = (TextView) TextView2;
            if (tvSize == 3) {
                tvViewThree = (TextView) TextView3;
            } else if (tvSize == 4) {
                tvViewThree = (TextView) TextView3;
                tvViewFour = (TextView) TextView4;
            }
        }
    }

    /**
     * 设置点击选中view的动画
     *
     * @param scale 缩放的比例
     * @param view
     */
    private void executeAnim(float scale, View view) {
        // Returns early for tvSize 0. Otherwise it puts the companion view and the registered
        // titles back to scale 1.0 on every drag step.
        if (tvSize == 0) {
            return;
        }
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        // Null checks cover setView calls where tvSize does not match the views that were passed.
        if (tvViewOne != null && tvViewTwo != null) {
            tvViewOne.setScaleX(1.0f);
            tvViewOne.setScaleY(1.0f);
            tvViewTwo.setScaleX(1.0f);
            tvViewTwo.setScaleY(1.0f);
        }
        if (tvSize == 3) {
            if (tvViewThree != null) {
                tvViewThree.setScaleX(1.0f);
                tvViewThree.setScaleY(1.0f);
            }
        }
        if (tvSize == 4) {
            if (tvViewThree != null && tvViewFour != null) {
                tvViewThree.setScaleX(1.0f);
                tvViewThree.setScaleY(1.0f);
                tvViewFour.setScaleX(1.0f);
                tvViewFour.setScaleY(1.0f);
            }
        }
    }

    /**
     * 因为一个拖动的事件包括三个部分：down、move、up
     * <p>
     * 由于整个事件由ViewGroup拦截下来了，所以首个down事件也是被ViewGroup拦截下来了
     * <p>
     * 1、当其内的child view想处理click或者long-click事件的时候，会出现其内的view不会回调这个事件了。
     * 2、当这个ViewGroup的onInterceptTouchEvent的返回值没有问题的话，滑动事件会顺利被其内的View.onTouchEvent()接收处理掉。
     *
     * @param event
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Lets the helper take the gesture away from children once a drag on the panel begins.
        return viewDragHelper.shouldInterceptTouchEvent(event);
    }

    /**
     * 收起、展开手势
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sees every event before interception, so tap detection works even when a child handles
        // the touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y_start = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                y_end = event.getY();
                if (Math.abs(y_start - y_end) < 10) {
                    if (AppCache.getInstance().isHavalTabViewExpand()) {//展开-》收起
                        // While expanded, only a tap in the strip between 80dp and 74dp above the
                        // bottom collapses the panel. Example: y between 840 and 852 in a 1000 px
                        // layout.
                        if (y_start < getHeight() - DisplayUtil.dip2px(mContext, 74) && y_start > getHeight() - DisplayUtil.dip2px(mContext, 80)) {
                            AppCache.getInstance().setHavalTabViewExpand(false);
                            customHavalTabView.controlExpand();
                            setCustomHavalTabViewGetFocus();
                            viewDragHelper.smoothSlideViewTo(customHavalTabView, 0, getHeight() - DisplayUtil.dip2px(mContext, 21));
                        }
                    } else {//收起-》展开
                        // While collapsed, the tap must land in the bottom 21dp strip, such as y
                        // between 958 and 1000.
                        if (y_start < getHeight() && y_start > getHeight() - DisplayUtil.dip2px(mContext, 21)) {
                            AppCache.getInstance().setHavalTabViewExpand(true);
                            customHavalTabView.controlExpand();
                            setCustomHavalTabViewGetFocus();
                            viewDragHelper.smoothSlideViewTo(customHavalTabView, 0, getHeight() - DisplayUtil.dip2px(mContext, 80));
                        }
                    }
                    // Runs for every short tap, even one outside both strips.
                    invalidate();
                }
                break;
        }
        // The event still goes through normal dispatch, so children and the drag helper also
        // receive it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the move and up events coming to this layout after it takes the
        // down event.
        viewDragHelper.processTouchEvent(event);
        event.getAction();

        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances one animation step. While it reports more steps to run,
        // another frame is scheduled.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must place a CustomHavalTabView at child index 3. Any other type there throws
        // ClassCastException.
        customHavalTabView = (CustomHavalTabView) getChildAt(3);
        setCustomHavalTabViewGetFocus();
    }

    /**
     * 让CustomHavalTabView获取焦点
     */
    private void setCustomHavalTabViewGetFocus() {
        // Guards against calls made before onFinishInflate has found the panel.
        if (customHavalTabView != null) {
            customHavalTabView.setFocusableInTouchMode(true);
            customHavalTabView.setFocusable(true);
            customHavalTabView.requestFocus();
        }
    }

}
