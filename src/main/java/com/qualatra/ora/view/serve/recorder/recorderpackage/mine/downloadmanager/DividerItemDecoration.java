/*
 * Draws a divider after each attached child of a RecyclerView laid out in a line, taking the
 * drawable from the theme's listDivider attribute unless it is replaced. getItemOffsets reserves
 * the divider's intrinsic height below each item (vertical) or its intrinsic width to the right
 * (horizontal). onDraw then paints the drawable into that gap. A constructor flag can skip drawing
 * after the last attached child.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration  extends RecyclerView.ItemDecoration {
    /**
     * Single-attribute array, so the drawable is read at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    private int mOrientation;

    /**
     * When false, the draw loops stop one child short, so no divider is painted after the last
     * attached child; getItemOffsets still reserves space for it.
     */
    private boolean hasBottomeDrive = true;

    public DividerItemDecoration(Context context, int orientation){
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been read from it.
        a.recycle();
        setOrientation(orientation);
    }
    public DividerItemDecoration(Context context, int orientation, boolean hasBottomeDrive){
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
        this.hasBottomeDrive = hasBottomeDrive;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted; anything else throws and leaves
        // the previous orientation unchanged.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {

            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    public void setDividerDrawable(Drawable drawable){
        mDivider = drawable;
    }

    /**
     * Dividers span the parent's width between its left and right padding and start just below
     * each child's bottom margin; a child with bottom 200, bottomMargin 8 and a 2px divider gets
     * bounds top 208, bottom 210.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount;
        if(hasBottomeDrive) {
             childCount = parent.getChildCount();
        }else {
            // With zero children this gives -1, and the loop simply does not run.
            childCount = parent.getChildCount() -1;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount;
        if(hasBottomeDrive) {
            childCount = parent.getChildCount();
        }else {
            childCount = parent.getChildCount() -1;
        }

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Mirrors the vertical case on the other axis: the divider starts at the child's right
            // edge plus its right margin and is as wide as the drawable's intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right =left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect,  int itemPosition,RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());

        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
