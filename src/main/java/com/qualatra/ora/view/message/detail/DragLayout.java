/*
 * A two-child FrameLayout in which the first child fills the layout as a backdrop and the second
 * is a panel dragged vertically between three stops: topBound (full), dragDistance / 2 (half) and
 * dragDistance - bottomHeight (collapsed, showing only the bottom strip). ViewDragHelper captures
 * the panel, onViewPositionChanged tracks its position and reports the open fraction,
 * onViewReleased picks a stop, and computeScroll drives the settle animation. The isHalfOpen and
 * isFullOpen flags are shared by the drag callback, onLayout and the public open methods, so a
 * layout pass puts the panel at whatever stop the flags name. Touch interception looks for a
 * ListView under the finger so the list can scroll until it sits at its first row.
 */
package com.qualatra.ora.view.message.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.qualatra.ora.R;

import java.math.BigDecimal;

public class DragLayout extends FrameLayout {
	// 自动打开速度限定
	private final float AUTO_OPEN_SPEED_LIMIT = 800.0f;
	/**
	 * Both flags false means collapsed; they are never both true after any assignment below.
	 */
	private boolean isHalfOpen = false;
	private boolean isFullOpen = false;
	
	/**
	 * Fraction of dragDistance the panel may cover; topBound = dragDistance * (1 - heightPercent),
	 * so 1000 px at 0.8 gives a topBound of 200.
	 */
	private float heightPercent = 1.0f;
	private int bottomHeight;
	
	// ViewDragHelper是整个方法核心的核心
	private ViewDragHelper viewDragHelper;
	private View firstView;
	private View secondView;
	
	/**
	 * The first child's measured height, set in onSizeChanged; all stop positions derive from it.
	 */
	private int dragDistance;
	private OnViewChangeListener onViewChangeListener;
	private int topBound;
	
	private boolean canHalfSlide = true;
	private int slideType = 0;
	private int draggedY;
	/**
	 * Pixels still travelable upward, kept in [0, dragDistance - topBound - bottomHeight]; it
	 * starts at the collapsed maximum.
	 */
	private int changeHeight;
	private float changePercent;
	private boolean isSlidingUp = true;
	/**
	 * Set by shouldIntercept for slideType 1 when a downward drag starts with the list at its
	 * first row, and cleared on every intercept call.
	 */
	private boolean slideToBottom;
	private boolean isAddPoiDetailView = false;
	
	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	// 构造函数加载资源文件
	public DragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		viewDragHelper = ViewDragHelper.create(this, new DragHelperCallback());
		TypedArray localTypedArray = getContext().obtainStyledAttributes(
				attrs, R.styleable.MapDragLayout);
		// Attributes are read by styleable index: 0 bottom height, 1 half-stop flag, 2 height
		// fraction, 3 slide type.
		heightPercent = localTypedArray.getFloat(2, 1.0f);
		bottomHeight = (int) localTypedArray.getDimension(0, 0.0f);
		canHalfSlide = localTypedArray.getBoolean(1, true);
		slideType = localTypedArray.getInt(3, 0);
		localTypedArray.recycle();
		mTouchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
	}

	private class DragHelperCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View view, int pointerId) {
			// Only the panel can be dragged, and not at all while isAddPoiDetailView is true.
			if (!isAddPoiDetailView) {
				return view == secondView;
			}
			return false;
		}

		@Override
		public void onViewPositionChanged(View view, int left, int top,
				int dx, int dy) {
			if (dy > 0) {
				isSlidingUp = false;
			} else if (dy < 0) {
				isSlidingUp = true;
			}
			// These exact-equality checks fire mostly when a settle lands on a stop, since
			// smoothSlideViewTo targets these same values.
			if (top == dragDistance / 2) {
				if (onViewChangeListener != null) {
					onViewChangeListener.onViewChange(0.5f, dy);
				}
				isHalfOpen = true;
				isFullOpen = false;
			} else if (top == dragDistance - bottomHeight) {
				if (onViewChangeListener != null) {
					onViewChangeListener.onViewChange(0f, dy);
				}
				isHalfOpen = false;
				isFullOpen = false;
			}
			if (top == topBound) {
				if (onViewChangeListener != null) {
					onViewChangeListener.onViewChange(1f, dy);
				}
				isHalfOpen = false;
				isFullOpen = true;
			}
			// Example: dragDistance 1000, topBound 200, bottomHeight 100 give a range of 700; at
			// changeHeight 350 the percent is 1 - 350 / 700 = 0.5.
			changeHeight += dy;
			if (changeHeight < 0)
				changeHeight = 0;

			if (changeHeight > (dragDistance-topBound-bottomHeight)) {
				changeHeight = dragDistance-topBound-bottomHeight;
			}

			changePercent = 1.0f - (changeHeight*1.0f/(dragDistance - topBound-bottomHeight));

			// Rounds half up to two decimals, so 0.4567 becomes 0.46.
			BigDecimal b = new BigDecimal(changePercent);
			changePercent = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

			draggedY = top;
			invalidate();
		}

		@Override
		public int clampViewPositionVertical(View view,
				int top, int dy) {
			// The panel is confined to [topBound, dragDistance - bottomHeight]; any other view is
			// pinned to 0.
			int topBound = 0;
			int bottomBound = 0;
			if (view == secondView) {
				topBound = DragLayout.this.topBound;
				bottomBound = dragDistance-bottomHeight;
				return Math.min(Math.max(topBound, top), bottomBound);
			} else {
				return 0;
			}
		}
		
		@Override
		public int getViewVerticalDragRange(View view) {
			return dragDistance;
		}

		@Override
		public void onViewReleased(View releasedChild,
				float xvel, float yvel) {
			super.onViewReleased(releasedChild, xvel, yvel);
			if (yvel > 0) {
				isSlidingUp = false;
			} else if (yvel < 0) {
				isSlidingUp = true;
			}
			// With slideType 1 and a drag begun from the list top, the panel only chooses between
			// full and collapsed; with dragDistance 900, a release below 300 or a fast downward
			// fling collapses it.
			if (slideType == 1) {
				if (slideToBottom) {
					if (yvel >= AUTO_OPEN_SPEED_LIMIT
							|| draggedY > (dragDistance / 3)) {
						viewDragHelper.smoothSlideViewTo(secondView, 0, dragDistance - bottomHeight);
					} else {
						viewDragHelper.smoothSlideViewTo(secondView, 0, topBound);
					}
					ViewCompat.postInvalidateOnAnimation(DragLayout.this);
					return;
				}
			}
			if (canHalfSlide) {
				// Half window is [d/2 - d/6, 3d/4); with d = 1200 that is [400, 900), above 400
				// means full, and at 900 or lower the flags keep their earlier values.
				if (draggedY >= dragDistance / 2 - (dragDistance / 6)
						&& draggedY < dragDistance * 3 / 4) {
					isHalfOpen = true;
					isFullOpen = false;
				} else if (draggedY <= dragDistance / 2
						- (dragDistance / 6)) {
					isFullOpen = true;
					isHalfOpen = false;
				}
				// A fast fling decides by the middle line instead: downward goes to half or
				// collapsed, upward to half or full.
				if (yvel >= AUTO_OPEN_SPEED_LIMIT) {
					if (draggedY <= (dragDistance / 2)) {
						isHalfOpen = true;
						isFullOpen = false;
					} else if (draggedY > dragDistance / 2) {
						isFullOpen = false;
						isHalfOpen = false;
					}
				} else if (yvel < -AUTO_OPEN_SPEED_LIMIT) {
					if (draggedY > (dragDistance / 2)) {
						isHalfOpen = true;
						isFullOpen = false;
					} else if (draggedY <= dragDistance / 2) {
						isFullOpen = true;
						isHalfOpen = false;
					}
				}
				if (isFullOpen) {
					viewDragHelper.smoothSlideViewTo(secondView, 0,topBound);
				}
				if (isHalfOpen) {
					viewDragHelper.smoothSlideViewTo(secondView, 0, dragDistance / 2);
				}
				if (!isFullOpen && !isHalfOpen) {
					viewDragHelper.smoothSlideViewTo(secondView, 0, dragDistance - bottomHeight);
				}
			} else {
				// Without a half stop, the midpoint of topBound and dragDistance decides; with
				// 1000 and 200, a release at 600 or lower collapses.
				boolean autoClose = draggedY >= (dragDistance + topBound) / 2
						|| draggedY >= (dragDistance + topBound) / 2;
				if (yvel >= AUTO_OPEN_SPEED_LIMIT) {
					autoClose = true;
				} else if (yvel <= -AUTO_OPEN_SPEED_LIMIT) {
					autoClose = false;
				}
				if (autoClose) {
					viewDragHelper.smoothSlideViewTo(secondView, 0, dragDistance - bottomHeight);
				} else {
					viewDragHelper.smoothSlideViewTo(secondView, 0, topBound);
				}
			}
			// Starts the frame loop in which computeScroll keeps calling continueSettling until
			// the panel arrives.
			ViewCompat.postInvalidateOnAnimation(DragLayout.this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		firstView = getChildAt(0);
		secondView = getChildAt(1);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Needs firstView already measured; changeHeight is reset to the collapsed maximum.
		dragDistance = firstView.getMeasuredHeight();
		topBound = (int) (dragDistance * (1.0f - heightPercent));
		changeHeight = dragDistance-topBound-bottomHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = firstView.getMeasuredHeight();
		// The panel height is the first child's height minus the truncated topBound, e.g. 1000 at
		// 0.8 gives 800.
		int heightSpec = MeasureSpec.makeMeasureSpec(height - (int) (height * (1.0f - heightPercent)), MeasureSpec.EXACTLY);
		secondView.measure(widthMeasureSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// In each branch the panel is dragDistance - topBound tall; only its top moves with the
		// flags.
		firstView.layout(0, 0, r - l, b - t);
		if (isFullOpen) {
			secondView.layout(0, topBound, r - l, dragDistance);
		}
		if (isHalfOpen) {
			secondView.layout(0, dragDistance / 2, r - l,
					dragDistance * 3 / 2 - topBound);
		}
		if (!isHalfOpen && !isFullOpen) {
			secondView.layout(0, dragDistance - bottomHeight, r - l, dragDistance * 2
					- bottomHeight - topBound);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(
			MotionEvent ev) {
		// Cleared first so a stale value from an earlier gesture cannot steer onViewReleased.
		slideToBottom = false;
		if (!shouldIntercept(secondView, ev)) {
			return false;
		}
		boolean shouldIntercept = viewDragHelper
				.shouldInterceptTouchEvent(ev);
		return shouldIntercept || super.onInterceptTouchEvent(ev);
	}

	private float mLastMotionX;
	private float mLastMotionY;
	float y = 0;
	private int mTouchSlop;

	/**
	 * Descends through visible children under the touch point until a ListView is found; any other
	 * leaf view returns true. For a ListView: no interception when full with slideType 2; down
	 * events and upward moves are intercepted; downward moves yield to the list while it is
	 * scrolled or its first row is clipped above the padding, and with slideType 2 also while half
	 * open.
	 */
	private boolean shouldIntercept(View child,
			MotionEvent ev) {
		if (child instanceof ListView) {
			if (isFullOpen && slideType == 2) {
				return false;
			}
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stores the last Y so each move compares against the previous event.
				y = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (ev.getY() > y) {
					if (isHalfOpen && slideType == 2) {
						return false;
					}
					ListView localListView = (ListView) child;
					if (localListView.getFirstVisiblePosition() > 0) {
						y = ev.getY();
						return false;
					}
					if (localListView.getFirstVisiblePosition() == 0
							&& localListView.getChildAt(0) != null) {
						if (localListView.getChildAt(0).getTop() < localListView
								.getPaddingTop()) {
							return false;
						}
					}
					if (slideType == 1) {
						if (localListView.getFirstVisiblePosition() == 0) {
							slideToBottom = true;
						}
					}
				}
				y = ev.getY();
				return true;
			default:
			}
		} else if (child instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) child;
			if (vg.getChildCount() > 0) {
				for (int i = 0; i < vg.getChildCount(); i++) {
					View view = vg.getChildAt(i);
					// Only VISIBLE children are candidates.
					if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
						if (isTouchPointInView(view, ev)) {
							return shouldIntercept(view, ev);
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Compares raw screen coordinates with the view's screen location and measured size; edges
	 * count as inside.
	 */
	private boolean isTouchPointInView(View view, MotionEvent ev) {
		if (view == null) {
			return false;
		}
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		int viewLocation[] = new int[2];
		view.getLocationOnScreen(viewLocation);
		int left = viewLocation[0];
		int top = viewLocation[1];
		int right = left + view.getMeasuredWidth();
		int bottom = top + view.getMeasuredHeight();
		if (y >= top && y <= bottom && x >= left && x <= right) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		// Returning true keeps the rest of the gesture coming to the helper.
		viewDragHelper.processTouchEvent(motionevent);
		return true;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Each frame advances the settle; the loop stops once the helper reports the panel at
		// rest.
		if (viewDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
	
	public void setOnViewChangeListener(
			OnViewChangeListener onViewChangeListener) {
		this.onViewChangeListener = onViewChangeListener;
	}

	/**
	 * 完全打开
	 */
	public void fullOpen() {
		// Flags are set before animating, so a layout during the slide places the panel at the
		// same target.
		isFullOpen = true;
		isHalfOpen = false;
		viewDragHelper.smoothSlideViewTo(secondView, 0, topBound);
		ViewCompat.postInvalidateOnAnimation(DragLayout.this);
	}

	/**
	 * 半层打开
	 */
	public void halfOpen() {
		isHalfOpen = true;
		isFullOpen = false;
		viewDragHelper.smoothSlideViewTo(secondView, 0, dragDistance / 2);
		ViewCompat.postInvalidateOnAnimation(DragLayout.this);
	}

	/**
	 * 底部打开
	 */
	public void close() {
		isFullOpen = false;
		isHalfOpen = false;
		viewDragHelper.smoothSlideViewTo(secondView, 0, dragDistance-bottomHeight);
		ViewCompat.postInvalidateOnAnimation(DragLayout.this);
	}

	// 监听第二个View在不同位置时所处的百分比
	public interface OnViewChangeListener {
		public void onViewChange(float percentOpen, int dy);
	}

	/**
	 * 3 full, 2 half, 1 collapsed; full is checked first.
	 */
	public int getDragStates() {
		int drageStates = 3;
		if (isFullOpen) {
			drageStates = 3;
		} else if (isHalfOpen) {
			drageStates = 2;
		} else {
			drageStates = 1;
		}
		return drageStates;
	}

	/**
	 * dragStates:完全打开是3，半出来是2，关闭是1
	 * 
	 * @param dragStates
	 */
	public void setDragStates(int dragStates) {
		// Any value other than 3 or 2 collapses the panel.
		if (dragStates == 3) {
			fullOpen();
		} else if (dragStates == 2) {
			halfOpen();
		} else {
			close();
		}
	}

	/**
	 * Read directly by the clamp, stops and layout; changeHeight is only rebased on the next size
	 * change.
	 */
	public void setBottomHeight(int bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	public int getBottomHeight() {
		return bottomHeight;
	}

	public boolean isCanHalfSlide() {
        return canHalfSlide;
    }

    public void setCanHalfSlide(boolean canHalfSlide) {
        this.canHalfSlide = canHalfSlide;
    }
    
    public boolean isSlidingUp() {
        return isSlidingUp;
    }

    public int getSlideType() {
        return slideType;
    }

    /**
     * @param slideType
     *            0代表点击上滑下滑，1代表listView滑动到第一个才能下滑，2代表listView滑动到第一个并且申请才能上滑才响应上滑
     *            。
     */
    public void setSlideType(int slideType) {
        this.slideType = slideType;
    }
    
    public View getSecondView() {
		return secondView;
	}

	/**
	 * While true, tryCaptureView refuses the panel, so it cannot be dragged.
	 */
	public void setAddPoiDetailView(boolean isAddPoiDetailView) {
		this.isAddPoiDetailView = isAddPoiDetailView;
	}
}
