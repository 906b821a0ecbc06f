/*
 * Draws a vertical wheel of strings, seven rows tall, with the selected item in the centre row
 * between two lines. A drag moves offsetY; onDraw turns that offset into whole rows shifted plus a
 * sub-row remainder, and draws one spare row past each edge. On release, snap() folds the offset
 * into selectedIndex, by modulo when looping or clamped when not, and notifies the listener.
 * setItems should come before setInitPosition, because the latter checks the index against the
 * current list.
 */
package com.qualatra.ora.view.serve.elecfence.wieget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the items scroll vertically under a centre line and snap to the nearest one when
 * the finger lifts, which is then reported. It wraps around unless setNotLoop() is called. An
 * extra text (a unit) can be drawn after the centre item.
 */
public class LoopView extends View {
    /**
     * The view's height is seven rows, and the middle one (index 3) is the centre row.
     */
    private static final int VISIBLE_COUNT = 7;

    private List<String> items = new ArrayList<>();
    private boolean isLoop = true;
    private String extra;
    /**
     * Index into items of the row on the centre line when offsetY is 0.
     */
    private int selectedIndex;
    /** Pixels dragged away from selectedIndex; positive moves towards earlier items. */
    private float offsetY;
    private float lastY;
    private final float itemHeight;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize * 0.85f);
        outerPaint.setColor(Color.parseColor("#AAAAAA"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        // A row is 2.2 times the text size. At 18 sp and density 2 that is 36 px of text and 79.2
        // px per row, so onMeasure gives 554 px.
        itemHeight = textSize * 2.2f;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // The list is kept by reference. If it shrank below the selection, the last item is
        // selected, or 0 for an empty list.
        if (selectedIndex >= items.size()) {
            selectedIndex = Math.max(0, items.size() - 1);
        }
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        // Any index outside the current list falls back to 0, and a pending drag offset is
        // discarded.
        this.selectedIndex = initPosition < 0 || initPosition >= items.size() ? 0 : initPosition;
        offsetY = 0;
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setExtra(String extra) {
        this.extra = extra;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always seven rows; the parent's height spec is ignored, and the width is taken
        // as offered.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (itemHeight * VISIBLE_COUNT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = items.size();
        if (size == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, outerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, outerPaint);
        // Example: offsetY 100 with 79.2 px rows gives shift 1 and rest 20.8. The item one before
        // selectedIndex is centred, drawn 20.8 px lower.
        int shift = Math.round(offsetY / itemHeight);
        float rest = offsetY - shift * itemHeight;
        // i runs from -4 to 4, which is nine rows. The extra row at each end covers rows sliding
        // in from the edge during a drag.
        for (int i = -VISIBLE_COUNT / 2 - 1; i <= VISIBLE_COUNT / 2 + 1; i++) {
            int index = selectedIndex - shift + i;
            if (isLoop) {
                // Wraps both ways. With 5 items, index -1 becomes ((-1 % 5) + 5) % 5 = 4, and 6
                // becomes 1.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight + rest;
            Paint paint = i == 0 ? centerPaint : outerPaint;
            String text = items.get(index);
            if (i == 0 && extra != null) {
                text = text + extra;
            }
            // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs
            // vertically on y rather than placing their baseline there.
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                // Keeps a scrolling parent from taking over the gesture once the wheel is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so moving the view during the drag does not change the
                // measured distance. Dragging down makes offsetY positive.
                offsetY += event.getRawY() - lastY;
                lastY = event.getRawY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Every action other than down and move ends the drag, including up, cancel and any
            // other action code.
            default:
                snap();
                break;
        }
        // Every event is consumed, so the wheel receives the whole gesture.
        return true;
    }

    /**
     * Moves to the item nearest the centre line and reports it.
     */
    private void snap() {
        int size = items.size();
        if (size == 0) {
            return;
        }
        // Example: selectedIndex 2, offsetY -170, rows 79.2 px, round(-2.15) is -2, so index is 4.
        int index = selectedIndex - Math.round(offsetY / itemHeight);
        if (isLoop) {
            index = ((index % size) + size) % size;
        } else {
            // Without looping, a drag past either end stops at the first or last item.
            index = Math.max(0, Math.min(size - 1, index));
        }
        // The offset is folded into selectedIndex, so the next draw starts from a clean centre
        // row.
        offsetY = 0;
        selectedIndex = index;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
