/*
 * Hosts a map as child 0 and a slide-up panel as child 1, and lets the user drag the panel
 * vertically between an expanded top (layout height minus 250dp) and a collapsed top (layout
 * height minus 66 px). A ViewDragHelper gets its touches through onInterceptTouchEvent and
 * onTouchEvent, and its callback clamps each drag and snaps the panel on release. An image inside
 * the panel toggles the same two positions. The isExpand flag is shared by the drag callback and
 * the click listener. onFinishInflate must run before any touch, because that is where the panel
 * is found.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.DisplayUtil;

public class ElecfenceInfoLayout extends LinearLayout {

   /**
    * Created only by the two-argument constructor.
    */
   private ViewDragHelper viewDragHelper;
   private View controlView;
   private MainMapView mainMapView;
   private ImageView imageView;
   /**
    * Set by the clamp, position-change, release and click code, so a tap on the image always goes
    * toward the opposite end.
    */
   private boolean isExpand = true;
   private float y_start;
   private float y_end;
   /**
    * Unclamped top last proposed to clampViewPositionVertical, read in onViewReleased to choose
    * the snap target.
    */
   private int margin;
   private int maxTop;
   private int maxBottom;
   private Context mContext;

    public ElecfenceInfoLayout(Context context) {
        super(context);
    }

    public ElecfenceInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        viewDragHelper=ViewDragHelper.create(this, 1.0f,new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the panel can be captured, so drags on the map are never taken by the
                // helper.
                return child == controlView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A positive range lets the helper treat the panel as vertically draggable.
                return getMeasuredHeight() - DisplayUtil.dip2px(mContext,250);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                if (child == controlView) {
                    // Holds the raw top before clamping, so it can lie beyond either end.
                    margin = top;
                    maxTop = getHeight() - DisplayUtil.dip2px(mContext,250);
                    maxBottom = getHeight() - 66;
                    // Hysteresis: within 20 px of the collapsed top counts as collapsed, within 10
                    // px of the expanded top counts as expanded, and in between the flag is left
                    // unchanged. With height 1000 and 250dp = 750 px: a top of 920 (over 914)
                    // collapses, and 255 (under 260) expands.
                    if (top > getHeight() - 66-20&&child == controlView) {
                        isExpand=false;
                    } else if(top < getHeight() - DisplayUtil.dip2px(mContext,250)+10&&child == controlView) {
                        isExpand=true;
                    }
                    return Math.min(Math.max(top, getHeight() - DisplayUtil.dip2px(mContext,250)), getHeight() -66);}
                return 0;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                if(margin==getHeight() - 66){
                    isExpand=false;
                }
                if(margin==getHeight() - DisplayUtil.dip2px(mContext,250)){
                    isExpand=true;
                }
                if(top>getHeight() - DisplayUtil.dip2px(mContext,250)){
                   MainMapView mapView = mainMapView;
                }
            }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);

        // The threshold is the midpoint of the two ends plus 130 px. With maxTop 250 and maxBottom
        // 934 it is 722, so a release at 700 snaps open.
        if(margin>(maxBottom - maxTop)/2+maxTop+130){
            viewDragHelper.settleCapturedViewAt(0, getHeight() - 66);
            isExpand=false;
        }else{
            viewDragHelper.settleCapturedViewAt(0,getHeight() - DisplayUtil.dip2px(mContext,250));
            isExpand=true;
        }
        // The invalidate leads to computeScroll, which drives the settle animation frame by frame.
        invalidate();
    }
        });
    }

    public ElecfenceInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting lets drags that start over the panel's own children reach the helper.
        return viewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child order is fixed: the cast fails if child 0 is not a MainMapView.
        controlView = getChildAt(1);
        mainMapView=(MainMapView)getChildAt(0);
        imageView=controlView.findViewById(R.id.iv_elecfence_keyboard);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isExpand){
                    viewDragHelper.smoothSlideViewTo(controlView,0, getHeight() - 66);
                    isExpand=false;
                }else{
                    viewDragHelper.smoothSlideViewTo(controlView,0, getHeight() - DisplayUtil.dip2px(mContext,250));
                    isExpand=true;
                }
                invalidate();
            }
        });
    }
    @Override
    public void computeScroll() {
        // continueSettling stays true while the slide runs, and each frame posts another
        // invalidate until it ends.
        if(viewDragHelper.continueSettling(true)){
            ViewCompat.postInvalidateOnAnimation(ElecfenceInfoLayout.this);
            ElecfenceInfoLayout.this.invalidate();
        }
    }
}
