/*
 * Shows text in a typeface loaded from assets, at a pixel size read from the view's first
 * styleable attribute. The "--" placeholder is shown at 15sp instead. During construction it
 * measures the placeholder at the default size and cuts that size by 20% when the screen is narrow
 * relative to it.
 */
package com.qualatra.ora.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualatra.ora.R;

public class ReznorTextView extends TextView{
    /**
     * Screen width in pixels, set only when the context is an Activity. Otherwise it stays 0, and
     * the shrink test below then always passes.
     */
    private int width;
    private int defaultTextSize = -1;
    public ReznorTextView(Context context) {
        this(context, null);
    }

    public ReznorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ReznorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.ReznorTextView);
        // Reads index 0 of the styleable, converted to pixels and truncated. It is -1 when the
        // attribute is absent.
        defaultTextSize = (int) a.getDimension(0, -1);
        a.recycle();
        if(context instanceof Activity) {
            WindowManager wm = ((Activity) context).getWindowManager();
            width = wm.getDefaultDisplay().getWidth();
        }

        // Order matters: setting "--" applies 15sp through the override, so the next line must
        // restore the default pixel size before measuring.
        setText("--");
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, giving the text's natural width.
        measure(0, 0);
        int measuredWidth = getMeasuredWidth();

        if(measuredWidth != 0){
            // Uses integer division. Example: 1080 / 140 = 7 ≤ 8, so 50 px becomes 40. With width
            // 100, 10 > 8 leaves the size unchanged. The reduced size applies only on the next
            // non-placeholder setText.
            if(width / measuredWidth <= 8){
                defaultTextSize = (int) (defaultTextSize * 0.8f);
            }
        }
    }

    private void init(Context context) {
        Typeface fromAsset = Typeface.createFromAsset(getContext().getAssets(),
                "Reznor Downward Spiral.ttf");
        this.setTypeface(fromAsset);
    }



    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Only a String equal to "--" counts as the placeholder. A spanned "--" gets the pixel
        // size.
        if("--".equals(text))
            this.setTextSize(15f);
        else
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
    }


}
